/*
 * Pairs a track's total duration with its current position as two ints, fixed after construction,
 * and parcels them in that order.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackTimePosition implements Parcelable {

    //region local Variables
    private int totalDuration;
    private int trackPosiiton;
    //endregion

    //region Constructor
    public TrackTimePosition(int totalDuration, int trackPosiiton) {
        this.totalDuration = totalDuration;
        this.trackPosiiton = trackPosiiton;
    }
    //endregion

    //region Get/Sets
    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTrackPosiiton() {
        return trackPosiiton;
    }
    //endregion

    //region Parcelable implementation
    protected TrackTimePosition(Parcel in) {
        this.totalDuration = in.readInt();
        this.trackPosiiton = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalDuration);
        dest.writeInt(this.trackPosiiton);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers rebuild instances through the protected constructor.
     */
    public static final Creator<TrackTimePosition> CREATOR = new Creator<TrackTimePosition>() {
        @Override
        public TrackTimePosition createFromParcel(Parcel in) {
            return new TrackTimePosition(in);
        }

        @Override
        public TrackTimePosition[] newArray(int size) {
            return new TrackTimePosition[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TrackTimePosition{");
        sb.append("totalDuration=").append(totalDuration);
        sb.append(", trackPosiiton=").append(trackPosiiton);
        sb.append('}');
        return sb.toString();
    }
}
