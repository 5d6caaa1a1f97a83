package com.green.weaop.some.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calredor.masn.BaseActivity;
import com.calredor.masn.EventUtil;
import com.calredor.masn.NetworkUtil;
import com.calredor.masn.ilearod.ads.callback.AdCallbacks;
import com.calredor.masn.ilearod.service.AdCacheService;
import com.green.weaop.some.message.outter.lock.GrmSupportService;

public class GrmSplashActivity extends BaseActivity {
    private long startTime;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long currentTime = System.currentTimeMillis();

            if (startTime != 0 && currentTime - startTime > 60 * 1000) {
                handler.removeCallbacksAndMessages(null);
                goToMain();
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                handler.sendEmptyMessageDelayed(1, 200);
            } else {
                handler.removeCallbacksAndMessages(null);
                waitForAd();
            }
        }
    };
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.preload(7);
        AdCacheService.preload(28);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        setContentView(R.layout.activity_splash);

        TextView versionView = findViewById(R.id.tv_version);
        versionView.setText("1.0.4");

        adContainer = findViewById(R.id.fl_ad_container);
        initAndStart();
    }


    private void initAndStart() {
        EventUtil.logEvent("entry_startup_activity_count");

        // start
        Intent startIntent = new Intent(this, GrmSupportService.class);
        GrmApplication.launchFlag = 1;
        startService(startIntent);

        AdCacheService.preload(7);
        // wait
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessage(200);
    }


    private void waitForAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    boolean shown = AdCacheService.showWithCallback(7,
                            getApplicationContext(),
                            new AdCallbacks.OnAdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    goToMain();
                                }
                            });
                    if (!shown) {
                        goToMain();
                    }
                }
            }
        }, 1000);
    }

    private void goToMain() {
        EventUtil.logEvent("entry_startup_activity_appicon_count");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.show(28, adContainer);
    }

    @Override
    protected void onDestroy() {
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacksAndMessages(null);
        AdCacheService.release(7);
        AdCacheService.release(28);
        super.onDestroy();
    }
}
