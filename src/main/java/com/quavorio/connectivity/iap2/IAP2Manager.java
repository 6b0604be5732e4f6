/*
 * Client-side access to two binder services, one for media and device data and one for connecting
 * transports. getService and getIAPSystemBinder look each binder up lazily and cache it in static
 * volatile fields shared by all instances. They also create the local callback wrapper that the
 * service is given in place of the app listener. This object is linked as death recipient to both
 * binders, and binderDied clears the cached references and fetches them again. Most public methods
 * resolve a binder, forward their arguments, and turn any failure into a log line, plus a fallback
 * result (false, null, -1 or an empty collection) where the method returns a value.
 */
package com.quavorio.connectivity.iap2;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.quavorio.Logger.HLog;
import com.quavorio.connectivity.iapsystemservice.DeviceIAPStatus;
import com.quavorio.connectivity.iapsystemservice.IAPSystemBinder;
import com.quavorio.connectivity.iapsystemservice.IAPSystemCallback;
import com.quavorio.connectivity.iapsystemservice.ProtocolType;
import com.quavorio.connectivity.iapsystemservice.TransportDeviceDetails;
import com.quavorio.connectivity.iapsystemservice.WIFIConfiguration;

import java.util.Collections;
import java.util.List;

/**
 * Implements DeathRecipient so one object can be linked to both service binders; because all
 * cached state is static, binderDied on any instance resets it for every instance.
 */
public class IAP2Manager implements IBinder.DeathRecipient {

    private static final String LOG_PREFIX = "__";
    /**
     * Gives "IAP2Manager__", which starts every logged message, while the log tag passed to HLog
     * is always "iAP2Service".
     */
    private static final String TAG = IAP2Manager.class.getSimpleName() + LOG_PREFIX;
    /**
     * Shared by all instances and all devices; every registerListener and unregisterListener call
     * works on this one object.
     */
    private static IAP2Callback iap2Callback;
    /**
     * Created alongside the binder in getIAPSystemBinder. It stays null until that lookup
     * succeeds.
     */
    private static IAPSystemCallback iapSystemCallback;

    /**
     * Both binder fields are volatile so the unlocked null check in the getters sees a reference
     * that another thread published inside the class lock.
     */
    private static volatile IAP2ServiceBinder mService;
    private static volatile IAPSystemBinder mIAPSystemBinder;

    /**
     * Returns the cached binder, or looks it up under the class lock when it is null. The second
     * null check stops two racing threads from both linking a death recipient and creating a
     * second wrapper. When the service is not registered it returns null; the callers' calls on
     * that null then throw NullPointerException, which their catch (Exception) blocks log.
     */
    private IAP2ServiceBinder getService() {
        if (mService == null) {
            synchronized (IAP2Manager.class) {
                if (mService  == null) {
                    IBinder service = ServiceManager.getService("com.quavorio.connectivity.iap2service");
                    if (service != null) {
                        // Linking before the reference is published means a death right after
                        // lookup still reaches binderDied; if the binder is already dead,
                        // linkToDeath throws RemoteException, which is only logged, and the
                        // reference is stored anyway.
                        registerDeathRecipient(service);
                        mService = IAP2ServiceBinder.Stub.asInterface(service);
                        // Each successful lookup, including the one after binderDied, creates a
                        // fresh wrapper; an app listener is on the current wrapper only after
                        // registerListener has run against it.
                        iap2Callback = new IAP2Callback();
                    }
                }
            }
        }
        return mService;
    }

    /**
     * Same double-checked lookup as getService, for the transport service; on success it also
     * creates the iapSystemCallback that connectIAP and disconnectIAP use.
     */
    private IAPSystemBinder getIAPSystemBinder(){
        if (mIAPSystemBinder == null) {
            synchronized (IAP2Manager.class) {
                if (mIAPSystemBinder  == null) {
                    IBinder service = ServiceManager.getService("com.quavorio.connectivity.iapsystemservice");
                    if (service != null) {
                        registerDeathRecipient(service);
                        mIAPSystemBinder = IAPSystemBinder.Stub.asInterface(service);
                        iapSystemCallback = new IAPSystemCallback();
                    }
                }
            }
        }
        return mIAPSystemBinder;
    }

    /**
     * Implemented by the caller of connectIAP and attached to iapSystemCallback, the local object
     * the transport service is handed; the service never receives this interface itself.
     */
    public interface IAPSystemServiceCallback {
        void onUpdateIAPState(String deviceId, String transportName, DeviceIAPStatus status);
        boolean sendRawData(String deviceId, byte dataBytes[]);
        void requestHUWiFiConfiguration(String deviceId);
    }

