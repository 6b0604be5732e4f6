/*
 * Parcelable that carries either endpoint names or their file descriptors. Each of the two
 * constructors fills only one pair, so the other pair stays null. writeToParcel and the Parcel
 * constructor handle the four fields in the same order, names first. NativeEAManager reads the
 * names from one service call and the descriptors from another.
 */
package com.quavorio.connectivity.eanative;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

class NativeEndpoints implements Parcelable{

    private String inEndpoint;
    private String outEndpoint;
    private ParcelFileDescriptor inEndPointDescriptor;
    private ParcelFileDescriptor outEndPointDescriptor;

    public String getInEndpoint() {
        return inEndpoint;
    }

    public String getOutEndpoint() {
        return outEndpoint;
    }

    public ParcelFileDescriptor getInEndPointDescriptor() {
        return inEndPointDescriptor;
    }

    public ParcelFileDescriptor getOutEndPointDescriptor() {
        return outEndPointDescriptor;
    }

    /**
     * Names only; both descriptors stay null.
     */
    protected NativeEndpoints(String in, String out) {
        inEndpoint = in;
        outEndpoint = out;
    }

    /**
     * Descriptors only; both names stay null.
     */
    protected NativeEndpoints(ParcelFileDescriptor inDesc, ParcelFileDescriptor outDesc) {
        inEndPointDescriptor = inDesc;
        outEndPointDescriptor = outDesc;
    }

    @Override
    public String toString() {
        return "NativeEndpoints{" +
                "inEndpoint='" + inEndpoint + '\'' +
                ", outEndpoint='" + outEndpoint + '\'' +
                ", inEndPointDescriptor=" + inEndPointDescriptor +
                ", outEndPointDescriptor=" + outEndPointDescriptor +
                '}';
    }

    @Override
    public int describeContents() {
        // Reports that the parcel holds file descriptors, as the two ParcelFileDescriptor fields
        // may.
        return Parcelable.CONTENTS_FILE_DESCRIPTOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (in name, out name, in descriptor, out descriptor) must match the Parcel
        // constructor; null fields are written as null markers.
        dest.writeString(inEndpoint);
        dest.writeString(outEndpoint);
        dest.writeParcelable(inEndPointDescriptor,flags);
        dest.writeParcelable(outEndPointDescriptor,flags);
    }

    private NativeEndpoints(){}

    protected NativeEndpoints(Parcel in) {
        inEndpoint = in.readString();
        outEndpoint = in.readString();
        // The ParcelFileDescriptor class loader is passed so readParcelable can rebuild each
        // descriptor.
        inEndPointDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        outEndPointDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
    }

    public static final Creator<NativeEndpoints> CREATOR = new Creator<NativeEndpoints>() {
        @Override
        public NativeEndpoints createFromParcel(Parcel source) {
            return new NativeEndpoints(source);
        }

        @Override
        public NativeEndpoints[] newArray(int size) {
            return new NativeEndpoints[size];
        }
    };
}
