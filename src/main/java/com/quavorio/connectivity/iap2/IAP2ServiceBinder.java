/*
 * Exposes device control and status queries across processes over Android Binder, with every call
 * except getConnectedDeviceList keyed by a device id string. A service subclasses Stub and
 * implements the methods; each incoming call arrives in onTransact, which reads the arguments from
 * the data Parcel in a fixed order, calls the matching method and, for calls that return a value,
 * writes the result into the reply Parcel. A client turns a binder into this interface with
 * Stub.asInterface, which returns either the local Stub itself or a Proxy that writes arguments in
 * the same order and sends them under a code from the TRANSACTION_ constants. Void calls are sent
 * one-way, so the caller does not wait. Calls with a return value block until the service answers.
 * Both processes must agree on the descriptor string, the transaction codes and the field order of
 * every call.
 */
package com.quavorio.connectivity.iap2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Provides access to IAP2 features provided by connectivity service.
 */
public interface IAP2ServiceBinder extends IInterface {

  /**
   * Register an IAP2ServiceListener.
   *
   * @param deviceId the device UUID
   * @param listener the IAP2ServiceListener
   * @return true if the IAP2ServiceListener was successfully registered.
   */
  public boolean registerListener(String deviceId, IAP2ServiceListener listener)
      throws RemoteException;

  /**
   * Unregister an IAP2ServiceListener.
   *
   * @param deviceId the device UUID
   * @param listener the IAP2ServiceListener
   * @return true if the IAP2ServiceListener was successfully unregistered.
   */
  public boolean unregisterListener(String deviceId, IAP2ServiceListener listener)
      throws RemoteException;

  /**
   * Send one of the media player key events enumerated in MediaRemoteButtonType.
   *
   * @param deviceId the device UUID
   * @param keyCode the key that was pressed.
   * @param isPressed whether the key is pressed.
   */
  void sendMediaPlayerKeyEvent(String deviceId, MediaRemoteButtonType keyCode, boolean isPressed)
      throws RemoteException;

  /**
   * Resume playback from the given library.
   *
   * @param deviceId the device UUID
   * @param libraryUid uid of the library (unique per media library).
   * @throws RemoteException
   */
  void iap2MediaLibraryPlayResume(String deviceId, String libraryUid)
      throws RemoteException;

  /**
   * Play the given items.
   *
   * @param deviceId the device UUID
   * @param itemUids uids of the items to play.
   * @param startIndex index of the item to start with.
   * @param libraryUid uid of the library (unique per media library).
   * @throws RemoteException
   */
  void iap2MediaLibraryPlayItems(String deviceId, String itemUids[], int startIndex,
      String libraryUid) throws RemoteException;

  /**
   * Plays the whole collection based on the collection Uid
   *
   * @param deviceId the device UUID
   * @param libraryUid uid of the library (unique per media library).
   * @param collectionUid uid of the collection
   * @param mediaCollectionType type of the collection
   * @param startIndex index of the item to start with
   * @param startUid uid of the item to start with
   * @throws RemoteException
   */
  void iap2MediaLibraryPlayCollection(String deviceId, String libraryUid,
      String collectionUid, MediaCollectionType mediaCollectionType, int startIndex, String startUid)
      throws RemoteException;

  /**
   * Plays the library content.
   *
   * @param deviceId the device UUID
   * @param libraryUid uid of the library
   * @param allSongs whether all songs are played
   * @param startUid uid of the item to start with
   * @throws RemoteException
   */
  void iap2MediaLibraryPlay(String deviceId, String libraryUid, boolean allSongs,
      String startUid) throws RemoteException;

  /**
   * Set the Now Playing info.
   *
   * @param deviceId the device UUID
   * @param currentTime elapsed time
   * @param playbackIndex index of the currently playing item in the playback queue
   */
  void iap2SetNowPlayingInfo(String deviceId, int currentTime, int playbackIndex)
      throws RemoteException;

  /**
   * Start audio playback from the USB source.
   *
   * @param deviceId the device UUID
   * @param deviceAlsaCaptureName The name of the capture device
   * @param nexusPlaybackName The name of the playback device
   */
  boolean iap2StartAudioPlayback(String deviceId, String deviceAlsaCaptureName,
      String nexusPlaybackName) throws RemoteException;

  /**
   * Stop audio playback from the USB source.
   *
   * @param deviceId the device UUID
   * @param deviceAlsaCaptureName The name of the capture device
   * @param nexusPlaybackName The name of the playback device
   */
  boolean iap2StopAudioPlayback(String deviceId, String deviceAlsaCaptureName,
      String nexusPlaybackName) throws RemoteException;

  /**
   * Method to set sampling rate
   *
   * @param deviceId the device UUID
   * @param lastSelectedSampleRate the sample rate to set
   */
  boolean iap2SetSamplingRate(String deviceId, UsbDevModeAudioSampleRateType lastSelectedSampleRate)
      throws RemoteException;

