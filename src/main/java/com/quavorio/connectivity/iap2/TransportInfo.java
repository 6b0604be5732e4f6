/*
 * Reports how a device is connected, as a TransportType, together with a CarPlay status flag, and
 * parcels both. The transport travels as its ordinal, with -1 standing for null. The Parcel
 * constructor reads it back before the flag, the same order writeToParcel uses.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public class TransportInfo implements Parcelable {

    //region local Variables
    private TransportType transportType;
    private boolean carPlayStatus;
    //endregion

    //region Constructor
    public TransportInfo(TransportType transportType, boolean carPlayStatus) {
        this.transportType = transportType;
        this.carPlayStatus = carPlayStatus;
    }
    //endregion

    //region Get
    public TransportType getTransportType() {
        return transportType;
    }

    public boolean isCarPlayStatus() {
        return carPlayStatus;
    }
    //endregion

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TransportInfo{");
        sb.append("transportType=").append(transportType);
        sb.append(", carPlayStatus=").append(carPlayStatus);
        sb.append('}');
        return sb.toString();
    }

    //region Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ordinal(), not getValue(). For these constants the two coincide, so WIFI is 3
        // either way.
        dest.writeInt(this.transportType == null ? -1 : this.transportType.ordinal());
        dest.writeByte(this.carPlayStatus ? (byte) 1 : (byte) 0);
    }

    protected TransportInfo(Parcel in) {
        int tmpTransportType = in.readInt();
        // -1 gives back null. Other values index TransportType.values(), so anything outside 0..4
        // throws ArrayIndexOutOfBoundsException.
        this.transportType = tmpTransportType == -1 ? null : TransportType.values()[tmpTransportType];
        // Any nonzero byte reads as true.
        this.carPlayStatus = in.readByte() != 0;
    }

    public static final Creator<TransportInfo> CREATOR = new Creator<TransportInfo>() {
        @Override
        public TransportInfo createFromParcel(Parcel source) {
            return new TransportInfo(source);
        }

        @Override
        public TransportInfo[] newArray(int size) {
            return new TransportInfo[size];
        }
    };
    //endregion
}
