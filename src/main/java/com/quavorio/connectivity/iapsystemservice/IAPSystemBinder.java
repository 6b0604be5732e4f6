/*
 * Defines the binder contract for asking a remote service to connect or disconnect IAP sessions,
 * push a Wi-Fi configuration and deliver raw data, plus the Stub/Proxy pair that carries these
 * calls across processes. A client gets an IAPSystemBinder from Stub.asInterface; the Proxy writes
 * the interface token and arguments into a Parcel, and the service-side Stub.onTransact reads them
 * back in the same order and calls the abstract methods. Each nullable Parcelable argument is
 * preceded by an int marker, 1 for present and 0 for null, so both sides must keep field order and
 * transaction codes in step.
 */
package com.quavorio.connectivity.iapsystemservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavorio.connectivity.iap2.ModeType;
import com.quavorio.connectivity.iap2.TransportType;

/**
 * IAPSystem Binder interface.
 */
public interface IAPSystemBinder extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IAPSystemBinder {
        /**
         * Interface token written by every Proxy call and checked by enforceInterface; it must
         * match on both ends.
         */
        private static final String DESCRIPTOR = "com.quavorio.connectivity.iapsystemservice.IAPSystemBinder";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering the stub under DESCRIPTOR lets queryLocalInterface find it when the
            // binder is used in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAPSystemBinder interface, generating a
         * proxy if needed.
         */
        public static IAPSystemBinder asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy.
            if (obj == null) {
                return null;
            }
            // In the same process this finds the stub itself, so calls reach it directly without
            // parceling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IAPSystemBinder)) {
                return ((IAPSystemBinder) iin);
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
                // Answers the framework's descriptor query so a caller can check which interface
                // the binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connectIAP: {
                    // Rejects the parcel if its token is not DESCRIPTOR, before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    TransportType transportType;
                    // Marker int: 0 means the proxy sent null, anything else means a TransportType
                    // follows. The four Parcelables must be read in the exact order the proxy
                    // wrote them.
                    if ((0 != data.readInt())) {
                        transportType = TransportType.CREATOR.createFromParcel(data);
                    } else {
                        transportType = null;
                    }
                    ModeType modeType;
                    if ((0 != data.readInt())) {
                        modeType = ModeType.CREATOR.createFromParcel(data);
                    } else {
                        modeType = null;
                    }
                    ProtocolType protocolType;
                    if ((0 != data.readInt())) {
                        protocolType = ProtocolType.CREATOR.createFromParcel(data);
                    } else {
                        protocolType = null;
                    }
                    TransportDeviceDetails transportDeviceDetails;
                    if ((0 != data.readInt())) {
                        transportDeviceDetails = TransportDeviceDetails.CREATOR.createFromParcel(data);
                    } else {
                        transportDeviceDetails = null;
                    }
                    IAPSystemListener callback;
                    // The callback arrives as a binder and is turned back into an
                    // IAPSystemListener for the implementation to call later.
                    callback = IAPSystemListener.Stub.asInterface(data.readStrongBinder());
                    // No reply is written because the proxy sends this call one-way with no reply
                    // parcel.
                    this.connectIAP(transportType, modeType, protocolType, transportDeviceDetails, callback);
                    return true;
                }
                case TRANSACTION_disconnectIAP: {
                    data.enforceInterface(DESCRIPTOR);
                    // The device id is read before the mode marker, matching the proxy's write
                    // order.
                    String deviceId = data.readString();
                    ModeType modeType;
                    if ((0 != data.readInt())) {
                        modeType = ModeType.CREATOR.createFromParcel(data);
                    } else {
                        modeType = null;
                    }
                    this.disconnectIAP(deviceId, modeType);
                    return true;
                }
                case TRANSACTION_updateHUWifiConfiguration: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    WIFIConfiguration wifiConfig;
                    if ((0 != data.readInt())) {
                        wifiConfig = WIFIConfiguration.CREATOR.createFromParcel(data);
                    } else {
                        wifiConfig = null;
                    }
                    this.updateHUWifiConfiguration(deviceId, wifiConfig);
                    // Reached only after updateHUWifiConfiguration returns; this marker tells the
                    // proxy's readException that the call succeeded.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receiveRawData: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    byte[] rawData;
                    // A null array sent by the proxy comes back as null here, and an empty one as
                    // a zero-length array.
                    rawData = data.createByteArray();
                    this.receiveRawData(deviceId, rawData);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAPSystemBinder {
            /**
             * Remote binder that every call is sent through; asBinder returns it, so the proxy can
             * be unwrapped back to the binder.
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
            public void connectIAP(TransportType transportType, ModeType modeType, ProtocolType protocolType,
                                   TransportDeviceDetails transportDeviceDetails, IAPSystemListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((transportType != null)) {
                        data.writeInt(1);
                        transportType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((modeType != null)) {
                        data.writeInt(1);
                        modeType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((protocolType != null)) {
                        data.writeInt(1);
                        protocolType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((transportDeviceDetails != null)) {
                        data.writeInt(1);
                        transportDeviceDetails.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Only the callback's binder is sent; a null callback is sent as a null
                    // binder.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // With FLAG_ONEWAY and a null reply, transact returns without waiting for the
                    // service, so no result or service-side exception reaches the caller.
                    mRemote.transact(Stub.TRANSACTION_connectIAP, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when transact throws.
                    data.recycle();
                }
            }

            @Override
            public void disconnectIAP(String deviceId, ModeType modeType) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    if (modeType != null) {
                        data.writeInt(1);
                        modeType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Also one-way, so when this returns the disconnection has only been
                    // requested, not confirmed.
                    mRemote.transact(Stub.TRANSACTION_disconnectIAP, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void updateHUWifiConfiguration(String deviceId, WIFIConfiguration wifiConfig)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    if ((wifiConfig != null)) {
                        data.writeInt(1);
                        wifiConfig.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this call block until the stub has run
                    // updateHUWifiConfiguration and written its reply.
                    mRemote.transact(Stub.TRANSACTION_updateHUWifiConfiguration, data, reply, 0);
                    // Rethrows any exception recorded in the reply; after a normal return the stub
                    // writes none.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so neither leaks if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void receiveRawData(String deviceId, byte[] rawData)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    // writeByteArray records the length, so null and empty arrays stay distinct on
                    // the stub side.
                    data.writeByteArray(rawData);
                    mRemote.transact(Stub.TRANSACTION_receiveRawData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and both ends switch on these constants,
         * so renumbering one changes which onTransact case a call reaches. For example,
         * receiveRawData is sent as FIRST_CALL_TRANSACTION + 3.
         */
        static final int TRANSACTION_connectIAP = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_disconnectIAP = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateHUWifiConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_receiveRawData = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * Sent one-way by the proxy, so the call itself returns nothing to the caller; the callback
     * binder is the only channel handed to the service.
     */
    void connectIAP(TransportType transportType, ModeType modeType, ProtocolType protocolType,
                    TransportDeviceDetails transportDeviceDetails,
                    IAPSystemListener callback) throws RemoteException;

    void disconnectIAP(String deviceId, ModeType modeType) throws RemoteException;

    /**
     * Blocking call through the proxy; a null wifiConfig is sent as a 0 marker and arrives as
     * null.
     */
    void updateHUWifiConfiguration(String deviceId, WIFIConfiguration wifiConfig)
            throws RemoteException;

    /**
     * Blocking call through the proxy, unlike connectIAP and disconnectIAP.
     */
    void receiveRawData(String deviceId, byte[] rawData) throws RemoteException;
}
