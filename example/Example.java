/*
 * Runs the library end to end under Robolectric. It registers the host-side iAP2, system and
 * native EA services, connects a USB device through IAP2Manager, and drives playback commands and
 * queries against that device. It then opens a native external-accessory channel, writes and reads
 * through it, and closes everything down in reverse order. The device id comes only from the
 * connect callback, so every later call depends on that callback having run. The order is fixed:
 * services before the app, the listener before playback, and endpoints offered before the EA
 * manager binds.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavorio.connectivity.eanative.NativeEAConnection;
import com.quavorio.connectivity.eanative.NativeEAListener;
import com.quavorio.connectivity.eanative.NativeEAManager;
import com.quavorio.connectivity.eanative.StandInNativeEAService;
import com.quavorio.connectivity.iap2.IAP2Manager;
import com.quavorio.connectivity.iap2.MediaMetaData;
import com.quavorio.connectivity.iap2.MediaRemoteButtonType;
import com.quavorio.connectivity.iap2.ModeType;
import com.quavorio.connectivity.iap2.StandInIAP2Service;
import com.quavorio.connectivity.iap2.TransportType;
import com.quavorio.connectivity.iap2.UsbDevModeAudioSampleRateType;
import com.quavorio.connectivity.iapsystemservice.DeviceIAPStatus;
import com.quavorio.connectivity.iapsystemservice.ProtocolType;
import com.quavorio.connectivity.iapsystemservice.StandInIAPSystemService;
import com.quavorio.connectivity.iapsystemservice.TransportDeviceDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * How a head-unit app uses the library: run with `mvn -B test -Pexample`. Robolectric is the
 * Android host, and the head unit's services are the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Protocol string shared by the endpoint offer and the NativeEAManager, so both sides name the
     * same channel.
     */
    private static final String PROTOCOL = "com.example.accessory";

    @Test
    public void run() throws Exception {
        // The host's part: the head unit's services, and what the phone holds.
        Application application = RuntimeEnvironment.getApplication();
        // The iAP2 service is registered first because its instance is handed to the system
        // service on the next line.
        StandInIAP2Service iap2Service = StandInIAP2Service.register();
        StandInIAPSystemService.register(iap2Service);
        StandInNativeEAService eaService = StandInNativeEAService.register(application);

        // The app's part.
        IAP2Manager manager = new IAP2Manager();
        // A one-element array lets the anonymous callback store the id, since it cannot assign a
        // local variable of the enclosing method.
        String[] connected = new String[1];
        manager.connectIAP(TransportType.USB_DEVICE, ModeType.IAP2, ProtocolType.IAP2,
                new TransportDeviceDetails(null, null, "1"), new IAP2Manager.IAPSystemServiceCallback() {
                    @Override
                    public void onUpdateIAPState(String deviceId, String transportName, DeviceIAPStatus status) {
                        System.out.println("iAP state: " + deviceId + " over " + transportName + ": " + status);
                        // Each state update overwrites the slot, so the id kept is the one from
                        // the most recent callback.
                        connected[0] = deviceId;
                    }

                    @Override
                    public boolean sendRawData(String deviceId, byte[] dataBytes) {
                        return false;
                    }

                    @Override
                    public void requestHUWiFiConfiguration(String deviceId) {
                    }
                });
        // Stays null if no state update arrived during connectIAP, and every call below then gets
        // a null device id.
        String device = connected[0];
        // Adds metadata for "t2" to the phone's tracks before playback starts, so the now-playing
        // query has an entry it can report.
        iap2Service.phone(device).tracks.put("t2", new MediaMetaData("t2", "Second song", "Band", "Album", "Rock", "Writer", 185000));

        // Print every device event the service sends.
        IAP2Manager.IAP2ServiceCallback events = (IAP2Manager.IAP2ServiceCallback) Proxy.newProxyInstance(
                Example.class.getClassLoader(), new Class<?>[] {IAP2Manager.IAP2ServiceCallback.class},
                (proxy, method, args) -> {
                    System.out.println("event: " + method.getName() + " " + Arrays.deepToString(args));
                    return null;
                });
        System.out.println("listener registered: " + manager.registerListener(device, events));
        manager.startNowPlayingUpdates(device);
        // Index 1 of this array is "t2", the only id given metadata above.
        manager.iap2MediaLibraryPlayItems(device, new String[] {"t1", "t2", "t3"}, 1, "library-1");
        manager.sendMediaPlayerKeyEvent(device, MediaRemoteButtonType.mediaRemoteButton_Pause, true);
        System.out.println("playback state: " + manager.getPlayBackState(device));
        System.out.println("queue: " + Arrays.toString(manager.getPlaybackQueueList(device)));
        System.out.println("now playing: " + manager.getNowPlayingMetaData(device));
        System.out.println("sample rate set: " + manager.iap2SetSamplingRate(device, UsbDevModeAudioSampleRateType.usbDevModeAudioSampleRate_44100Hz));
        System.out.println("sample rate: " + manager.getDeviceModeSampleRate(device));
        System.out.println("connected devices: " + manager.getConnectedDeviceList());

        // A native external-accessory channel to the phone's app for PROTOCOL.
        eaService.offerEndpoints(device, PROTOCOL, "ea/" + PROTOCOL + "/in", "ea/" + PROTOCOL + "/out");
        NativeEAManager eaManager = new NativeEAManager(application, PROTOCOL, manager);
        boolean bound = eaManager.registerService(device, new NativeEAListener() {
            @Override
            public void onUpdateEndpointsReady(String deviceId, boolean isReady) {
                System.out.println("endpoints ready for " + deviceId + ": " + isReady);
            }

            @Override
            public void onUpdateConnectionStatus(boolean isConnected) {
                System.out.println("native EA service connected: " + isConnected);
            }

            @Override
            public void onErrorStateUpdate(String deviceId, String errorStatus) {
                System.out.println("native EA error: " + errorStatus);
            }
        });
        System.out.println("native EA service bound: " + bound);
        // Runs every task queued on Robolectric's main looper, where service-connection callbacks
        // are delivered, so that anything the bind posted has run before the connection is opened.
        shadowOf(Looper.getMainLooper()).idle();
        NativeEAConnection connection = eaManager.openConnection();
        byte[] message = "hello accessory".getBytes(StandardCharsets.UTF_8);
        System.out.println("written: " + connection.writeData(message, 0, message.length) + " bytes");
        byte[] answer = new byte[64];
        // Reads at most 64 bytes, waiting up to 1000 in the unit readData uses. The count returned
        // bounds the string built on the next line.
        int read = connection.readData(answer, 0, answer.length, 1000);
        System.out.println("read back: \"" + new String(answer, 0, read, StandardCharsets.UTF_8) + "\"");
        // Teardown runs in reverse: close the channel, unregister the EA service, then disconnect
        // iAP. The last print shows the device list after the disconnect.
        connection.close();
        System.out.println("unregistered: " + eaManager.unregisterService());
        manager.disconnectIAP(device, ModeType.IAP2);
        System.out.println("connected devices: " + manager.getConnectedDeviceList());
    }
}
