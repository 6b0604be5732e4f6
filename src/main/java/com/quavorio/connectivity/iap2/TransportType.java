/*
 * Enumerates the connection transports (USB device, USB host, Bluetooth, WiFi) plus MAX for an
 * invalid transport. Each constant has an integer code, and the type is Parcelable by constant
 * name.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum TransportType implements Parcelable {

    /// Connecting device is in USB Device mode
    USB_DEVICE                                  (0),

    /// Connecting device is in USB Host mode
    USB_HOST                                    (1),

    /// Connecting by Bluetooth mechanism
    BLUETOOTH                                   (2),

    /// Connecting by WiFi mechanism
    WIFI                                        (3),

    /// Invalid transport type
    MAX                                         (4);

    /**
     * Code compared by valueOf(int). TransportInfo parcels the ordinal instead.
     */
    private final int value;

    public int getValue() {
        return value;
    }

    private TransportType(int value) {
        this.value = value;
    }

    /**
     * Unlike PlaybackStatusType and SyncStage, an unmatched code returns null rather than a
     * default, so callers must check the result. Code 4 resolves to MAX.
     */
    public static TransportType valueOf(int value) {

        for (TransportType type: TransportType.values()) {
            if (type.value == value) {
                return type;
            }
        }

        return null;
    }

    //region Parcelable implementation
    public static final Parcelable.Creator<TransportType> CREATOR = new Parcelable.Creator<TransportType>() {
        @Override
        public TransportType createFromParcel(Parcel in) {
            // Resolves the string written by writeToParcel with the built-in name lookup. An
            // unknown name throws IllegalArgumentException.
            return TransportType.valueOf(in.readString());
        }

        @Override
        public TransportType[] newArray(int size) {
            return new TransportType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
    //endregion

}
