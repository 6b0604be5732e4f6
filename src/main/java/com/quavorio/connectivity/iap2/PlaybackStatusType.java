/*
 * Enumerates the five playback states, each paired with a fixed integer code. The type can travel
 * between Android components as a Parcelable: writeToParcel writes the constant's name, and the
 * creator reads it back by name.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum PlaybackStatusType implements Parcelable {

    /// The playback has stopped
    playbackStatus_Stopped                              (0),

    /// The playback is ongoing
    playbackStatus_Playing                              (1),

    /// The playback is paused
    playbackStatus_Paused                               (2),

    /// The playback is seeking forwards
    playbackStatus_SeekFwd                              (3),

    /// The playback is seeking backwards
    playbackStatus_SeekBkwd                             (4);

    /**
     * Numeric code for the state. It equals the declaration position here, but valueOf(int)
     * compares this field, not the ordinal.
     */
    private final int value;

    public int getValue() {
        return value;
    }

    private PlaybackStatusType(int value) {
        this.value = value;
    }

    /**
     * Searches all constants in turn for a matching code. Any unmatched input, such as 9 or -1,
     * yields playbackStatus_Paused rather than null or an exception.
     */
    public static PlaybackStatusType valueOf(int input) {

        for (PlaybackStatusType type: PlaybackStatusType.values()) {
            if (type.value == input) {
                return type;
            }
        }

        return PlaybackStatusType.playbackStatus_Paused;
    }

    //region Parcelable implementation
    public static final Creator<PlaybackStatusType> CREATOR = new Creator<PlaybackStatusType>() {
        @Override
        public PlaybackStatusType createFromParcel(Parcel in) {
            // Uses the enum's built-in name lookup, mirroring writeToParcel. A name that matches
            // no constant throws IllegalArgumentException.
            return PlaybackStatusType.valueOf(in.readString());
        }

        @Override
        public PlaybackStatusType[] newArray(int size) {
            return new PlaybackStatusType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }
    //endregion
}
