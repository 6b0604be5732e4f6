/*
 * Lists the outcomes reported for a device's IAP connection and lets them cross process boundaries
 * as Parcelables. Values travel by constant name, while valueOf(int) maps a number back to a
 * constant.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Enum for the IAP connection status of a device.
 */
public enum DeviceIAPStatus implements Parcelable {

    SUCCESS, SOCKET_CONNECTION_ERROR, MAC_ADDRESS_NOT_AVAILABLE, CONNECTION_ALREADY_AVAILABLE,
    READ_ERROR, WRITE_ERROR, INSUFFICIENT_PARAMETERS, UNSUPPORTED_TRANSPORT_TYPE,
    UNKNOWN_ERROR;

    /**
     * Linear scan comparing ordinals: 4 gives READ_ERROR, while -1 or 9 match nothing and give
     * UNKNOWN_ERROR instead of throwing.
     */
    public static DeviceIAPStatus valueOf(int ordinal) {
        for (DeviceIAPStatus status : DeviceIAPStatus.values()) {
            if (status.ordinal() == ordinal) {
                return status;
            }
        }
        return UNKNOWN_ERROR;
    }

    public static final Creator<DeviceIAPStatus> CREATOR = new Creator<DeviceIAPStatus>() {
        @Override
        public DeviceIAPStatus createFromParcel(Parcel in) {
            // Enum.valueOf(String) matches the name written by writeToParcel; an unrecognized name
            // throws IllegalArgumentException rather than mapping to UNKNOWN_ERROR.
            return DeviceIAPStatus.valueOf(in.readString());
        }

        @Override
        public DeviceIAPStatus[] newArray(int size) {
            return new DeviceIAPStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name rather than the ordinal, so reordering constants keeps parcels readable
        // but renaming one does not.
        dest.writeString(name());
    }
}
