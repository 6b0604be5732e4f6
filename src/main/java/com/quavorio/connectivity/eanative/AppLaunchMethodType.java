package com.quavorio.connectivity.eanative;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Define the user alert options available while triggering the launch of an app.
 */
public enum AppLaunchMethodType implements Parcelable {
    /**
     * Launches the specified app after displaying a user alert if needed.
     */
    WITH_USER_ALERT,
    /**
     * Launches the specified app without displaying a user alert.
     */
    WITHOUT_USER_ALERT;

    /**
     * @param v Value of the enum to be fetched
     * @return Enum value corresponding to v, or WITH_USER_ALERT if none matches
     */
    public static AppLaunchMethodType valueOf(int v) {
        // Matches by ordinal, so reordering the constants changes which int selects which type.
        for (AppLaunchMethodType type : values()) {
            if (type.ordinal() == v)
                return type;
        }
        // Out-of-range values, including negatives, fall back to the alerting launch.
        return WITH_USER_ALERT;
    }

    public static final Parcelable.Creator<AppLaunchMethodType> CREATOR = new Parcelable.Creator<AppLaunchMethodType>() {
        @Override
        public AppLaunchMethodType createFromParcel(Parcel source) {
            // Parceled by name rather than ordinal, so an unknown name makes Enum.valueOf throw
            // IllegalArgumentException.
            return AppLaunchMethodType.valueOf(source.readString());
        }

        @Override
        public AppLaunchMethodType[] newArray(int size) {
            return new AppLaunchMethodType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
