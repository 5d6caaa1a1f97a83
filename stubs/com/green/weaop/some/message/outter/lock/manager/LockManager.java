package com.green.weaop.some.message.outter.lock.manager;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the lock-screen ad, which is not rebuilt: it logs what it is asked to do.
 */
public class LockManager {
    private static final LockManager instance = new LockManager();

    public static LockManager getInstance() {
        return instance;
    }

    public void showLock(Activity activity) {
        Log.i("LockManager", "showLock " + activity.getClass().getSimpleName());
    }

    public void release() {
        Log.i("LockManager", "release");
    }
}
