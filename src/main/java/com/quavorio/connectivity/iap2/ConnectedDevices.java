/*
 * Describes one connected device by its device path, its transport type and its list of supported
 * modes, plus a stop-in-progress flag, and carries it between processes as a Parcelable. Only the
 * path, the transport and the mode list go into the parcel, so the flag stays with the local
 * instance.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConnectedDevices implements Parcelable {

    private String deviceid;
    private TransportType transportType;
    private List<ModeType> modeType;
    /**
     * Not written to the parcel, so an instance rebuilt from a parcel always starts with false.
     */
    private boolean isS2RStopInProgress = false;

    public boolean isS2RStopInProgress() {
        return isS2RStopInProgress;
    }

    public void setS2RStopInProgress(boolean s2RStopInProgress) {
        isS2RStopInProgress = s2RStopInProgress;
    }

    /**
     * Builds the device path from devId and keeps the given mode list itself, with no copy made
     * here.
     */
    public ConnectedDevices(String devId, String vendor, String product, TransportType transportType, List<ModeType> modeType) {
        // For example, a devId of "3" gives "/dev/usb/3"; the Parcel constructor reads the
        // finished path back, so the prefix is not added twice.
        this.deviceid = "/dev/usb/" + devId;
        this.transportType = transportType;
        this.modeType = modeType;
        isS2RStopInProgress = false;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    /**
     * Returns the stored list, so callers see and share the same list object.
     */
    public List<ModeType> getModeType() {
        return modeType;
    }

    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }

    @Override
    public String toString() {
        return "ConnectedDevices{" +
                "deviceid='" + deviceid + '\'' +
                ", transportType=" + transportType +
                ", modeType=" + modeType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceid);
        dest.writeInt(this.transportType == null ? -1 : this.transportType.ordinal());
        // The mode list is written as a typed list and read back with ModeType.CREATOR, so
        // ModeType must stay Parcelable.
        dest.writeTypedList(this.modeType);
    }

    protected ConnectedDevices(Parcel in) {
        this.deviceid = in.readString();
        int tmpTransportType = in.readInt();
        // Unlike CallStateInfo, -1 maps back to null here, so a missing transport type survives
        // the round trip.
        this.transportType = tmpTransportType == -1 ? null : TransportType.values()[tmpTransportType];
        this.modeType = in.createTypedArrayList(ModeType.CREATOR);

    }

    public static final Parcelable.Creator<ConnectedDevices> CREATOR = new Parcelable.Creator<ConnectedDevices>() {
        @Override
        public ConnectedDevices createFromParcel(Parcel source) {
            return new ConnectedDevices(source);
        }

        @Override
        public ConnectedDevices[] newArray(int size) {
            return new ConnectedDevices[size];
        }
    };
}
