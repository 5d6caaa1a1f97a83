package com.calredor.masn.ilearod.service;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.calredor.masn.ilearod.ads.callback.AdCallbacks;
import com.calredor.masn.ilearod.ads.callback.AdListeners;

/**
 * Stand-in for the ad service, which is not rebuilt. No ad is ever ready: containers stay empty,
 * the show calls log the request, return false and never call back, so every caller takes its
 * no-ad branch.
 */
public class AdCacheService {
    public static void preload(int adId) {
    }

    public static void loadAd(int adId) {
    }

    public static void release(int adId) {
    }

    public static void clearAd(int adId) {
    }

    public static void show(int adId, ViewGroup container) {
    }

    public static boolean showWithCallback(int adId, Context context, AdCallbacks.OnAdClosedListener listener) {
        Log.i("AdCacheService", "no ad ready for " + adId);
        return false;
    }

    public static boolean showAd(int adId, Context context, AdListeners.OnAdFinishedListener listener) {
        Log.i("AdCacheService", "no ad ready for " + adId);
        return false;
    }
}
