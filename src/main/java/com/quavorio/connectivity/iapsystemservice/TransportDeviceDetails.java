/*
 * Carries a device's Bluetooth and USB transport identifiers, fixed after construction and
 * parcelled as three strings. Any of them may be null, since Parcel's string methods carry null
 * through unchanged.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DeviceDetails 实现.
 */
public class TransportDeviceDetails implements Parcelable {

    /**
     * The fields are final, so an instance never changes after it is built or read from a parcel.
     */
    private final String mBTTransportID;
    private final String mBTMacAddress;
    private final String mUSBTransportID;

    public TransportDeviceDetails(String btTransportID, String btMacAddress, String usbTransportID) {
        this.mBTTransportID = btTransportID;
        this.mBTMacAddress = btMacAddress;
        this.mUSBTransportID = usbTransportID;
    }

    public String getmBTTransportID() {
        return mBTTransportID;
    }

    public String getmBTMacAddress() {
        return mBTMacAddress;
    }

    public String getmUSBTransportID() {
        return mUSBTransportID;
    }

    @Override
    public String toString() {
        return "TransportDeviceDetails{" +
                "mBTTransportID=" + mBTTransportID +
                ", mBTMacAddress=" + mBTMacAddress +
                ", mUSBTransportID=" + mUSBTransportID +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is Bluetooth transport id, Bluetooth MAC address, then USB transport id. The
        // Parcel constructor must read them in this same order, or the values end up in the wrong
        // fields.
        dest.writeString(this.mBTTransportID);
        dest.writeString(this.mBTMacAddress);
        dest.writeString(this.mUSBTransportID);
    }

    /**
     * Used by CREATOR; reads the three strings in the order writeToParcel wrote them.
     */
    protected TransportDeviceDetails(Parcel in) {
        this.mBTTransportID = in.readString();
        this.mBTMacAddress = in.readString();
        this.mUSBTransportID = in.readString();
    }

    public static final Parcelable.Creator<TransportDeviceDetails> CREATOR = new Parcelable.Creator<TransportDeviceDetails>() {
        @Override
        public TransportDeviceDetails createFromParcel(Parcel source) {
            return new TransportDeviceDetails(source);
        }

        @Override
        public TransportDeviceDetails[] newArray(int size) {
            return new TransportDeviceDetails[size];
        }
    };
}
