/*
 * Exercises NativeEAManager against services registered in the Robolectric environment: one
 * connects a USB device over IAP2, and the other offers endpoint names for a protocol. Each test
 * starts from a reset IAP2Manager and a freshly connected device. It registers an app listener
 * that records its calls, then idles the main looper so posted callbacks run before the
 * assertions. The tests cover the data path through an opened connection, app launch requests,
 * unbinding after a disconnect, failures when nothing is bound, incomplete endpoints, read
 * timeouts and bounds checks, and direct calls through INativeEAInterface's Proxy.
 */
package com.quavorio.connectivity.eanative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavorio.connectivity.Host;
import com.quavorio.connectivity.iap2.IAP2Manager;
import com.quavorio.connectivity.iap2.IAP2NotConnected;
import com.quavorio.connectivity.iap2.ModeType;
import com.quavorio.connectivity.iap2.StandInIAP2Service;
import com.quavorio.connectivity.iap2.TransportType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeEAManagerTest {

    private static final String PROTOCOL = "com.example.protocol";

    private final List<String> calls = new ArrayList<>();
    private String device;
    private StandInNativeEAService eaService;
    private NativeEAManager manager;

    @Before
    public void setUp() throws Exception {
        // The manager holds its binders in static fields. Without this reset, a service looked up
        // by an earlier test would be reused.
        Host.resetIAP2Manager();
        // Transport id "3" yields the device id "/dev/usb/3", which later assertions spell out in
        // full.
        device = StandInIAP2Service.register().connect("3", TransportType.USB_DEVICE, ModeType.IAP2).getDeviceid();
        eaService = StandInNativeEAService.register(RuntimeEnvironment.getApplication());
        // These endpoint names are what the service reports for this device and protocol. Tests
        // that need other names offer them again before registering.
        eaService.offerEndpoints(device, PROTOCOL, "ea/in", "ea/out");
        manager = new NativeEAManager(RuntimeEnvironment.getApplication(), PROTOCOL, new IAP2Manager());
    }

    private void registerAndConnect() {
        assertTrue(manager.registerService(device, Host.recorder(NativeEAListener.class, calls, null)));
        // Idling the main looper runs the callbacks posted to it, so the recorded calls and the
        // connection state are in place before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataChannelCarriesBytesThroughTheNativeLibrary() throws Exception {
        registerAndConnect();
        // The endpoints-ready report arrives before the connection status, and both carry true.
        assertEquals(Arrays.asList("onUpdateEndpointsReady[/dev/usb/3, true]", "onUpdateConnectionStatus[true]"), calls);
        assertTrue(manager.isEndPointsReady());

        NativeEAConnection connection = manager.openConnection();
        byte[] message = "ping".getBytes();
        // All four written bytes are accepted. The read then brings them back into answer from
        // index 2, within the 1000 ms timeout.
        assertEquals(4, connection.writeData(message, 0, 4));
        byte[] answer = new byte[8];
        assertEquals(4, connection.readData(answer, 2, 6, 1000));
        assertArrayEquals(message, Arrays.copyOfRange(answer, 2, 6));
        connection.close();
        assertTrue(manager.unregisterService());
        // Offering new endpoints after unregistering must not reach the app, so the count stays at
        // the two calls from registration.
        eaService.offerEndpoints(device, PROTOCOL, "ea/in2", "ea/out2");
        assertEquals(2, calls.size());
    }

    @Test
    public void appLaunchReachesTheService() throws Exception {
        registerAndConnect();
        manager.requestAppLaunch(device, "com.example.app", AppLaunchMethodType.WITHOUT_USER_ALERT);
        assertEquals("[[/dev/usb/3, com.example.app, WITHOUT_USER_ALERT]]", eaService.appLaunches.toString());
    }

    @Test
    public void unregisterAfterTheServiceDisconnectedStillUnbinds() throws Exception {
        registerAndConnect();
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        // Simulates the service going away by calling onServiceDisconnected on the connection the
        // shadow recorded as bound.
        host.getBoundServiceConnections().get(0).onServiceDisconnected(null);
        // unregisterService throws IAP2NotConnected, yet the bound connection list must still end
        // up empty, so the unbind takes place despite the exception.
        assertThrows(IAP2NotConnected.class, manager::unregisterService);
        assertEquals(0, host.getBoundServiceConnections().size());
    }

    @Test
    public void onlyAConnectedDeviceIsBoundAndOnlyABoundServiceAnswers() {
        // As on a device, unbinding a connection that was never bound throws.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // "/dev/usb/9" was never connected, so registration fails and nothing is bound. With
        // unbind set to throw, any attempt to unbind that never-bound connection would surface as
        // IllegalArgumentException and not as IAP2NotConnected.
        assertFalse(manager.registerService("/dev/usb/9", Host.recorder(NativeEAListener.class, calls, null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isServiceConnected());
        // With no bound service, queries and commands throw IAP2NotConnected and no listener call
        // is recorded.
        assertThrows(IAP2NotConnected.class, manager::isEndPointsReady);
        assertThrows(IAP2NotConnected.class, manager::unregisterService);
        assertThrows(IAP2NotConnected.class, () -> manager.requestAppLaunch(device, "b", AppLaunchMethodType.WITH_USER_ALERT));
        assertEquals(0, calls.size());
    }

    @Test
    public void endpointsMissingANameAreNotReady() throws Exception {
        // A null out endpoint leaves the endpoints incomplete: the endpoints-ready callback never
        // fires, only the connection status arrives, and openConnection returns null.
        eaService.offerEndpoints(device, PROTOCOL, "ea/in", null);
        registerAndConnect();
        assertEquals(Arrays.asList("onUpdateConnectionStatus[true]"), calls);
        assertFalse(manager.isEndPointsReady());
        assertEquals(null, manager.openConnection());
    }

    @Test
    public void readWaitsForItsTimeoutAndBoundsAreChecked() throws Exception {
        registerAndConnect();
        NativeEAConnection connection = manager.openConnection();
        byte[] buffer = new byte[10];
        long start = System.nanoTime();
        // With no data to read, the call returns 0 only after waiting. The check requires at least
        // 150 ms of the 200 ms timeout, which leaves 50 ms of margin for timer resolution.
        assertEquals(0, connection.readData(buffer, 0, 10, 200));
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 150);

        // Offset 8 plus 3 bytes runs past the end of a 10-byte buffer, and a negative offset and a
        // null read buffer are rejected as well. A null write buffer with length 0 is accepted and
        // writes nothing.
        assertThrows(IllegalArgumentException.class, () -> connection.writeData(buffer, 8, 3));
        assertThrows(IllegalArgumentException.class, () -> connection.readData(buffer, -1, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> connection.readData(null, 0, 1, 0));
        assertEquals(0, connection.writeData(null, 0, 0));
        connection.close();
    }

    /** Every call is parceled, as from another process. */
    @Test
    public void interfaceCallsThroughItsProxyArriveAndAnswersComeBack() throws Exception {
        // The wrapper hides the local interface, so every call goes through the Proxy and the
        // service's onTransact.
        INativeEAInterface proxy = INativeEAInterface.Stub.asInterface(Host.remote(eaService));
        INativeEAListener listener = new INativeEAListener.Stub() {
            @Override
            public void onUpdateNativeEAEndPoints(String deviceId, String protocol, String in, String out) {
                calls.add(deviceId + " " + protocol + " " + in + " " + out);
            }
        };
        // Registering delivers the device's current endpoints to the listener at once, which the
        // next assertion checks.
        assertTrue(proxy.registerListener(device, PROTOCOL, listener));
        assertEquals(Arrays.asList(device + " " + PROTOCOL + " ea/in ea/out"), calls);
        assertEquals("ea/out", proxy.getEndPointsById(device, PROTOCOL).getOutEndpoint());
        assertNull(proxy.getEndPointsById(device, "other"));
        // A valid descriptor shows that a known pair of endpoint names opened real files. An
        // unknown name yields null.
        assertTrue(proxy.openEndPoints("ea/in", "ea/out").getInEndPointDescriptor().getFileDescriptor().valid());
        assertNull(proxy.openEndPoints("ea/in", "unknown"));
        proxy.requestAppLaunch(device, "com.example.app", AppLaunchMethodType.WITH_USER_ALERT);
        assertEquals("[[" + device + ", com.example.app, WITH_USER_ALERT]]", eaService.appLaunches.toString());
        // The first unregister succeeds. The second returns false because that listener is already
        // gone.
        assertTrue(proxy.unregisterListener(device, PROTOCOL));
        assertFalse(proxy.unregisterListener(device, PROTOCOL));
    }
}
