/*
 * Holds one snapshot of vehicle status: the remaining range in kilometres, the outside temperature
 * in Celsius and a low-range warning. Each of these values is paired with a flag that tells
 * whether it is present. The fields are set only by the constructors, and the object crosses
 * process boundaries as six ints. writeToParcel writes them and the Parcel constructor reads them
 * back in the same fixed order.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class VehicleStatusInfo implements Parcelable {

	/**
	 * When false, remainingRangeKM carries no meaning. The same pairing holds for hasOutsideTemp
	 * with outsideTempC, and for hasRangeWarn with isLowRangeWarn.
	 */
	private boolean hasRangeValue;
	private int remainingRangeKM;
	private boolean hasOutsideTemp;
	private int outsideTempC;
	private boolean hasRangeWarn;
	private boolean isLowRangeWarn;

	public VehicleStatusInfo(boolean hasRangeValue, int remainingRangeKM, boolean hasOutsideTemp, int outsideTempC, boolean hasRangeWarn, boolean isLowRangeWarn) {
		this.hasRangeValue = hasRangeValue;
		this.remainingRangeKM = remainingRangeKM;
		this.hasOutsideTemp = hasOutsideTemp;
		this.outsideTempC = outsideTempC;
		this.hasRangeWarn = hasRangeWarn;
		this.isLowRangeWarn = isLowRangeWarn;
	}

	/**
	 * Reads must follow exactly the write order in writeToParcel. Swapping two reads would
	 * silently move the range into the temperature field, for example. Any nonzero int decodes as
	 * true.
	 */
	protected VehicleStatusInfo(Parcel in) {
		hasRangeValue = in.readInt() != 0;
		remainingRangeKM = in.readInt();
		hasOutsideTemp = in.readInt() != 0;
		outsideTempC = in.readInt();
		hasRangeWarn = in.readInt() != 0;
		isLowRangeWarn = in.readInt() != 0;
	}

	public static final Creator<VehicleStatusInfo> CREATOR = new Creator<VehicleStatusInfo>() {
		@Override
		public VehicleStatusInfo createFromParcel(Parcel in) {
			return new VehicleStatusInfo(in);
		}

		@Override
		public VehicleStatusInfo[] newArray(int size) {
			return new VehicleStatusInfo[size];
		}
	};

	public boolean isHasRangeValue() {
		return hasRangeValue;
	}

	public int getRemainingRangeKM() {
		return remainingRangeKM;
	}

	public boolean isHasOutsideTemp() {
		return hasOutsideTemp;
	}

	public int getOutsideTempC() {
		return outsideTempC;
	}

	public boolean isHasRangeWarn() {
		return hasRangeWarn;
	}

	public boolean isLowRangeWarn() {
		return isLowRangeWarn;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as 1 or 0, which the Parcel constructor decodes with a nonzero
		// test.
		dest.writeInt(hasRangeValue ? 1:0);
		dest.writeInt(remainingRangeKM);
		dest.writeInt(hasOutsideTemp ? 1:0);
		dest.writeInt(outsideTempC);
		dest.writeInt(hasRangeWarn ? 1:0);
		dest.writeInt(isLowRangeWarn ? 1:0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "VehicleStatusInfo{" +
				"hasRangeValue=" + hasRangeValue +
				", remainingRangeKM=" + remainingRangeKM +
				", hasOutsideTemp=" + hasOutsideTemp +
				", outsideTempC=" + outsideTempC +
				", hasRangeWarn=" + hasRangeWarn +
				", isLowRangeWarn=" + isLowRangeWarn +
				'}';
	}
}
