package com.green.weaop.some.message;

import android.content.Context;

import com.calredor.masn.BaseApplication;
import com.calredor.masn.eleagsd.analytics.Analytics;
import com.calredor.masn.eleagsd.prefs.LogUtil;

public class GrmApplication extends BaseApplication {
    public static Context appContext;
    public static int launchFlag = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        Analytics.init(this, "UA-XXXXXXXXX-X");

        NotificationHelper.getInstance().refreshNotification(getApplicationContext());

        LogUtil.setEnabled(false);

    }
}
