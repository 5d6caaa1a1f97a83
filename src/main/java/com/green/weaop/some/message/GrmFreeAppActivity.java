/*
 * Screen with an up arrow and a frame container that shows ad id 32. The ad is requested on each
 * resume and released when the activity is destroyed.
 */
package com.green.weaop.some.message;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.calredor.masn.BaseActivity;
import com.calredor.masn.ilearod.service.AdCacheService;

public class GrmFreeAppActivity extends BaseActivity {
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_app);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Free App");

        // onCreate runs before the first onResume, so the container is set before show needs it.
        adContainer = findViewById(R.id.fl_ad_container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow arrives as android.R.id.home, and finishing returns to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.show(32, adContainer);
    }

    @Override
    protected void onDestroy() {
        // Releases the same id that onResume shows, before super.onDestroy runs.
        AdCacheService.release(32);
        super.onDestroy();
    }
}
