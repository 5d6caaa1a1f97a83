/*
 * Starts the Facebook SDK with the application context when the app process creates its
 * Application.
 */
package com.calredor.masn;

import android.app.Application;

import com.facebook.FacebookSdk;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }
}
