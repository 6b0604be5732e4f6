/*
 * Gives an app access to native EA endpoints for one protocol through a bound service.
 * registerService checks that the device is connected, stores its id and listener, and binds.
 * onServiceConnected then stores the service interface and registers mCallbackBinder. The endpoint
 * names reach a NativeEAConnection either through that callback or when the app polls
 * isEndPointsReady. openConnection then asks the service for descriptors and hands them to that
 * connection. The object lock guards mService, which binder callbacks also set and clear.
 */
package com.quavorio.connectivity.eanative;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.UserHandle;

import com.quavorio.Logger.HLog;
import com.quavorio.connectivity.iap2.ConnectedDevices;
import com.quavorio.connectivity.iap2.IAP2Manager;
import com.quavorio.connectivity.iap2.IAP2NotConnected;

import java.util.List;

public class NativeEAManager {

    private static final String LOG_PREFIX = "__";
    private static final String TAG = NativeEAManager.class.getSimpleName() + LOG_PREFIX;
    private static final String SERVICE_PACKAGE = "com.quavorio.connectivity.iap2service";
    /**
     * The same instance is passed to both bind and unbind, which lets unbindService find the
     * binding.
     */
    private final ServiceConnectionListener mServiceConnectionListener;
    private static final String APP_COMMUNICATION_SERVICE_ACTION = "harman.intent.action.EA_NATIVE_SERVICE_BIND";

    private final Context mContext;
    /**
     * Passed to the service in registerListener; the service calls it back with endpoint names.
     */
    private final INativeEAListener mCallbackBinder;
    private final IAP2Manager mIap2Manager;
    private final String mProtocol;
    /**
     * Null before the first connection and after a disconnect or dead binding; read and written
     * under this object's lock.
     */
    private INativeEAInterface mService;
    private String mDeviceId;
    private NativeEAListener mNativeEAListener;
    /**
     * Holds endpoint names once they are known; openConnection opens this same instance.
     */
    private NativeEAConnection mNativeEAConnection;

    public NativeEAManager(Context context, String protocol, IAP2Manager iAP2Manager) {
        mContext = context;
        mProtocol = protocol;
        mIap2Manager = iAP2Manager;
        mCallbackBinder = new NativeEACallback();
        mServiceConnectionListener = new ServiceConnectionListener();
    }

    /**
     * Throws instead of returning null, so every remote call fails with IAP2NotConnected while
     * unbound.
     */
    private synchronized INativeEAInterface getNativeEAService() throws IAP2NotConnected{
        if(mService == null){
            throw new IAP2NotConnected("Native EA Service Not Connected");
        }
        return mService;
    }

