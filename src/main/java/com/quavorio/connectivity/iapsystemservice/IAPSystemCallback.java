/*
 * Receives IAP service callbacks as a binder stub and forwards each one to a single listener set
 * by registerListener. When no listener is registered, state updates and Wi-Fi requests are
 * dropped and sendRawData reports false.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.RemoteException;

import com.quavorio.connectivity.iap2.IAP2Manager;

/**
 * Forwards IAPSystem service callbacks to the registered listener.
 */
public class IAPSystemCallback extends IAPSystemListener.Stub
{

        /**
         * Current listener; null until registerListener is called and again after
         * unregisterListener.
         */
        private IAP2Manager.IAPSystemServiceCallback iapSystemServiceCallback;

        public void registerListener(
            IAP2Manager.IAPSystemServiceCallback serviceCallback)
        {
            // Replaces any previous listener, so only one receives events at a time.
            this.iapSystemServiceCallback = serviceCallback;
        }

        public void unregisterListener()
        {
            this.iapSystemServiceCallback = null;
        }

        @Override
        public void onUpdateIAPState(String deviceId, String macAddress,
                                DeviceIAPStatus deviceState)
                throws RemoteException
        {
            if (iapSystemServiceCallback != null) {
                iapSystemServiceCallback.onUpdateIAPState(deviceId, macAddress, deviceState);
            }
        }

        @Override
        public void requestHUWiFiConfiguration(String deviceId)
                throws RemoteException
        {
            if (iapSystemServiceCallback != null) {
                iapSystemServiceCallback.requestHUWiFiConfiguration(deviceId);
            }
        }

        @Override
        public boolean sendRawData(String deviceId,
                                             byte[] data)
        {
            // With no listener, nothing is sent and false is returned; otherwise the listener's
            // result is passed through.
            if (iapSystemServiceCallback != null)
            {
                return iapSystemServiceCallback.sendRawData(deviceId, data);
            }
            return false;
        }
}
