/*
 * A two-state availability flag for wireless CarPlay. It is built from an int position by
 * valueOf(int) and sent over a Parcel by constant name.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum WirelessCarPlayType implements Parcelable {
	UNAVAILABLE,
	AVAILABLE;

	/**
	 * Matches on ordinal, so reordering the constants changes the mapping. Any other position,
	 * such as 2 or -1, falls back to UNAVAILABLE rather than null.
	 */
	public static WirelessCarPlayType valueOf(int position) {
		for (WirelessCarPlayType wirelessCarPlayType : values()) {
			if (wirelessCarPlayType.ordinal() == position) {
				return wirelessCarPlayType;
			}
		}
		return UNAVAILABLE;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<WirelessCarPlayType> CREATOR = new Creator<WirelessCarPlayType>() {
		@Override
		public WirelessCarPlayType createFromParcel(Parcel in) {
			return valueOf(in.readString());
		}

		@Override
		public WirelessCarPlayType[] newArray(int size) {
			return new WirelessCarPlayType[size];
		}
	};
}
