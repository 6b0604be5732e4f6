/*
 * Holds one snapshot of a phone call: remote party, status, direction, service, conference
 * membership, disconnect reason and start time, and carries it between processes as a Parcelable.
 * The public constructor fills every field at once, and there are no setters, so an instance
 * changes only by being rebuilt. writeToParcel and the Parcel constructor must handle fields in
 * the same order, with enums written as ordinals and a null enum written as -1. The nested enums'
 * valueOf(int) turn raw ordinals back into constants and fall back to a default.
 */
package com.quavorio.connectivity.iap2;

import android.os.Parcel;
import android.os.Parcelable;

public class CallStateInfo implements Parcelable {

    private String mRemoteID;
    private String mDisplayName;
    private String mlabel;
    /**
     * These defaults hold only until a constructor runs; the public constructor overwrites them
     * with its arguments, even when those are null.
     */
    private CallStateInfo.CallStateStatus mCallStateStatus = CallStateStatus.status_Disconnected;
    private CallStateInfo.CallStateDirection mCallStateDirection = CallStateDirection.direction_Unknown;
    private String mUniqueCallID;
    private String mAddressBookID;
    private CallStateUpdateService mService = CallStateUpdateService.service_Unknown;
    private boolean isConfereced;
    private int conferenceGroup;
    private CallStateUpdateDisconnectReason disconnectReason = CallStateUpdateDisconnectReason.no_Reason;
    private long startTimestamp;
    /**
     * Never set by the public constructor; it is written last and read last, so both ends of the
     * parcel stay aligned only while that order is kept.
     */
    private String defaultString = "";

    /**
     * Stores every argument as given with no null checks, so a null enum stays null here and
     * becomes its enum's default only after a parcel round trip.
     */
    public CallStateInfo(String mRemoteID, String mDisplayName, CallStateInfo.CallStateStatus mCallStateStatus,
            CallStateInfo.CallStateDirection mCallStateDirection, String mUniqueCallID,
            String mAddressBookID, String mlabel, CallStateUpdateService mService,
            boolean isConfereced, int conferenceGroup,
            CallStateUpdateDisconnectReason disconnectReason, long startTimestamp) {
        this.mRemoteID = mRemoteID;
        this.mDisplayName = mDisplayName;
        this.mCallStateStatus = mCallStateStatus;
        this.mCallStateDirection = mCallStateDirection;
        this.mUniqueCallID = mUniqueCallID;
        this.mAddressBookID = mAddressBookID;
        this.mlabel = mlabel;
        this.mService = mService;
        this.isConfereced = isConfereced;
        this.conferenceGroup = conferenceGroup;
        this.disconnectReason = disconnectReason;
        this.startTimestamp = startTimestamp;
    }

    public enum CallStateUpdateService {
        service_Unknown,
        service_Telephony,
        service_FaceTimeAudio,
        service_FaceTimeVideo;

        /**
         * Overloads the inherited valueOf(String) and matches by ordinal, so valueOf(2) gives
         * service_FaceTimeAudio, while 7 or -1 gives service_Unknown; reordering the constants
         * changes both this mapping and the parcel encoding.
         */
        public static CallStateUpdateService valueOf(int value) {
            for (CallStateUpdateService type : CallStateUpdateService.values()) {
                if (type.ordinal() == value) {
                    return type;
                }
            }
            return service_Unknown;
        }
    }

    public enum CallStateUpdateDisconnectReason {
        no_Reason,
        call_Declined,
        call_Failed;

        /**
         * Ordinal lookup: valueOf(1) gives call_Declined, and any number outside 0 to 2 gives
         * no_Reason.
         */
        public static CallStateUpdateDisconnectReason valueOf(int value) {
            for (CallStateUpdateDisconnectReason type : CallStateUpdateDisconnectReason.values()) {
                if (type.ordinal() == value) {
                    return type;
                }
            }
            return no_Reason;
        }
    }

    public enum CallStateDirection {
        direction_Unknown,
        direction_Incoming,
        direction_Outgoing;

        /**
         * Ordinal lookup: valueOf(2) gives direction_Outgoing, and any unmatched number gives
         * direction_Unknown.
         */
        public static CallStateDirection valueOf(int value) {
            for (CallStateDirection type : CallStateDirection.values()) {
                if (type.ordinal() == value) {
                    return type;
                }
            }
            return direction_Unknown;
        }
    }

    public enum CallStateStatus {
        status_Disconnected,
        status_Sending,
        status_Ringing,
        status_Connecting,
        status_Active,
        status_Hold,
        status_Disconnecting;

