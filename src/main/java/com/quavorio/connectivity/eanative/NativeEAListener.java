/*
 * Callbacks a NativeEAManager client receives about endpoints and the service connection.
 */
package com.quavorio.connectivity.eanative;

public interface NativeEAListener {
    void onUpdateEndpointsReady(String deviceId, boolean isReady);
    void onUpdateConnectionStatus(boolean isConnected);
    void onErrorStateUpdate(String deviceId, String errorStatus);
}
