/*
 * Parcelable holder for seven independent yes/no flags that crosses process boundaries. It is
 * built either from the seven booleans or from a Parcel, and has no setters, so the flags do not
 * change after construction.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfoRequest implements Parcelable {
    private boolean needGPGGA;
    private boolean needGPRMC;
    private boolean needGPGSV;
    private boolean needPASCD;
    private boolean needPAGCD;
    private boolean needPAACD;
    private boolean needGPHDT;

    public LocationInfoRequest(boolean needGPGGA, boolean needGPRMC, boolean needGPGSV, boolean needPASCD, boolean needPAGCD, boolean needPAACD, boolean needGPHDT) {
        this.needGPGGA = needGPGGA;
        this.needGPRMC = needGPRMC;
        this.needGPGSV = needGPGSV;
        this.needPASCD = needPASCD;
        this.needPAGCD = needPAGCD;
        this.needPAACD = needPAACD;
        this.needGPHDT = needGPHDT;
    }

    public boolean isNeedGPGGA() {
        return needGPGGA;
    }

    public boolean isNeedGPRMC() {
        return needGPRMC;
    }

    public boolean isNeedGPGSV() {
        return needGPGSV;
    }

    public boolean isNeedPASCD() {
        return needPASCD;
    }

    public boolean isNeedPAGCD() {
        return needPAGCD;
    }

    public boolean isNeedPAACD() {
        return needPAACD;
    }

    public boolean isNeedGPHDT() {
        return needGPHDT;
    }

    /**
     * Reads the flags in exactly the order writeToParcel writes them; reordering either side
     * shifts every later flag. Any nonzero int reads as true, so writing true,false as 1,0 reads
     * back as true,false.
     */
    public LocationInfoRequest(Parcel in) {
        this.needGPGGA = in.readInt() != 0;
        this.needGPRMC = in.readInt() != 0;
        this.needGPGSV = in.readInt() != 0;
        this.needPASCD = in.readInt() != 0;
        this.needPAGCD = in.readInt() != 0;
        this.needPAACD = in.readInt() != 0;
        this.needGPHDT = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean takes a full int, 1 or 0, so a request occupies seven ints in the parcel.
        parcel.writeInt(needGPGGA ? 1 : 0);
        parcel.writeInt(needGPRMC ? 1 : 0);
        parcel.writeInt(needGPGSV ? 1 : 0);
        parcel.writeInt(needPASCD ? 1 : 0);
        parcel.writeInt(needPAGCD ? 1 : 0);
        parcel.writeInt(needPAACD ? 1 : 0);
        parcel.writeInt(needGPHDT ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances from a parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<LocationInfoRequest> CREATOR = new Creator<LocationInfoRequest>() {
        public LocationInfoRequest createFromParcel(Parcel in) {
            return new LocationInfoRequest(in);
        }

        public LocationInfoRequest[] newArray(int size) {
            return new LocationInfoRequest[size];
        }
    };

    @Override
    public String toString() {
        return "LocationInfoRequest{" +
                "needGPGGA=" + needGPGGA +
                ", needGPRMC=" + needGPRMC +
                ", needGPGSV=" + needGPGSV +
                ", needPASCD=" + needPASCD +
                ", needPAGCD=" + needPAGCD +
                ", needPAACD=" + needPAACD +
                ", needGPHDT=" + needGPHDT +
                '}';
    }
}