        /**
         * Ordinal lookup: valueOf(4) gives status_Active, while valueOf(9) finds no match and
         * gives status_Disconnected.
         */
        public static CallStateStatus valueOf(int value) {
            for (CallStateStatus type : CallStateStatus.values()) {
                if (type.ordinal() == value) {
                    return type;
                }
            }
            return status_Disconnected;
        }
    }

    public String getRemoteID() {
        return mRemoteID;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public CallStateInfo.CallStateStatus getCallStateStatus() {
        return mCallStateStatus;
    }

    public CallStateInfo.CallStateDirection getCallStateDirection() {
        return mCallStateDirection;
    }

    public String getUniqueCallID() {
        return mUniqueCallID;
    }

    public String getmAddressBookID() {
        return mAddressBookID;
    }

    public String getMlabel() {
        return mlabel;
    }

    public CallStateInfo.CallStateUpdateService getCallStateUpdateService() {
        return mService;
    }

    public boolean isConfereced() {
        return isConfereced;
    }

    public int getConferenceGroup() {
        return conferenceGroup;
    }

    public CallStateUpdateDisconnectReason getDisconnectReason() {
        return disconnectReason;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRemoteID);
        dest.writeString(this.mDisplayName);
        // A null status is written as -1, which the Parcel constructor reads back as
        // status_Disconnected, so null does not survive the round trip.
        dest.writeInt(this.mCallStateStatus == null ? -1 : this.mCallStateStatus.ordinal());
        dest.writeInt(this.mCallStateDirection == null ? -1 : this.mCallStateDirection.ordinal());
        dest.writeString(this.mUniqueCallID);
        dest.writeString(this.mAddressBookID);
        dest.writeString(this.mlabel);
        dest.writeInt(this.mService == null ? -1 : this.mService.ordinal());
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.isConfereced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.conferenceGroup);
        dest.writeInt(this.disconnectReason == null ? -1 : this.disconnectReason.ordinal());
        dest.writeLong(this.startTimestamp);
        dest.writeString(this.defaultString);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Only -1 is handled specially;
     * any other int indexes values() directly, so the parcel must come from the matching
     * writeToParcel.
     */
    protected CallStateInfo(Parcel in) {
        this.mRemoteID = in.readString();
        this.mDisplayName = in.readString();
        int tmpMCallStateStatus = in.readInt();
        // For example, a stored 5 indexes values() to status_Hold, and -1 becomes
        // status_Disconnected.
        this.mCallStateStatus = tmpMCallStateStatus == -1 ? CallStateStatus.status_Disconnected : CallStateStatus.values()[tmpMCallStateStatus];
        int tmpMCallStateDirection = in.readInt();
        this.mCallStateDirection = tmpMCallStateDirection == -1 ? CallStateDirection.direction_Unknown : CallStateDirection.values()[tmpMCallStateDirection];
        this.mUniqueCallID = in.readString();
        this.mAddressBookID = in.readString();
        this.mlabel = in.readString();
        int tmpMService = in.readInt();
        this.mService = tmpMService == -1 ? CallStateUpdateService.service_Unknown : CallStateUpdateService.values()[tmpMService];
        this.isConfereced = in.readByte() != 0;
        this.conferenceGroup = in.readInt();
        int tmpDisconnectReason = in.readInt();
        this.disconnectReason = tmpDisconnectReason == -1 ? CallStateUpdateDisconnectReason.no_Reason : CallStateUpdateDisconnectReason.values()[tmpDisconnectReason];
        this.startTimestamp = in.readLong();
        this.defaultString = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances; it hands each parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<CallStateInfo> CREATOR = new Parcelable.Creator<CallStateInfo>() {
        @Override
        public CallStateInfo createFromParcel(Parcel source) {
            return new CallStateInfo(source);
        }

        @Override
        public CallStateInfo[] newArray(int size) {
            return new CallStateInfo[size];
        }
    };

    /**
     * Includes defaultString, which the public constructor never sets.
     */
    @Override
    public String toString() {
        return "CallStateInfo{" +
                "mRemoteID='" + mRemoteID + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mCallStateStatus=" + mCallStateStatus +
                ", mCallStateDirection=" + mCallStateDirection +
                ", mUniqueCallID='" + mUniqueCallID + '\'' +
                ", mAddressBookID='" + mAddressBookID + '\'' +
                ", mlabel='" + mlabel + '\'' +
                ", mService=" + mService +
                ", isConfereced=" + isConfereced +
                ", conferenceGroup=" + conferenceGroup +
                ", disconnectReason=" + disconnectReason +
                ", startTimestamp=" + startTimestamp +
                ", defaultString='" + defaultString + '\'' +
                '}';
    }
}
