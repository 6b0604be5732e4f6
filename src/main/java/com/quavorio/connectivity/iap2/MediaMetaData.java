/*
 * Holds the now-playing item's uid, title, artist, album, genre and composer strings plus an
 * integer duration, set once in the constructor and read through getters. It travels between
 * processes as a Parcel: writeToParcel writes the seven fields in declaration order, and the
 * Parcel constructor, called by CREATOR, reads them back in that same order.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The now-playing media item.
 */
public class MediaMetaData implements Parcelable {

    //region local Variables
    private String uid;
    private String title;
    private String artist;
    private String album;
    private String genre;
    private String composer;
    private int duration;
    //endregion

    //region Constructor
    public MediaMetaData(String uid, String title, String artist, String album, String genre, String composer, int duration) {
        this.uid = uid;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.composer = composer;
        this.duration = duration;
    }
    //endregion

    //region Get
    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getGenre() {
        return genre;
    }

    public String getComposer() {
        return composer;
    }

    public int getDuration() {
        return duration;
    }
    //endregion

    //region Parcelable implementation
    protected MediaMetaData(Parcel in) {
        // The six strings come first, in exactly the order writeToParcel writes them. Reordering
        // any pair on one side would raise no error, because every one of these slots is a string;
        // the text would simply land in the wrong fields.
        this.uid = in.readString();
        this.title = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.genre = in.readString();
        this.composer = in.readString();
        // Duration is both written and read last, and it is the only value read with readInt.
        this.duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.genre);
        dest.writeString(this.composer);
        dest.writeInt(this.duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels the class; newArray only
     * allocates an empty typed array of the given size.
     */
    public static final Creator<MediaMetaData> CREATOR = new Creator<MediaMetaData>() {
        @Override
        public MediaMetaData createFromParcel(Parcel in) {
            return new MediaMetaData(in);
        }

        @Override
        public MediaMetaData[] newArray(int size) {
            return new MediaMetaData[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        // A null field still prints, as the text null inside the quotes (for example
        // title='null'), because StringBuilder.append writes a null String that way.
        final StringBuilder sb = new StringBuilder("MediaMetaData{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", artist='").append(artist).append('\'');
        sb.append(", album='").append(album).append('\'');
        sb.append(", genre='").append(genre).append('\'');
        sb.append(", composer='").append(composer).append('\'');
        sb.append(", duration=").append(duration);
        sb.append('}');
        return sb.toString();
    }
}
