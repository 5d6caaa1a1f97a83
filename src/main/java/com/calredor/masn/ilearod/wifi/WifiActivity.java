package com.calredor.masn.ilearod.wifi;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calredor.masn.eleagsd.prefs.AdPrefs;
import com.calredor.masn.eleagsd.prefs.LogUtil;
import com.calredor.masn.ilearod.ads.callback.AdCallbacks;
import com.calredor.masn.ilearod.bean.LocationInfoBean;
import com.calredor.masn.ilearod.service.AdCacheService;
import com.umeng.analytics.MobclickAgent;
import com.weosflib.R;

import java.util.HashMap;
import java.util.Map;

public class WifiActivity extends AppCompatActivity {
    private final String tag = getClass().getSimpleName();
    private TextView speedView;
    private Handler handler;
    private long lastRxBytes = 0;
    private long lastTime = 0;
    private ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.preload(12);
        AdCacheService.preload(27);
        setContentView(R.layout.activity_wifi);

        Intent intent = getIntent();
        String wifiName = intent.getStringExtra("wifi_name");

        TextView wifiNameView = findViewById(R.id.tv_number);
        wifiNameView.setText(wifiName);

        adContainer = findViewById(R.id.ad_container);

        speedView = findViewById(R.id.tv_body);
        handler = new Handler();
        handler.post(speedRunnable);

        LocationInfoBean infoBean = new LocationInfoBean(this);
        Map<String, String> params = new HashMap<>();
        params.put("country", infoBean.getCountry());
        String key = "enter_" + this.getClass().getSimpleName() + "_activity_count";
        MobclickAgent.onEvent(this, key, params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.show(12, adContainer);
    }

    @Override
    protected void onDestroy() {
        showRemoteAd();
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.release(12);
        handler.removeCallbacks(speedRunnable);
        super.onDestroy();
    }


    public void close(View view) {
        finish();
    }

    // Refreshes the download speed once per second
    private Runnable speedRunnable = new Runnable() {
        @Override
        public void run() {
            long rxBytes = getRxBytes();
            long nowTime = System.currentTimeMillis();
            long nowSpeed;
            if (nowTime == lastTime) {
                nowSpeed = (rxBytes - lastRxBytes) * 1000 / nowTime;
            } else {
                nowSpeed = (rxBytes - lastRxBytes) * 1000 / (nowTime - lastTime);
            }
            String speed = Formatter.formatFileSize(getApplicationContext(), nowSpeed) + "/s";
            speedView.setText(speed);
            lastTime = nowTime;
            lastRxBytes = rxBytes;
            handler.postDelayed(speedRunnable, 1000);
        }
    };

    private long getRxBytes() {
        if (TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            return 0;
        } else {
            return TrafficStats.getTotalRxBytes();
        }
    }

    private void showRemoteAd() {
        boolean isOpen = AdPrefs.isRemoteWifiAdOpen(getApplicationContext());
        LogUtil.log(tag, " remote_wifi_ad " + (isOpen ? "open" : "close"));
        if (!isOpen) return;

        AdCacheService.showWithCallback(27, getApplicationContext(), new AdCallbacks.OnAdClosedListener() {
            @Override
            public void onAdClosed() {
                AdCacheService.release(27);
                AdCacheService.preload(27);
            }
        });
    }
}
