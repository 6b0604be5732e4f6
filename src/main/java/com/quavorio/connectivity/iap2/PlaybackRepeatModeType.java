package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Repeat mode of the device's player. Parceled by constant name.
 */
public enum PlaybackRepeatModeType implements Parcelable {

    /// No repeat
    playbackRepeatMode_Off,

    /// Repeat the current item
    playbackRepeatMode_One,

    /// Repeat the whole queue
    playbackRepeatMode_All;

    //region Parcelable implementation
    public static final Creator<PlaybackRepeatModeType> CREATOR = new Creator<PlaybackRepeatModeType>() {
        @Override
        public PlaybackRepeatModeType createFromParcel(Parcel in) {
            // Decoding is by constant name. Renaming a constant makes valueOf throw for parcels
            // that carry the old name. A null string also throws.
            return PlaybackRepeatModeType.valueOf(in.readString());
        }

        @Override
        public PlaybackRepeatModeType[] newArray(int size) {
            return new PlaybackRepeatModeType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name() rather than ordinal(), so adding or reordering modes keeps existing values
        // readable.
        dest.writeString(this.name());
    }
    //endregion
}
