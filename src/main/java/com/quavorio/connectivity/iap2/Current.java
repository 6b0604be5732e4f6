/*
 * Names a fixed set of current levels, each carrying an integer value. It looks levels up by that
 * value and parcels a constant by its name.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum Current implements Parcelable {
    CURR_0 (0),
    CURR_500 (500),
    CURR_1000 (1000),
    CURR_1500 (1500),
    CURR_2100 (2100),
    CURR_2400 (2400);

    private final int value;

    Current(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Matches the value field, not the ordinal: valueOf(1500) gives CURR_1500, and an unlisted
     * 1200 gives CURR_0.
     */
    public static Current valueOf(int x) {
        for (Current i : Current.values()) {
            if (i.value == x) return i;
        }
        return CURR_0;
    }

    public static final Creator<Current> CREATOR = new Creator<Current>() {
        @Override
        public Current createFromParcel(Parcel in) {
            // Uses the inherited Enum.valueOf(String) on the written name, which throws
            // IllegalArgumentException for a name no constant has, so renaming a constant breaks
            // reading older parcels.
            return Current.valueOf(in.readString());
        }

        @Override
        public Current[] newArray(int size) {
            return new Current[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
