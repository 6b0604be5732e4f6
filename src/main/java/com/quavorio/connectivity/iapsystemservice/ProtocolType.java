/*
 * Lists the IAP protocol versions a connect request can name, parcelled by constant name.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * iAP 协议类型.
 */
public enum ProtocolType implements Parcelable {

    IAP1, IAP2;

    /**
     * Matches by ordinal: 0 gives IAP1, 1 gives IAP2, and any other value gives null, which
     * callers must handle.
     */
    public static ProtocolType valueOf(int value) {
        for (ProtocolType type : ProtocolType.values()) {
            if (type.ordinal() == value) {
                return type;
            }
        }

        return null;
    }

    public static final Creator<ProtocolType> CREATOR = new Creator<ProtocolType>() {
        @Override
        public ProtocolType createFromParcel(Parcel in) {
            // Reads the name written by writeToParcel; Enum.valueOf throws
            // IllegalArgumentException for an unknown name.
            return ProtocolType.valueOf(in.readString());
        }

        @Override
        public ProtocolType[] newArray(int size) {
            return new ProtocolType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
