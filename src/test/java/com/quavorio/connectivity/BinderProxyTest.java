/*
 * Checks two things: calls made through IAPSystemListener's Proxy reach an IAPSystemCallback with
 * every argument and bring the boolean answer back, and several data types keep their content
 * across a Parcel. Host.remote forces every call down the parceling path. A recording app callback
 * appends each arriving call to the shared calls list. roundTrip writes a value, rewinds the
 * parcel and reads the value back with the type's CREATOR.
 */
package com.quavorio.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavorio.connectivity.iap2.IAP2Manager;
import com.quavorio.connectivity.iap2.MediaRemoteButtonType;
import com.quavorio.connectivity.iap2.ModeType;
import com.quavorio.connectivity.iap2.PlaybackStatusData;
import com.quavorio.connectivity.iap2.TelephonyUpdate;
import com.quavorio.connectivity.iapsystemservice.DeviceIAPStatus;
import com.quavorio.connectivity.iapsystemservice.IAPSystemCallback;
import com.quavorio.connectivity.iapsystemservice.IAPSystemListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Calls through IAPSystemListener's Proxy are parceled and reach its Stub whole; data survives a parcel. */
@RunWith(RobolectricTestRunner.class)
public class BinderProxyTest {

    private final List<String> calls = new ArrayList<>();

    @Test
    public void iapSystemListenerCallsArriveAndAnswerComesBack() throws Exception {
        IAPSystemCallback callback = new IAPSystemCallback();
        // The recorder answers true to every non-void call, so the first sendRawData returns true
        // only if that answer survived the reply parcel.
        callback.registerListener(Host.recorder(IAP2Manager.IAPSystemServiceCallback.class, calls, true));
        // The wrapper hides the local interface, so asInterface returns a Proxy and not the
        // callback itself.
        IAPSystemListener proxy = IAPSystemListener.Stub.asInterface(Host.remote(callback));
        proxy.onUpdateIAPState("/dev/usb/3", "USB_DEVICE", DeviceIAPStatus.READ_ERROR);
        proxy.requestHUWiFiConfiguration("/dev/usb/3");
        assertTrue(proxy.sendRawData("/dev/usb/3", new byte[] {7, -1}));
        // The recorded strings show each argument as it arrived after parceling, including the
        // signed bytes 7 and -1 and the enum name READ_ERROR.
        assertEquals(Arrays.asList("onUpdateIAPState[/dev/usb/3, USB_DEVICE, READ_ERROR]",
                "requestHUWiFiConfiguration[/dev/usb/3]", "sendRawData[/dev/usb/3, [7, -1]]"), calls);

        callback.unregisterListener();
        // With no app listener registered, the test expects false to come back through the reply
        // parcel.
        assertFalse(proxy.sendRawData("/dev/usb/3", new byte[] {1}));
    }

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end of the data. Without rewinding to 0, the read
            // would start past everything that was written.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void newDataTypesSurviveAParcel() {
        // Null state, shuffle and repeat exercise the -1 encoding. The comparison goes through
        // toString, which prints every field.
        PlaybackStatusData unknown = new PlaybackStatusData(null, 5, 0, 0, null, null);
        assertEquals(unknown.toString(), roundTrip(unknown, PlaybackStatusData.CREATOR).toString());
        assertEquals(ModeType.CARPLAY, roundTrip(ModeType.CARPLAY, ModeType.CREATOR));
        assertEquals(MediaRemoteButtonType.mediaRemoteButton_NextTrack,
                roundTrip(MediaRemoteButtonType.mediaRemoteButton_NextTrack, MediaRemoteButtonType.CREATOR));
    }

    @Test
    public void telephonyUpdateKeepsItsCallCountAcrossAParcel() {
        TelephonyUpdate update = new TelephonyUpdate();
        update.setmCurrentCallCount(2);
        // A call count of 2 has to come back unchanged, so TelephonyUpdate's parceling must
        // include that field.
        assertEquals(2, roundTrip(update, TelephonyUpdate.CREATOR).getmCurrentCallCount());
    }
}
