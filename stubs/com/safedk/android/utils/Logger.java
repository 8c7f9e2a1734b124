// Stand-in for SafeDK's logger: a debug log line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(final String message) {
        Log.d("SafeDK", message);
    }
}
