/*
 * Receives events from the iAP2 service through this AIDL stub and passes each one, with its
 * arguments unchanged, to at most one application-side IAP2Manager.IAP2ServiceCallback. The only
 * shared state is the iap2ServiceCallback field: registerListener sets it, unregisterListener
 * clears it, and every override reads it before forwarding. An event that arrives while no
 * listener is registered is dropped without a log line, so the listener must be registered before
 * the service starts sending if no event may be lost. A NullPointerException raised while
 * forwarding is caught and logged under the tag "iAP2Service"; any other exception is not caught
 * here.
 */
package com.quavorio.connectivity.iap2;

import android.os.RemoteException;

import com.quavorio.Logger.HLog;

import java.util.List;

/**
 * Implementation of the AIDL interface IAP2ServiceListener.
 */
public class IAP2Callback extends IAP2ServiceListener.Stub {

    /**
     * Prefix for log messages
     */
    private static final String LOG_PREFIX = "__";

    /**
     * Tag for logging purposes
     */
    private static final String TAG = IAP2Callback.class.getSimpleName() + LOG_PREFIX;

    /**
     * Single listener slot. A new registration replaces the old listener instead of adding a
     * second one, and null means incoming events are thrown away. Calls on a Stub can arrive on
     * binder pool threads while registerListener and unregisterListener run on other threads, and
     * no lock guards this field.
     */
    private IAP2Manager.IAP2ServiceCallback iap2ServiceCallback;

    /**
     * Registers a listener to make callbacks on receiving information from service to application
     *
     * @param iap2ServiceCallback
     *            as a listener object
     */
    void registerListener(IAP2Manager.IAP2ServiceCallback iap2ServiceCallback) {
        // Overwrites without any notice, so a second call drops the first listener. Passing null
        // has the same effect as unregisterListener.
        this.iap2ServiceCallback = iap2ServiceCallback;
    }

    /**
     * Unregisters an existing listener.
     *
     */
    void unregisterListener() {
        // Later events return without doing anything. An event that has already passed its null
        // check can still reach the old listener, or it can end in the NullPointerException catch.
        iap2ServiceCallback = null;
    }

