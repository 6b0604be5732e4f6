/*
 * Runs IAP2Manager against an IAP2 service and an IAPSystem service that setUp registers as system
 * services, the second built on the first. A connect request made through the manager therefore
 * shows up as a device on the IAP2 side. setUp also resets the manager's static state, so each
 * test sees only its own devices. App callbacks are recording proxies that append each call's name
 * and arguments to the shared calls list. Assertions compare that list, or the services' recorded
 * commands and data, against expected strings. The tests cover connecting and disconnecting, raw
 * data, Wi-Fi setup, every listener event, media and audio commands, queries, update
 * subscriptions, the results without services, and recovery after a binder dies.
 */
package com.quavorio.connectivity.iap2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavorio.connectivity.Host;
import com.quavorio.connectivity.iapsystemservice.IAPSystemBinder;
import com.quavorio.connectivity.iapsystemservice.ProtocolType;
import com.quavorio.connectivity.iapsystemservice.StandInIAPSystemService;
import com.quavorio.connectivity.iapsystemservice.TransportDeviceDetails;
import com.quavorio.connectivity.iapsystemservice.WIFIConfiguration;
import com.quavorio.connectivity.iapsystemservice.WIFISecurityType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IAP2ManagerTest {

    /**
     * The device id reported for USB transport id "3", as the connect assertions show. Several
     * tests pass it straight to queries.
     */
    private static final String USB = "/dev/usb/3";

    private final List<String> calls = new ArrayList<>();
    private StandInIAP2Service iap2;
    private StandInIAPSystemService system;
    private IAP2Manager manager;

    @Before
    public void setUp() throws Exception {
        Host.resetIAP2Manager();
        iap2 = StandInIAP2Service.register();
        system = StandInIAPSystemService.register(iap2);
        manager = new IAP2Manager();
    }

    private IAP2Manager.IAPSystemServiceCallback systemCallback() {
        // Answers true to every non-void call, so raw data sent toward the app reports itself
        // delivered.
        return Host.recorder(IAP2Manager.IAPSystemServiceCallback.class, calls, true);
    }

    /**
     * Only the USB transport id is filled in. The two other details stay null for a wired
     * connection, unlike the Bluetooth case further down.
     */
    private void connectUsb(String usbTransportId, IAP2Manager.IAPSystemServiceCallback callback) {
        manager.connectIAP(TransportType.USB_DEVICE, ModeType.IAP2, ProtocolType.IAP2,
                new TransportDeviceDetails(null, null, usbTransportId), callback);
    }

    private String registerListener() {
        connectUsb("3", systemCallback());
        // Clearing drops the state report from connecting, so later assertions count only listener
        // events.
        calls.clear();
        assertTrue(manager.registerListener(USB, Host.recorder(IAP2Manager.IAP2ServiceCallback.class, calls, null)));
        return USB;
    }

    @Test
    public void connectReportsStateAndDisconnectEndsEvents() throws Exception {
        IAP2Manager.IAPSystemServiceCallback callback = systemCallback();
        connectUsb("3", callback);
        connectUsb("4", callback);
        // Connecting "3" a second time is reported as CONNECTION_ALREADY_AVAILABLE and adds no
        // device, which leaves two in the list.
        connectUsb("3", callback);
        assertEquals(Arrays.asList("onUpdateIAPState[/dev/usb/3, USB_DEVICE, SUCCESS]",
                "onUpdateIAPState[/dev/usb/4, USB_DEVICE, SUCCESS]",
                "onUpdateIAPState[/dev/usb/3, USB_DEVICE, CONNECTION_ALREADY_AVAILABLE]"), calls);
        assertEquals(2, manager.getConnectedDeviceList().size());

        calls.clear();
        manager.disconnectIAP(USB, ModeType.IAP2);
        // Disconnecting "/dev/usb/3" leaves "/dev/usb/4" as the only device.
        assertEquals("/dev/usb/4", manager.getConnectedDeviceList().get(0).getDeviceid());
        assertEquals(1, manager.getConnectedDeviceList().size());
        // The library keeps one listener for all devices, so nothing reaches the app any more.
        assertFalse(system.sendRawData("/dev/usb/4", new byte[] {1}));
        assertEquals(0, calls.size());
    }

    @Test
    public void rawDataGoesBothWays() throws Exception {
        connectUsb("3", systemCallback());
        // Both receives append to one buffer per device, so {1, 2} followed by {3} gives {1, 2,
        // 3}.
        manager.receiveRawData(USB, new byte[] {1, 2});
        manager.receiveRawData(USB, new byte[] {3});
        assertArrayEquals(new byte[] {1, 2, 3}, system.receivedRawData.get(USB).toByteArray());

        assertTrue(system.sendRawData(USB, new byte[] {9, 8}));
        // Index 1, because index 0 holds the state report recorded while connecting.
        assertEquals("sendRawData[/dev/usb/3, [9, 8]]", calls.get(1));
    }

    @Test
    public void wirelessConnectionAsksForWifiAndGetsEveryField() {
        // A Bluetooth CarPlay connection is reported first and is then followed by a Wi-Fi
        // configuration request for the same device. The device id keeps the "/dev/usb/" form,
        // with 7 taken from the first detail.
        manager.connectIAP(TransportType.BLUETOOTH, ModeType.CARPLAY, ProtocolType.IAP2,
                new TransportDeviceDetails("7", "AA:BB:CC:DD:EE:FF", null), systemCallback());
        assertEquals(Arrays.asList("onUpdateIAPState[/dev/usb/7, BLUETOOTH, SUCCESS]",
                "requestHUWiFiConfiguration[/dev/usb/7]"), calls);

        // Every field is given a non-default value, so the toString comparison fails if any field
        // is lost on its way to the service. The cast turns 149 into the byte -107, so the
        // comparison also checks that a negative byte survives.
        WIFIConfiguration wifi = new WIFIConfiguration("car", true, "secret", true,
                WIFISecurityType.SECURITY_WPA_WPA2PERSONAL, true, (byte) 149);
        manager.updateHUWifiConfiguration("/dev/usb/7", wifi);
        assertEquals(wifi.toString(), system.wifiConfigurations.get("/dev/usb/7").toString());
    }

    /** Every event crosses a parcel from the service's side, as from its own process. */
    @Test
    public void everyDeviceEventReachesTheAppUntilUnregistered() throws Exception {
        String device = registerListener();
        // Wraps the listener the manager registered with the service so its local interface is
        // hidden, and each event crosses Proxy and Stub as if from another process.
        IAP2ServiceListener fromService = IAP2ServiceListener.Stub.asInterface(
                Host.remote(iap2.phone(device).listeners.get(0).asBinder()));
        // getDeclaredMethods returns only the interface's own methods. Adding or removing an event
        // changes the count of 32, and the loop picks up a new event as long as arguments can
        // build its parameters.
        Method[] events = IAP2ServiceListener.class.getDeclaredMethods();
        assertEquals(32, events.length);
        for (Method event : events) {
            Object[] args = arguments(event.getParameterTypes());
            // Each event must appear as the last recorded call with the same printed arguments,
            // which shows that every argument survived the parcel.
            event.invoke(fromService, args);
            assertEquals(event.getName() + Arrays.deepToString(args), calls.get(calls.size() - 1));
        }
        assertEquals(32, calls.size());

        // After unregistering, a further event must add no call.
        assertTrue(manager.unregisterListener(device, null));
        fromService.deviceNameUpdate(device, "after");
        assertEquals(32, calls.size());
    }

    /**
     * Builds one value per parameter so that the arguments are told apart. Strings carry their
     * index, as "v0" and "v1"; ints are 10 plus the index; enums take their last constant. Other
     * types fall back to SAMPLES, and a type missing there gets null.
     */
    private static Object[] arguments(Class<?>[] types) {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (type == String.class) {
                args[i] = "v" + i;
            } else if (type == boolean.class) {
                args[i] = true;
            } else if (type == int.class) {
                args[i] = 10 + i;
            } else if (type == long.class) {
                args[i] = 1_700_000_000_000L;
            } else if (type == byte.class) {
                args[i] = (byte) -3;
            } else if (type == byte[].class) {
                args[i] = new byte[] {1, 2, 3};
            } else if (type == String[].class) {
                args[i] = new String[] {"q1", "q2"};
            } else if (type == List.class) {
                args[i] = Arrays.asList(new MediaLibraryInfo("Music", "lib-1", 0), new MediaLibraryInfo("Radio", "lib-2", 1));
            } else if (type.isEnum()) {
                Object[] constants = type.getEnumConstants();
                args[i] = constants[constants.length - 1];
            } else {
                args[i] = SAMPLES.get(type);
            }
        }
        return args;
    }

    /**
     * Map.of accepts at most ten pairs and rejects duplicate keys; seven are listed here. Each
     * sample sets non-default fields, so a dropped field shows up in the printed comparison.
     */
    private static final Map<Class<?>, Object> SAMPLES = Map.of(
            PowerUpdateInfo.class, new PowerUpdateInfo(PowerUpdateInfo.PowerModeType.POWERMODE_INTERMITTENT_HIGH,
                    PowerUpdateInfo.BatteryChargeStateType.CHARGE_STATE_TYPE_CHARGING, 2100, true, false, 55),
            LocationInfoRequest.class, new LocationInfoRequest(true, false, true, false, true, false, true),
            TelephonyUpdate.class, new TelephonyUpdate(),
            CallStateInfo.class, new CallStateInfo("+4912345", "Ann", CallStateInfo.CallStateStatus.status_Active,
                    CallStateInfo.CallStateDirection.direction_Incoming, "call-1", "book-1", "mobile",
                    CallStateInfo.CallStateUpdateService.service_Telephony, true, 2,
                    CallStateInfo.CallStateUpdateDisconnectReason.values()[1], 42L),
            TrackTimePosition.class, new TrackTimePosition(240000, 61000),
            PlaybackStatusData.class, new PlaybackStatusData(PlaybackStatusType.playbackStatus_Paused, 61000, 2, 9,
                    PlaybackShuffleModeType.playbackShuffleMode_Songs, PlaybackRepeatModeType.playbackRepeatMode_All),
            MediaMetaData.class, new MediaMetaData("t7", "Song", "Artist", "Album", "Genre", "Composer", 240000));

    @Test
    public void mediaControlReachesTheServiceWithEveryArgument() {
        // The phone records each command as an array holding its name and arguments, in call
        // order, and the next assertion prints them all.
        manager.sendMediaPlayerKeyEvent(USB, MediaRemoteButtonType.mediaRemoteButton_Pause, true);
        manager.iap2MediaLibraryPlayResume(USB, "lib-1");
        manager.iap2MediaLibraryPlayItems(USB, new String[] {"t1", "t2"}, 1, "lib-1");
        manager.iap2MediaLibraryPlayCollection(USB, "lib-1", "col-4", MediaCollectionType.Album, 2, "t5");
        manager.iap2MediaLibraryPlay(USB, "lib-1", true, "t6");
        manager.iap2SetNowPlayingInfo(USB, 5000, 0);
        assertEquals("[[sendMediaPlayerKeyEvent, mediaRemoteButton_Pause, true], [iap2MediaLibraryPlayResume, lib-1], "
                + "[iap2MediaLibraryPlayItems, [t1, t2], 1, lib-1], "
                + "[iap2MediaLibraryPlayCollection, lib-1, col-4, Album, 2, t5], "
                + "[iap2MediaLibraryPlay, lib-1, true, t6], [iap2SetNowPlayingInfo, 5000, 0]]",
                Arrays.deepToString(iap2.phone(USB).commands.toArray()));
        // The queue that PlayItems set is what getPlaybackQueueList returns, and the 5000 passed
        // to SetNowPlayingInfo comes back as the elapsed time.
        assertArrayEquals(new String[] {"t1", "t2"}, manager.getPlaybackQueueList(USB));
        assertEquals(5000, manager.getNowPlayingPlayBackStatus(USB).getElapsedTime());
    }

    @Test
    public void usbAudioReturnsTheServiceAnswers() {
        // A second start or stop of the same playback returns false. A null rate is refused, and
        // the last rate that was accepted is read back.
        assertTrue(manager.iap2StartAudioPlayback(USB, "hw:1,0", "nexus"));
        assertFalse(manager.iap2StartAudioPlayback(USB, "hw:1,0", "nexus"));
        assertTrue(manager.iap2StopAudioPlayback(USB, "hw:1,0", "nexus"));
        assertFalse(manager.iap2StopAudioPlayback(USB, "hw:1,0", "nexus"));
        assertTrue(manager.iap2SetSamplingRate(USB, UsbDevModeAudioSampleRateType.usbDevModeAudioSampleRate_48000Hz));
        assertFalse(manager.iap2SetSamplingRate(USB, null));
        assertEquals(UsbDevModeAudioSampleRateType.usbDevModeAudioSampleRate_48000Hz, manager.getDeviceModeSampleRate(USB));
    }

    @Test
    public void powerSourceUpdateChangesTheDevicePowerState() {
        iap2.phone(USB).power = new PowerUpdateInfo(PowerUpdateInfo.PowerModeType.POWERMODE_LOW,
                PowerUpdateInfo.BatteryChargeStateType.CHARGE_STATE_TYPE_DISABLED, 0, false, false, 80);
        // The phone starts low-powered, with charging disabled and 0 current. The reads after the
        // update show 2100 and charging, so the update replaced those values.
        manager.iap2SetPowerSourceUpdate(USB, Current.CURR_2100, true);
        assertEquals("[iap2SetPowerSourceUpdate, CURR_2100, true]", Arrays.toString(iap2.phone(USB).commands.get(0)));
        PowerUpdateInfo power = manager.getPowerUpdateInfo(USB);
        assertEquals(2100, power.getmMaxCurrentDrawn());
        assertEquals(PowerUpdateInfo.BatteryChargeStateType.CHARGE_STATE_TYPE_CHARGING, power.getmBatteryState());
    }

    @Test
    public void startedUpdatesSendEventsUntilStopped() throws Exception {
        String device = registerListener();
        // Library changes and the start of a sync produce no events while no update has been
        // started.
        iap2.phone(device).tracks.put("t1", (MediaMetaData) SAMPLES.get(MediaMetaData.class));
        iap2.librariesChanged(device, new MediaLibraryInfo("Music", "lib-1", 0));
        iap2.librarySyncing(device, "lib-1", SyncStage.DATABASE_SYNC_START, 0);
        assertEquals(0, calls.size());

        manager.startMgrMediaLibraryInfo(device);
        manager.startMgrMediaLibraryUpdates(device, "lib-1");
        // Only the sync completion after startMgrMediaLibraryUpdates reaches the app. The earlier
        // start stage stays unreported.
        iap2.librarySyncing(device, "lib-1", SyncStage.DATABASE_SYNC_COMPLETED, 100);
        // Starting now-playing updates sends state, status and metadata right away, with null
        // metadata since nothing plays. Playing t1 then sends all three again, with queueCount 1
        // and the track's metadata.
        manager.startNowPlayingUpdates(device);
        manager.iap2MediaLibraryPlayItems(device, new String[] {"t1"}, 0, "lib-1");
        manager.startCommunicationUpdates(device);
        iap2.communicationChanged(device, new TelephonyUpdate(), null);
        assertEquals(Arrays.asList(
                "mediaLibInfoUpdate[/dev/usb/3, [MediaLibraryInfo{name='Music', uid='lib-1', type=0}]]",
                "onUpdateDataBaseStatus[/dev/usb/3, DATABASE_SYNC_COMPLETED, 100, lib-1]",
                "onUpdatePlayBackState[/dev/usb/3, playbackStatus_Stopped]",
                "onUpdateNowPlayingPlayBackStatus[/dev/usb/3, PlaybackStatusData{playbackState=playbackStatus_Stopped, "
                        + "elapsedTime=0, queueIndex=0, queueCount=0, shuffleMode=playbackShuffleMode_Off, repeatMode=playbackRepeatMode_Off}]",
                "onUpdateNowPlayingMetaData[/dev/usb/3, null]",
                "onUpdatePlayBackState[/dev/usb/3, playbackStatus_Playing]",
                "onUpdateNowPlayingPlayBackStatus[/dev/usb/3, PlaybackStatusData{playbackState=playbackStatus_Playing, "
                        + "elapsedTime=0, queueIndex=0, queueCount=1, shuffleMode=playbackShuffleMode_Off, repeatMode=playbackRepeatMode_Off}]",
                "onUpdateNowPlayingMetaData[/dev/usb/3, " + SAMPLES.get(MediaMetaData.class) + "]",
                "telephonyUpdates[/dev/usb/3, " + new TelephonyUpdate() + "]"), calls);

        calls.clear();
        // After all four updates are stopped, the same triggers, a key event included, must
        // produce no calls.
        manager.stopMgrMediaLibraryInfo(device);
        manager.stopMgrMediaLibraryUpdates(device, "lib-1");
        manager.stopNowPlayingUpdates(device);
        manager.stopCommunicationUpdates(device);
        iap2.librariesChanged(device);
        iap2.librarySyncing(device, "lib-1", SyncStage.DATABASE_SYNC_START, 0);
        manager.sendMediaPlayerKeyEvent(device, MediaRemoteButtonType.mediaRemoteButton_Pause, true);
        iap2.communicationChanged(device, new TelephonyUpdate(), null);
        assertEquals(0, calls.size());
    }

    @Test
    public void queriesReturnWhatTheServiceHolds() {
        // Every value that the queries read is set before the device connects over USB host with
        // two modes.
        StandInIAP2Service.Phone phone = iap2.phone(USB);
        phone.libraries.add(new MediaLibraryInfo("Music", "lib-1", 0));
        phone.repeat = PlaybackRepeatModeType.playbackRepeatMode_One;
        phone.speed = 100;
        phone.shuffle = PlaybackShuffleModeType.playbackShuffleMode_Albums;
        phone.state = PlaybackStatusType.playbackStatus_SeekFwd;
        phone.queue = new String[] {"t1", "t2"};
        phone.queueIndex = 1;
        phone.tracks.put("t2", new MediaMetaData("t2", "Song", null, null, null, null, 1000));
        phone.artworkPath = "/data/artwork/t2.jpg";
        phone.name = "Ann's phone";
        phone.language = "de";
        phone.uuid = "uuid-3";
        phone.telephony = new TelephonyUpdate();
        phone.callState = (CallStateInfo) SAMPLES.get(CallStateInfo.class);
        iap2.connect("3", TransportType.USB_HOST, ModeType.IAP2, ModeType.CARPLAY);

        assertEquals("lib-1", manager.getMediaLibraryInfo(USB).get(0).getUid());
        assertEquals(PlaybackRepeatModeType.playbackRepeatMode_One, manager.getRepeatStatus(USB));
        assertEquals(100, manager.getPlayBackSpeed(USB));
        assertEquals(PlaybackShuffleModeType.playbackShuffleMode_Albums, manager.getShuffleStatus(USB));
        assertEquals(PlaybackStatusType.playbackStatus_SeekFwd, manager.getPlayBackState(USB));
        assertEquals(2, manager.getNowPlayingPlayBackStatus(USB).getQueueCount());
        assertEquals("Song", manager.getNowPlayingMetaData(USB).getTitle());
        assertEquals("/data/artwork/t2.jpg", manager.getArtworkPath(USB));
        assertArrayEquals(new String[] {"t1", "t2"}, manager.getPlaybackQueueList(USB));
        assertEquals("Ann's phone", manager.getDeviceName(USB));
        assertEquals("de", manager.getDeviceLanguage(USB));
        assertEquals("uuid-3", manager.getDeviceUUID(USB));
        // assertSame shows that these come back as the very objects the phone holds.
        assertSame(phone.telephony, manager.getTelephonyInfo(USB));
        assertSame(phone.callState, manager.getCallStateStatus(USB));
        assertEquals(Arrays.asList(ModeType.IAP2, ModeType.CARPLAY), manager.getConnectedDeviceList().get(0).getModeType());
        // USB_HOST with CARPLAY among its modes is reported as carPlayStatus=true.
        assertEquals("TransportInfo{transportType=USB_HOST, carPlayStatus=true}", manager.getTransportInfo(USB).toString());
    }

    @Test
    public void withoutServiceCallsGiveTheFailureValues() throws Exception {
        // Both services are marked unavailable, and the reset drops any binders already found, so
        // the manager finds neither service.
        ShadowServiceManager.setServiceAvailability(StandInIAP2Service.NAME, false);
        ShadowServiceManager.setServiceAvailability(StandInIAPSystemService.NAME, false);
        Host.resetIAP2Manager();
        // The failure values are empty lists, -1 for speed, an empty array and false for the audio
        // calls, and null for each object-returning query below.
        assertEquals(0, manager.getMediaLibraryInfo(USB).size());
        assertEquals(0, manager.getConnectedDeviceList().size());
        assertEquals(-1, manager.getPlayBackSpeed(USB));
        assertEquals(0, manager.getPlaybackQueueList(USB).length);
        assertFalse(manager.iap2StartAudioPlayback(USB, "a", "b"));
        assertFalse(manager.iap2StopAudioPlayback(USB, "a", "b"));
        assertFalse(manager.iap2SetSamplingRate(USB, UsbDevModeAudioSampleRateType.usbDevModeAudioSampleRate_8000Hz));
        for (Object value : new Object[] {manager.getDeviceModeSampleRate(USB), manager.getRepeatStatus(USB),
                manager.getShuffleStatus(USB), manager.getPlayBackState(USB), manager.getNowPlayingPlayBackStatus(USB),
                manager.getNowPlayingMetaData(USB), manager.getArtworkPath(USB), manager.getDeviceName(USB),
                manager.getDeviceLanguage(USB), manager.getDeviceUUID(USB), manager.getTelephonyInfo(USB),
                manager.getCallStateStatus(USB), manager.getPowerUpdateInfo(USB), manager.getTransportInfo(USB)}) {
            assertNull(value);
        }
        // Commands are dropped without notice.
        manager.sendMediaPlayerKeyEvent(USB, MediaRemoteButtonType.mediaRemoteButton_Play, true);
        manager.updateHUWifiConfiguration(USB, null);
        manager.receiveRawData(USB, new byte[] {1});
        // Connect and disconnect return without error even with no service, while registering and
        // unregistering a listener both report false.
        connectUsb("3", systemCallback());
        manager.disconnectIAP(USB, ModeType.IAP2);
        assertFalse(manager.registerListener(USB, null));
        assertFalse(manager.unregisterListener(USB, null));
    }

    @Test
    public void afterBinderDeathCallsReachTheNewService() {
        // The device is connected on the service directly and not through the manager.
        iap2.connect("3", TransportType.USB_DEVICE, ModeType.IAP2);
        assertEquals(USB, manager.getConnectedDeviceList().get(0).getDeviceid());
        // The system service's binder reports dead, so its restart is looked up too.
        ShadowServiceManager.addBinderService(StandInIAPSystemService.NAME, IAPSystemBinder.class,
                new StandInIAPSystemService(iap2) {
                    @Override
                    public boolean isBinderAlive() {
                        return false;
                    }
                });
        manager.receiveRawData(USB, new byte[] {1});

        StandInIAP2Service restarted = StandInIAP2Service.register();
        restarted.connect("8", TransportType.USB_DEVICE, ModeType.IAP2);
        StandInIAPSystemService restartedSystem = StandInIAPSystemService.register(restarted);
        // Before binderDied the manager still lists the old service's device, so the lookup it
        // made earlier is still in use.
        assertEquals(USB, manager.getConnectedDeviceList().get(0).getDeviceid());
        manager.binderDied();
        // After binderDied the list comes from the restarted service, whose only device is
        // "/dev/usb/8".
        assertEquals("/dev/usb/8", manager.getConnectedDeviceList().get(0).getDeviceid());
        // "/dev/usb/3" was never connected on the restarted services, yet the data still reaches
        // the new system service's buffer, so the manager's system binder now points at the
        // restarted service.
        manager.receiveRawData(USB, new byte[] {2});
        assertArrayEquals(new byte[] {2}, restartedSystem.receivedRawData.get(USB).toByteArray());
    }
}
