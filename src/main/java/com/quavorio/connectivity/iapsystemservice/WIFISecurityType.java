/*
 * Lists the Wi-Fi security types. They are parcelled on their own by constant name, but
 * WIFIConfiguration stores them by ordinal.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HU支持的 WiFi安全类型.
 */
public enum WIFISecurityType implements Parcelable {

    SECURITY_NONE,
    SECURITY_WEP,
    SECURITY_WPA_WPA2PERSONAL;

    /**
     * Falls back to SECURITY_NONE for an unmatched value: 2 gives SECURITY_WPA_WPA2PERSONAL, while
     * 5 gives SECURITY_NONE.
     */
    public static WIFISecurityType valueOf(int value) {
        for (WIFISecurityType type : WIFISecurityType.values()) {
            if (type.ordinal() == value) {
                return type;
            }
        }

        return SECURITY_NONE;
    }

    public static final Creator<WIFISecurityType> CREATOR = new Creator<WIFISecurityType>() {
        @Override
        public WIFISecurityType createFromParcel(Parcel in) {
            return WIFISecurityType.valueOf(in.readString());
        }

        @Override
        public WIFISecurityType[] newArray(int size) {
            return new WIFISecurityType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name; CREATOR reads it back with Enum.valueOf, which throws for an unknown
        // name.
        dest.writeString(name());
    }
}
