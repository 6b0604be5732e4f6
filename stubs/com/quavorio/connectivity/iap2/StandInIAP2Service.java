package com.quavorio.connectivity.iap2;

import android.os.RemoteException;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN, not the real service. The head unit's iAP2 system service
 * (com.quavorio.connectivity.iap2service) commands the connected phone, so it is not rebuilt here.
 * This stand-in keeps in memory what the library's calls give it and what the host says each
 * connected phone holds, answers the getters from that, and sends the matching events to the
 * registered listeners.
 */
public class StandInIAP2Service extends IAP2ServiceBinder.Stub {

    public static final String NAME = "com.quavorio.connectivity.iap2service";

    /** Subscription names kept in Phone.updates. */
    public static final String MEDIA_LIBRARY_INFO = "MediaLibraryInfo";
    public static final String MEDIA_LIBRARY_UPDATES = "MediaLibraryUpdates:";
    public static final String NOW_PLAYING = "NowPlaying";
    public static final String COMMUNICATION = "Communication";

    /** What one connected phone holds, and what the head unit has told it. */
    public static class Phone {
        public final List<IAP2ServiceListener> listeners = new ArrayList<>();
        /** Every command received, as its name followed by its arguments. */
        public final List<Object[]> commands = new ArrayList<>();
        public final Set<String> updates = new HashSet<>();
        public final Map<String, MediaMetaData> tracks = new HashMap<>();
        public final List<MediaLibraryInfo> libraries = new ArrayList<>();
        public String name;
        public String language;
        public String uuid;
        public String artworkPath;
        public TelephonyUpdate telephony;
        public CallStateInfo callState;
        public PowerUpdateInfo power;
        public TransportInfo transport;
        public String[] queue = new String[0];
        public int queueIndex;
        public int elapsedTime;
        public int speed;
        public PlaybackStatusType state = PlaybackStatusType.playbackStatus_Stopped;
        public PlaybackRepeatModeType repeat = PlaybackRepeatModeType.playbackRepeatMode_Off;
        public PlaybackShuffleModeType shuffle = PlaybackShuffleModeType.playbackShuffleMode_Off;
        public UsbDevModeAudioSampleRateType sampleRate;
        public boolean audioPlaying;
    }

    private final List<ConnectedDevices> connected = new ArrayList<>();
    private final Map<String, Phone> phones = new HashMap<>();

    /** Registers a new stand-in under the name IAP2Manager looks up. */
    public static StandInIAP2Service register() {
        StandInIAP2Service service = new StandInIAP2Service();
        ShadowServiceManager.addBinderService(NAME, IAP2ServiceBinder.class, service);
        return service;
    }

    /** The host connects a phone; its device id follows ConnectedDevices' rule. */
    public synchronized ConnectedDevices connect(String devId, TransportType transportType, ModeType... modes) {
        ConnectedDevices device = new ConnectedDevices(devId, null, null, transportType, Arrays.asList(modes));
        connected.removeIf(known -> known.getDeviceid().equals(device.getDeviceid()));
        connected.add(device);
        phone(device.getDeviceid()).transport = new TransportInfo(transportType, Arrays.asList(modes).contains(ModeType.CARPLAY));
        return device;
    }

    public synchronized void disconnect(String deviceId) {
        connected.removeIf(known -> known.getDeviceid().equals(deviceId));
        phones.remove(deviceId);
    }

    public synchronized Phone phone(String deviceId) {
        return phones.computeIfAbsent(deviceId, id -> new Phone());
    }

    /** The phone's call or telephony state changed; told to communication subscribers. */
    public synchronized void communicationChanged(String deviceId, TelephonyUpdate telephony, CallStateInfo callState) throws RemoteException {
        Phone phone = phone(deviceId);
        phone.telephony = telephony;
        phone.callState = callState;
        if (phone.updates.contains(COMMUNICATION)) {
            sendCommunication(deviceId, phone);
        }
    }

    /** The phone's libraries changed; told to media library info subscribers. */
    public synchronized void librariesChanged(String deviceId, MediaLibraryInfo... libraries) throws RemoteException {
        Phone phone = phone(deviceId);
        phone.libraries.clear();
        phone.libraries.addAll(Arrays.asList(libraries));
        if (phone.updates.contains(MEDIA_LIBRARY_INFO)) {
            sendLibraries(deviceId, phone);
        }
    }

