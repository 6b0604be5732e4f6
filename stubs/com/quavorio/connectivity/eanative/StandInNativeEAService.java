package com.quavorio.connectivity.eanative;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN, not the real service. The head unit's native EA service opens external-accessory
 * channels to apps on the phone, so it is not rebuilt here. This stand-in keeps the listener per
 * device and protocol, reports to it the endpoint names that the host says the phone offers,
 * and opens a pair of endpoints as one real pipe, so that what the app writes comes back as the
 * device's answer. It keeps the app-launch requests it receives.
 */
public class StandInNativeEAService extends INativeEAInterface.Stub {

    public static final String ACTION = "harman.intent.action.EA_NATIVE_SERVICE_BIND";
    public static final String PACKAGE = "com.quavorio.connectivity.iap2service";

    private final File directory;
    private final Map<String, INativeEAListener> listeners = new HashMap<>();
    private final Map<String, String[]> endpoints = new HashMap<>();
    /** Each request as device id, bundle id and launch method. */
    public final List<List<Object>> appLaunches = new ArrayList<>();

    private StandInNativeEAService(File directory) {
        this.directory = directory;
    }

    /** Makes a new stand-in the service that NativeEAManager's bind intent reaches. */
    public static StandInNativeEAService register(Application application) {
        StandInNativeEAService service = new StandInNativeEAService(application.getCacheDir());
        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(PACKAGE, StandInNativeEAService.class.getName()), service);
        return service;
    }

    private static String key(String deviceId, String protocol) {
        return deviceId + "|" + protocol;
    }

    /** The phone offers the protocol on these endpoints; a registered listener is told. */
    public synchronized void offerEndpoints(String deviceId, String protocol, String inEndpoint, String outEndpoint) throws RemoteException {
        endpoints.put(key(deviceId, protocol), new String[] {inEndpoint, outEndpoint});
        INativeEAListener listener = listeners.get(key(deviceId, protocol));
        if (listener != null) {
            listener.onUpdateNativeEAEndPoints(deviceId, protocol, inEndpoint, outEndpoint);
        }
    }

    @Override
    public synchronized boolean registerListener(String deviceId, String protocol, INativeEAListener listener) throws RemoteException {
        if (listener == null) {
            return false;
        }
        listeners.put(key(deviceId, protocol), listener);
        String[] names = endpoints.get(key(deviceId, protocol));
        if (names != null) {
            listener.onUpdateNativeEAEndPoints(deviceId, protocol, names[0], names[1]);
        }
        return true;
    }

    @Override
    public synchronized boolean unregisterListener(String deviceId, String protocol) {
        return listeners.remove(key(deviceId, protocol)) != null;
    }

    @Override
    public synchronized NativeEndpoints getEndPointsById(String deviceId, String protocol) {
        String[] names = endpoints.get(key(deviceId, protocol));
        return names == null ? null : new NativeEndpoints(names[0], names[1]);
    }

    /**
     * Both endpoints open one named pipe, so what the app writes towards the device comes back as
     * its answer. Robolectric's ParcelFileDescriptor.createPipe gives a temporary file, where a read
     * never waits; a FIFO is a real pipe, opened read-write so that neither open blocks.
     */
    @Override
    public synchronized NativeEndpoints openEndPoints(String inEndpoint, String outEndpoint) throws RemoteException {
        for (String[] names : endpoints.values()) {
            if (names[0] != null && names[0].equals(inEndpoint) && names[1] != null && names[1].equals(outEndpoint)) {
                try {
                    File fifo = new File(directory, "ea-" + UUID.randomUUID());
                    if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                        throw new IOException("mkfifo failed for " + fifo);
                    }
                    return new NativeEndpoints(ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE),
                            ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE));
                } catch (IOException | InterruptedException e) {
                    throw new RemoteException(e.toString());
                }
            }
        }
        return null;
    }

    @Override
    public synchronized void requestAppLaunch(String deviceId, String appBundleId, AppLaunchMethodType launchType) {
        appLaunches.add(Arrays.asList(deviceId, appBundleId, launchType));
    }
}
