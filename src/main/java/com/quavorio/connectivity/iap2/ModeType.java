package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection modes a device is connected in: iAP2 itself, or CarPlay over it. Parceled by constant
 * name.
 */
public enum ModeType implements Parcelable {

    /// iAP2 session (media, communication, external accessory)
    IAP2,

    /// CarPlay session
    CARPLAY;

    //region Parcelable implementation
    public static final Creator<ModeType> CREATOR = new Creator<ModeType>() {
        @Override
        public ModeType createFromParcel(Parcel in) {
            // valueOf throws on any name that is not IAP2 or CARPLAY, including null. Renaming a
            // constant breaks every sender still writing the old name.
            return ModeType.valueOf(in.readString());
        }

        @Override
        public ModeType[] newArray(int size) {
            return new ModeType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parceled by name so that constant order does not matter to the reader.
        dest.writeString(this.name());
    }
    //endregion
}
