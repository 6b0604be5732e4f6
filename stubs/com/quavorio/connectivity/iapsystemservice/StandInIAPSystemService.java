package com.quavorio.connectivity.iapsystemservice;

import android.os.RemoteException;

import com.quavorio.connectivity.iap2.ModeType;
import com.quavorio.connectivity.iap2.StandInIAP2Service;
import com.quavorio.connectivity.iap2.TransportType;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN, not the real service. The head unit's iAP system service
 * (com.quavorio.connectivity.iapsystemservice) starts iAP sessions with the phone, so it is not
 * rebuilt here. This stand-in connects the device on the iAP2 service stand-in, answers the
 * listener with the device's state, asks for the head unit's Wi-Fi configuration where the
 * transport is wireless, keeps what the client delivers, and hands the phone's raw data to the
 * client.
 */
public class StandInIAPSystemService extends IAPSystemBinder.Stub {

    public static final String NAME = "com.quavorio.connectivity.iapsystemservice";

    private final StandInIAP2Service iap2Service;
    private final Map<String, IAPSystemListener> listeners = new HashMap<>();
    public final Map<String, WIFIConfiguration> wifiConfigurations = new HashMap<>();
    public final Map<String, ByteArrayOutputStream> receivedRawData = new HashMap<>();

    public StandInIAPSystemService(StandInIAP2Service iap2Service) {
        this.iap2Service = iap2Service;
    }

    /** Registers a new stand-in under the name IAP2Manager looks up. */
    public static StandInIAPSystemService register(StandInIAP2Service iap2Service) {
        StandInIAPSystemService service = new StandInIAPSystemService(iap2Service);
        ShadowServiceManager.addBinderService(NAME, IAPSystemBinder.class, service);
        return service;
    }

    @Override
    public synchronized void connectIAP(TransportType transportType, ModeType modeType, ProtocolType protocolType,
                                        TransportDeviceDetails details, IAPSystemListener callback) throws RemoteException {
        boolean usb = transportType == TransportType.USB_DEVICE || transportType == TransportType.USB_HOST;
        String transportId = details == null ? null : usb ? details.getmUSBTransportID() : details.getmBTTransportID();
        String deviceId = transportId;
        DeviceIAPStatus status;
        if (transportType == null || transportType == TransportType.MAX) {
            status = DeviceIAPStatus.UNSUPPORTED_TRANSPORT_TYPE;
        } else if (transportId == null || modeType == null || protocolType == null || callback == null) {
            status = DeviceIAPStatus.INSUFFICIENT_PARAMETERS;
        } else {
            deviceId = iap2Service.connect(transportId, transportType, modeType).getDeviceid();
            status = listeners.containsKey(deviceId) ? DeviceIAPStatus.CONNECTION_ALREADY_AVAILABLE : DeviceIAPStatus.SUCCESS;
            listeners.put(deviceId, callback);
        }
        if (callback == null) {
            return;
        }
        callback.onUpdateIAPState(deviceId, String.valueOf(transportType), status);
        // A wireless session needs the head unit's access point.
        if (status == DeviceIAPStatus.SUCCESS && (transportType == TransportType.BLUETOOTH || transportType == TransportType.WIFI)) {
            callback.requestHUWiFiConfiguration(deviceId);
        }
    }

    @Override
    public synchronized void disconnectIAP(String deviceId, ModeType modeType) {
        if (listeners.remove(deviceId) != null) {
            iap2Service.disconnect(deviceId);
        }
    }

    @Override
    public synchronized void updateHUWifiConfiguration(String deviceId, WIFIConfiguration wifiConfig) {
        wifiConfigurations.put(deviceId, wifiConfig);
    }

    @Override
    public synchronized void receiveRawData(String deviceId, byte[] rawData) {
        if (rawData != null) {
            receivedRawData.computeIfAbsent(deviceId, id -> new ByteArrayOutputStream()).writeBytes(rawData);
        }
    }

    /** The phone sends raw data; the answer is the client's. */
    public synchronized boolean sendRawData(String deviceId, byte[] rawData) throws RemoteException {
        IAPSystemListener listener = listeners.get(deviceId);
        return listener != null && listener.sendRawData(deviceId, rawData);
    }
}
