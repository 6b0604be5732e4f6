package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media player keys sent to the device. Parceled by constant name.
 */
public enum MediaRemoteButtonType implements Parcelable {

    /// Start playback
    mediaRemoteButton_Play,

    /// Pause playback
    mediaRemoteButton_Pause,

    /// Toggle between play and pause
    mediaRemoteButton_PlayPause,

    /// Skip to the next item of the queue
    mediaRemoteButton_NextTrack,

    /// Skip to the previous item of the queue
    mediaRemoteButton_PreviousTrack;

    //region Parcelable implementation
    public static final Creator<MediaRemoteButtonType> CREATOR = new Creator<MediaRemoteButtonType>() {
        @Override
        public MediaRemoteButtonType createFromParcel(Parcel in) {
            // Decoding goes by constant name, so reordering constants is harmless, but renaming
            // one breaks parcels written with the old name. valueOf throws on an unknown name and
            // on a null string.
            return MediaRemoteButtonType.valueOf(in.readString());
        }

        @Override
        public MediaRemoteButtonType[] newArray(int size) {
            return new MediaRemoteButtonType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name() rather than ordinal(), which keeps the value stable when constants are
        // reordered.
        dest.writeString(this.name());
    }
    //endregion
}
