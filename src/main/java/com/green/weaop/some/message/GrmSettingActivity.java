package com.green.weaop.some.message;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.calredor.masn.BaseActivity;
import com.calredor.masn.ilearod.service.AdCacheService;

public class GrmSettingActivity extends BaseActivity {
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.preload(32);
        setContentView(R.layout.activity_setting);
        setupActionBar();

        adContainer = findViewById(R.id.fl_ad_container);
    }

    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Setting");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.show(32, adContainer);
    }

    @Override
    protected void onDestroy() {
        try {
            Log.i("Green", "Green" + "msg " + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdCacheService.release(32);
        super.onDestroy();
    }
}
