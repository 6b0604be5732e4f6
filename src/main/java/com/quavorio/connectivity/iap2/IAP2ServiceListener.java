/*
 * Binder callback contract through which the iAP2 service pushes device events to a client:
 * authentication, power, vehicle and location requests, device identity, EAP sessions, telephony,
 * media library and playback state. The client implements Stub and hands it over as a binder; the
 * service side wraps that binder in a Proxy via asInterface. Each Proxy method writes the
 * interface token and the arguments into a parcel and sends it with a fixed transaction code.
 * Stub.onTransact reads the arguments back in the same order and calls the client's method. No
 * call returns a value or writes a reply.
 */
package com.quavorio.connectivity.iap2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Callback interface through which the iAP2 service sends device events to a registered client.
 * Every call is one-way: the service does not wait for the client.
 */
public interface IAP2ServiceListener extends IInterface {

  /**
   * Declared as the first of 32 calls; each has a matching code from FIRST_CALL_TRANSACTION + 0
   * upward, in the order of the declarations.
   */
  void authenticationStatus(String deviceUniqueID, boolean isAuthenticated) throws RemoteException;

  void identificationStatus(String deviceUniqueID, boolean isIdentificationAccepted) throws RemoteException;

  void powerUpdate(String deviceUniqueID, PowerUpdateInfo powerUpdateInfo) throws RemoteException;

  void startVehicleStatusUpdate(String deviceUniqueID, boolean rangeUpdateRequired, boolean outsideTempUpdate, boolean vehicleRangeWarning) throws RemoteException;

  void stopVehicleStatusUpdate(String deviceUniqueID) throws RemoteException;

  void startLocationInfoUpdate(String deviceUniqueID, LocationInfoRequest locationInfoRequest) throws RemoteException;

  void stopLocationInfoUpdate(String deviceUniqueID) throws RemoteException;

  void artworkAvailable(String deviceUniqueID, String artworkURL) throws RemoteException;

  /**
   * The array may be null: writeStringArray encodes null as length -1 and createStringArray turns
   * that back into null.
   */
  void playbackQueueListAvailable(String deviceUniqueID, String[] pbQueueListURL) throws RemoteException;

  void deviceNameUpdate(String deviceUniqueID, String deviceName) throws RemoteException;

  void deviceLanguageUpdate(String deviceUniqueID, String language) throws RemoteException;

  void deviceTimeUpdate(String deviceUniqueID, long timeInseconds, int timeZoneInMinutes, int dlsInMinutes) throws RemoteException;

  void deviceUUIDUpdate(String deviceUniqueID, String uuid) throws RemoteException;

  void deviceTransportIDUpdate(String deviceUniqueID, String bluetoothTransportId, String usbTransportId) throws RemoteException;

  void wirelessCarPlayUpdate(String deviceUniqueID, WirelessCarPlayType wirelessCarPlayType) throws RemoteException;

  void newEAPSession(String deviceUniqueID, String appBundleID, int eapSessionID, String eapSessionIDPath) throws RemoteException;

  /**
   * bytes and length travel separately, so the receiver gets length exactly as sent, whatever the
   * size of the array.
   */
  void eapDataAvailable(String deviceUniqueID, String appBundleID, int eapSessionID, byte[] bytes, byte length) throws RemoteException;

  void closedEAPSession(String deviceUniqueID, String appBundleID, int eapSessionID) throws RemoteException;

  void telephonyUpdates(String deviceUniqueID, TelephonyUpdate telephonyUpdate) throws RemoteException;

  void callStateStatusUpdates(String deviceUniqueID, CallStateInfo callStateInfo) throws RemoteException;

  /**
   * A null list survives the trip: writeTypedList encodes it as -1 and createTypedArrayList
   * returns null for that.
   */
  void mediaLibInfoUpdate(String deviceUniqueID, List<MediaLibraryInfo> mediaLibraryInfo) throws RemoteException;

