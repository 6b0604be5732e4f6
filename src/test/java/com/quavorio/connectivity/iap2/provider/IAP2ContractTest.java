/*
 * Checks that the contract's album and playlist table URIs and its generic URI each sit under one
 * provider authority, with the media library uid carried as a query parameter.
 */
package com.quavorio.connectivity.iap2.provider;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAP2ContractTest {

    @Test
    public void tableUrisAreScopedToOneLibrary() {
        Uri albums = IAP2Contract.Album.getUri("lib 1&2");
        // The space in "lib 1&2" is encoded as %20 and the ampersand as %26, so the uid cannot
        // split into a second parameter, and getQueryParameter decodes it back whole.
        assertEquals("content://com.quavorio.connectivity.iap2service.provider/Albums?mediaLibraryUid=lib%201%262", albums.toString());
        assertEquals("lib 1&2", albums.getQueryParameter(IAP2Contract.MEDIA_LIBRARY_UID));
        assertEquals("content://com.quavorio.connectivity.iap2service.provider/PlayLists?mediaLibraryUid=lib-1",
                IAP2Contract.PlayLists.getUri("lib-1").toString());
        assertEquals("content://com.quavorio.connectivity.iap2service.provider/Generic?mediaLibraryUid=lib-1",
                IAP2Contract.getContentUriGeneric("lib-1").toString());
    }
}