  /**
   * Its called when we have change in Power Input state update
   *
   * @param deviceId the device UUID
   * @param powerCurrent how much power the source can provide to the sink device
   * @param selfCharge self charge flag
   *
   */
  void iap2SetPowerSourceUpdate(String deviceId, Current powerCurrent, boolean selfCharge)
      throws RemoteException;

  /**
   * startMgrMediaLibraryInfo
   *
   * Start listening to any new media libraries that show up If we already got a notification for
   * that info, we'll re-notify listeners
   *
   * @param deviceId the device UUID
   */
  void startMgrMediaLibraryInfo(String deviceId) throws RemoteException;

  /**
   * Client no longer interested in this
   *
   * @param deviceId the device UUID
   */
  void stopMgrMediaLibraryInfo(String deviceId) throws RemoteException;

  /**
   * Start to listen for changes to a particular library
   *
   * @param deviceId the device UUID
   * @param libraryUid uniq id of library,it matches with iAP2MediaLibraryUid.
   */
  void startMgrMediaLibraryUpdates(String deviceId, String libraryUid) throws RemoteException;

  /**
   * No longer need to listen to changes to a particular library
   *
   * @param deviceId the device UUID
   * @param libraryUid uniq id of library,it matches with iAP2MediaLibraryUid.
   */
  void stopMgrMediaLibraryUpdates(String deviceId, String libraryUid) throws RemoteException;

  /**
   * Oneway calls. Request from HMI. So Service will give call back to listeners on getting the
   * corresponding NPMSUpdates
   *
   * @param deviceId the device UUID
   */
  void startNowPlayingUpdates(String deviceId) throws RemoteException;

  /**
   * Client no longer interested in NowPlayingUpdates
   *
   * @param deviceId the device UUID
   */
  void stopNowPlayingUpdates(String deviceId) throws RemoteException;

  /**
   * Called from HMI to start listening to CommunicationUpdates
   *
   * @param deviceId the device UUID
   */
  void startCommunicationUpdates(String deviceId) throws RemoteException;

  /**
   * Called from HMI to stop listening to CommunicationUpdates
   *
   * @param deviceId the device UUID
   */
  void stopCommunicationUpdates(String deviceId) throws RemoteException;

  /**
   * Get the basic information of the media libraries available on this device this should be a
   * callback instead.. really need to figure out assync things
   *
   * @param deviceId the device UUID
   */
  List<MediaLibraryInfo> getMediaLibraryInfo(String deviceId) throws RemoteException;

  /**
   * getDeviceModeSampleRate
   *
   * @param deviceId the device UUID
   */
  UsbDevModeAudioSampleRateType getDeviceModeSampleRate(String deviceId) throws RemoteException;

