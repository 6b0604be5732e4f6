/*
 * Holds one snapshot of the player's status and carries it across a Parcel. The Parcel constructor
 * reads six ints in the same order writeToParcel writes them: state, elapsed time, queue index,
 * queue count, shuffle, repeat. Each enum travels as its ordinal, or as -1 for null, and is
 * rebuilt by indexing its values() array. Only the constructors set the fields and there are no
 * setters, so an instance never changes after it is built. toString prints every field, and the
 * tests compare instances through that string.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Now-playing playback status: state, elapsed time, position in the queue, shuffle and repeat. The
 * enums are parceled by ordinal, with -1 for null.
 */
public class PlaybackStatusData implements Parcelable {

    //region local Variables
    private PlaybackStatusType playbackState;
    private int elapsedTime;
    private int queueIndex;
    private int queueCount;
    private PlaybackShuffleModeType shuffleMode;
    private PlaybackRepeatModeType repeatMode;
    //endregion

    //region Constructor
    public PlaybackStatusData(PlaybackStatusType playbackState, int elapsedTime, int queueIndex, int queueCount, PlaybackShuffleModeType shuffleMode, PlaybackRepeatModeType repeatMode) {
        this.playbackState = playbackState;
        this.elapsedTime = elapsedTime;
        this.queueIndex = queueIndex;
        this.queueCount = queueCount;
        this.shuffleMode = shuffleMode;
        this.repeatMode = repeatMode;
    }
    //endregion

    //region Get
    public PlaybackStatusType getPlaybackState() {
        return playbackState;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public int getQueueCount() {
        return queueCount;
    }

    public PlaybackShuffleModeType getShuffleMode() {
        return shuffleMode;
    }

    public PlaybackRepeatModeType getRepeatMode() {
        return repeatMode;
    }
    //endregion

    //region Parcelable implementation
    protected PlaybackStatusData(Parcel in) {
        // Each read must match its write in writeToParcel. Swapping two reads would silently put
        // one int into another field. -1 maps back to null, and any other value indexes values(),
        // so an ordinal of 1 for shuffle decodes as playbackShuffleMode_Songs. Reordering an
        // enum's constants therefore changes how already parceled data decodes.
        int tmpPlaybackState = in.readInt();
        this.playbackState = tmpPlaybackState == -1 ? null : PlaybackStatusType.values()[tmpPlaybackState];
        this.elapsedTime = in.readInt();
        this.queueIndex = in.readInt();
        this.queueCount = in.readInt();
        int tmpShuffleMode = in.readInt();
        this.shuffleMode = tmpShuffleMode == -1 ? null : PlaybackShuffleModeType.values()[tmpShuffleMode];
        int tmpRepeatMode = in.readInt();
        this.repeatMode = tmpRepeatMode == -1 ? null : PlaybackRepeatModeType.values()[tmpRepeatMode];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum costs one int in the parcel, and -1 stands for null. A status whose state,
        // shuffle and repeat are all unknown still writes six ints and reads back with the same
        // nulls.
        dest.writeInt(this.playbackState == null ? -1 : this.playbackState.ordinal());
        dest.writeInt(this.elapsedTime);
        dest.writeInt(this.queueIndex);
        dest.writeInt(this.queueCount);
        dest.writeInt(this.shuffleMode == null ? -1 : this.shuffleMode.ordinal());
        dest.writeInt(this.repeatMode == null ? -1 : this.repeatMode.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel goes through the protected Parcel constructor, so every reader uses the
     * same field order.
     */
    public static final Creator<PlaybackStatusData> CREATOR = new Creator<PlaybackStatusData>() {
        @Override
        public PlaybackStatusData createFromParcel(Parcel in) {
            return new PlaybackStatusData(in);
        }

        @Override
        public PlaybackStatusData[] newArray(int size) {
            return new PlaybackStatusData[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        // Round-trip tests compare instances by this string, so its field names and their order
        // are part of what those tests expect.
        final StringBuilder sb = new StringBuilder("PlaybackStatusData{");
        sb.append("playbackState=").append(playbackState);
        sb.append(", elapsedTime=").append(elapsedTime);
        sb.append(", queueIndex=").append(queueIndex);
        sb.append(", queueCount=").append(queueCount);
        sb.append(", shuffleMode=").append(shuffleMode);
        sb.append(", repeatMode=").append(repeatMode);
        sb.append('}');
        return sb.toString();
    }
}
