/*
 * Binder contract for the native EA service, with five calls: listener registration and removal,
 * endpoint lookup, endpoint opening, and app launch. Proxy turns each call into a parcel holding
 * the interface token and the arguments, then sends it with that call's transaction code.
 * Stub.onTransact reads the parcel back in the same order and hands it to the implementation.
 * asInterface returns the local object when caller and service share a process, and otherwise
 * wraps the binder in a Proxy. Four calls wait for a reply carrying an exception slot and a
 * result; requestAppLaunch is sent one-way and gets no reply.
 */
package com.quavorio.connectivity.eanative;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Native EA service interface: endpoint discovery, opening of the endpoints and app launch on the device.
 */
public interface INativeEAInterface extends IInterface {

    /**
     * Registers a listener for the device and protocol; it is told the endpoint names.
     */
    boolean registerListener(String deviceId, String protocol, INativeEAListener listener) throws RemoteException;

    /**
     * Removes the listener of the device and protocol.
     */
    boolean unregisterListener(String deviceId, String protocol) throws RemoteException;

    /**
     * Gives the endpoint names of the device and protocol, or null when there are none.
     */
    NativeEndpoints getEndPointsById(String deviceId, String protocol) throws RemoteException;

    /**
     * Opens the named endpoints and gives their descriptors, or null when they cannot be opened.
     */
    NativeEndpoints openEndPoints(String inEndpoint, String outEndpoint) throws RemoteException;

    /**
     * Asks the device to launch the app with the given bundle id. One-way.
     */
    void requestAppLaunch(String deviceId, String appBundleId, AppLaunchMethodType launchType) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements INativeEAInterface {

        /**
         * Token the proxy writes ahead of each call's arguments and enforceInterface checks on
         * arrival; it is also the answer to INTERFACE_TRANSACTION. Both ends must hold the same
         * string, or every call is refused.
         */
        private static final String DESCRIPTOR = "com.quavorio.connectivity.eanative.INativeEAInterface";

        public Stub() {
            // Attaching the descriptor is what lets queryLocalInterface on this binder return this
            // object, which is how asInterface detects an in-process caller.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an INativeEAInterface interface, generating a proxy if needed.
         */
        public static INativeEAInterface asInterface(IBinder obj) {
            // A null binder, such as one from a failed bind, yields a null interface instead of a
            // Proxy around nothing.
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process, the object itself is returned and calls skip
            // parceling; any other binder gets a Proxy that marshals every call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof INativeEAInterface) {
                return (INativeEAInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder; the Proxy's asBinder returns the remote one instead.
            return this;
        }

        /**
         * Reads each call's arguments in the order its Proxy method writes them.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query without enforceInterface, because that query
                // carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerListener: {
                    // enforceInterface throws SecurityException when the leading token differs
                    // from DESCRIPTOR, so a parcel built for another interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String protocol = data.readString();
                    // A null binder in the parcel becomes a null listener, because asInterface
                    // returns null for it; the implementation then receives null.
                    INativeEAListener listener = INativeEAListener.Stub.asInterface(data.readStrongBinder());
                    boolean result = registerListener(deviceId, protocol, listener);
                    // The exception slot must come before the result, because Proxy calls
                    // readException before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String protocol = data.readString();
                    boolean result = unregisterListener(deviceId, protocol);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getEndPointsById: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String protocol = data.readString();
                    NativeEndpoints result = getEndPointsById(deviceId, protocol);
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether a NativeEndpoints object follows; 0
                    // is how a null result crosses the process boundary.
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which
                        // lets a Parcelable holding descriptors close its own copies once they are
                        // written.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_openEndPoints: {
                    data.enforceInterface(DESCRIPTOR);
                    String inEndpoint = data.readString();
                    String outEndpoint = data.readString();
                    NativeEndpoints result = openEndPoints(inEndpoint, outEndpoint);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestAppLaunch: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String appBundleId = data.readString();
                    // Reads the presence flag and rebuilds launchType only when it is nonzero.
                    // Nothing goes into reply, since the proxy sends this call one-way.
                    AppLaunchMethodType launchType = 0 != data.readInt() ? AppLaunchMethodType.CREATOR.createFromParcel(data) : null;
                    requestAppLaunch(deviceId, appBundleId, launchType);
                    return true;
                }
            }
            // Codes no case handles fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INativeEAInterface {
            /**
             * The remote binder every call is sent through; asBinder hands it back so the proxy
             * can be passed on.
             */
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
            public boolean registerListener(String deviceId, String protocol, INativeEAListener listener) throws RemoteException {
                // Both parcels come from the platform pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(protocol);
                    // A null listener is sent as a null binder, which the Stub turns back into a
                    // null listener.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags of 0 make the call synchronous: the thread blocks until the service
                    // has filled in reply.
                    mRemote.transact(Stub.TRANSACTION_registerListener, data, reply, 0);
                    // Rethrows on this side any exception the service recorded in the reply, so it
                    // must be read before the result int.
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the Stub writes.
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean unregisterListener(String deviceId, String protocol) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(protocol);
                    mRemote.transact(Stub.TRANSACTION_unregisterListener, data, reply, 0);
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public NativeEndpoints getEndPointsById(String deviceId, String protocol) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                NativeEndpoints result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(protocol);
                    mRemote.transact(Stub.TRANSACTION_getEndPointsById, data, reply, 0);
                    reply.readException();
                    // The Stub writes 0 for a null result, so 0 here yields null and the CREATOR
                    // is not called.
                    if (0 != reply.readInt()) {
                        result = NativeEndpoints.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public NativeEndpoints openEndPoints(String inEndpoint, String outEndpoint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                NativeEndpoints result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Endpoint names go in, descriptors come back; the order in then out must
                    // match what the Stub reads.
                    data.writeString(inEndpoint);
                    data.writeString(outEndpoint);
                    mRemote.transact(Stub.TRANSACTION_openEndPoints, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        result = NativeEndpoints.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void requestAppLaunch(String deviceId, String appBundleId, AppLaunchMethodType launchType) throws RemoteException {
                // No reply parcel is obtained, because a one-way call gets none back.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(appBundleId);
                    // launchType is optional on the wire: 0 stands for null, and 1 is followed by
                    // the object's own fields.
                    if (launchType != null) {
                        data.writeInt(1);
                        launchType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns once the call is queued. An exception thrown by the
                    // service never reaches this caller, though a dead binder can still raise
                    // RemoteException here.
                    mRemote.transact(Stub.TRANSACTION_requestAppLaunch, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and step by one. Proxy and Stub both use these
         * constants, so changing an offset on one side alone sends calls to the wrong case; here
         * openEndPoints is FIRST_CALL_TRANSACTION + 3.
         */
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getEndPointsById = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_openEndPoints = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestAppLaunch = IBinder.FIRST_CALL_TRANSACTION + 4;
    }
}