    /**
     * Returns true only if deviceId is in the connected list and the bind is accepted. A missing
     * manager, an unknown device or a SecurityException gives false. With connected ids "A" and
     * "B", passing "B" stores it and binds; passing "C" returns false. deviceId must not be null.
     */
    public boolean registerService(String deviceId, NativeEAListener listener) {
        if (mIap2Manager != null) {
            HLog.d("iAP2Service", TAG + "registerService : check deviceId");
            List<ConnectedDevices> connectedDevicesList = mIap2Manager.getConnectedDeviceList();
            for (ConnectedDevices connectedDevices : connectedDevicesList) {
                if(deviceId.equals(connectedDevices.getDeviceid())){
                    mDeviceId = deviceId;
                    mNativeEAListener = listener;
                    Intent iapService = new Intent();
                    iapService.setAction(APP_COMMUNICATION_SERVICE_ACTION);
                    iapService.setPackage(SERVICE_PACKAGE);
                    HLog.d("iAP2Service", TAG + "registerService : Call Bind Service");
                    try {
                        // BIND_AUTO_CREATE starts the service if needed; true means only that the
                        // bind was accepted, and the link is reported later through
                        // onServiceConnected.
                        return mContext.bindServiceAsUser(iapService,
                                mServiceConnectionListener, Context.BIND_AUTO_CREATE, UserHandle.CURRENT_OR_SELF);
                    }catch (SecurityException se){
                        HLog.e("iAP2Service", TAG + "registerService : SecurityException : ", se);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public boolean unregisterService() throws IAP2NotConnected {
        boolean isUnregistered;
        try {
            isUnregistered = getNativeEAService().unregisterListener(mDeviceId,mProtocol);
        } catch (RemoteException re) {
            HLog.e("iAP2Service", TAG + "unregisterService : RemoteException : ", re);
            throw new IAP2NotConnected(re);
        } finally {
            // The listener is unregistered while still bound, since that call needs the live
            // service. The binding made by registerService is released even if that call fails.
            if (mDeviceId != null) {
                mContext.unbindService(mServiceConnectionListener);
            }
        }
        return isUnregistered;
    }

    public boolean isServiceConnected(){
        synchronized (this) {
            return mService != null ;
        }
    }

    /**
     * Returns true at once once a connection object exists. Otherwise it asks the service and
     * returns false if either endpoint name is missing, leaving the field null so a later call
     * asks again.
     */
    public boolean isEndPointsReady() throws IAP2NotConnected{
        if(mNativeEAConnection != null){
            return true;
        }
        try {
            NativeEndpoints nativeEndpoints = getNativeEAService().getEndPointsById(mDeviceId, mProtocol);
            if (nativeEndpoints == null || nativeEndpoints.getInEndpoint() == null || nativeEndpoints.getOutEndpoint() == null)
                return false;
            mNativeEAConnection = new NativeEAConnection(nativeEndpoints.getInEndpoint(), nativeEndpoints.getOutEndpoint());
        } catch (RemoteException re) {
            HLog.e("iAP2Service", TAG + "isEndPointsReady : RemoteException : ", re);
            throw new IAP2NotConnected(re);
        }
        return true;
    }

    /**
     * Returns null until isEndPointsReady or the endpoint callback has created the connection, or
     * when the service returns no endpoints. Otherwise it returns the same shared instance every
     * time, with fresh descriptors.
     */
    public NativeEAConnection openConnection() throws IAP2NotConnected{
        if (mNativeEAConnection != null) {
            try {
                HLog.d("iAP2Service", TAG + "openConnection : Call OpenEndPoints");
                NativeEndpoints nativeEndpoints = getNativeEAService().openEndPoints(mNativeEAConnection.getInEndpoint(),
                        mNativeEAConnection.getOutEndpoint());
                if (nativeEndpoints == null) {
                    return null;
                }
                mNativeEAConnection.openConnection(nativeEndpoints.getInEndPointDescriptor(), nativeEndpoints.getOutEndPointDescriptor());
            } catch (RemoteException re) {
                HLog.e("iAP2Service", TAG + "openConnection : RemoteException : ", re);
                throw new IAP2NotConnected(re);
            }
            return mNativeEAConnection;
        }
        return null;
    }

    /**
     * Uses the deviceId argument, not the one stored by registerService.
     */
    public void requestAppLaunch(String deviceId,String appBundleId,AppLaunchMethodType launchType) throws IAP2NotConnected {
        try {
            getNativeEAService().requestAppLaunch(deviceId, appBundleId, launchType);
        } catch (RemoteException re){
            HLog.e("iAP2Service", TAG + "requestAppLaunch : RemoteException : ", re);
            throw new IAP2NotConnected(re);
        }
    }

    /**
     * Called through Stub.onTransact when the service pushes endpoints. A new connection object
     * replaces any earlier one only when both names are non-null; deviceId and protocol are just
     * logged and forwarded.
     */
    private class NativeEACallback extends INativeEAListener.Stub {
        @Override
        public void onUpdateNativeEAEndPoints(String deviceId, String protocol,
                                              String inEndpoint, String outEndpoint) {
            HLog.d("iAP2Service", TAG + "onUpdateNativeEAEndPoints : deviceId = "+deviceId
                    +" : protocol = "+protocol
                    +" : inEndPoint = "+inEndpoint
                    +" : outEndPoint = "+outEndpoint);
            if(inEndpoint != null && outEndpoint != null) {
                mNativeEAConnection = new NativeEAConnection(inEndpoint, outEndpoint);
                if(mNativeEAListener != null){
                    mNativeEAListener.onUpdateEndpointsReady(deviceId, true);
                }
            }
        }
    }

    private class ServiceConnectionListener implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HLog.d("iAP2Service", TAG + "onServiceConnected : binder Callback");
            boolean isRegistered = false;
            if (service != null) {
                synchronized (NativeEAManager.this) {
                    // Wraps the service binder in the INativeEAInterface generated by the
                    // platform's Binder tooling.
                    mService = INativeEAInterface.Stub.asInterface(service);
                }
                try {
                    // Registers the callback for the device and protocol stored by
                    // registerService; a RemoteException leaves isRegistered false.
                    isRegistered = mService.registerListener(mDeviceId, mProtocol, mCallbackBinder);
                } catch (RemoteException re) {
                    HLog.e("iAP2Service", TAG + "onServiceConnected : RemoteException :", re);
                }
            }
            // The listener hears the outcome even for a null binder, in which case it gets false.
            if (mNativeEAListener != null)
                mNativeEAListener.onUpdateConnectionStatus(isRegistered);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (NativeEAManager.this) {
                // Clearing makes later calls throw IAP2NotConnected. The binding itself stays, so
                // a later onServiceConnected stores the service and registers again.
                mService = null;
            }
            if (mNativeEAListener != null)
                mNativeEAListener.onUpdateConnectionStatus(false);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            synchronized (NativeEAManager.this) {
                // Same clearing as a disconnect; the listener sees false.
                mService = null;
            }
            if (mNativeEAListener != null)
                mNativeEAListener.onUpdateConnectionStatus(false);
        }
    }
}
