/*
 * Reports whether the device has an active network that has finished connecting, by asking the
 * ConnectivityManager.
 */
package com.calredor.masn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // Having no active network gives null, which counts as offline, and so does a network that
        // exists but is still connecting.
        return netInfo != null && netInfo.isConnected();
    }
}