    /**
     * The listener is attached to the local callback before the remote call, so events sent during
     * the connect are not lost. Failures, also of an unavailable service, are logged, not thrown.
     */
    public void connectIAP(TransportType transportType, ModeType modeType, ProtocolType protocolType, TransportDeviceDetails transportDeviceDetails, IAPSystemServiceCallback callback){
        IAPSystemBinder service = getIAPSystemBinder();
        try {
            iapSystemCallback.registerListener(callback);
            // The same iapSystemCallback instance is passed on every connect, whatever the
            // transport, mode or protocol, so the service reports all connections through one
            // object.
            service.connectIAP(transportType,modeType,protocolType,transportDeviceDetails,iapSystemCallback);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "registerListener : Exception : ", e);
        }
    }

    /**
     * Clears the local listener first, then asks the service to disconnect. With no service, the
     * null callback throws before either step takes effect, and the failure is only logged.
     */
    public void disconnectIAP(String deviceID,ModeType modeType){
        IAPSystemBinder service = getIAPSystemBinder();
        try {
            iapSystemCallback.unregisterListener();
            service.disconnectIAP(deviceID,modeType);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "registerListener : Exception : ", e);
        }
    }
    /**
     * Unlike the media methods, this checks for a missing binder and then does nothing; only
     * RemoteException is caught, so other runtime exceptions from the call reach the caller.
     */
    public void updateHUWifiConfiguration(String deviceID,WIFIConfiguration wifiConfiguration){
        IAPSystemBinder iapSystemBinder = getIAPSystemBinder();
        if(iapSystemBinder!= null) {
            try {
                iapSystemBinder.updateHUWifiConfiguration(deviceID, wifiConfiguration);
            } catch (RemoteException e) {
                HLog.e("iAP2Service", TAG + "updateHUWifiConfiguration : RemoteException : ", e);
            }
        }
    }

    /**
     * Same null guard and RemoteException-only handling as updateHUWifiConfiguration; deviceID and
     * dataBytes are forwarded to the transport service.
     */
    public void receiveRawData(String deviceID ,byte dataBytes[]){
        IAPSystemBinder iapSystemBinder = getIAPSystemBinder();
        if(iapSystemBinder != null){
            try {
                iapSystemBinder.receiveRawData(deviceID,dataBytes);
            } catch (RemoteException e) {
                HLog.e("iAP2Service", TAG + "receiveRawData : RemoteException : ", e);
            }

        }
    }

    /**
     * Listener for registerListener. Several events share a value type with a getter below, for
     * example onUpdateRepeatStatus and getRepeatStatus both use PlaybackRepeatModeType, so a
     * caller can read the current value once and then follow changes through the event.
     */
    public interface IAP2ServiceCallback {
        void identificationStatus(String deviceId, boolean status);
        void authenticationStatus(String deviceId, boolean status);
        void powerUpdate(String deviceId, PowerUpdateInfo powerUpdateInfo);
        void startVehicleStatusUpdate(String deviceId, boolean range, boolean fuelLevel, boolean batterylevel);
        void stopVehicleStatusUpdate(String deviceId);
        void startLocationInfoUpdate(String deviceId, LocationInfoRequest locationInfoRequest);
        void stopLocationInfoUpdate(String deviceId);
        void artworkAvailable(String deviceId, String path);
        void playbackQueueListAvailable(String deviceId, String playbackQueueList[]);
        void deviceNameUpdate(String deviceId, String deviceName);
        void deviceLanguageUpdate(String deviceId, String deviceLanguage);
        void deviceTimeUpdate(String deviceId, long timeInMillis, int timeZoneInSeconds, int daylightSavingTimeInSeconds);
        void deviceUUIDUpdate(String deviceId, String uuid);
        void deviceTransportIDUpdate(String deviceId, String transportId, String ethernetMacAddress);
        void wirelessCarPlayUpdate(String deviceId, WirelessCarPlayType carPlayStatus);
        void newEAPSession(String deviceId, String sessionID, int protocolIdentifier, String externalAccessoryProtocol);
        void eapDataAvailable(String deviceId, String sessionID, int dataLength, byte[] dataBytes, byte dataFlag);
        void closedEAPSession(String deviceId, String sessionID, int protocolIdentifier);
        void telephonyUpdates(String deviceId, TelephonyUpdate telephonyUpdate);
        void callStateStatusUpdates(String deviceId, CallStateInfo callStateUpdateInfo);
        void mediaLibInfoUpdate(String deviceId, List<MediaLibraryInfo> list);
        void deviceModeSamplingRateUpdate(String deviceId, UsbDevModeAudioSampleRateType sampleRateType);
        void errorStatusEvent(String s, ErrorState errorState);

        // MD Status
        void onUpdateTrackTimePosition(String deviceId, TrackTimePosition trackTimePosition);

        void onUpdateRepeatStatus(String deviceId, PlaybackRepeatModeType repeatMode);

        void onUpdatePlayBackSpeed(String deviceId, int speed);

        void onUpdateShuffleStatus(String deviceId, PlaybackShuffleModeType shuffleMode);

        void onUpdatePlayBackState(String deviceId, PlaybackStatusType playbackState);

        void onUpdateNowPlayingPlayBackStatus(String deviceId, PlaybackStatusData playbackData);

        void onUpdateNowPlayingMetaData(String deviceId, MediaMetaData metaData);

        void onUpdateTransportParams(String deviceId, TransportType transportType, boolean reachable);

        void onUpdateDataBaseStatus(String deviceId, SyncStage stage, int progress, String databaseUpdateId);
    }

    /**
     * The app listener is wrapped by the shared iap2Callback, and only that wrapper crosses the
     * binder. Any exception, also from an unavailable service, is reported as false.
     */
    public boolean registerListener(String deviceId, IAP2ServiceCallback callback) {
        IAP2ServiceBinder service = getService();

        try {
            iap2Callback.registerListener(callback);
            // The deviceId goes only to the service; the same wrapper object is registered for
            // every deviceId.
            return service.registerListener(deviceId, iap2Callback);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "registerListener : Exception : ", e);
            return false;
        }
    }

    /**
     * Clears the wrapper's listener and then asks the service to drop that wrapper for deviceId;
     * the result is the service's answer, or false if anything throws, including a missing
     * service.
     */
    public boolean unregisterListener(String deviceId, IAP2ServiceCallback iap2ServiceCallback) {
        IAP2ServiceBinder service = getService();

        try {
            iap2Callback.unregisterListener();
            return service.unregisterListener(deviceId, iap2Callback);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "unregisterListener : Exception : ", e);
            return  false;
        }
    }

    /**
     * From here on each method calls getService() inline; when it returns null, the call throws
     * NullPointerException and the catch block logs it the same way as a RemoteException.
     */
    public void sendMediaPlayerKeyEvent(String deviceID, MediaRemoteButtonType event, boolean keyDown) {
        try {
            getService().sendMediaPlayerKeyEvent(deviceID, event, keyDown);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "sendMediaPlayerKeyEvent : Exception : ", e);
        }
    }

    public void iap2MediaLibraryPlayResume(String deviceID, String mediaLibraryUid) {
        try {
            getService().iap2MediaLibraryPlayResume(deviceID, mediaLibraryUid);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2MediaLibraryPlayResume : Exception : ", e);
        }
    }

    public void iap2MediaLibraryPlayItems(String deviceID, String trackUidsArray[], int indexIntoQueue, String mediaLibraryUid) {
        try {
            getService().iap2MediaLibraryPlayItems(deviceID, trackUidsArray, indexIntoQueue, mediaLibraryUid);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2MediaLibraryPlayItems : Exception : ", e);
        }
    }

    public void iap2MediaLibraryPlayCollection(String deviceId, String uid, String mediaLibraryType, MediaCollectionType mediaCollectionType, int indexIntoQueue, String mediaLibraryUid) {
        try {
            getService(). iap2MediaLibraryPlayCollection(deviceId, uid, mediaLibraryType, mediaCollectionType, indexIntoQueue, mediaLibraryUid);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2MediaLibraryPlayCollection : Exception : ", e);
        }
    }

    public void iap2MediaLibraryPlay(String deviceId, String uid, boolean shuffle, String mediaLibraryUid) {
        try {
            getService().iap2MediaLibraryPlay(deviceId, uid, shuffle, mediaLibraryUid);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2MediaLibraryPlay : Exception : ", e);
        }
    }

    public void iap2SetNowPlayingInfo(String deviceId, int playBackElapsedTimeMillis, int indexIntoPlaybackQueue) {
        try {
            getService().iap2SetNowPlayingInfo(deviceId, playBackElapsedTimeMillis, indexIntoPlaybackQueue);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2SetNowPlayingInfo : Exception : ", e);
        }
    }

    /**
     * Returns false both when the service answers false and when the call fails, so the value
     * alone does not tell the two apart.
     */
    public boolean iap2StartAudioPlayback(String deviceUUId, String audioCaptureNodeName, String audioPlaybackNodeName) {
        try {
            return getService().iap2StartAudioPlayback(deviceUUId, audioCaptureNodeName, audioPlaybackNodeName);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2StartAudioPlayback : Exception : ", e);
            return false;
        }
    }

    public boolean iap2StopAudioPlayback(String deviceUUId, String audioCaptureNodeName, String audioPlaybackNodeName) {
        try {
            return getService().iap2StopAudioPlayback(deviceUUId, audioCaptureNodeName, audioPlaybackNodeName);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2StopAudioPlayback : Exception : ", e);
            return false;
        }
    }

    public boolean iap2SetSamplingRate(String deviceUUId, UsbDevModeAudioSampleRateType sampleRateType) {
        try {
            return getService().iap2SetSamplingRate(deviceUUId, sampleRateType);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2SetSamplingRate : Exception : ", e);
            return false;
        }
    }

    public void iap2SetPowerSourceUpdate(String deviceId, Current current, boolean hudDeviceBatteryState) {
        try {
            getService().iap2SetPowerSourceUpdate(deviceId, current, hudDeviceBatteryState);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "iap2SetPowerSourceUpdate : Exception : ", e);
        }
    }

    public void startMgrMediaLibraryInfo(String deviceId) {
        try {
            getService().startMgrMediaLibraryInfo(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "startMgrMediaLibraryInfo : Exception : ", e);
        }
    }

    public void stopMgrMediaLibraryInfo(String deviceId) {
        try {
            getService().stopMgrMediaLibraryInfo(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "stopMgrMediaLibraryInfo : Exception : ", e);
        }
    }

    public void startMgrMediaLibraryUpdates(String deviceId, String mediaLibraryUid) {
        try {
            getService().startMgrMediaLibraryUpdates(deviceId, mediaLibraryUid);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "startMgrMediaLibraryUpdates : Exception : ", e);
        }
    }

    public void stopMgrMediaLibraryUpdates(String deviceId, String libraryUids) {
        try {
            getService().stopMgrMediaLibraryUpdates(deviceId, libraryUids);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "stopMgrMediaLibraryUpdates : Exception : ", e);
        }
    }

    public void startNowPlayingUpdates(String deviceId) {
        try {
            getService().startNowPlayingUpdates(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "startNowPlayingUpdates : Exception : ", e);
        }
    }

    public void stopNowPlayingUpdates(String deviceId) {
        try {
            getService().stopNowPlayingUpdates(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "stopNowPlayingUpdates : Exception : ", e);
        }
    }

    public void startCommunicationUpdates(String deviceId) {
        try {
            getService().startCommunicationUpdates(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "startCommunicationUpdates : Exception : ", e);
        }
    }

    public void stopCommunicationUpdates(String deviceId) {
        try {
            getService().stopCommunicationUpdates(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "stopCommunicationUpdates : Exception : ", e);
        }
    }

    /**
     * On failure the result is Collections.emptyList(), which is immutable: adding to it throws
     * UnsupportedOperationException.
     */
    public List<MediaLibraryInfo> getMediaLibraryInfo(String deviceId) {
        try {
            return getService().getMediaLibraryInfo(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "getMediaLibraryInfo : Exception : ", e);
            return Collections.emptyList();
        }
    }

    /**
     * For enum and object getters, null is the failure result, including when the service is not
     * registered.
     */
    public UsbDevModeAudioSampleRateType getDeviceModeSampleRate(String deviceId) {
        try {
            return getService().getDeviceModeSampleRate(deviceId);
        } catch (Exception e) {
            HLog.e("iAP2Service", TAG + "getDeviceModeSampleRate : Exception : ", e);
            return null;
        }
    }

    public PlaybackRepeatModeType getRepeatStatus(String deviceId){
        try{
            return getService().getRepeatStatus(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getRepeatStatus : Exception : ", e);
            return null;
        }
    }

    /**
     * -1 is the failure result for this int getter.
     */
    public int getPlayBackSpeed(String deviceId){
        try{
            return getService().getPlayBackSpeed(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getPlayBackSpeed : Exception : ", e);
            return -1;
        }
    }

    public PlaybackShuffleModeType getShuffleStatus(String deviceId){
        try{
            return getService().getShuffleStatus(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getShuffleStatus : Exception : ", e);
            return null;
        }
    }

    public PlaybackStatusType getPlayBackState(String deviceId){
        try{
            return getService().getPlayBackState(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getPlayBackState : Exception : ", e);
            return null;
        }
    }

    public PlaybackStatusData getNowPlayingPlayBackStatus(String deviceId){
        try{
            return getService().getNowPlayingPlayBackStatus(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getNowPlayingPlayBackStatus : Exception : ", e);
            return null;
        }
    }

    public MediaMetaData getNowPlayingMetaData(String deviceId){
        try{
            return getService().getNowPlayingMetaData(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getNowPlayingMetaData : Exception : ", e);
            return null;
        }
    }

    public String getArtworkPath(String deviceId){
        try{
            return getService().getArtworkPath(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getArtworkPath : Exception : ", e);
            return null;
        }
    }

    /**
     * On failure a new zero-length array is returned instead of null, so a loop over the result
     * runs zero times.
     */
    public String[] getPlaybackQueueList(String deviceId){
        try{
            return getService().getPlaybackQueueList(deviceId);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getPlaybackQueueList : Exception : ", e);
            return new String[0];
        }

    }

    /**
     * The parameter named UUID is forwarded unchanged as the device identifier, as deviceId is in
     * the methods above.
     */
    public String getDeviceName(String UUID){
        try{
            return getService().getDeviceName(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getDeviceName : Exception : ", e);
            return null;
        }

    }

    public String getDeviceLanguage(String UUID){
        try{
            return getService().getDeviceLanguage(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getDeviceLanguage : Exception : ", e);
            return null;
        }
    }

    public String getDeviceUUID(String UUID){
        try{
            return getService().getDeviceUUID(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getDeviceUUID : Exception : ", e);
            return null;
        }
    }

    public TelephonyUpdate getTelephonyInfo(String UUID){
        try{
            return getService().getTelephonyInfo(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getTelephonyInfo : Exception : ", e);
            return null;
        }
    }

    public CallStateInfo getCallStateStatus(String UUID){
        try{
            return getService().getCallStateStatus(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getCallStateStatus : Exception : ", e);
            return null;
        }
    }

    public PowerUpdateInfo getPowerUpdateInfo(String UUID){
        try{
            return getService().getPowerUpdateInfo(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getPowerUpdateInfo : Exception : ", e);
            return null;
        }
    }

    /**
     * Takes no device argument; on failure returns the same immutable empty list as
     * getMediaLibraryInfo.
     */
    public List<ConnectedDevices> getConnectedDeviceList(){
        try{
            return getService().getConnectedDeviceList();
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getConnectedDeviceList : Exception : ", e);
            return Collections.emptyList();
        }
    }

    /**
     * The public name differs from the remote one: this forwards to getTransportParamInfo on the
     * media service.
     */
    public TransportInfo getTransportInfo(String UUID){
        try{
            return getService().getTransportParamInfo(UUID);
        }catch(Exception e){
            HLog.e("iAP2Service", TAG + "getTransportInfo : Exception : ", e);
            return null;
        }
    }

    /**
     * RemoteException from linkToDeath means the binder died before it could be linked; it is only
     * logged, so binderDied will not fire for that binder, and the caller keeps the reference.
     */
    private void registerDeathRecipient(IBinder service) {
        try {
            service.linkToDeath(this, 0);
        } catch (RemoteException e) {
            HLog.e("iAP2Service", TAG + "registerDeathRecipient : RemoteException : ", e);
        }
    }

    /**
     * Runs on a binder thread. It clears the media service reference, and the system service
     * reference if that binder is dead, under the lock and then looks them up again at once. If a
     * service has not come back yet, its reference stays null and the lookup is retried on the next
     * call.
     */
    @Override
    public void binderDied() {
        synchronized(IAP2Manager.class) {
            mService = null;
            // The media reference is dropped in every case because binderDied() has no argument
            // saying which binder died. The system binder is kept while isBinderAlive still
            // reports true, so a media-service death does not force a new transport lookup.
            if (mIAPSystemBinder != null && !mIAPSystemBinder.asBinder().isBinderAlive()) {
                mIAPSystemBinder = null;
            }
        }
        // The lookups run after the lock is released; each getter takes the same class lock
        // itself.
        getService();
        getIAPSystemBinder();
    }
}
