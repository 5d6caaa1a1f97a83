package com.calredor.masn.ilearod.ads.callback;

/**
 * Stand-in for the ad service's callback: called when a shown ad is closed.
 */
public class AdCallbacks {
    public interface OnAdClosedListener {
        void onAdClosed();
    }
}
