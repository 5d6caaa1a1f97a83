package com.calredor.masn.ilearod.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calredor.masn.eleagsd.prefs.AdPrefs;
import com.calredor.masn.eleagsd.prefs.LogUtil;

public class GrmWifiReceiver extends BroadcastReceiver {
    private final String tag = getClass().getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            Log.i("Green", "Green" + "msg " + Math.random());
        }
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LogUtil.log(tag, "CONNECTIVITY_ACTION");
        //若想得到网络连接的详细信息
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        if (netInfo != null) {
            //判断当前有没有有网络连接
            if (netInfo.isConnected()) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    LogUtil.log(tag, "当前WiFi连接可用 ");
                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    String ssid = wifiInfo.getSSID();
                    LogUtil.log(tag, "连接到网络 SSID " + ssid);
                    showAdDelayed(context, ssid);
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    LogUtil.log(tag, "当前移动网络连接可用 ");
                    showAdDelayed(context, "mobile network");
                }
            } else {
                LogUtil.log(tag, "当前没有网络连接，请确保你已经打开网络 ");
            }
        } else {
            LogUtil.log(tag, "网络关闭 ");
        }
    }

    private void showAdDelayed(final Context context, final String ssid) {
        if (!isAdDue(context)) return;

        AdPrefs.setWifiLastShowTime(context, System.currentTimeMillis());
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent oIntent = new Intent(context, WifiActivity.class);
                //在非Activity的Context中启动Activity需要FLAG_ACTIVITY_NEW_TASK
                oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                oIntent.putExtra("wifi_name", ssid);
                context.startActivity(oIntent);
            }
        }, 3000);
    }

    public boolean isAdDue(Context context) {
        boolean isServerOpen = AdPrefs.isWifiServerOpen(context);
        LogUtil.log(tag, "wifi isServerOpen : " + isServerOpen);
        if (!isServerOpen) return false;

        int intervalTime = AdPrefs.getWifiIntervalTime(context);
        LogUtil.log(tag, "WifiIntervaltime : " + intervalTime);
        long localTime = AdPrefs.getWifiLastShowTime(context);
        long betweenTime = System.currentTimeMillis() - localTime;

        return betweenTime > intervalTime * 1000;
    }
}