    /** The phone's database of one library is syncing; told to that library's subscribers. */
    public synchronized void librarySyncing(String deviceId, String libraryUid, SyncStage stage, int progress) throws RemoteException {
        Phone phone = phone(deviceId);
        if (phone.updates.contains(MEDIA_LIBRARY_UPDATES + libraryUid)) {
            for (IAP2ServiceListener listener : phone.listeners) {
                listener.onUpdateDataBaseStatus(deviceId, stage, progress, libraryUid);
            }
        }
    }

    private void sendLibraries(String deviceId, Phone phone) throws RemoteException {
        for (IAP2ServiceListener listener : phone.listeners) {
            listener.mediaLibInfoUpdate(deviceId, new ArrayList<>(phone.libraries));
        }
    }

    private void sendCommunication(String deviceId, Phone phone) throws RemoteException {
        for (IAP2ServiceListener listener : phone.listeners) {
            if (phone.telephony != null) {
                listener.telephonyUpdates(deviceId, phone.telephony);
            }
            if (phone.callState != null) {
                listener.callStateStatusUpdates(deviceId, phone.callState);
            }
        }
    }

    /** Now playing changed: subscribers get the state, the status and the item. */
    private void nowPlayingChanged(String deviceId, Phone phone) throws RemoteException {
        if (!phone.updates.contains(NOW_PLAYING)) {
            return;
        }
        for (IAP2ServiceListener listener : phone.listeners) {
            listener.onUpdatePlayBackState(deviceId, phone.state);
            listener.onUpdateNowPlayingPlayBackStatus(deviceId, getNowPlayingPlayBackStatus(deviceId));
            listener.onUpdateNowPlayingMetaData(deviceId, getNowPlayingMetaData(deviceId));
        }
    }

    private Phone command(String deviceId, Object... nameAndArguments) {
        Phone phone = phone(deviceId);
        phone.commands.add(nameAndArguments);
        return phone;
    }

    @Override
    public synchronized boolean registerListener(String deviceId, IAP2ServiceListener listener) {
        return listener != null && phone(deviceId).listeners.add(listener);
    }

    @Override
    public synchronized boolean unregisterListener(String deviceId, IAP2ServiceListener listener) {
        return phone(deviceId).listeners.remove(listener);
    }

    @Override
    public synchronized void sendMediaPlayerKeyEvent(String deviceId, MediaRemoteButtonType keyCode, boolean isPressed) throws RemoteException {
        Phone phone = command(deviceId, "sendMediaPlayerKeyEvent", keyCode, isPressed);
        // The phone acts when the key goes down.
        if (!isPressed || keyCode == null) {
            return;
        }
        boolean playing = phone.state == PlaybackStatusType.playbackStatus_Playing;
        switch (keyCode) {
            case mediaRemoteButton_Play:
                phone.state = PlaybackStatusType.playbackStatus_Playing;
                break;
            case mediaRemoteButton_Pause:
                phone.state = PlaybackStatusType.playbackStatus_Paused;
                break;
            case mediaRemoteButton_PlayPause:
                phone.state = playing ? PlaybackStatusType.playbackStatus_Paused : PlaybackStatusType.playbackStatus_Playing;
                break;
            case mediaRemoteButton_NextTrack:
                phone.queueIndex = Math.min(phone.queueIndex + 1, Math.max(phone.queue.length - 1, 0));
                break;
            case mediaRemoteButton_PreviousTrack:
                phone.queueIndex = Math.max(phone.queueIndex - 1, 0);
                break;
        }
        nowPlayingChanged(deviceId, phone);
    }

    @Override
    public synchronized void iap2MediaLibraryPlayResume(String deviceId, String libraryUid) throws RemoteException {
        Phone phone = command(deviceId, "iap2MediaLibraryPlayResume", libraryUid);
        phone.state = PlaybackStatusType.playbackStatus_Playing;
        nowPlayingChanged(deviceId, phone);
    }

