/*
 * Carries a snapshot of telephony state as a mutable bean that can be sent through a Parcel:
 * signal bars, registration status, airplane mode, carrier name, capability flags, voicemail and
 * call counts, and which call actions are offered. Instances come from the no-argument constructor
 * and are filled through setters. writeToParcel and the Parcel constructor share a fixed field
 * order, and the nested enums are written as ordinals with -1 for null. On the read side -1
 * becomes the default constant rather than null, so a parcel round trip never yields a null enum.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public class TelephonyUpdate implements Parcelable {

    //region enTelephonySignalStrength

    /**
     * Strength of the telephony network signal
     */
    public enum enTelephonySignalStrength
    {
        zero_Bars                                   (0),
        one_Bars                                    (1),
        two_Bars                                    (2),
        three_Bars                                  (3),
        four_Bars                                   (4),
        five_Bars                                   (5);

        /**
         * Bar count. valueOf matches on this field, while parcelling uses ordinal().
         */
        final int value;

        public int getValue() {
            return value;
        }

        enTelephonySignalStrength(int val)
        {
            value = val;
        }

        /**
         * Unknown codes, such as 6 or -1, fall back to zero_Bars.
         */
        public static enTelephonySignalStrength valueOf(int input) {

            for (enTelephonySignalStrength type: enTelephonySignalStrength.values()) {
                if (type.value == input) {
                    return type;
                }
            }

            return enTelephonySignalStrength.zero_Bars;
        }
    }
    //endregion

    //region enTelephonyRegistrationStatus
    public enum enTelephonyRegistrationStatus
    {
        /// Telephony signal's registration status is unknown
        unknown                                     (0),

        /// Telephony registration status is not registered
        not_Registered                              (1),

        /// Telephony registration status is searching
        searching                                   (2),

        /// Telephony registration status is denied
        denied                                      (3),

        /// Telephony registration status is registered
        registered_Home                             (4),

        /// Telephony registration status is roaming
        roaming                                     (5),

        /// Telephony registration status is emergency only
        emergency_Calls_Only                        (6);

        final int value;

        public int getValue() {
            return value;
        }

        enTelephonyRegistrationStatus(int value)
        {
            this.value = value;
        }

        /**
         * Unknown codes fall back to unknown, the constant whose code is 0.
         */
        public static enTelephonyRegistrationStatus valueOf(int input) {

            for (enTelephonyRegistrationStatus type: enTelephonyRegistrationStatus.values()) {
                if (type.value == input) {
                    return type;
                }
            }

            return enTelephonyRegistrationStatus.unknown;
        }
    }
    //endregion

    //region local Variables
    private enTelephonySignalStrength mTelephonySignalStrength = enTelephonySignalStrength.zero_Bars;
    /**
     * Starts as unknown registration. With the no-argument constructor, every other field keeps
     * its Java default of false, 0 or null until a setter runs.
     */
    private enTelephonyRegistrationStatus mTelephonyRegistrationStatus = enTelephonyRegistrationStatus.unknown;
    private boolean mTelephonyAirplaneModeStatus;
    /**
     * May stay null. It is parcelled with writeString, which accepts null, and toString then
     * prints 'null' inside quotes.
     */
    private String mCarrierName;
    private boolean mCellularSupported;
    private boolean mTelephonyEnabled;
    private boolean mFaceTimeAudioEnabled;
    private boolean mFaceTimeVideoEnabled;
    private boolean mMuteStatus;
    /**
     * Counts are plain ints with no range check and are parcelled unchanged.
     */
    private int mNewVoiceMailCount;
    private int mCurrentCallCount;
    /**
     * Flags for which call-control actions are currently offered; each is parcelled as one byte.
     */
    private boolean mInitiateCallAvailable;
    private boolean mEndAndAcceptAvailable;
    private boolean mHoldAndAcceptAvailable;
    private boolean mSwapAvaialable;
    private boolean mMergeAvaialable;
    private boolean mHoldAvaialable;
    //endregion

    //region Get/Sets
    public enTelephonySignalStrength getmTelephonySignalStrength() {
        return mTelephonySignalStrength;
    }

    public enTelephonyRegistrationStatus getmTelephonyRegistrationStatus() {
        return mTelephonyRegistrationStatus;
    }

    public boolean ismTelephonyAirplaneModeStatus() {
        return mTelephonyAirplaneModeStatus;
    }

    public String getmCarrierName() {
        return mCarrierName;
    }

    public boolean ismCellularSupported() {
        return mCellularSupported;
    }

    public boolean ismTelephonyEnabled() {
        return mTelephonyEnabled;
    }

    public boolean ismFaceTimeAudioEnabled() {
        return mFaceTimeAudioEnabled;
    }

    public boolean ismFaceTimeVideoEnabled() {
        return mFaceTimeVideoEnabled;
    }

    public boolean ismMuteStatus() {
        return mMuteStatus;
    }

    public int getmNewVoiceMailCount() {
        return mNewVoiceMailCount;
    }

    public boolean ismInitiateCallAvailable() {
        return mInitiateCallAvailable;
    }

    public boolean ismEndAndAcceptAvailable() {
        return mEndAndAcceptAvailable;
    }

    public boolean ismHoldAndAcceptAvailable() {
        return mHoldAndAcceptAvailable;
    }

    public boolean ismSwapAvaialable() {
        return mSwapAvaialable;
    }

    public boolean ismMergeAvaialable() {
        return mMergeAvaialable;
    }

    public boolean ismHoldAvaialable() {
        return mHoldAvaialable;
    }

    public int getmCurrentCallCount() {
        return mCurrentCallCount;
    }

    /**
     * Setters store values unchecked, including null for the enum and String fields.
     */
    public void setmCurrentCallCount(int mCurrentCallCount) {
        this.mCurrentCallCount = mCurrentCallCount;
    }

    /**
     * A null stored here is written as -1 and comes back as zero_Bars after a parcel round trip.
     */
    public void setmTelephonySignalStrength(enTelephonySignalStrength mTelephonySignalStrength) {
        this.mTelephonySignalStrength = mTelephonySignalStrength;
    }

    /**
     * A null stored here is written as -1 and comes back as unknown after a parcel round trip.
     */
    public void setmTelephonyRegistrationStatus(enTelephonyRegistrationStatus mTelephonyRegistrationStatus) {
        this.mTelephonyRegistrationStatus = mTelephonyRegistrationStatus;
    }

    public void setmTelephonyAirplaneModeStatus(boolean mTelephonyAirplaneModeStatus) {
        this.mTelephonyAirplaneModeStatus = mTelephonyAirplaneModeStatus;
    }

    public void setmCarrierName(String mCarrierName) {
        this.mCarrierName = mCarrierName;
    }

    public void setmCellularSupported(boolean mCellularSupported) {
        this.mCellularSupported = mCellularSupported;
    }

    public void setmTelephonyEnabled(boolean mTelephonyEnabled) {
        this.mTelephonyEnabled = mTelephonyEnabled;
    }

    public void setmFaceTimeAudioEnabled(boolean mFaceTimeAudioEnabled) {
        this.mFaceTimeAudioEnabled = mFaceTimeAudioEnabled;
    }

    public void setmFaceTimeVideoEnabled(boolean mFaceTimeVideoEnabled) {
        this.mFaceTimeVideoEnabled = mFaceTimeVideoEnabled;
    }

    public void setmMuteStatus(boolean mMuteStatus) {
        this.mMuteStatus = mMuteStatus;
    }

    public void setmNewVoiceMailCount(int mNewVoiceMailCount) {
        this.mNewVoiceMailCount = mNewVoiceMailCount;
    }

    public void setmInitiateCallAvailable(boolean mInitiateCallAvailable) {
        this.mInitiateCallAvailable = mInitiateCallAvailable;
    }

    public void setmEndAndAcceptAvailable(boolean mEndAndAcceptAvailable) {
        this.mEndAndAcceptAvailable = mEndAndAcceptAvailable;
    }

    public void setmHoldAndAcceptAvailable(boolean mHoldAndAcceptAvailable) {
        this.mHoldAndAcceptAvailable = mHoldAndAcceptAvailable;
    }

    public void setmSwapAvaialable(boolean mSwapAvaialable) {
        this.mSwapAvaialable = mSwapAvaialable;
    }

    public void setmMergeAvaialable(boolean mMergeAvaialable) {
        this.mMergeAvaialable = mMergeAvaialable;
    }

    public void setmHoldAvaialable(boolean mHoldAvaialable) {
        this.mHoldAvaialable = mHoldAvaialable;
    }
    //endregion

    //region Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go out as ordinals, not their value codes, and null becomes -1.
        dest.writeInt(this.mTelephonySignalStrength == null ? -1 : this.mTelephonySignalStrength.ordinal());
        dest.writeInt(this.mTelephonyRegistrationStatus == null ? -1 : this.mTelephonyRegistrationStatus.ordinal());
        dest.writeByte(this.mTelephonyAirplaneModeStatus ? (byte) 1 : (byte) 0);
        // The only variable-length field. It sits between fixed-width fields, so the reader must
        // call readString at exactly this position.
        dest.writeString(this.mCarrierName);
        dest.writeByte(this.mCellularSupported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mTelephonyEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFaceTimeAudioEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFaceTimeVideoEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mMuteStatus ? (byte) 1 : (byte) 0);
        // The two counts follow the five capability bytes and precede the six call-action bytes.
        dest.writeInt(this.mNewVoiceMailCount);
        dest.writeInt(this.mCurrentCallCount);
        dest.writeByte(this.mInitiateCallAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mEndAndAcceptAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHoldAndAcceptAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSwapAvaialable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mMergeAvaialable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHoldAvaialable ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its initial value; callers populate it through the setters.
     */
    public TelephonyUpdate() {
    }

    /**
     * Reads fields in exactly the write order: two enum ints, one flag byte, the carrier string,
     * five flag bytes, two ints, six flag bytes.
     */
    protected TelephonyUpdate(Parcel in) {
        int tmpMTelephonySignalStrength = in.readInt();
        // Unlike PowerUpdateInfo, -1 maps to zero_Bars instead of null. Other values index
        // values() directly, so an ordinal outside 0..5 throws ArrayIndexOutOfBoundsException.
        this.mTelephonySignalStrength = tmpMTelephonySignalStrength == -1 ? enTelephonySignalStrength.zero_Bars : enTelephonySignalStrength.values()[tmpMTelephonySignalStrength];
        int tmpMTelephonyRegistrationStatus = in.readInt();
        // -1 restores unknown. Valid ordinals are 0..6, and anything else throws
        // ArrayIndexOutOfBoundsException.
        this.mTelephonyRegistrationStatus = tmpMTelephonyRegistrationStatus == -1 ? enTelephonyRegistrationStatus.unknown : enTelephonyRegistrationStatus.values()[tmpMTelephonyRegistrationStatus];
        // Any nonzero byte reads as true.
        this.mTelephonyAirplaneModeStatus = in.readByte() != 0;
        this.mCarrierName = in.readString();
        this.mCellularSupported = in.readByte() != 0;
        this.mTelephonyEnabled = in.readByte() != 0;
        this.mFaceTimeAudioEnabled = in.readByte() != 0;
        this.mFaceTimeVideoEnabled = in.readByte() != 0;
        this.mMuteStatus = in.readByte() != 0;
        this.mNewVoiceMailCount = in.readInt();
        this.mCurrentCallCount = in.readInt();
        this.mInitiateCallAvailable = in.readByte() != 0;
        this.mEndAndAcceptAvailable = in.readByte() != 0;
        this.mHoldAndAcceptAvailable = in.readByte() != 0;
        this.mSwapAvaialable = in.readByte() != 0;
        this.mMergeAvaialable = in.readByte() != 0;
        this.mHoldAvaialable = in.readByte() != 0;
    }

    /**
     * Used by Parcel readers to rebuild instances through the protected constructor and to
     * allocate typed arrays.
     */
    public static final Creator<TelephonyUpdate> CREATOR = new Creator<TelephonyUpdate>() {
        @Override
        public TelephonyUpdate createFromParcel(Parcel source) {
            return new TelephonyUpdate(source);
        }

        @Override
        public TelephonyUpdate[] newArray(int size) {
            return new TelephonyUpdate[size];
        }
    };
    //endregion

    @Override
    public String toString() {
        // Lists every field in declaration order and quotes the carrier name. Enums print by
        // constant name.
        final StringBuilder sb = new StringBuilder("TelephonyUpdate{");
        sb.append("mTelephonySignalStrength=").append(mTelephonySignalStrength);
        sb.append(", mTelephonyRegistrationStatus=").append(mTelephonyRegistrationStatus);
        sb.append(", mTelephonyAirplaneModeStatus=").append(mTelephonyAirplaneModeStatus);
        sb.append(", mCarrierName='").append(mCarrierName).append('\'');
        sb.append(", mCellularSupported=").append(mCellularSupported);
        sb.append(", mTelephonyEnabled=").append(mTelephonyEnabled);
        sb.append(", mFaceTimeAudioEnabled=").append(mFaceTimeAudioEnabled);
        sb.append(", mFaceTimeVideoEnabled=").append(mFaceTimeVideoEnabled);
        sb.append(", mMuteStatus=").append(mMuteStatus);
        sb.append(", mNewVoiceMailCount=").append(mNewVoiceMailCount);
        sb.append(", mCurrentCallCount=").append(mCurrentCallCount);
        sb.append(", mInitiateCallAvailable=").append(mInitiateCallAvailable);
        sb.append(", mEndAndAcceptAvailable=").append(mEndAndAcceptAvailable);
        sb.append(", mHoldAndAcceptAvailable=").append(mHoldAndAcceptAvailable);
        sb.append(", mSwapAvaialable=").append(mSwapAvaialable);
        sb.append(", mMergeAvaialable=").append(mMergeAvaialable);
        sb.append(", mHoldAvaialable=").append(mHoldAvaialable);
        sb.append('}');
        return sb.toString();
    }
}
