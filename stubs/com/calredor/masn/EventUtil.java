package com.calredor.masn;

import android.util.Log;

/**
 * Stand-in for the analytics event service, which is not rebuilt: it logs each event.
 */
public class EventUtil {
    public static void logEvent(String event) {
        Log.i("EventUtil", event);
    }
}
