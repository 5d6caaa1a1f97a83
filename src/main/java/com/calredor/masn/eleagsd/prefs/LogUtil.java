/*
 * Info-level logging behind a process-wide switch that starts on; setEnabled(false) silences every
 * later log call.
 */
package com.calredor.masn.eleagsd.prefs;

import android.util.Log;

public class LogUtil {
    private static boolean enabled = true;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
