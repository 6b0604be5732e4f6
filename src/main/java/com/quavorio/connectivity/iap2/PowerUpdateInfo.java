/*
 * Holds one power report (power mode, battery charge state, a maximum current figure, two charging
 * flags and a level) and flattens it into a Parcel so it can cross process boundaries. Two nested
 * enums map wire integers to constants, and each falls back to a fixed constant for unknown codes.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them: two enum
 * ints, one int, two flag bytes, one int. Enums travel as ordinals, with -1 standing for null.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerUpdateInfo implements Parcelable {

    //region PowerModeType enum definition
    public enum PowerModeType
    {
        /// Reserved power mode
        POWERMODE_RESERVED                                  (0),

        /// Low power mode
        POWERMODE_LOW                                       (1),

        /// Intermittent high power mode
        POWERMODE_INTERMITTENT_HIGH                         (2);

        /**
         * Integer code compared by valueOf. The parcel path uses ordinal() instead, so reordering
         * the constants would change what is parcelled while leaving these codes intact.
         */
        final int value;

        public int getValue() {
            return value;
        }

        PowerModeType(int val)
        {
            value = val;
        }

        /**
         * Unknown codes, such as 5, return POWERMODE_LOW rather than POWERMODE_RESERVED, which is
         * the field's initial value below.
         */
        public static PowerModeType valueOf(int input) {

            for (PowerModeType type: PowerModeType.values()) {
                if (type.value == input) {
                    return type;
                }
            }

            return PowerModeType.POWERMODE_LOW;
        }
    }
    //endregion

    //region BatteryChargeStateType enum definition
    public enum BatteryChargeStateType
    {
        /// Battery charging is disabled
        CHARGE_STATE_TYPE_DISABLED                          (0),

        /// The battery is currently charging
        CHARGE_STATE_TYPE_CHARGING                          (1),

        /// The battery is currently fully charged
        CHARGE_STATE_TYPE_CHARGED                           (2);

        final int value;

        BatteryChargeStateType(int val)
        {
            value = val;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown codes fall back to CHARGE_STATE_TYPE_DISABLED, the same constant the field is
         * initialised to.
         */
        public static BatteryChargeStateType valueOf(int input) {

            for (BatteryChargeStateType type: BatteryChargeStateType.values()) {
                if (type.value == input) {
                    return type;
                }
            }

            return BatteryChargeStateType.CHARGE_STATE_TYPE_DISABLED;
        }
    }
    //endregion

    //region local Variables
    private PowerModeType mPowerModeType = PowerModeType.POWERMODE_RESERVED;
    /**
     * Both constructors assign every field, so these initial values are replaced at construction.
     * A null passed to the public constructor stays null.
     */
    private BatteryChargeStateType mBatteryState = BatteryChargeStateType.CHARGE_STATE_TYPE_DISABLED;
    private int mMaxCurrentDrawn;
    private boolean mDeviceCanCharge;
    private boolean mExtChargerConnected;
    private int mChangeLevel;
    //endregion

    //region Constructor

    public PowerUpdateInfo(PowerModeType mPowerModeType, BatteryChargeStateType mBatteryState, int mMaxCurrentDrawn,
                           boolean mDeviceCanCharge, boolean mExtChargerConnected, int mChangeLevel) {
        // Arguments are stored as given, with no null or range checks. A null enum survives
        // parcelling as -1 and is restored as null.
        this.mPowerModeType = mPowerModeType;
        this.mBatteryState = mBatteryState;
        this.mMaxCurrentDrawn = mMaxCurrentDrawn;
        this.mDeviceCanCharge = mDeviceCanCharge;
        this.mExtChargerConnected = mExtChargerConnected;
        this.mChangeLevel = mChangeLevel;
    }

    //region Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as -1 so the reader can restore null; otherwise the ordinal is
        // written, so CHARGE_STATE_TYPE_CHARGED becomes 2.
        dest.writeInt(this.mPowerModeType == null ? -1 : this.mPowerModeType.ordinal());
        dest.writeInt(this.mBatteryState == null ? -1 : this.mBatteryState.ordinal());
        dest.writeInt(this.mMaxCurrentDrawn);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.mDeviceCanCharge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mExtChargerConnected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mChangeLevel);
    }

    /**
     * Reads in the same order writeToParcel wrote. Any change to one side must be mirrored here,
     * or every later field shifts.
     */
    protected PowerUpdateInfo(Parcel in) {
        int tmpMPowerModeType = in.readInt();
        // -1 restores null. Any other value indexes values() directly, so an ordinal outside 0..2
        // throws ArrayIndexOutOfBoundsException.
        this.mPowerModeType = tmpMPowerModeType == -1 ? null : PowerModeType.values()[tmpMPowerModeType];
        int tmpMBatteryState = in.readInt();
        this.mBatteryState = tmpMBatteryState == -1 ? null : BatteryChargeStateType.values()[tmpMBatteryState];
        this.mMaxCurrentDrawn = in.readInt();
        // Any nonzero byte reads as true.
        this.mDeviceCanCharge = in.readByte() != 0;
        this.mExtChargerConnected = in.readByte() != 0;
        this.mChangeLevel = in.readInt();
    }

    public static final Parcelable.Creator<PowerUpdateInfo> CREATOR = new Parcelable.Creator<PowerUpdateInfo>() {
        @Override
        public PowerUpdateInfo createFromParcel(Parcel source) {
            return new PowerUpdateInfo(source);
        }

        @Override
        public PowerUpdateInfo[] newArray(int size) {
            return new PowerUpdateInfo[size];
        }
    };
    //endregion

    public PowerModeType getmPowerModeType() {
        return mPowerModeType;
    }

    public void setmPowerModeType(PowerModeType mPowerModeType) {
        this.mPowerModeType = mPowerModeType;
    }

    public BatteryChargeStateType getmBatteryState() {
        return mBatteryState;
    }

    public void setmBatteryState(BatteryChargeStateType mBatteryState) {
        this.mBatteryState = mBatteryState;
    }

    public int getmMaxCurrentDrawn() {
        return mMaxCurrentDrawn;
    }

    public void setmMaxCurrentDrawn(int mMaxCurrentDrawn) {
        this.mMaxCurrentDrawn = mMaxCurrentDrawn;
    }

    public boolean ismDeviceCanCharge() {
        return mDeviceCanCharge;
    }

    public void setmDeviceCanCharge(boolean mDeviceCanCharge) {
        this.mDeviceCanCharge = mDeviceCanCharge;
    }

    public boolean ismExtChargerConnected() {
        return mExtChargerConnected;
    }

    public void setmExtChargerConnected(boolean mExtChargerConnected) {
        this.mExtChargerConnected = mExtChargerConnected;
    }

    public int getmChangeLevel() {
        return mChangeLevel;
    }

    public void setmChangeLevel(int mChangeLevel) {
        this.mChangeLevel = mChangeLevel;
    }

    @Override
    public String toString() {
        // Enum fields print by constant name, and a null enum prints as "null".
        final StringBuilder sb = new StringBuilder("PowerUpdateInfo{");
        sb.append("mPowerModeType=").append(mPowerModeType);
        sb.append(", mBatteryState=").append(mBatteryState);
        sb.append(", mMaxCurrentDrawn=").append(mMaxCurrentDrawn);
        sb.append(", mDeviceCanCharge=").append(mDeviceCanCharge);
        sb.append(", mExtChargerConnected=").append(mExtChargerConnected);
        sb.append(", mChangeLevel=").append(mChangeLevel);
        sb.append('}');
        return sb.toString();
    }
    //endregion
}
