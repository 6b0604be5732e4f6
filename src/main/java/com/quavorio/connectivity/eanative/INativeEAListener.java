/*
 * Binder plumbing for a one-method callback that reports the endpoints of a native EA link. The
 * sending side wraps a remote binder in Proxy, which writes the four strings into a Parcel and
 * sends them as a one-way transaction. On the receiving side, Stub.onTransact checks the interface
 * token, reads the strings back in the same order and calls the subclass's
 * onUpdateNativeEAEndPoints. asInterface chooses between the local object and a Proxy, so callers
 * use the same interface either way.
 */
package com.quavorio.connectivity.eanative;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface to send status and notification from native-EA to the App
 */
public interface INativeEAListener extends IInterface {
    /**
     * Defines a method to send native EA communication endpoints details to the App
     * @param deviceId Unique ID to locate the device
     * @param protocol Supported protocol
     * @param inEndpoint Input endpoint to carry messages towards the device
     * @param outEndpoint Output endpoint to carry messages from the device
     * @throws RemoteException
     */
    void onUpdateNativeEAEndPoints(String deviceId, String protocol, String inEndpoint, String outEndpoint) throws RemoteException;

    /**
     * Base class for receivers of the callback; the constructor registers this object under
     * DESCRIPTOR so lookups in the same process find it directly.
     */
    abstract class Stub extends Binder implements INativeEAListener {

        private static final String DESCRIPTOR = "com.quavorio.connectivity.eanative.INativeEAListener";
        /**
         * Code of the only user transaction; Proxy sends it and onTransact switches on it, so both
         * must use this same value.
         */
        final static int TRANSACTION_onUpdateNativeEAEndPoints = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * (no marshalling), and otherwise a Proxy over the remote binder.
         */
        public static INativeEAListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof INativeEAListener) {
                return (INativeEAListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onUpdateNativeEAEndPoints: {
                    // A parcel whose interface token is not DESCRIPTOR is rejected here with an
                    // exception before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the order in which Proxy writes: deviceId, protocol,
                    // inEndpoint, outEndpoint; a different order would swap the values.
                    String deviceId = data.readString();
                    String protocol = data.readString();
                    String inEndpoint = data.readString();
                    String outEndpoint = data.readString();
                    // Nothing is written to reply because the caller sends the call one-way and
                    // passes no reply parcel.
                    this.onUpdateNativeEAEndPoints(deviceId, protocol, inEndpoint, outEndpoint);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INativeEAListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onUpdateNativeEAEndPoints(String deviceId, String protocol,
                                                  String inEndpoint, String outEndpoint) throws RemoteException {
                // The parcel comes from a shared pool; the finally block returns it even when
                // transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(protocol);
                    data.writeString(inEndpoint);
                    data.writeString(outEndpoint);
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply parcel is needed.
                    mRemote.transact(Stub.TRANSACTION_onUpdateNativeEAEndPoints, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
