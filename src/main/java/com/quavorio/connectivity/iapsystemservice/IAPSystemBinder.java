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
         * The proxy writes this string as the interface token, and the stub checks it with
         * enforceInterface. Both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.quavorio.connectivity.iapsystemservice.IAPSystemBinder";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IAPSystemBinder interface, generating a
         * proxy if needed.
         */
        public static IAPSystemBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder living in this process returns the local object itself, so calls skip
            // parceling. A remote binder gets wrapped in a Proxy.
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
                // Standard descriptor query; it replies with the descriptor and nothing else.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connectIAP: {
                    data.enforceInterface(DESCRIPTOR);
                    TransportType _arg0;
                    // Each parcelable argument is preceded by an int flag: 0 means null, nonzero
                    // means the object follows. Reads must follow the proxy's write order exactly,
                    // or every later argument is misread.
                    if ((0 != data.readInt())) {
                        _arg0 = TransportType.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    ModeType _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = ModeType.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    ProtocolType _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = ProtocolType.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    TransportDeviceDetails _arg3;
                    if ((0 != data.readInt())) {
                        _arg3 = TransportDeviceDetails.CREATOR.createFromParcel(data);
                    } else {
                        _arg3 = null;
                    }
                    IAPSystemListener _arg4;
                    // A null binder yields a null listener, which is passed on unchanged.
                    _arg4 = IAPSystemListener.Stub.asInterface(data.readStrongBinder());
                    // One-way call: nothing is written to reply.
                    this.connectIAP(_arg0, _arg1, _arg2, _arg3, _arg4);
                    return true;
                }
                case TRANSACTION_disconnectIAP: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    ModeType _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = ModeType.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.disconnectIAP(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_updateHUWifiConfiguration: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    WIFIConfiguration _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = WIFIConfiguration.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.updateHUWifiConfiguration(_arg0, _arg1);
                    // Marks success so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_receiveRawData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    byte[] _arg1;
                    // Gives null when the caller wrote a null array.
                    _arg1 = data.createByteArray();
                    this.receiveRawData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side marshalling. Every write here must mirror the matching read in onTransact,
         * in order and flag convention.
         */
        private static class Proxy implements IAPSystemBinder {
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
                Parcel _data = Parcel.obtain();
                try {
                    // The token must come first, because the stub calls enforceInterface before
                    // reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((transportType != null)) {
                        _data.writeInt(1);
                        transportType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((modeType != null)) {
                        _data.writeInt(1);
                        modeType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((protocolType != null)) {
                        _data.writeInt(1);
                        protocolType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((transportDeviceDetails != null)) {
                        _data.writeInt(1);
                        transportDeviceDetails.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The listener is sent as a binder so the service can call back into this
                    // process.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // FLAG_ONEWAY with no reply parcel: transact returns without waiting for the
                    // service. Failures on the service side are not reported back to this caller.
                    mRemote.transact(Stub.TRANSACTION_connectIAP, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public void disconnectIAP(String deviceId, ModeType modeType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    if (modeType != null) {
                        _data.writeInt(1);
                        modeType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_disconnectIAP, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void updateHUWifiConfiguration(String deviceId, WIFIConfiguration wifiConfig)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    if ((wifiConfig != null)) {
                        _data.writeInt(1);
                        wifiConfig.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this call block until the service returns. readException
                    // rethrows an exception the service reported.
                    mRemote.transact(Stub.TRANSACTION_updateHUWifiConfiguration, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void receiveRawData(String deviceId, byte[] rawData)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(deviceId);
                    _data.writeByteArray(rawData);
                    mRemote.transact(Stub.TRANSACTION_receiveRawData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must agree on both sides. Renumbering
         * breaks peers built with the old values.
         */
        static final int TRANSACTION_connectIAP = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_disconnectIAP = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateHUWifiConfiguration = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_receiveRawData = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }

    /**
     * Returns before the service acts on the request; later events reach the caller through
     * callback.
     */
    void connectIAP(TransportType transportType, ModeType modeType, ProtocolType protocolType,
                    TransportDeviceDetails transportDeviceDetails,
                    IAPSystemListener callback) throws RemoteException;

    void disconnectIAP(String deviceId, ModeType modeType) throws RemoteException;

    void updateHUWifiConfiguration(String deviceId, WIFIConfiguration wifiConfig)
            throws RemoteException;

    void receiveRawData(String deviceId, byte[] rawData) throws RemoteException;
}
