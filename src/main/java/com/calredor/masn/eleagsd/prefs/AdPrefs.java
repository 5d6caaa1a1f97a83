/*
 * Static accessors over one private SharedPreferences file named ad_prefs, looked up by name on
 * every call. The wifi keys form a rate limit: a server switch, an interval in seconds and the
 * time the wifi screen was last shown. The last-show time is the only value with a setter here, so
 * every other value is read-only from this class.
 */
package com.calredor.masn.eleagsd.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad module's settings. The ad server writes them; until it has, each getter gives its default.
 */
public class AdPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static String getLockModeConfig(Context context) {
        return prefs(context).getString("lock_mode_config", "");
    }

    public static boolean isWifiServerOpen(Context context) {
        return prefs(context).getBoolean("wifi_server_open", true);
    }

    /**
     * In seconds.
     */
    public static int getWifiIntervalTime(Context context) {
        // When nothing is stored the default is 3600 seconds, one hour.
        return prefs(context).getInt("wifi_interval_time", 3600);
    }

    public static long getWifiLastShowTime(Context context) {
        return prefs(context).getLong("wifi_last_show_time", 0L);
    }

    public static void setWifiLastShowTime(Context context, long time) {
        // apply() writes to disk in the background, but the next getter sees the new value at
        // once.
        prefs(context).edit().putLong("wifi_last_show_time", time).apply();
    }

    public static boolean isRemoteWifiAdOpen(Context context) {
        // Off until stored, unlike wifi_server_open, which defaults to on.
        return prefs(context).getBoolean("remote_wifi_ad_open", false);
    }
}
