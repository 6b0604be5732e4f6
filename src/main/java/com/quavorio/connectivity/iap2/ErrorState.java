/*
 * Lists link error states, each with an integer code. A state can be found by that code, and it is
 * parceled by its constant name.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum ErrorState implements Parcelable {
    error_LinkDisconnected (0),
    error_Timeout (1);

    private final int value;

    ErrorState(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * Matches the code field: valueOf(0) gives error_LinkDisconnected, and any unmatched code such
     * as 5 gives error_Timeout.
     */
    public static ErrorState valueOf(int x) {
        for (ErrorState i : ErrorState.values()) {
            if (i.value == x) return i;
        }
        return error_Timeout;
    }

    public static final Creator<ErrorState> CREATOR = new Creator<ErrorState>() {
        @Override
        public ErrorState createFromParcel(Parcel in) {
            // Reads back the name written by writeToParcel through the inherited
            // Enum.valueOf(String), so the name and the constant must still match.
            return ErrorState.valueOf(in.readString());
        }

        @Override
        public ErrorState[] newArray(int size) {
            return new ErrorState[size];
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
