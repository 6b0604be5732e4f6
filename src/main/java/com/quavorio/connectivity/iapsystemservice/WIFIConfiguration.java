/*
 * Holds a Wi-Fi network's SSID, optional passphrase, security type and channel, and moves them
 * across processes as a Parcelable. Each optional value has its own has-flag, stored and parcelled
 * next to the value; the constructor does not check a flag against its value. writeToParcel and
 * the Parcel constructor must agree field by field, and the security type travels as its ordinal
 * rather than its name.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WiFiConfiguration 实现.
 */
public class WIFIConfiguration implements Parcelable {

    private final String mWiFiSSID;
    /**
     * Parcelled as one byte, 1 for true and 0 for false; on reading, any nonzero byte counts as
     * true.
     */
    private final boolean mHasPassphrase;
    private final String mPassphrase;

    private final boolean mHasSecurityType;
    /**
     * May be null, in which case it is parcelled as -1.
     */
    private final WIFISecurityType mSecurityType;
    private final boolean mHasChannel;
    /**
     * A single signed byte, so values above 127 read back as negatives through getmChannel.
     */
    private final byte mChannel;

    public WIFIConfiguration(String wiFiSSID, boolean hasPassphrase, String passphrase,
                             boolean hasSecurityType, WIFISecurityType securityType,
                             boolean hasChannel, byte channel
    ) {
        this.mWiFiSSID = wiFiSSID;
        this.mHasPassphrase = hasPassphrase;
        this.mPassphrase = passphrase;
        this.mHasSecurityType = hasSecurityType;
        this.mSecurityType = securityType;
        this.mHasChannel = hasChannel;
        this.mChannel = channel;
    }

    public String getmWiFiSSID() {
        return mWiFiSSID;
    }

    public boolean ismHasPassphrase() {
        return mHasPassphrase;
    }

    public String getmPassphrase() {
        return mPassphrase;
    }

    public boolean ismHasSecurityType() {
        return mHasSecurityType;
    }

    public WIFISecurityType getmSecurityType() {
        return mSecurityType;
    }

    public boolean ismHasChannel() {
        return mHasChannel;
    }

    public byte getmChannel() {
        return mChannel;
    }

    @Override
    public String toString() {
        return "WIFIConfiguration{" +
                "mWiFiSSID=" + mWiFiSSID +
                ", mHasPassphrase=" + mHasPassphrase +
                ", mPassphrase=" + mPassphrase + "" +
                "mHasSecurityType=" + mHasSecurityType +
                ", mSecurityType=" + mSecurityType +
                ", mHasChannel=" + mHasChannel + "" +
                "mChannel=" + mChannel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is SSID, passphrase flag, passphrase, security flag, security ordinal,
        // channel flag, then channel; the Parcel constructor reads exactly this sequence.
        dest.writeString(this.mWiFiSSID);
        dest.writeByte(this.mHasPassphrase ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPassphrase);

        dest.writeByte(this.mHasSecurityType ? (byte) 1 : (byte) 0);
        // Writes the ordinal rather than the name, so reordering WIFISecurityType constants
        // changes what parcelled values mean. For example, SECURITY_WEP is written as 1.
        dest.writeInt(this.mSecurityType == null ? -1 : this.mSecurityType.ordinal());
        dest.writeByte(this.mHasChannel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mChannel);
    }

    protected WIFIConfiguration(Parcel in) {
        this.mWiFiSSID = in.readString();
        this.mHasPassphrase = in.readByte() != 0;
        this.mPassphrase = in.readString();

        this.mHasSecurityType = in.readByte() != 0;
        // The ordinal is range-checked before indexing: -1 (null on write) or any value outside
        // the current constants, 0 to 2, becomes null instead of throwing.
        int tmpMSecurityType = in.readInt();
        WIFISecurityType[] securityTypes = WIFISecurityType.values();
        this.mSecurityType = (tmpMSecurityType < 0 || tmpMSecurityType >= securityTypes.length)
                ? null : securityTypes[tmpMSecurityType];
        this.mHasChannel = in.readByte() != 0;
        // The channel is read even when mHasChannel is false, because the writer always writes it.
        this.mChannel = in.readByte();
    }

    public static final Parcelable.Creator<WIFIConfiguration> CREATOR = new Parcelable.Creator<WIFIConfiguration>() {
        @Override
        public WIFIConfiguration createFromParcel(Parcel source) {
            return new WIFIConfiguration(source);
        }

        @Override
        public WIFIConfiguration[] newArray(int size) {
            return new WIFIConfiguration[size];
        }
    };
}
