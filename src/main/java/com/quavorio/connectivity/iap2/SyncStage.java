/*
 * Enumerates the stages of a database synchronization: start, the pass, playlist and deletion
 * steps, completion, and an unknown stage. Each stage carries an integer code, and the type is
 * Parcelable by constant name.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum SyncStage implements Parcelable {

    /// The database synchronization has started
    DATABASE_SYNC_START                                 (0),

    /// Synchronization: first pass done
    DATABASE_FIRSTPASS_DONE                             (1),

    /// Synchronization: second pass done
    DATABASE_SECONDPASS_DONE                            (2),

    /// Synchronization: playlists added
    DATABASE_ADDPLAYLIST_DONE                           (3),

    /// Synchronization: items deleted
    DATABASE_DELETEITEMS_DONE                           (4),

    /// Synchronization: playlists deleted
    DATABASE_DELETEPLAYLIST_DONE                        (5),

    /// The database synchronization has finished
    DATABASE_SYNC_COMPLETED                             (6),

    /// Unknown state
    DATABASE_SYNC_UNKNOWN                               (7);

    /**
     * Code matched by valueOf(int); for every constant it equals the declaration position.
     */
    private final int value;

    public int getValue() {
        return value;
    }

    private SyncStage(int value) {
        this.value = value;
    }

    /**
     * Returns the first constant whose code equals the input. Anything outside 0..7 gives
     * DATABASE_SYNC_UNKNOWN, so this lookup never returns null.
     */
    public static SyncStage valueOf(int value) {

        for(SyncStage type : SyncStage.values()) {
            if(type.value == value) {
                return type;
            }
        }

        return SyncStage.DATABASE_SYNC_UNKNOWN;
    }

    //region Parcelable implementation
    public static final Creator<SyncStage> CREATOR = new Creator<SyncStage>() {
        @Override
        public SyncStage createFromParcel(Parcel in) {
            // Reads the name written by writeToParcel and resolves it with the built-in String
            // lookup, not the int overload above. An unknown name throws IllegalArgumentException.
            return SyncStage.valueOf(in.readString());
        }

        @Override
        public SyncStage[] newArray(int size) {
            return new SyncStage[size];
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
