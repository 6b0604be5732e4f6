package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shuffle mode of the device's player. Parceled by constant name.
 */
public enum PlaybackShuffleModeType implements Parcelable {

    /// No shuffle
    playbackShuffleMode_Off,

    /// Shuffle songs
    playbackShuffleMode_Songs,

    /// Shuffle albums
    playbackShuffleMode_Albums;

    //region Parcelable implementation
    public static final Creator<PlaybackShuffleModeType> CREATOR = new Creator<PlaybackShuffleModeType>() {
        @Override
        public PlaybackShuffleModeType createFromParcel(Parcel in) {
            // valueOf throws IllegalArgumentException for a name this enum lacks.
            return PlaybackShuffleModeType.valueOf(in.readString());
        }

        @Override
        public PlaybackShuffleModeType[] newArray(int size) {
            return new PlaybackShuffleModeType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parceled by name, so reordering constants is harmless. Renaming one breaks the peer's
        // valueOf.
        dest.writeString(this.name());
    }
    //endregion
}
