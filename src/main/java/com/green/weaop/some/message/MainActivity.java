package com.green.weaop.some.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.calredor.masn.BaseActivity;
import com.calredor.masn.eleagsd.prefs.AdPrefs;
import com.calredor.masn.ilearod.bean.LockModeBean;
import com.calredor.masn.ilearod.service.AdCacheService;
import com.green.weaop.some.message.outter.lock.manager.LockManager;

public class MainActivity extends BaseActivity {
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.preload(29);
        AdCacheService.preload(8);
        setContentView(R.layout.activity_main);

        WatchedPackages.syncRecords(getApplicationContext());

        adContainer = findViewById(R.id.fl_ad_container);
        findViewById(R.id.free_app_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GrmFreeAppActivity.class));
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.free_app_button:
                startActivity(new Intent(this, GrmFreeAppActivity.class));
                AdCacheService.release(29);
                AdCacheService.preload(32);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.show(29, adContainer);
        NotificationHelper.getInstance().refreshNotification(getApplicationContext());

        if (!isFinishing()) {
            String value = AdPrefs.getLockModeConfig(getApplicationContext());
            LockModeBean modeBean = new LockModeBean(value);
            if (modeBean.mode == 1) {
                LockManager.getInstance().showLock(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                startActivity(new Intent(this, GrmSettingActivity.class));
                break;
            case R.id.action_free_app:
                startActivity(new Intent(this, GrmFreeAppActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.release(29);
        AdCacheService.release(8);

        LockManager.getInstance().release();
        super.onDestroy();
    }
}