  /**
   * Get Repeat Mode
   *
   * @param deviceId the device UUID
   */
  PlaybackRepeatModeType getRepeatStatus(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get PlayBack speed to calculate elapsed time
   *
   * @param deviceId the device UUID
   */
  int getPlayBackSpeed(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get shuffle status
   *
   * @param deviceId the device UUID
   */
  PlaybackShuffleModeType getShuffleStatus(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get PlayBack state
   *
   * @param deviceId the device UUID
   */
  PlaybackStatusType getPlayBackState(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get NowPlayingPlayBackStatus
   *
   * @param deviceId the device UUID
   */
  PlaybackStatusData getNowPlayingPlayBackStatus(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get NowPlayingMetaData
   *
   * @param deviceId the device UUID
   */
  MediaMetaData getNowPlayingMetaData(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get Artwork Path
   *
   * @param deviceId the device UUID
   */
  String getArtworkPath(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get playBack queue list
   *
   * @param deviceId the device UUID
   */
  String[] getPlaybackQueueList(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get device name
   *
   * @param deviceId the device UUID
   */
  String getDeviceName(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get device language
   *
   * @param deviceId the device UUID
   */
  String getDeviceLanguage(String deviceId) throws RemoteException;

  /**
   * For iAP devices we get device UUID
   *
   * @param deviceId the device UUID
   */
  String getDeviceUUID(String deviceId) throws RemoteException;

  /**
   * For iAP devices
   *
   * @param deviceId the device UUID
   */
  TelephonyUpdate getTelephonyInfo(String deviceId) throws RemoteException;
  
  /**
   * For iAP devices get update on iAP transport connection status
   *
   * @param deviceId the device UUID
   */
  TransportInfo getTransportParamInfo(String deviceId) throws RemoteException;


  /**
   * For iAP devices
   *
   * @param deviceId the device UUID
   */
  CallStateInfo getCallStateStatus(String deviceId) throws RemoteException;

  /**
   * For iAP devices
   *
   * @param deviceId the device UUID
   */
  PowerUpdateInfo getPowerUpdateInfo(String deviceId) throws RemoteException;

  /**
   * For iAP devices get getConnectedDeviceList
   */
  public List<ConnectedDevices> getConnectedDeviceList() throws RemoteException;


  /**
   * Local implementation of IAP2ServiceBinder stub.
   */
  public static abstract class Stub extends Binder implements IAP2ServiceBinder {

    /**
     * Interface token. Every Proxy call writes it first with writeInterfaceToken, and every Stub
     * case checks it with enforceInterface before reading arguments. It is also the key used by
     * attachInterface and queryLocalInterface. If the two processes disagree on this string, every
     * call fails the check.
     */
    private static final String DESCRIPTOR = "com.quavorio.connectivity.iap2.IAP2ServiceBinder";

    /**
     * Construct the stub and attach it to the interface.
     */
    public Stub() {
      // Registers this object under DESCRIPTOR on its own binder. Because of this, a later
      // queryLocalInterface(DESCRIPTOR) on the same binder returns the Stub, which is how
      // asInterface recognises an in-process caller.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IAP2ServiceBinder interface,
     * generating a proxy if needed.
     */
    public static IAP2ServiceBinder asInterface(IBinder obj) {
      // A null binder maps to a null interface rather than a Proxy, so callers must check the
      // result before use.
      if ((obj == null)) {
        return null;
      }
      // This returns the Stub only when obj is a binder created in this process and attached in
      // the constructor. In that case calls go straight to the implementation with no parceling or
      // transaction codes.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof IAP2ServiceBinder))) {
        // The in-process case returns the implementation itself. Its methods then run on the
        // caller's thread instead of on a Binder thread.
        return ((IAP2ServiceBinder) iin);
      }
      // Any other binder belongs to another process and is wrapped in a new Proxy on each call.
      // Two asInterface calls on the same binder therefore give two distinct Proxy objects that
      // share one mRemote.
      return new IAP2ServiceBinder.Stub.Proxy(obj);
    }

    /**
     * Returning the Stub itself lets it be handed to other processes, for example through
     * Parcel.writeStrongBinder, where the receiver wraps it in a Proxy.
     */
    @Override
    public IBinder asBinder() {
      return this;
    }

    /**
     * Runs in the service process for each incoming transaction, normally on a Binder thread, so
     * implementations may be called concurrently. Each case must read fields in exactly the order
     * the matching Proxy method wrote them; one misplaced read shifts every later value. Returning
     * true marks the code as handled.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        // A system-defined code asking which interface this binder serves. It is answered with the
        // descriptor alone, with no token check and no call into the implementation.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        // Two-way call. The caller blocks until this case writes the no-exception marker and the
        // boolean result.
        case TRANSACTION_registerListener: {
          // Reads and checks the interface token that the Proxy wrote first, and throws if it does
          // not match DESCRIPTOR. It must be the first read, because the token sits before every
          // argument in the parcel.
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          // The listener arrives as a binder object, not as a copy, and is converted back into the
          // listener interface. This lets the service call back into the client later through it.
          IAP2ServiceListener listener = IAP2ServiceListener.Stub.asInterface(data.readStrongBinder());
          boolean result = registerListener(deviceId, listener);
          // The marker must be written before the result. Proxy.readException consumes it first
          // and only then reads the int.
          reply.writeNoException();
          // Booleans travel as ints. true is written as 1 and false as 0, and the Proxy treats any
          // non-zero value as true.
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        // Mirrors registerListener: the same argument order, deviceId then listener binder, and
        // the same two-way boolean reply.
        case TRANSACTION_unregisterListener: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          IAP2ServiceListener listener = IAP2ServiceListener.Stub.asInterface(data.readStrongBinder());
          boolean result = unregisterListener(deviceId, listener);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        // One-way call. The Proxy passes no reply parcel, so this case writes neither the
        // no-exception marker nor a result.
        case TRANSACTION_sendMediaPlayerKeyEvent: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          // A nullable parcelable is preceded by a presence int. 0 yields null and nothing more is
          // read, while any other value means a MediaRemoteButtonType follows, built by its
          // CREATOR. For example, the Proxy writing 1 followed by the object's fields produces a
          // non-null keyCode here.
          MediaRemoteButtonType keyCode = 0 != data.readInt() ? MediaRemoteButtonType.CREATOR.createFromParcel(data) : null;
          // Read only after the key code's object data, because the Proxy writes isPressed last.
          boolean isPressed = 0 != data.readInt();
          sendMediaPlayerKeyEvent(deviceId, keyCode, isPressed);
          return true;
        }
        // One-way. Two strings follow the token, in the order deviceId then libraryUid.
        case TRANSACTION_iap2MediaLibraryPlayResume: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String libraryUid = data.readString();
          iap2MediaLibraryPlayResume(deviceId, libraryUid);
          return true;
        }
        case TRANSACTION_iap2MediaLibraryPlayItems: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          // Reads a length-prefixed string array. An array written as null by the Proxy comes back
          // as null, and an empty one as a zero-length array, so startIndex is not checked against
          // its length here.
          String itemUids[] = data.createStringArray();
          int startIndex = data.readInt();
          String libraryUid = data.readString();
          iap2MediaLibraryPlayItems(deviceId, itemUids, startIndex, libraryUid);
          return true;
        }
        // One-way with six arguments. The order is three strings, a presence-flagged
        // MediaCollectionType, an int and a final string, matching iap2MediaLibraryPlayCollection
        // in the Proxy.
        case TRANSACTION_iap2MediaLibraryPlayCollection: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String libraryUid = data.readString();
          String collectionUid = data.readString();
          // Same presence-flag rule as the key event. When the flag is 0, startIndex is the very
          // next int in the parcel because no object data was written.
          MediaCollectionType mediaCollectionType = 0 != data.readInt() ? MediaCollectionType.CREATOR.createFromParcel(data) : null;
          int startIndex = data.readInt();
          String startUid = data.readString();
          iap2MediaLibraryPlayCollection(deviceId, libraryUid, collectionUid, mediaCollectionType, startIndex, startUid);
          return true;
        }
        case TRANSACTION_iap2MediaLibraryPlay: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String libraryUid = data.readString();
          // allSongs travels as an int, and any non-zero value is taken as true.
          boolean allSongs = 0 != data.readInt();
          String startUid = data.readString();
          iap2MediaLibraryPlay(deviceId, libraryUid, allSongs, startUid);
          return true;
        }
        // One-way. deviceId is followed by two plain ints, currentTime then playbackIndex; no
        // range check is made at this layer.
        case TRANSACTION_iap2SetNowPlayingInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          int currentTime = data.readInt();
          int playbackIndex = data.readInt();
          iap2SetNowPlayingInfo(deviceId, currentTime, playbackIndex);
          return true;
        }
        // Two-way, so the caller waits for the boolean result. The local names differ from the
        // interface parameter names, but only the order deviceId, capture name, playback name
        // matters on the wire.
        case TRANSACTION_iap2StartAudioPlayback: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String captureName = data.readString();
          String playbackName = data.readString();
          boolean result = iap2StartAudioPlayback(deviceId, captureName, playbackName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        // Same layout and reply as the start case. It is dispatched under its own code, 9 rather
        // than 8.
        case TRANSACTION_iap2StopAudioPlayback: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String captureName = data.readString();
          String playbackName = data.readString();
          boolean result = iap2StopAudioPlayback(deviceId, captureName, playbackName);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        // Two-way. The sample rate is a presence-flagged parcelable, so a null value reaches
        // iap2SetSamplingRate as null, and the boolean result is sent back.
        case TRANSACTION_iap2SetSamplingRate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          UsbDevModeAudioSampleRateType lastSelectedSampleRate = 0 != data.readInt() ? UsbDevModeAudioSampleRateType.CREATOR.createFromParcel(data) : null;
          boolean result = iap2SetSamplingRate(deviceId, lastSelectedSampleRate);
          reply.writeNoException();
          reply.writeInt((result ? 1 : 0));
          return true;
        }
        // One-way. A presence-flagged Current is followed by the selfCharge int.
        case TRANSACTION_iap2SetPowerSourceUpdate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          // When the flag is 0, powerCurrent is null and the next int read is selfCharge itself.
          Current powerCurrent = 0 != data.readInt() ? Current.CREATOR.createFromParcel(data) : null;
          boolean selfCharge = 0 != data.readInt();
          iap2SetPowerSourceUpdate(deviceId, powerCurrent, selfCharge);
          return true;
        }
        // The subscription start and stop cases carry only the token and deviceId and are all
        // one-way. The service therefore gets no way to report failure to the caller through this
        // interface.
        case TRANSACTION_startMgrMediaLibraryInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          startMgrMediaLibraryInfo(deviceId);
          return true;
        }
        case TRANSACTION_stopMgrMediaLibraryInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          stopMgrMediaLibraryInfo(deviceId);
          return true;
        }
        // Library update start and stop also carry libraryUid after deviceId.
        case TRANSACTION_startMgrMediaLibraryUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String libraryUid = data.readString();
          startMgrMediaLibraryUpdates(deviceId, libraryUid);
          return true;
        }
        case TRANSACTION_stopMgrMediaLibraryUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String libraryUid = data.readString();
          stopMgrMediaLibraryUpdates(deviceId, libraryUid);
          return true;
        }
        // Now-playing subscription start. The layout is the token then deviceId, sent one-way.
        case TRANSACTION_startNowPlayingUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          startNowPlayingUpdates(deviceId);
          return true;
        }
        case TRANSACTION_stopNowPlayingUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          stopNowPlayingUpdates(deviceId);
          return true;
        }
        // Communication update subscriptions use the same layout as the now-playing pair.
        case TRANSACTION_startCommunicationUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          startCommunicationUpdates(deviceId);
          return true;
        }
        case TRANSACTION_stopCommunicationUpdates: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          stopCommunicationUpdates(deviceId);
          return true;
        }
        // Two-way query. The list is sent back with writeTypedList.
        case TRANSACTION_getMediaLibraryInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          List<MediaLibraryInfo> result = getMediaLibraryInfo(deviceId);
          reply.writeNoException();
          // writeTypedList writes an element count and then each element behind its own presence
          // flag. A null list is written with a count of -1, which the Proxy's
          // createTypedArrayList turns back into null.
          reply.writeTypedList(result);
          return true;
        }
        // A nullable parcelable return uses the same presence-flag layout as arguments. The flag
        // is 1 followed by the object, or 0 alone for null.
        case TRANSACTION_getDeviceModeSampleRate: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          UsbDevModeAudioSampleRateType result = getDeviceModeSampleRate(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value when it is written.
            // Arguments written by the Proxy use flags 0 instead.
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getRepeatStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          PlaybackRepeatModeType result = getRepeatStatus(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // A plain int return needs no presence flag; the value follows the no-exception marker
        // directly.
        case TRANSACTION_getPlayBackSpeed: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          int result = getPlayBackSpeed(deviceId);
          reply.writeNoException();
          reply.writeInt(result);
          return true;
        }
        // Shuffle mode is returned with the nullable-parcelable layout, so the Proxy may hand back
        // null.
        case TRANSACTION_getShuffleStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          PlaybackShuffleModeType result = getShuffleStatus(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Playback state uses the same flag-then-object reply layout.
        case TRANSACTION_getPlayBackState: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          PlaybackStatusType result = getPlayBackState(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Now-playing status data uses the same nullable reply layout.
        case TRANSACTION_getNowPlayingPlayBackStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          PlaybackStatusData result = getNowPlayingPlayBackStatus(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Metadata uses the same nullable reply layout.
        case TRANSACTION_getNowPlayingMetaData: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          MediaMetaData result = getNowPlayingMetaData(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Strings are written directly. writeString accepts null, and readString on the Proxy side
        // returns it as null, so no extra flag is needed.
        case TRANSACTION_getArtworkPath: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String result = getArtworkPath(deviceId);
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        // writeStringArray writes the length and then each string. A null array is sent as length
        // -1 and read back as null.
        case TRANSACTION_getPlaybackQueueList: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String[] result = getPlaybackQueueList(deviceId);
          reply.writeNoException();
          reply.writeStringArray(result);
          return true;
        }
        // Device name, language and UUID lookups all return a single string written after the
        // marker.
        case TRANSACTION_getDeviceName: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String result = getDeviceName(deviceId);
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case TRANSACTION_getDeviceLanguage: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String result = getDeviceLanguage(deviceId);
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        case TRANSACTION_getDeviceUUID: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          String result = getDeviceUUID(deviceId);
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        // Telephony information uses the flag-then-object reply layout.
        case TRANSACTION_getTelephonyInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          TelephonyUpdate result = getTelephonyInfo(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Call state uses the flag-then-object reply layout.
        case TRANSACTION_getCallStateStatus: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          CallStateInfo result = getCallStateStatus(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // Power update information uses the same nullable layout.
        case TRANSACTION_getPowerUpdateInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          PowerUpdateInfo result = getPowerUpdateInfo(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        // The only call with no deviceId, so nothing is read after the token check.
        case TRANSACTION_getConnectedDeviceList: {
          data.enforceInterface(DESCRIPTOR);
          List<ConnectedDevices> result = getConnectedDeviceList();
          reply.writeNoException();
          reply.writeTypedList(result);
          return true;
        }
        // Transport information is handled under code 37, the last code assigned, even though the
        // interface declares it before getCallStateStatus. Only the numeric code links the two
        // sides.
        case TRANSACTION_getTransportParamInfo: {
          data.enforceInterface(DESCRIPTOR);
          String deviceId = data.readString();
          TransportInfo result = getTransportParamInfo(deviceId);
          reply.writeNoException();
          if ((result != null)) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
      }
      // Codes not matched above go to Binder's own handling, which covers the remaining system
      // codes and reports any other code as not handled.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Client-side implementation used when the service lives in another process. Each method takes
     * parcels from the pool with Parcel.obtain, writes the token and arguments, calls transact and
     * reads any reply. It recycles the parcels in finally so they return to the pool even when
     * transact or a read throws.
     */
    private static class Proxy implements IAP2ServiceBinder {
      /**
       * The remote binder that every call is sent through. It is set once in the constructor and
       * also returned by asBinder.
       */
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        // Returns the wrapped remote binder rather than the Proxy. Passing it on to another
        // process therefore hands over the service binder itself.
        return mRemote;
      }

      /**
       * Not part of the interface. It reports the same token that every call writes first.
       */
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      /**
       * Two-way call. Flags 0 make transact block until the service's onTransact returns and has
       * filled the reply.
       */
      @Override
      public boolean registerListener(String deviceId, IAP2ServiceListener listener)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          // Sends the listener's binder so the service can call back into it. A null listener is
          // written as a null binder.
          data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
          mRemote.transact(Stub.TRANSACTION_registerListener, data, reply, 0);
          // Throws in this process if the service wrote an exception instead of the no-exception
          // marker. It has to run before readInt, because the marker precedes the result.
          reply.readException();
          // Any non-zero int becomes true, matching the 1 or 0 that the Stub writes.
          result = (0 != reply.readInt());
        } finally {
          // Both parcels are recycled whether or not the call succeeded. result is only returned
          // after the try block completes normally, so it is never read unassigned.
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Same layout and blocking behaviour as registerListener, under its own transaction code.
       */
      @Override
      public boolean unregisterListener(String deviceId, IAP2ServiceListener listener)
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
          mRemote.transact(Stub.TRANSACTION_unregisterListener, data, reply, 0);
          reply.readException();
          result = (0 != reply.readInt());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * One-way call. Only a data parcel is obtained, the reply argument is null and FLAG_ONEWAY
       * makes transact return without waiting for the service. Exceptions thrown by the service's
       * implementation are not delivered back here.
       */
      @Override
      public void sendMediaPlayerKeyEvent(String deviceId, MediaRemoteButtonType keyCode, boolean isPressed) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          // Writes the presence flag the Stub reads first. With a null keyCode only 0 is written,
          // and isPressed becomes the next int.
          if ((keyCode != null)) {
            data.writeInt(1);
            // Arguments are written with flags 0, unlike return values, which the Stub writes with
            // PARCELABLE_WRITE_RETURN_VALUE.
            keyCode.writeToParcel(data, 0);
          }
          else {
            data.writeInt(0);
          }
          // isPressed is encoded as 1 or 0 to match the Stub's non-zero test.
          data.writeInt(isPressed ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_sendMediaPlayerKeyEvent, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way. Writes deviceId then libraryUid, the order the Stub reads them.
       */
      @Override
      public void iap2MediaLibraryPlayResume(String deviceId, String libraryUid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(libraryUid);
          mRemote.transact(Stub.TRANSACTION_iap2MediaLibraryPlayResume, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way. The item array goes before startIndex and libraryUid, and may be null, which the
       * Stub receives as null.
       */
      @Override
      public void iap2MediaLibraryPlayItems(String deviceId, String itemUids[], int startIndex, String libraryUid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeStringArray(itemUids);
          data.writeInt(startIndex);
          data.writeString(libraryUid);
          mRemote.transact(Stub.TRANSACTION_iap2MediaLibraryPlayItems, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way. The write order here must stay identical to the Stub's six reads: three strings,
       * flag and optional collection type, startIndex, startUid.
       */
      @Override
      public void iap2MediaLibraryPlayCollection(String deviceId, String libraryUid, String collectionUid, MediaCollectionType mediaCollectionType, int startIndex, String startUid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(libraryUid);
          data.writeString(collectionUid);
          if ((mediaCollectionType != null)) {
            data.writeInt(1);
            mediaCollectionType.writeToParcel(data, 0);
          }
          else {
            data.writeInt(0);
          }
          data.writeInt(startIndex);
          data.writeString(startUid);
          mRemote.transact(Stub.TRANSACTION_iap2MediaLibraryPlayCollection, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way. allSongs is written as 1 or 0 between the library uid and startUid.
       */
      @Override
      public void iap2MediaLibraryPlay(String deviceId, String libraryUid, boolean allSongs, String startUid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(libraryUid);
          data.writeInt(allSongs ? 1 : 0);
          data.writeString(startUid);
          mRemote.transact(Stub.TRANSACTION_iap2MediaLibraryPlay, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way. Two ints follow deviceId, currentTime first.
       */
      @Override
      public void iap2SetNowPlayingInfo(String deviceId, int currentTime, int playbackIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeInt(currentTime);
          data.writeInt(playbackIndex);
          mRemote.transact(Stub.TRANSACTION_iap2SetNowPlayingInfo, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * Two-way, so the caller blocks until the service reports the boolean result or an
       * exception.
       */
      @Override
      public boolean iap2StartAudioPlayback(String deviceId, String captureName, String playbackName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(captureName);
          data.writeString(playbackName);
          // Flags 0 make this a synchronous call that waits for the reply.
          mRemote.transact(Stub.TRANSACTION_iap2StartAudioPlayback, data, reply, 0);
          reply.readException();
          result = (0 != reply.readInt());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Mirrors iap2StartAudioPlayback with its own code. It blocks the same way and returns the
       * service's boolean.
       */
      @Override
      public boolean iap2StopAudioPlayback(String deviceId, String captureName, String playbackName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(captureName);
          data.writeString(playbackName);
          mRemote.transact(Stub.TRANSACTION_iap2StopAudioPlayback, data, reply, 0);
          reply.readException();
          result = (0 != reply.readInt());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Two-way. A null rate is sent as flag 0 and nothing else, which the Stub turns back into
       * null.
       */
      @Override
      public boolean iap2SetSamplingRate(String deviceId, UsbDevModeAudioSampleRateType lastSelectedSampleRate) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          if ((lastSelectedSampleRate != null)) {
            data.writeInt(1);
            lastSelectedSampleRate.writeToParcel(data, 0);
          }
          else {
            data.writeInt(0);
          }
          // Sent only after the optional object data, so the Stub's flag read lines up with what
          // was written.
          mRemote.transact(Stub.TRANSACTION_iap2SetSamplingRate, data, reply, 0);
          reply.readException();
          result = (0 != reply.readInt());
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * One-way. A flag-prefixed Current is followed by selfCharge as 1 or 0.
       */
      @Override
      public void iap2SetPowerSourceUpdate(String deviceId, Current powerCurrent, boolean selfCharge) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          if ((powerCurrent != null)) {
            data.writeInt(1);
            powerCurrent.writeToParcel(data, 0);
          }
          else {
            data.writeInt(0);
          }
          data.writeInt(selfCharge ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_iap2SetPowerSourceUpdate, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way with only deviceId. Start and stop requests are not acknowledged, so a caller
       * cannot tell from this call whether the service acted on them.
       */
      @Override
      public void startMgrMediaLibraryInfo(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_startMgrMediaLibraryInfo, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way counterpart of startMgrMediaLibraryInfo with the same layout.
       */
      @Override
      public void stopMgrMediaLibraryInfo(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_stopMgrMediaLibraryInfo, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way. libraryUid follows deviceId.
       */
      @Override
      public void startMgrMediaLibraryUpdates(String deviceId, String libraryUid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(libraryUid);
          mRemote.transact(Stub.TRANSACTION_startMgrMediaLibraryUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way counterpart of startMgrMediaLibraryUpdates with the same two strings.
       */
      @Override
      public void stopMgrMediaLibraryUpdates(String deviceId, String libraryUid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          data.writeString(libraryUid);
          mRemote.transact(Stub.TRANSACTION_stopMgrMediaLibraryUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way with deviceId only.
       */
      @Override
      public void startNowPlayingUpdates(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_startNowPlayingUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way with deviceId only.
       */
      @Override
      public void stopNowPlayingUpdates(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_stopNowPlayingUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way with deviceId only.
       */
      @Override
      public void startCommunicationUpdates(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_startCommunicationUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * One-way with deviceId only.
       */
      @Override
      public void stopCommunicationUpdates(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_stopCommunicationUpdates, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }

      /**
       * Two-way. The result list is rebuilt in this process from the reply.
       */
      @Override
      public List<MediaLibraryInfo> getMediaLibraryInfo(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<MediaLibraryInfo> result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getMediaLibraryInfo, data, reply, 0);
          reply.readException();
          // Builds a new ArrayList from the count and per-element flags written by writeTypedList.
          // A count of -1 gives null, and a zero count gives an empty list.
          result = reply.createTypedArrayList(MediaLibraryInfo.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable parcelable return. The flag is read first, and only a non-zero flag leads to
       * building the object with its CREATOR.
       */
      @Override
      public UsbDevModeAudioSampleRateType getDeviceModeSampleRate(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        UsbDevModeAudioSampleRateType result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getDeviceModeSampleRate, data, reply, 0);
          reply.readException();
          // A flag of 0 means the service returned null, and no object data follows in the reply.
          if ((0 != reply.readInt())) {
            result = UsbDevModeAudioSampleRateType.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Same nullable-return pattern for the repeat mode.
       */
      @Override
      public PlaybackRepeatModeType getRepeatStatus(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PlaybackRepeatModeType result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getRepeatStatus, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = PlaybackRepeatModeType.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * The int result follows the exception marker directly, with no presence flag, so this
       * method never returns null.
       */
      @Override
      public int getPlayBackSpeed(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getPlayBackSpeed, data, reply, 0);
          reply.readException();
          result = reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for the shuffle mode.
       */
      @Override
      public PlaybackShuffleModeType getShuffleStatus(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PlaybackShuffleModeType result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getShuffleStatus, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = PlaybackShuffleModeType.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for the playback state.
       */
      @Override
      public PlaybackStatusType getPlayBackState(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PlaybackStatusType result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getPlayBackState, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = PlaybackStatusType.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for now-playing status data.
       */
      @Override
      public PlaybackStatusData getNowPlayingPlayBackStatus(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PlaybackStatusData result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getNowPlayingPlayBackStatus, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = PlaybackStatusData.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for now-playing metadata.
       */
      @Override
      public MediaMetaData getNowPlayingMetaData(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        MediaMetaData result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getNowPlayingMetaData, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = MediaMetaData.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * A string result may be null, as written by the service.
       */
      @Override
      public String getArtworkPath(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getArtworkPath, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * createStringArray returns null when the service sent a null array, and a zero-length array
       * when it sent an empty one.
       */
      @Override
      public String[] getPlaybackQueueList(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String[] result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getPlaybackQueueList, data, reply, 0);
          reply.readException();
          result = reply.createStringArray();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * String result read after the exception marker.
       */
      @Override
      public String getDeviceName(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getDeviceName, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * String result read after the exception marker.
       */
      @Override
      public String getDeviceLanguage(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getDeviceLanguage, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Sends deviceId and returns the string the service supplies for it.
       */
      @Override
      public String getDeviceUUID(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getDeviceUUID, data, reply, 0);
          reply.readException();
          result = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for telephony information.
       */
      @Override
      public TelephonyUpdate getTelephonyInfo(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        TelephonyUpdate result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getTelephonyInfo, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = TelephonyUpdate.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return sent under code 37.
       */
      @Override
      public TransportInfo getTransportParamInfo(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        TransportInfo result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getTransportParamInfo, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = TransportInfo.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for call state information.
       */
      @Override
      public CallStateInfo getCallStateStatus(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        CallStateInfo result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getCallStateStatus, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = CallStateInfo.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Nullable return for power update information.
       */
      @Override
      public PowerUpdateInfo getPowerUpdateInfo(String deviceId) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        PowerUpdateInfo result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(deviceId);
          mRemote.transact(Stub.TRANSACTION_getPowerUpdateInfo, data, reply, 0);
          reply.readException();
          if ((0 != reply.readInt())) {
            result = PowerUpdateInfo.CREATOR.createFromParcel(reply);
          }
          else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * Two-way with no arguments beyond the token, matching the Stub case that reads nothing
       * after enforceInterface.
       */
      @Override public List<ConnectedDevices> getConnectedDeviceList() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<ConnectedDevices> result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getConnectedDeviceList, data, reply, 0);
          reply.readException();
          result = reply.createTypedArrayList(ConnectedDevices.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }
    }// end Proxy
    
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, so each one stays inside the range Binder
     * reserves for user calls. Proxy and Stub look up the same constants, and both processes must
     * be built with identical values; a mismatch sends a call to a different case.
     */
    static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 0;
    static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;
    /**
     * Offsets run 0 to 37 with no gaps or repeats. Two methods with the same value would make the
     * switch in onTransact fail to compile.
     */
    static final int TRANSACTION_sendMediaPlayerKeyEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_iap2MediaLibraryPlayResume = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_iap2MediaLibraryPlayItems = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_iap2MediaLibraryPlayCollection = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_iap2MediaLibraryPlay = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_iap2SetNowPlayingInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_iap2StartAudioPlayback = IBinder.FIRST_CALL_TRANSACTION + 8;
    static final int TRANSACTION_iap2StopAudioPlayback = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_iap2SetSamplingRate = IBinder.FIRST_CALL_TRANSACTION + 10;
    static final int TRANSACTION_iap2SetPowerSourceUpdate = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_startMgrMediaLibraryInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_stopMgrMediaLibraryInfo = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_startMgrMediaLibraryUpdates = IBinder.FIRST_CALL_TRANSACTION + 14;
    static final int TRANSACTION_stopMgrMediaLibraryUpdates = IBinder.FIRST_CALL_TRANSACTION + 15;
    static final int TRANSACTION_startNowPlayingUpdates = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_stopNowPlayingUpdates = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_startCommunicationUpdates = IBinder.FIRST_CALL_TRANSACTION + 18;
    static final int TRANSACTION_stopCommunicationUpdates = IBinder.FIRST_CALL_TRANSACTION + 19;
    /**
     * Query codes start at offset 20. The codes before them are the one-way commands and
     * subscriptions, apart from the four two-way calls at offsets 0, 1, 8, 9 and 10.
     */
    static final int TRANSACTION_getMediaLibraryInfo = IBinder.FIRST_CALL_TRANSACTION + 20;
    static final int TRANSACTION_getDeviceModeSampleRate = IBinder.FIRST_CALL_TRANSACTION + 21;
    static final int TRANSACTION_getRepeatStatus = IBinder.FIRST_CALL_TRANSACTION + 22;
    static final int TRANSACTION_getPlayBackSpeed = IBinder.FIRST_CALL_TRANSACTION + 23;
    static final int TRANSACTION_getShuffleStatus = IBinder.FIRST_CALL_TRANSACTION + 24;
    static final int TRANSACTION_getPlayBackState = IBinder.FIRST_CALL_TRANSACTION + 25;
    static final int TRANSACTION_getNowPlayingPlayBackStatus = IBinder.FIRST_CALL_TRANSACTION + 26;
    static final int TRANSACTION_getNowPlayingMetaData = IBinder.FIRST_CALL_TRANSACTION + 27;
    static final int TRANSACTION_getArtworkPath = IBinder.FIRST_CALL_TRANSACTION + 28;
    static final int TRANSACTION_getPlaybackQueueList = IBinder.FIRST_CALL_TRANSACTION + 29;
    static final int TRANSACTION_getDeviceName = IBinder.FIRST_CALL_TRANSACTION + 30;
    static final int TRANSACTION_getDeviceLanguage = IBinder.FIRST_CALL_TRANSACTION + 31;
    static final int TRANSACTION_getDeviceUUID = IBinder.FIRST_CALL_TRANSACTION + 32;
    static final int TRANSACTION_getTelephonyInfo = IBinder.FIRST_CALL_TRANSACTION + 33;
    static final int TRANSACTION_getCallStateStatus = IBinder.FIRST_CALL_TRANSACTION + 34;
    static final int TRANSACTION_getPowerUpdateInfo = IBinder.FIRST_CALL_TRANSACTION + 35;
    /**
     * Offset 36, the only call that carries no deviceId.
     */
    static final int TRANSACTION_getConnectedDeviceList = IBinder.FIRST_CALL_TRANSACTION + 36;
    /**
     * Offset 37, placed last even though the interface declares this method earlier. A further
     * method needs an unused offset such as 38.
     */
    static final int TRANSACTION_getTransportParamInfo = IBinder.FIRST_CALL_TRANSACTION + 37;
  }
}