    @Override
    public void authenticationStatus(String deviceUniqueID, boolean isAuthenticated) throws RemoteException {
        // Every override has this shape: null check, forward, catch NullPointerException. The
        // field is read twice, once at the check and once at the call. An unregisterListener
        // between those two reads therefore becomes a NullPointerException, which this catch
        // absorbs, as it does one thrown from inside the listener.
        try{
            // With no listener, the event is lost; nothing queues it for a later registerListener.
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.authenticationStatus(deviceUniqueID, isAuthenticated);
            }
        }catch (NullPointerException e){
            // The message starts with TAG, so it reads "IAP2Callback__authenticationStatus :
            // NullPointerException : " and then the stack trace. The method then returns normally,
            // so the service side sees no failure.
            HLog.e("iAP2Service", TAG + "authenticationStatus : NullPointerException : ", e);
        }

    }

    /**
     * No per-device state is kept, so repeated or conflicting statuses for one deviceUniqueID all
     * reach the listener in the order these calls run.
     */
    @Override
    public void identificationStatus(String deviceUniqueID, boolean isIdentificationAccepted) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.identificationStatus(deviceUniqueID, isIdentificationAccepted);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "identificationStatus : NullPointerException : ", e);
        }
    }

    /**
     * Nothing here checks deviceUniqueID or powerUpdateInfo for null; both reach the listener
     * exactly as they arrived.
     */
    @Override
    public void powerUpdate(String deviceUniqueID, PowerUpdateInfo powerUpdateInfo) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.powerUpdate(deviceUniqueID, powerUpdateInfo);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "powerUpdate : NullPointerException : ", e);
        }
    }

    /**
     * The three flags are forwarded in their declared order and nothing records them. The matching
     * stopVehicleStatusUpdate carries only the device ID, so the listener must remember what was
     * started.
     */
    @Override
    public void startVehicleStatusUpdate(String deviceUniqueID, boolean rangeUpdateRequired, boolean outsideTempUpdate, boolean vehicleRangeWarning) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.startVehicleStatusUpdate(deviceUniqueID, rangeUpdateRequired, outsideTempUpdate, vehicleRangeWarning);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "startVehicleStatusUpdate : NullPointerException : ", e);
        }

    }

    @Override
    public void stopVehicleStatusUpdate(String deviceUniqueID) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.stopVehicleStatusUpdate(deviceUniqueID);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "stopVehicleStatusUpdate : NullPointerException : ", e);
        }
    }

    /**
     * Start and stop for location arrive as separate calls with no pairing check here. A stop with
     * no start, or two starts in a row, are forwarded as they come.
     */
    @Override
    public void startLocationInfoUpdate(String deviceUniqueID, LocationInfoRequest locationInfoRequest) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.startLocationInfoUpdate(deviceUniqueID, locationInfoRequest);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "startLocationInfoUpdate : NullPointerException : ", e);
        }
    }

    @Override
    public void stopLocationInfoUpdate(String deviceUniqueID) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.stopLocationInfoUpdate(deviceUniqueID);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "stopLocationInfoUpdate : NullPointerException : ", e);
        }
    }

    /**
     * artworkURL is passed on without parsing or any check on its form.
     */
    @Override
    public void artworkAvailable(String deviceUniqueID, String artworkURL) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.artworkAvailable(deviceUniqueID, artworkURL);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "artworkAvailable : NullPointerException : ", e);
        }

    }

    /**
     * An empty or null array is forwarded like any other value; the listener receives the array
     * object this method was given.
     */
    @Override
    public void playbackQueueListAvailable(String deviceUniqueID, String[] pbQueueListURL) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.playbackQueueListAvailable(deviceUniqueID, pbQueueListURL);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "playbackQueueListAvailable : NullPointerException : ", e);
        }
    }

    @Override
    public void deviceNameUpdate(String deviceUniqueID, String deviceName) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.deviceNameUpdate(deviceUniqueID, deviceName);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "deviceNameUpdate : NullPointerException : ", e);
        }
    }

    /**
     * The language string is forwarded untouched, with no normalisation of its form.
     */
    @Override
    public void deviceLanguageUpdate(String deviceUniqueID, String language) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.deviceLanguageUpdate(deviceUniqueID, language);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "deviceLanguageUpdate : NullPointerException : ", e);
        }
    }

    /**
     * The three numbers pass through with no unit conversion and no range check. timeInseconds
     * stays a long and the two offsets stay ints, so whatever scale the service uses reaches the
     * listener unchanged.
     */
    @Override
    public void deviceTimeUpdate(String deviceUniqueID, long timeInseconds, int timeZoneInMinutes, int dlsInMinutes) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.deviceTimeUpdate(deviceUniqueID, timeInseconds, timeZoneInMinutes, dlsInMinutes);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "deviceTimeUpdate : NullPointerException : ", e);
        }
    }

    @Override
    public void deviceUUIDUpdate(String deviceUniqueID, String uuid) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.deviceUUIDUpdate(deviceUniqueID, uuid);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "deviceUUIDUpdate : NullPointerException : ", e);
        }
    }

    /**
     * Both transport IDs come in one call. Either can be null or empty, and this relay does not
     * check them or choose between them.
     */
    @Override
    public void deviceTransportIDUpdate(String deviceUniqueID, String bluetoothTransportId, String usbTransportId) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.deviceTransportIDUpdate(deviceUniqueID, bluetoothTransportId, usbTransportId);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "deviceTransportIDUpdate : NullPointerException : ", e);
        }
    }

    @Override
    public void wirelessCarPlayUpdate(String deviceUniqueID, WirelessCarPlayType wirelessCarPlayType) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.wirelessCarPlayUpdate(deviceUniqueID, wirelessCarPlayType);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "wirelessCarPlayUpdate : NullPointerException : ", e);
        }
    }

    /**
     * newEAPSession, eapDataAvailable and closedEAPSession are forwarded independently, with no
     * session table kept here. Data for an unknown eapSessionID, or data after its close, still
     * reaches the listener.
     */
    @Override
    public void newEAPSession(String deviceUniqueID, String appBundleID, int eapSessionID, String eapSessionIDPath) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.newEAPSession(deviceUniqueID, appBundleID, eapSessionID, eapSessionIDPath);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "newEAPSession : NullPointerException : ", e);
        }
    }

    /**
     * length is a Java byte, so it can only hold -128 to 127. It goes through untouched and is
     * never compared with bytes.length, so the listener decides how much of the array to read.
     */
    @Override
    public void eapDataAvailable(String deviceUniqueID, String appBundleID, int eapSessionID, byte[] bytes, byte length) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.eapDataAvailable(deviceUniqueID, appBundleID, eapSessionID, bytes, length);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "eapDataAvailable : NullPointerException : ", e);
        }
    }

    @Override
    public void closedEAPSession(String deviceUniqueID, String appBundleID, int eapSessionID) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.closedEAPSession(deviceUniqueID, appBundleID, eapSessionID);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "closedEAPSession : NullPointerException : ", e);
        }
    }

    /**
     * telephonyUpdates and callStateStatusUpdates are two separate events. One carries a
     * TelephonyUpdate and the other a CallStateInfo, and this class does not merge them.
     */
    @Override
    public void telephonyUpdates(String deviceUniqueID, TelephonyUpdate telephonyUpdate) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.telephonyUpdates(deviceUniqueID, telephonyUpdate);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "telephonyUpdates : NullPointerException : ", e);
        }
    }

    @Override
    public void callStateStatusUpdates(String deviceUniqueID, CallStateInfo callStateInfo) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.callStateStatusUpdates(deviceUniqueID, callStateInfo);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "callStateStatusUpdates : NullPointerException : ", e);
        }
    }

    /**
     * The list is handed over as received; an empty list is forwarded instead of being skipped.
     */
    @Override
    public void mediaLibInfoUpdate(String deviceUniqueID, List<MediaLibraryInfo> mediaLibraryInfo) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.mediaLibInfoUpdate(deviceUniqueID, mediaLibraryInfo);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "mediaLibInfoUpdate : NullPointerException : ", e);
        }
    }

    @Override
    public void deviceModeSamplingRateUpdate(String deviceUniqueID, UsbDevModeAudioSampleRateType usbDevModeAudioSampleRateType) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.deviceModeSamplingRateUpdate(deviceUniqueID, usbDevModeAudioSampleRateType);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "deviceModeSamplingRateUpdate : NullPointerException : ", e);
        }
    }

    /**
     * Errors reported by the service take the same path as every other event. With no listener
     * registered they are dropped silently, unlike the NullPointerException case, which is logged.
     */
    @Override
    public void errorStatusEvent(String deviceUniqueID, ErrorState errorState) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.errorStatusEvent(deviceUniqueID, errorState);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "errorStatusEvent : NullPointerException : ", e);
        }
    }

    /**
     * This and the playback overrides below each carry one aspect: time position, repeat, speed,
     * shuffle, state, now-playing status or metadata. The listener receives them as separate calls
     * and must combine them itself.
     */
    @Override
    public void onUpdateTrackTimePosition(String deviceUniqueID, TrackTimePosition trackTimeInMS) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateTrackTimePosition(deviceUniqueID, trackTimeInMS);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateTrackTimePosition : NullPointerException : ", e);
        }
    }

    @Override
    public void onUpdateRepeatStatus(String deviceUniqueID, PlaybackRepeatModeType playbackRepeatModeType) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateRepeatStatus(deviceUniqueID, playbackRepeatModeType);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateRepeatStatus : NullPointerException : ", e);
        }
    }

    /**
     * speed is a raw int passed unchanged; no scale or range is applied here.
     */
    @Override
    public void onUpdatePlayBackSpeed(String deviceUniqueID, int speed) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdatePlayBackSpeed(deviceUniqueID, speed);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdatePlayBackSpeed : NullPointerException : ", e);
        }
    }

    @Override
    public void onUpdateShuffleStatus(String deviceUniqueID, PlaybackShuffleModeType playbackShuffleModeTypes) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateShuffleStatus(deviceUniqueID, playbackShuffleModeTypes);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateShuffleStatus : NullPointerException : ", e);
        }
    }

    /**
     * The state arrives as a PlaybackStatusType value and is forwarded without comparing it to any
     * earlier state, so repeated identical states all reach the listener.
     */
    @Override
    public void onUpdatePlayBackState(String deviceUniqueID, PlaybackStatusType playbackStatusTypes) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdatePlayBackState(deviceUniqueID, playbackStatusTypes);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdatePlayBackState : NullPointerException : ", e);
        }
    }

    @Override
    public void onUpdateNowPlayingPlayBackStatus(String deviceUniqueID, PlaybackStatusData nowPlayingViewData) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateNowPlayingPlayBackStatus(deviceUniqueID, nowPlayingViewData);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateNowPlayingPlayBackStatus : NullPointerException : ", e);
        }
    }

    /**
     * The MediaMetaData object is forwarded whole. Fields that did not change since the last
     * update are not filtered out here.
     */
    @Override
    public void onUpdateNowPlayingMetaData(String deviceUniqueID, MediaMetaData metaData) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateNowPlayingMetaData(deviceUniqueID, metaData);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateNowPlayingMetaData : NullPointerException : ", e);
        }
    }

    /**
     * isCarPlayEnabled travels with the TransportType in one call, so the listener sees both
     * values together for the same device.
     */
    @Override
    public void onUpdateTransportParams(String deviceUniqueID, TransportType transportType, boolean isCarPlayEnabled) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateTransportParams(deviceUniqueID, transportType, isCarPlayEnabled);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateTransportParams : NullPointerException : ", e);
        }
    }

    /**
     * status is an int forwarded alongside syncStage and the library UID. This class gives the
     * number no meaning and applies no range check before the listener sees it.
     */
    @Override
    public void onUpdateDataBaseStatus(String deviceUniqueID, SyncStage syncStage, int status, String deviceMediaLibraryUID) throws RemoteException {
        try {
            if (iap2ServiceCallback != null) {
                iap2ServiceCallback.onUpdateDataBaseStatus(deviceUniqueID, syncStage, status, deviceMediaLibraryUID);
            }
        }catch (NullPointerException e){
            HLog.e("iAP2Service", TAG + "onUpdateDataBaseStatus : NullPointerException : ", e);
        }
    }

}
