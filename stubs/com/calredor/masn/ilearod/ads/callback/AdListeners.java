package com.calredor.masn.ilearod.ads.callback;

/**
 * Stand-in for the ad service's listener: called when a shown ad has finished.
 */
public class AdListeners {
    public interface OnAdFinishedListener {
        void onAdFinished();
    }
}
