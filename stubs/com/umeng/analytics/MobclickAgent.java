package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for an analytics SDK that no registry serves: it logs each event with its values.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.i("MobclickAgent", event + " " + values);
    }
}
