// Replacement of the game SDK's logger (the game SDK is not part of this repo): android.util.Log under one tag.
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {
    public static final String TAG = "GameSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
