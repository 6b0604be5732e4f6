/*
 * Maps nine USB device-mode audio sample rates to the integer codes 0 through 8, in declaration
 * order. valueOf(int) turns a code back into its constant. Across a Parcel a constant travels by
 * name and is rebuilt by name, so the int codes never enter the parcel.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public enum UsbDevModeAudioSampleRateType implements Parcelable {

	usbDevModeAudioSampleRate_8000Hz(0),
	usbDevModeAudioSampleRate_11025Hz(1),
	usbDevModeAudioSampleRate_12000Hz(2),
	usbDevModeAudioSampleRate_16000Hz(3),
	usbDevModeAudioSampleRate_22050Hz(4),
	usbDevModeAudioSampleRate_24000Hz(5),
	usbDevModeAudioSampleRate_32000Hz(6),
	usbDevModeAudioSampleRate_44100Hz(7),
	usbDevModeAudioSampleRate_48000Hz(8);

	private int value;

	UsbDevModeAudioSampleRateType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Scans all nine constants in turn. An unmatched code such as 9 or -1 gives null, so callers
	 * must check the result.
	 */
	public static UsbDevModeAudioSampleRateType valueOf(int value) {
		for (UsbDevModeAudioSampleRateType type : UsbDevModeAudioSampleRateType.values()) {
			if (type.value == value) return type;
		}
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<UsbDevModeAudioSampleRateType> CREATOR = new Creator<UsbDevModeAudioSampleRateType>() {
		@Override
		public UsbDevModeAudioSampleRateType createFromParcel(Parcel in) {
			// This resolves to the built-in enum valueOf(String), which throws
			// IllegalArgumentException for a name that matches no constant. Renaming a constant
			// therefore breaks the reading of parcels written under the old name.
			return valueOf(in.readString());
		}

		@Override
		public UsbDevModeAudioSampleRateType[] newArray(int size) {
			return new UsbDevModeAudioSampleRateType[size];
		}
	};
}
