package com.quavorio.connectivity;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.quavorio.connectivity.iap2.IAP2Manager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** Test helpers that play the host's and the app's parts. */
public final class Host {

    private Host() {}

    /**
     * IAP2Manager keeps its binders and callbacks in static fields, and Robolectric keeps one
     * class loader across tests: each test starts from a manager that has looked nothing up.
     */
    public static void resetIAP2Manager() throws ReflectiveOperationException {
        // Names must match IAP2Manager's static fields exactly, or getDeclaredField throws. The
        // null target is allowed because the fields are static.
        for (String name : new String[] {"mService", "mIAPSystemBinder", "iap2Callback", "iapSystemCallback"}) {
            Field field = IAP2Manager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The binder as another process sees it: no local interface, so every call is parceled. */
    public static IBinder remote(IBinder local) {
        // A fresh Binder with no attached interface, so queryLocalInterface finds nothing and
        // callers parcel every call. transact then hands the parcel to the real Stub.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    /** An app callback that records each call as its name and arguments, and gives answer. */
    public static <T> T recorder(Class<T> type, List<String> calls, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // args is null for methods without parameters. deepToString prints array contents,
            // e.g. "sendRawData[/dev/usb/3, [7, -1]]".
            calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
            // answer must suit every non-void method of type. A null for a primitive return makes
            // the proxy throw NullPointerException, and a wrong type throws ClassCastException.
            return method.getReturnType() == void.class ? null : answer;
        }));
    }
}
