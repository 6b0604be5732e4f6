/*
 * Defines the Binder contract through which the IAPSystem service calls back into the client: iAP
 * state reports, requests for the head unit's Wi-Fi configuration, and raw data handed to the
 * client. Stub.asInterface returns the object itself when the binder lives in this process.
 * Otherwise it wraps the binder in Proxy, whose methods write an interface token and the arguments
 * into a Parcel and call transact with a transaction code. On the receiving side, Stub.onTransact
 * matches that code, checks the token, reads the arguments in the same order and calls the
 * abstract method. Two calls are one-way and get no reply; sendRawData waits for a reply that
 * holds an exception header and a 0/1 result.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface through which the IAPSystem service reports to the client that connected a device.
 */
public interface IAPSystemListener extends IInterface {

    /**
     * Reports the iAP state of a device. One-way.
     */
    void onUpdateIAPState(String deviceId, String macAddress, DeviceIAPStatus deviceState) throws RemoteException;

    /**
     * Asks the client for the head unit's Wi-Fi configuration. One-way.
     */
    void requestHUWiFiConfiguration(String deviceId) throws RemoteException;

    /**
     * Hands raw iAP data to the client; the answer tells whether it was delivered.
     */
    boolean sendRawData(String deviceId, byte[] rawData) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IAPSystemListener {

        /**
         * Proxy writes this string as the interface token, onTransact checks it with
         * enforceInterface, and asInterface uses it to find a local implementation, so both sides
         * must use the same string.
         */
        private static final String DESCRIPTOR = "com.quavorio.connectivity.iapsystemservice.IAPSystemListener";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on its own binder
            // returns it and asInterface can skip the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAPSystemListener interface, generating a proxy if needed.
         */
        public static IAPSystemListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from this process yields the listener itself, and its calls skip parceling.
            // A binder that returns no local interface gets a Proxy, so every call is parceled.
            if (iin != null && iin instanceof IAPSystemListener) {
                return (IAPSystemListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads each call's arguments in the order its Proxy method writes them.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION answers a query for the descriptor. Codes not matched here
            // fall through to Binder's own handling.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onUpdateIAPState: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    String macAddress = data.readString();
                    // A leading int marks presence: 0 means the caller passed null, and any other
                    // value means a DeviceIAPStatus follows in the parcel.
                    DeviceIAPStatus deviceState = 0 != data.readInt() ? DeviceIAPStatus.CREATOR.createFromParcel(data) : null;
                    onUpdateIAPState(deviceId, macAddress, deviceState);
                    return true;
                }
                case TRANSACTION_requestHUWiFiConfiguration: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    // No writeNoException here: Proxy sends this call one-way with a null reply
                    // parcel, so nothing would read a reply.
                    requestHUWiFiConfiguration(deviceId);
                    return true;
                }
                case TRANSACTION_sendRawData: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    byte[] rawData = data.createByteArray();
                    boolean result = sendRawData(deviceId, rawData);
                    // The exception header has to come before the result, because Proxy calls
                    // readException before readInt. true goes out as 1 and false as 0.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAPSystemListener {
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
            public void onUpdateIAPState(String deviceId, String macAddress, DeviceIAPStatus deviceState) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeString(macAddress);
                    // Writes 1 followed by the object, or only 0 for null, which matches the
                    // presence check in onTransact.
                    if (deviceState != null) {
                        data.writeInt(1);
                        deviceState.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, and the reply is null,
                    // so the caller never sees an exception thrown on the receiving side.
                    mRemote.transact(Stub.TRANSACTION_onUpdateIAPState, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // finally returns the pooled parcel even when transact throws RemoteException.
                    data.recycle();
                }
            }

            @Override
            public void requestHUWiFiConfiguration(String deviceId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    mRemote.transact(Stub.TRANSACTION_requestHUWiFiConfiguration, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public boolean sendRawData(String deviceId, byte[] rawData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeByteArray(rawData);
                    // Flags 0 makes this a blocking call that waits until onTransact has filled
                    // reply.
                    mRemote.transact(Stub.TRANSACTION_sendRawData, data, reply, 0);
                    // readException rethrows an exception that the remote side wrote in place of
                    // the no-exception header. Only after it passes does readInt hold the result,
                    // where any nonzero value means true.
                    reply.readException();
                    result = 0 != reply.readInt();
                } finally {
                    // Both pooled parcels are returned even if transact or readException throws,
                    // and result is returned only when the try block completes.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order. A process on the
         * other side must number its calls the same way, or its calls will land on the wrong
         * method.
         */
        static final int TRANSACTION_onUpdateIAPState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_requestHUWiFiConfiguration = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendRawData = IBinder.FIRST_CALL_TRANSACTION + 2;
    }
}