  void deviceModeSamplingRateUpdate(String deviceUniqueID, UsbDevModeAudioSampleRateType usbDevModeAudioSampleRateType) throws RemoteException;

  void errorStatusEvent(String deviceUniqueID, ErrorState errorState) throws RemoteException;

  void onUpdateTrackTimePosition(String deviceUniqueID, TrackTimePosition trackTimeInMS) throws RemoteException;

  void onUpdateRepeatStatus(String deviceUniqueID, PlaybackRepeatModeType playbackRepeatModeType) throws RemoteException;

  void onUpdatePlayBackSpeed(String deviceUniqueID, int speed) throws RemoteException;

  void onUpdateShuffleStatus(String deviceUniqueID, PlaybackShuffleModeType playbackShuffleModeTypes) throws RemoteException;

  void onUpdatePlayBackState(String deviceUniqueID, PlaybackStatusType playbackStatusTypes) throws RemoteException;

  void onUpdateNowPlayingPlayBackStatus(String deviceUniqueID, PlaybackStatusData nowPlayingViewData) throws RemoteException;

  void onUpdateNowPlayingMetaData(String deviceUniqueID, MediaMetaData metaData) throws RemoteException;

  /**
   * The one call where a parcelable argument is followed by a primitive, so its flag, its fields
   * and the boolean must keep this order on both sides.
   */
  void onUpdateTransportParams(String deviceUniqueID, TransportType transportType, boolean isCarPlayEnabled) throws RemoteException;

  void onUpdateDataBaseStatus(String deviceUniqueID, SyncStage syncStage, int status, String deviceMediaLibraryUID) throws RemoteException;

  /**
   * Local-side IPC implementation stub class.
   */
  abstract class Stub extends Binder implements IAP2ServiceListener {

    /**
     * Written first by every Proxy call and checked first by every Stub case; a mismatch makes
     * enforceInterface throw SecurityException and the call is dropped.
     */
    private static final String DESCRIPTOR = "com.quavorio.connectivity.iap2.IAP2ServiceListener";