    @Override
    public synchronized void iap2MediaLibraryPlayItems(String deviceId, String[] itemUids, int startIndex, String libraryUid) throws RemoteException {
        Phone phone = command(deviceId, "iap2MediaLibraryPlayItems", itemUids, startIndex, libraryUid);
        phone.queue = itemUids == null ? new String[0] : itemUids;
        phone.queueIndex = startIndex;
        phone.elapsedTime = 0;
        phone.state = PlaybackStatusType.playbackStatus_Playing;
        nowPlayingChanged(deviceId, phone);
    }

    @Override
    public synchronized void iap2MediaLibraryPlayCollection(String deviceId, String libraryUid, String collectionUid, MediaCollectionType mediaCollectionType, int startIndex, String startUid) throws RemoteException {
        command(deviceId, "iap2MediaLibraryPlayCollection", libraryUid, collectionUid, mediaCollectionType, startIndex, startUid);
    }

    @Override
    public synchronized void iap2MediaLibraryPlay(String deviceId, String libraryUid, boolean allSongs, String startUid) throws RemoteException {
        command(deviceId, "iap2MediaLibraryPlay", libraryUid, allSongs, startUid);
    }

    @Override
    public synchronized void iap2SetNowPlayingInfo(String deviceId, int currentTime, int playbackIndex) throws RemoteException {
        Phone phone = command(deviceId, "iap2SetNowPlayingInfo", currentTime, playbackIndex);
        phone.elapsedTime = currentTime;
        phone.queueIndex = playbackIndex;
        nowPlayingChanged(deviceId, phone);
    }

    @Override
    public synchronized boolean iap2StartAudioPlayback(String deviceId, String captureName, String playbackName) {
        Phone phone = command(deviceId, "iap2StartAudioPlayback", captureName, playbackName);
        // Refused when already playing, or when the nodes are not named.
        if (phone.audioPlaying || captureName == null || playbackName == null) {
            return false;
        }
        phone.audioPlaying = true;
        return true;
    }

    @Override
    public synchronized boolean iap2StopAudioPlayback(String deviceId, String captureName, String playbackName) {
        Phone phone = command(deviceId, "iap2StopAudioPlayback", captureName, playbackName);
        boolean wasPlaying = phone.audioPlaying;
        phone.audioPlaying = false;
        return wasPlaying;
    }

    @Override
    public synchronized boolean iap2SetSamplingRate(String deviceId, UsbDevModeAudioSampleRateType rate) throws RemoteException {
        Phone phone = command(deviceId, "iap2SetSamplingRate", rate);
        if (rate == null) {
            return false;
        }
        phone.sampleRate = rate;
        for (IAP2ServiceListener listener : phone.listeners) {
            listener.deviceModeSamplingRateUpdate(deviceId, rate);
        }
        return true;
    }

    /** The phone draws at most what the head unit offers, and charges when allowed to. */
    @Override
    public synchronized void iap2SetPowerSourceUpdate(String deviceId, Current powerCurrent, boolean selfCharge) throws RemoteException {
        Phone phone = command(deviceId, "iap2SetPowerSourceUpdate", powerCurrent, selfCharge);
        if (phone.power == null || powerCurrent == null) {
            return;
        }
        boolean charging = selfCharge && powerCurrent.getValue() > 0;
        phone.power.setmMaxCurrentDrawn(powerCurrent.getValue());
        phone.power.setmDeviceCanCharge(charging);
        phone.power.setmBatteryState(charging ? PowerUpdateInfo.BatteryChargeStateType.CHARGE_STATE_TYPE_CHARGING
                : PowerUpdateInfo.BatteryChargeStateType.CHARGE_STATE_TYPE_DISABLED);
        for (IAP2ServiceListener listener : phone.listeners) {
            listener.powerUpdate(deviceId, phone.power);
        }
    }

    @Override
    public synchronized void startMgrMediaLibraryInfo(String deviceId) throws RemoteException {
        phone(deviceId).updates.add(MEDIA_LIBRARY_INFO);
        // Listeners are told at once what the phone already holds.
        sendLibraries(deviceId, phone(deviceId));
    }

    @Override
    public synchronized void stopMgrMediaLibraryInfo(String deviceId) {
        phone(deviceId).updates.remove(MEDIA_LIBRARY_INFO);
    }

