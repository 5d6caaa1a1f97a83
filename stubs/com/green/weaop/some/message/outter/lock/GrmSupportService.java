package com.green.weaop.some.message.outter.lock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Stand-in for the lock-screen ad service, which is not rebuilt: a started service that logs its
 * start and offers no binding.
 */
public class GrmSupportService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("GrmSupportService", "started");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
