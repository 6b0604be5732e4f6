/*
 * Enum that parcels itself by constant name: writeToParcel writes name() and CREATOR rebuilds it
 * with valueOf. Both processes must therefore use identical constant names, and an unknown name
 * makes valueOf throw IllegalArgumentException.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum MediaCollectionType implements Parcelable {
    Playlist,
    Artist,
    Album,
    AlbumArtist,
    Genre,
    Composer;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaCollectionType> CREATOR = new Creator<MediaCollectionType>() {
        public MediaCollectionType createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        public MediaCollectionType[] newArray(int size) {
            return new MediaCollectionType[size];
        }
    };
}
