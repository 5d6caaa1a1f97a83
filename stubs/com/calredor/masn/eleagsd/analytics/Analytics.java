package com.calredor.masn.eleagsd.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt: it logs what it is given.
 */
public class Analytics {
    public static void init(Context context, String trackingId) {
        Log.i("Analytics", "init " + trackingId);
    }
}