    public Stub() {
      // Registers this object under the descriptor, so asInterface on its own binder returns it
      // directly instead of building a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IAP2ServiceListener interface, generating a proxy if needed.
     */
    public static IAP2ServiceListener asInterface(IBinder obj) {
      // A null binder gives a null listener, so code holding the result must allow for null.
      if (obj == null) {
        return null;
      }
      // Inside one process the listener object itself is returned, and its methods run on the
      // calling thread with no parceling.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IAP2ServiceListener) {
        return (IAP2ServiceListener) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      // The Stub is itself the binder handed to the service; the service then sends through a
      // Proxy around it.
      return this;
    }

    /**
     * Reads each call's arguments in the order its Proxy method writes them.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Every case reads its arguments in the order its Proxy method wrote them and returns true
      // without writing to reply, because each Proxy call passes null for the reply.
      switch (code) {
        // The descriptor query carries no interface token, so this case answers it without
        // enforceInterface.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_authenticationStatus: {
          // The token must be checked before any argument is read, because the arguments follow it
          // in the parcel.
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Booleans travel as ints; any nonzero value becomes true, and the Proxy writes 1 or 0.
          boolean isAuthenticated = 0 != data.readInt();
          authenticationStatus(deviceUniqueID, isAuthenticated);
          return true;
        }
        case TRANSACTION_identificationStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          boolean isIdentificationAccepted = 0 != data.readInt();
          identificationStatus(deviceUniqueID, isIdentificationAccepted);
          return true;
        }
        case TRANSACTION_powerUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Presence flag first: 1 means a PowerUpdateInfo follows and is rebuilt by its CREATOR;
          // 0 gives null, and nothing else is read for it.
          PowerUpdateInfo powerUpdateInfo = 0 != data.readInt() ? PowerUpdateInfo.CREATOR.createFromParcel(data) : null;
          powerUpdate(deviceUniqueID, powerUpdateInfo);
          return true;
        }
        case TRANSACTION_startVehicleStatusUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // The three flags are read in declaration order; swapping two reads would swap their
          // meanings without any error.
          boolean rangeUpdateRequired = 0 != data.readInt();
          boolean outsideTempUpdate = 0 != data.readInt();
          boolean vehicleRangeWarning = 0 != data.readInt();
          startVehicleStatusUpdate(deviceUniqueID, rangeUpdateRequired, outsideTempUpdate, vehicleRangeWarning);
          return true;
        }
        case TRANSACTION_stopVehicleStatusUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          stopVehicleStatusUpdate(deviceUniqueID);
          return true;
        }
        case TRANSACTION_startLocationInfoUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Same optional-object encoding as powerUpdate; a request sent as null reaches
          // startLocationInfoUpdate as null.
          LocationInfoRequest locationInfoRequest = 0 != data.readInt() ? LocationInfoRequest.CREATOR.createFromParcel(data) : null;
          startLocationInfoUpdate(deviceUniqueID, locationInfoRequest);
          return true;
        }
        case TRANSACTION_stopLocationInfoUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          stopLocationInfoUpdate(deviceUniqueID);
          return true;
        }
        case TRANSACTION_artworkAvailable: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Plain strings need no flag, because readString already returns null for a null written
          // by writeString.
          String artworkURL = data.readString();
          artworkAvailable(deviceUniqueID, artworkURL);
          return true;
        }
        case TRANSACTION_playbackQueueListAvailable: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Builds a new array from the length-prefixed entries, or returns null when the proxy
          // wrote a null array.
          String[] pbQueueListURL = data.createStringArray();
          playbackQueueListAvailable(deviceUniqueID, pbQueueListURL);
          return true;
        }
        case TRANSACTION_deviceNameUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String deviceName = data.readString();
          deviceNameUpdate(deviceUniqueID, deviceName);
          return true;
        }
        case TRANSACTION_deviceLanguageUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String language = data.readString();
          deviceLanguageUpdate(deviceUniqueID, language);
          return true;
        }
        case TRANSACTION_deviceTimeUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // One long followed by two ints, exactly as deviceTimeUpdate writes them; reading an int
          // first would shift all three values.
          long timeInseconds = data.readLong();
          int timeZoneInMinutes = data.readInt();
          int dlsInMinutes = data.readInt();
          deviceTimeUpdate(deviceUniqueID, timeInseconds, timeZoneInMinutes, dlsInMinutes);
          return true;
        }
        case TRANSACTION_deviceUUIDUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String uuid = data.readString();
          deviceUUIDUpdate(deviceUniqueID, uuid);
          return true;
        }
        case TRANSACTION_deviceTransportIDUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String bluetoothTransportId = data.readString();
          // Two ids travel as two strings in a fixed order, Bluetooth first and then USB; either
          // may be null.
          String usbTransportId = data.readString();
          deviceTransportIDUpdate(deviceUniqueID, bluetoothTransportId, usbTransportId);
          return true;
        }
        case TRANSACTION_wirelessCarPlayUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // wirelessCarPlayType goes through the same 1-or-0 presence flag as the other parcelable
          // arguments.
          WirelessCarPlayType wirelessCarPlayType = 0 != data.readInt() ? WirelessCarPlayType.CREATOR.createFromParcel(data) : null;
          wirelessCarPlayUpdate(deviceUniqueID, wirelessCarPlayType);
          return true;
        }
        case TRANSACTION_newEAPSession: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String appBundleID = data.readString();
          // The session id is read as an int between the two strings, so the path is the fourth
          // value in the parcel.
          int eapSessionID = data.readInt();
          String eapSessionIDPath = data.readString();
          newEAPSession(deviceUniqueID, appBundleID, eapSessionID, eapSessionIDPath);
          return true;
        }
        case TRANSACTION_eapDataAvailable: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String appBundleID = data.readString();
          int eapSessionID = data.readInt();
          // createByteArray returns null when the proxy wrote a null array; the separate length
          // byte is read after the array's contents.
          byte[] bytes = data.createByteArray();
          byte length = data.readByte();
          eapDataAvailable(deviceUniqueID, appBundleID, eapSessionID, bytes, length);
          return true;
        }
        case TRANSACTION_closedEAPSession: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          String appBundleID = data.readString();
          // Only the session identifiers are sent when a session closes; no data accompanies this
          // call.
          int eapSessionID = data.readInt();
          closedEAPSession(deviceUniqueID, appBundleID, eapSessionID);
          return true;
        }
        case TRANSACTION_telephonyUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // telephonyUpdate is rebuilt only when its flag is nonzero, and callStateInfo below is
          // decoded the same way.
          TelephonyUpdate telephonyUpdate = 0 != data.readInt() ? TelephonyUpdate.CREATOR.createFromParcel(data) : null;
          telephonyUpdates(deviceUniqueID, telephonyUpdate);
          return true;
        }
        case TRANSACTION_callStateStatusUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          CallStateInfo callStateInfo = 0 != data.readInt() ? CallStateInfo.CREATOR.createFromParcel(data) : null;
          callStateStatusUpdates(deviceUniqueID, callStateInfo);
          return true;
        }
        case TRANSACTION_mediaLibInfoUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Each element is rebuilt by MediaLibraryInfo.CREATOR; a list written as null is
          // returned as null.
          List<MediaLibraryInfo> mediaLibraryInfo = data.createTypedArrayList(MediaLibraryInfo.CREATOR);
          mediaLibInfoUpdate(deviceUniqueID, mediaLibraryInfo);
          return true;
        }
        case TRANSACTION_deviceModeSamplingRateUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // The sampling-rate type is itself a Parcelable sent behind a presence flag, not a bare
          // int.
          UsbDevModeAudioSampleRateType usbDevModeAudioSampleRateType = 0 != data.readInt() ? UsbDevModeAudioSampleRateType.CREATOR.createFromParcel(data) : null;
          deviceModeSamplingRateUpdate(deviceUniqueID, usbDevModeAudioSampleRateType);
          return true;
        }
        case TRANSACTION_errorStatusEvent: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // errorState may arrive as null when the sender passed null; the implementation receives
          // it as is.
          ErrorState errorState = 0 != data.readInt() ? ErrorState.CREATOR.createFromParcel(data) : null;
          errorStatusEvent(deviceUniqueID, errorState);
          return true;
        }
        case TRANSACTION_onUpdateTrackTimePosition: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // The position object is decoded like every other parcelable argument: a flag, then its
          // fields when the flag is 1.
          TrackTimePosition trackTimeInMS = 0 != data.readInt() ? TrackTimePosition.CREATOR.createFromParcel(data) : null;
          onUpdateTrackTimePosition(deviceUniqueID, trackTimeInMS);
          return true;
        }
        case TRANSACTION_onUpdateRepeatStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          PlaybackRepeatModeType playbackRepeatModeType = 0 != data.readInt() ? PlaybackRepeatModeType.CREATOR.createFromParcel(data) : null;
          onUpdateRepeatStatus(deviceUniqueID, playbackRepeatModeType);
          return true;
        }
        case TRANSACTION_onUpdatePlayBackSpeed: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Speed is a bare int, so every value, negative ones included, passes through unchanged.
          int speed = data.readInt();
          onUpdatePlayBackSpeed(deviceUniqueID, speed);
          return true;
        }
        case TRANSACTION_onUpdateShuffleStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          PlaybackShuffleModeType playbackShuffleModeTypes = 0 != data.readInt() ? PlaybackShuffleModeType.CREATOR.createFromParcel(data) : null;
          onUpdateShuffleStatus(deviceUniqueID, playbackShuffleModeTypes);
          return true;
        }
        case TRANSACTION_onUpdatePlayBackState: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Repeat, shuffle and playback state all use the flag-then-object pattern; only the
          // CREATOR differs.
          PlaybackStatusType playbackStatusTypes = 0 != data.readInt() ? PlaybackStatusType.CREATOR.createFromParcel(data) : null;
          onUpdatePlayBackState(deviceUniqueID, playbackStatusTypes);
          return true;
        }
        case TRANSACTION_onUpdateNowPlayingPlayBackStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          PlaybackStatusData nowPlayingViewData = 0 != data.readInt() ? PlaybackStatusData.CREATOR.createFromParcel(data) : null;
          onUpdateNowPlayingPlayBackStatus(deviceUniqueID, nowPlayingViewData);
          return true;
        }
        case TRANSACTION_onUpdateNowPlayingMetaData: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // MediaMetaData is rebuilt from its own fields here, so the client gets its own object,
          // separate from the one the sender passed.
          MediaMetaData metaData = 0 != data.readInt() ? MediaMetaData.CREATOR.createFromParcel(data) : null;
          onUpdateNowPlayingMetaData(deviceUniqueID, metaData);
          return true;
        }
        case TRANSACTION_onUpdateTransportParams: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // The flag and the object come first, then the CarPlay boolean; this order has to match
          // onUpdateTransportParams in Proxy.
          TransportType transportType = 0 != data.readInt() ? TransportType.CREATOR.createFromParcel(data) : null;
          boolean isCarPlayEnabled = 0 != data.readInt();
          onUpdateTransportParams(deviceUniqueID, transportType, isCarPlayEnabled);
          return true;
        }
        case TRANSACTION_onUpdateDataBaseStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceUniqueID = data.readString();
          // Four values in a fixed order: id, optional SyncStage, int status, then the library id
          // string.
          SyncStage syncStage = 0 != data.readInt() ? SyncStage.CREATOR.createFromParcel(data) : null;
          int status = data.readInt();
          String deviceMediaLibraryUID = data.readString();
          onUpdateDataBaseStatus(deviceUniqueID, syncStage, status, deviceMediaLibraryUID);
          return true;
        }
      }
      // Codes outside the 32 handled ones fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements IAP2ServiceListener {
      /**
       * Binder of the client's Stub; every method sends through it, and asBinder returns it so the
       * proxy can be handed on.
       */
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      /**
       * Exposes the descriptor the proxy writes into each call.
       */
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void authenticationStatus(String deviceUniqueID, boolean isAuthenticated) throws RemoteException {
        // Only a data parcel is needed, since the one-way calls below get no reply.
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // The boolean is encoded as 1 or 0 to match the nonzero test in onTransact.
          data.writeInt(isAuthenticated ? 1 : 0);
          // FLAG_ONEWAY makes transact return once the call is queued, so the service never blocks
          // on a slow client. One-way calls to the same binder are delivered one at a time, in the
          // order sent. A dead client binder can still throw RemoteException here.
          mRemote.transact(Stub.TRANSACTION_authenticationStatus, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          // Returning the parcel in finally keeps the pool intact even when transact throws.
          data.recycle();
        }
      }

      @Override
      public void identificationStatus(String deviceUniqueID, boolean isIdentificationAccepted) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          data.writeInt(isIdentificationAccepted ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_identificationStatus, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void powerUpdate(String deviceUniqueID, PowerUpdateInfo powerUpdateInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // A null argument is sent as a single 0; a non-null one is sent as 1 followed by the
          // fields its writeToParcel writes.
          if (powerUpdateInfo != null) {
            data.writeInt(1);
            powerUpdateInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_powerUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void startVehicleStatusUpdate(String deviceUniqueID, boolean rangeUpdateRequired, boolean outsideTempUpdate, boolean vehicleRangeWarning) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // Three separate ints in parameter order; onTransact reads them back in that same order.
          data.writeInt(rangeUpdateRequired ? 1 : 0);
          data.writeInt(outsideTempUpdate ? 1 : 0);
          data.writeInt(vehicleRangeWarning ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_startVehicleStatusUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void stopVehicleStatusUpdate(String deviceUniqueID) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // The stop calls carry only the device id, which the receiver uses to tell which device
          // to stop for.
          mRemote.transact(Stub.TRANSACTION_stopVehicleStatusUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void startLocationInfoUpdate(String deviceUniqueID, LocationInfoRequest locationInfoRequest) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (locationInfoRequest != null) {
            data.writeInt(1);
            // writeToParcel is called with flags 0, because this object is an argument, not a
            // return value.
            locationInfoRequest.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_startLocationInfoUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void stopLocationInfoUpdate(String deviceUniqueID) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          mRemote.transact(Stub.TRANSACTION_stopLocationInfoUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void artworkAvailable(String deviceUniqueID, String artworkURL) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // A null artwork string is allowed; writeString encodes it and readString returns null
          // for it.
          data.writeString(artworkURL);
          mRemote.transact(Stub.TRANSACTION_artworkAvailable, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void playbackQueueListAvailable(String deviceUniqueID, String[] pbQueueListURL) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // writeStringArray writes the length and then each entry; a null array is written as
          // length -1.
          data.writeStringArray(pbQueueListURL);
          mRemote.transact(Stub.TRANSACTION_playbackQueueListAvailable, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void deviceNameUpdate(String deviceUniqueID, String deviceName) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          data.writeString(deviceName);
          mRemote.transact(Stub.TRANSACTION_deviceNameUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void deviceLanguageUpdate(String deviceUniqueID, String language) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          data.writeString(language);
          mRemote.transact(Stub.TRANSACTION_deviceLanguageUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void deviceTimeUpdate(String deviceUniqueID, long timeInseconds, int timeZoneInMinutes, int dlsInMinutes) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // The seconds value takes a full long, so it must be read with readLong on the other
          // side, not readInt.
          data.writeLong(timeInseconds);
          data.writeInt(timeZoneInMinutes);
          data.writeInt(dlsInMinutes);
          mRemote.transact(Stub.TRANSACTION_deviceTimeUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void deviceUUIDUpdate(String deviceUniqueID, String uuid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // The uuid is passed as an opaque string, with no parsing on either side.
          data.writeString(uuid);
          mRemote.transact(Stub.TRANSACTION_deviceUUIDUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void deviceTransportIDUpdate(String deviceUniqueID, String bluetoothTransportId, String usbTransportId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // Argument order here decides which id the receiver treats as Bluetooth and which as
          // USB.
          data.writeString(bluetoothTransportId);
          data.writeString(usbTransportId);
          mRemote.transact(Stub.TRANSACTION_deviceTransportIDUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void wirelessCarPlayUpdate(String deviceUniqueID, WirelessCarPlayType wirelessCarPlayType) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (wirelessCarPlayType != null) {
            data.writeInt(1);
            // The wireless type is flattened with its own writeToParcel behind the presence flag.
            wirelessCarPlayType.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_wirelessCarPlayUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void newEAPSession(String deviceUniqueID, String appBundleID, int eapSessionID, String eapSessionIDPath) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          data.writeString(appBundleID);
          // The int session id sits between the bundle id and the path; the Stub depends on this
          // position.
          data.writeInt(eapSessionID);
          data.writeString(eapSessionIDPath);
          mRemote.transact(Stub.TRANSACTION_newEAPSession, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void eapDataAvailable(String deviceUniqueID, String appBundleID, int eapSessionID, byte[] bytes, byte length) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          data.writeString(appBundleID);
          data.writeInt(eapSessionID);
          // writeByteArray writes the array's length and contents, then the length byte follows.
          // Passing null for bytes writes -1, which the Stub reads back as null.
          data.writeByteArray(bytes);
          data.writeByte(length);
          mRemote.transact(Stub.TRANSACTION_eapDataAvailable, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void closedEAPSession(String deviceUniqueID, String appBundleID, int eapSessionID) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          data.writeString(appBundleID);
          // closedEAPSession sends the same three identifiers newEAPSession sends, minus the path,
          // so a receiver can match the two.
          data.writeInt(eapSessionID);
          mRemote.transact(Stub.TRANSACTION_closedEAPSession, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void telephonyUpdates(String deviceUniqueID, TelephonyUpdate telephonyUpdate) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (telephonyUpdate != null) {
            data.writeInt(1);
            // The telephony object is sent behind the presence flag; null is sent as 0 and arrives
            // as null.
            telephonyUpdate.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_telephonyUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void callStateStatusUpdates(String deviceUniqueID, CallStateInfo callStateInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (callStateInfo != null) {
            data.writeInt(1);
            // callStateInfo is encoded the same way, with a 1 and its fields, or just a 0.
            callStateInfo.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_callStateStatusUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void mediaLibInfoUpdate(String deviceUniqueID, List<MediaLibraryInfo> mediaLibraryInfo) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // writeTypedList writes the element count and then each element's fields; a null list
          // becomes -1.
          data.writeTypedList(mediaLibraryInfo);
          mRemote.transact(Stub.TRANSACTION_mediaLibInfoUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void deviceModeSamplingRateUpdate(String deviceUniqueID, UsbDevModeAudioSampleRateType usbDevModeAudioSampleRateType) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (usbDevModeAudioSampleRateType != null) {
            data.writeInt(1);
            // The rate is sent as its Parcelable form after a 1, or as a single 0 when null.
            usbDevModeAudioSampleRateType.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_deviceModeSamplingRateUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void errorStatusEvent(String deviceUniqueID, ErrorState errorState) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (errorState != null) {
            data.writeInt(1);
            // errorState uses the same optional encoding, so a null error reaches the client as
            // null.
            errorState.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_errorStatusEvent, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateTrackTimePosition(String deviceUniqueID, TrackTimePosition trackTimeInMS) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (trackTimeInMS != null) {
            data.writeInt(1);
            // The position object's fields follow the flag; the Stub reads them with
            // TrackTimePosition.CREATOR.
            trackTimeInMS.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onUpdateTrackTimePosition, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateRepeatStatus(String deviceUniqueID, PlaybackRepeatModeType playbackRepeatModeType) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (playbackRepeatModeType != null) {
            data.writeInt(1);
            // Repeat mode is sent as a Parcelable, not as a raw int, so its own writeToParcel
            // fixes the layout.
            playbackRepeatModeType.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onUpdateRepeatStatus, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdatePlayBackSpeed(String deviceUniqueID, int speed) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          // Speed is a bare int with no presence flag, so it can never arrive as null.
          data.writeInt(speed);
          mRemote.transact(Stub.TRANSACTION_onUpdatePlayBackSpeed, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateShuffleStatus(String deviceUniqueID, PlaybackShuffleModeType playbackShuffleModeTypes) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (playbackShuffleModeTypes != null) {
            data.writeInt(1);
            // Shuffle mode follows the same flag-then-fields layout as repeat mode above.
            playbackShuffleModeTypes.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onUpdateShuffleStatus, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdatePlayBackState(String deviceUniqueID, PlaybackStatusType playbackStatusTypes) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (playbackStatusTypes != null) {
            data.writeInt(1);
            // The playback state type is flattened behind its flag; the Stub rebuilds it with
            // PlaybackStatusType.CREATOR.
            playbackStatusTypes.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onUpdatePlayBackState, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateNowPlayingPlayBackStatus(String deviceUniqueID, PlaybackStatusData nowPlayingViewData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (nowPlayingViewData != null) {
            data.writeInt(1);
            // PlaybackStatusData goes through the same optional encoding, flagged 1 or 0.
            nowPlayingViewData.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onUpdateNowPlayingPlayBackStatus, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateNowPlayingMetaData(String deviceUniqueID, MediaMetaData metaData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (metaData != null) {
            data.writeInt(1);
            // Metadata fields follow the flag; the receiver builds its own MediaMetaData from
            // them.
            metaData.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_onUpdateNowPlayingMetaData, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateTransportParams(String deviceUniqueID, TransportType transportType, boolean isCarPlayEnabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (transportType != null) {
            data.writeInt(1);
            // The flag and fields for transportType come first, then the CarPlay boolean as 1 or
            // 0, the order onTransact reads.
            transportType.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          data.writeInt(isCarPlayEnabled ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_onUpdateTransportParams, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      @Override
      public void onUpdateDataBaseStatus(String deviceUniqueID, SyncStage syncStage, int status, String deviceMediaLibraryUID) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceUniqueID);
          if (syncStage != null) {
            data.writeInt(1);
            // Optional SyncStage first, then the status int and the library id string; moving
            // either primitive ahead of the flag would break decoding.
            syncStage.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          data.writeInt(status);
          data.writeString(deviceMediaLibraryUID);
          mRemote.transact(Stub.TRANSACTION_onUpdateDataBaseStatus, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }

    /**
     * Codes run from FIRST_CALL_TRANSACTION + 0 to + 31, one per callback. FIRST_CALL_TRANSACTION
     * is 1, so authenticationStatus uses code 1 and onUpdateDataBaseStatus uses code 32.
     */
    static final int TRANSACTION_authenticationStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_identificationStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_powerUpdate = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_startVehicleStatusUpdate = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_stopVehicleStatusUpdate = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_startLocationInfoUpdate = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_stopLocationInfoUpdate = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_artworkAvailable = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_playbackQueueListAvailable = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_deviceNameUpdate = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_deviceLanguageUpdate = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_deviceTimeUpdate = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_deviceUUIDUpdate = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_deviceTransportIDUpdate = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_wirelessCarPlayUpdate = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_newEAPSession = IBinder.FIRST_CALL_TRANSACTION + 15;
    /**
     * eapDataAvailable uses offset 16; a client and a service built with different offsets would
     * deliver its parcel to another case and misread it.
     */
    static final int TRANSACTION_eapDataAvailable = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_closedEAPSession = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_telephonyUpdates = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_callStateStatusUpdates = IBinder.FIRST_CALL_TRANSACTION + 19;
    static final int TRANSACTION_mediaLibInfoUpdate = IBinder.FIRST_CALL_TRANSACTION + 20;
    static final int TRANSACTION_deviceModeSamplingRateUpdate = IBinder.FIRST_CALL_TRANSACTION + 21;
    static final int TRANSACTION_errorStatusEvent = IBinder.FIRST_CALL_TRANSACTION + 22;
    static final int TRANSACTION_onUpdateTrackTimePosition = IBinder.FIRST_CALL_TRANSACTION + 23;
    static final int TRANSACTION_onUpdateRepeatStatus = IBinder.FIRST_CALL_TRANSACTION + 24;
    static final int TRANSACTION_onUpdatePlayBackSpeed = IBinder.FIRST_CALL_TRANSACTION + 25;
    static final int TRANSACTION_onUpdateShuffleStatus = IBinder.FIRST_CALL_TRANSACTION + 26;
    static final int TRANSACTION_onUpdatePlayBackState = IBinder.FIRST_CALL_TRANSACTION + 27;
    static final int TRANSACTION_onUpdateNowPlayingPlayBackStatus = IBinder.FIRST_CALL_TRANSACTION + 28;
    static final int TRANSACTION_onUpdateNowPlayingMetaData = IBinder.FIRST_CALL_TRANSACTION + 29;
    static final int TRANSACTION_onUpdateTransportParams = IBinder.FIRST_CALL_TRANSACTION + 30;
    /**
     * The last code; a new callback added at the end takes offset 32, which leaves the codes of
     * the existing callbacks unchanged.
     */
    static final int TRANSACTION_onUpdateDataBaseStatus = IBinder.FIRST_CALL_TRANSACTION + 31;
  }
}
