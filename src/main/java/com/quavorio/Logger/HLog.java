package com.quavorio.Logger;

import android.util.Log;

/**
 * Logging entry point of the library; every message goes to android.util.Log under the given tag.
 */
public final class HLog {

    private HLog() {}

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the message with the throwable's stack trace.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
