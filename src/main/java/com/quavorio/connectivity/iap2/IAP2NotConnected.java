/*
 * Checked exception based on AndroidException; the cause-only constructor fixes the message to
 * "RemoteException" and keeps the given cause.
 */
package com.quavorio.connectivity.iap2;

import android.util.AndroidException;

public class IAP2NotConnected extends AndroidException {

    private static final long serialVersionUID = -1953771761826830623L;

    public IAP2NotConnected() {
    }

    public IAP2NotConnected(String name) {
        super(name);
    }

    public IAP2NotConnected(Throwable cause) {
        super("RemoteException", cause);
    }
}
