/*
 * Wraps a raw Wi-Fi configuration byte array so it can be passed as a Parcelable. The array is
 * stored and returned by reference, so changes made through getmByte show in the packet.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * WIFIConfigurationPacket 实现.
 */
public class WIFIConfigurationBytePacket implements Parcelable {

    private final byte[] mByte;

    /**
     * Package-private, so only code in this package can build a packet from bytes; the array is
     * kept as given, not copied.
     */
    WIFIConfigurationBytePacket(byte[] byteWIFIConfigPacket) {
        this.mByte = byteWIFIConfigPacket;
    }

    public byte[] getmByte() {
        return mByte;
    }

    @Override
    public String toString() {
        return "WIFIConfigurationBytePacket{" +
                "mByte=" + Arrays.toString(mByte) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeByteArray records the length with the data, so a null array reads back as null and
        // an empty one as empty.
        dest.writeByteArray(this.mByte);
    }

    protected WIFIConfigurationBytePacket(Parcel in) {
        // Allocates a fresh array from the parcel, so a received packet never shares storage with
        // the sender's.
        this.mByte = in.createByteArray();
    }

    public static final Parcelable.Creator<WIFIConfigurationBytePacket> CREATOR = new Parcelable.Creator<WIFIConfigurationBytePacket>() {
        @Override
        public WIFIConfigurationBytePacket createFromParcel(Parcel source) {
            return new WIFIConfigurationBytePacket(source);
        }

        @Override
        public WIFIConfigurationBytePacket[] newArray(int size) {
            return new WIFIConfigurationBytePacket[size];
        }
    };
}
