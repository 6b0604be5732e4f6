/*
 * Holds one media library's name, uid and integer type, set once in the constructor and read
 * through getters, and carries them between processes as a Parcel. writeToParcel writes the three
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media library of the device; its uid is the mediaLibraryUid that the media calls and
 * IAP2Contract take.
 */
public class MediaLibraryInfo implements Parcelable {

    //region local Variables
    private String name;
    private String uid;
    private int type;
    //endregion

    //region Constructor
    public MediaLibraryInfo(String name, String uid, int type) {
        this.name = name;
        this.uid = uid;
        this.type = type;
    }
    //endregion

    //region Get
    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }
    //endregion

    //region Parcelable implementation
    protected MediaLibraryInfo(Parcel in) {
        // The read order must equal the write order in writeToParcel: name, uid, then type.
        // Because name and uid are both strings, swapping them on one side would not fail; the two
        // values would just arrive exchanged.
        this.name = in.readString();
        this.uid = in.readString();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.uid);
        dest.writeInt(this.type);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<MediaLibraryInfo> CREATOR = new Creator<MediaLibraryInfo>() {
        @Override
        public MediaLibraryInfo createFromParcel(Parcel in) {
            return new MediaLibraryInfo(in);
        }

        @Override
        public MediaLibraryInfo[] newArray(int size) {
            return new MediaLibraryInfo[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MediaLibraryInfo{");
        sb.append("name='").append(name).append('\'');
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", type=").append(type);
        sb.append('}');
        return sb.toString();
    }
}