    @Override
    public synchronized void startMgrMediaLibraryUpdates(String deviceId, String libraryUid) {
        phone(deviceId).updates.add(MEDIA_LIBRARY_UPDATES + libraryUid);
    }

    @Override
    public synchronized void stopMgrMediaLibraryUpdates(String deviceId, String libraryUid) {
        phone(deviceId).updates.remove(MEDIA_LIBRARY_UPDATES + libraryUid);
    }

    @Override
    public synchronized void startNowPlayingUpdates(String deviceId) throws RemoteException {
        phone(deviceId).updates.add(NOW_PLAYING);
        nowPlayingChanged(deviceId, phone(deviceId));
    }

    @Override
    public synchronized void stopNowPlayingUpdates(String deviceId) {
        phone(deviceId).updates.remove(NOW_PLAYING);
    }

    @Override
    public synchronized void startCommunicationUpdates(String deviceId) throws RemoteException {
        phone(deviceId).updates.add(COMMUNICATION);
        sendCommunication(deviceId, phone(deviceId));
    }

    @Override
    public synchronized void stopCommunicationUpdates(String deviceId) {
        phone(deviceId).updates.remove(COMMUNICATION);
    }

    @Override
    public synchronized List<MediaLibraryInfo> getMediaLibraryInfo(String deviceId) {
        return new ArrayList<>(phone(deviceId).libraries);
    }

    @Override
    public synchronized UsbDevModeAudioSampleRateType getDeviceModeSampleRate(String deviceId) {
        return phone(deviceId).sampleRate;
    }

    @Override
    public synchronized PlaybackRepeatModeType getRepeatStatus(String deviceId) {
        return phone(deviceId).repeat;
    }

    @Override
    public synchronized int getPlayBackSpeed(String deviceId) {
        return phone(deviceId).speed;
    }

    @Override
    public synchronized PlaybackShuffleModeType getShuffleStatus(String deviceId) {
        return phone(deviceId).shuffle;
    }

    @Override
    public synchronized PlaybackStatusType getPlayBackState(String deviceId) {
        return phone(deviceId).state;
    }

    @Override
    public synchronized PlaybackStatusData getNowPlayingPlayBackStatus(String deviceId) {
        Phone phone = phone(deviceId);
        return new PlaybackStatusData(phone.state, phone.elapsedTime, phone.queueIndex, phone.queue.length, phone.shuffle, phone.repeat);
    }

    /** The item at the queue position, as the phone's library describes it. */
    @Override
    public synchronized MediaMetaData getNowPlayingMetaData(String deviceId) {
        Phone phone = phone(deviceId);
        boolean inQueue = phone.queueIndex >= 0 && phone.queueIndex < phone.queue.length;
        return inQueue ? phone.tracks.get(phone.queue[phone.queueIndex]) : null;
    }

    @Override
    public synchronized String getArtworkPath(String deviceId) {
        return phone(deviceId).artworkPath;
    }

    @Override
    public synchronized String[] getPlaybackQueueList(String deviceId) {
        return phone(deviceId).queue.clone();
    }

    @Override
    public synchronized String getDeviceName(String deviceId) {
        return phone(deviceId).name;
    }

    @Override
    public synchronized String getDeviceLanguage(String deviceId) {
        return phone(deviceId).language;
    }

    @Override
    public synchronized String getDeviceUUID(String deviceId) {
        return phone(deviceId).uuid;
    }

    @Override
    public synchronized TelephonyUpdate getTelephonyInfo(String deviceId) {
        return phone(deviceId).telephony;
    }

    @Override
    public synchronized TransportInfo getTransportParamInfo(String deviceId) {
        return phone(deviceId).transport;
    }

    @Override
    public synchronized CallStateInfo getCallStateStatus(String deviceId) {
        return phone(deviceId).callState;
    }

    @Override
    public synchronized PowerUpdateInfo getPowerUpdateInfo(String deviceId) {
        return phone(deviceId).power;
    }

    @Override
    public synchronized List<ConnectedDevices> getConnectedDeviceList() {
        return new ArrayList<>(connected);
    }
}
