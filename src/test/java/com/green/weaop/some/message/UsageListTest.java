/*
 * Robolectric tests of MainActivity's usage list and its lock check. Packages are installed with
 * Start.install, and only watched packages get a row showing label, launch count, share of all
 * launches and last-used time. StatisticFragment.recordLaunch stores counts in UsageDatabase and
 * launchApp starts a package's launcher activity. The last test checks that only lock mode 1 in
 * ad_prefs makes MainActivity ask LockManager to show the lock.
 */
package com.green.weaop.some.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.green.weaop.some.message.Fragment.StatisticFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UsageListTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Idles first so the adapter has bound its rows before the RecyclerView is read.
     */
    private static RecyclerView list(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsInstalledWatchedMessengersWithZeroCountsAndKeepsCountsOnNextStart() {
        Start.install("com.whatsapp");
        Start.install("com.example.unwatched");
        RecyclerView list = list(Robolectric.setupActivity(MainActivity.class));

        // Only the watched package gets a row; the unwatched one is left out.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("com.whatsapp", text(row, R.id.app_label));
        assertEquals("0", text(row, R.id.usage_count));
        assertEquals("0%", text(row, R.id.usage_percent));
        // An app that was never used shows 0% rather than a division by zero, and an empty
        // last-used time.
        assertEquals("", text(row, R.id.last_used_time));

        // syncRecords runs after the launch is recorded and must keep its count, so a later start
        // still reads 1.
        StatisticFragment.recordLaunch(app, "com.whatsapp");
        WatchedPackages.syncRecords(app);
        assertEquals(1, new UsageDatabase(app).getRecord("com.whatsapp").getCount());
    }

    @Test
    public void tappingARowCountsTheLaunchAndStartsTheMessenger() {
        Start.install("com.whatsapp");
        Start.install("org.telegram.messenger");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = list(controller.get());
        // The row is picked by its label rather than by its position.
        View row = text(list.getChildAt(0), R.id.app_label).equals("com.whatsapp")
                ? list.getChildAt(0) : list.getChildAt(1);

        row.performClick();

        // Read from the activity's queue, because the row starts the app from this activity.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.whatsapp.Main", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        UsageRecord record = new UsageDatabase(app).getRecord("com.whatsapp");
        assertEquals(1, record.getCount());
        assertTrue(record.getLastTime() > 0);

        // Pausing and resuming reloads the list; the launched app now sorts first with 1 of 1
        // launches, that is 100%.
        controller.pause().resume();
        View top = list(controller.get()).getChildAt(0);
        assertEquals("com.whatsapp", text(top, R.id.app_label));
        assertEquals("1", text(top, R.id.usage_count));
        assertEquals("100%", text(top, R.id.usage_percent));
        assertTrue(text(top, R.id.last_used_time).length() > 0);
    }

    @Test
    public void firstLaunchInsertsTheRowAndAPackageWithoutLauncherStartsNothing() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.service";
        // This package has no launcher activity: its launch can still be counted, but launchApp
        // starts nothing, and a name that is not installed also starts nothing without an error.
        shadowOf(app.getPackageManager()).installPackage(info);

        StatisticFragment.recordLaunch(app, "com.example.service");
        StatisticFragment.launchApp(app, "com.example.service");
        StatisticFragment.launchApp(app, "com.example.missing");

        // The count is 1 after one recordLaunch and two launchApp calls, so here launchApp adds no
        // count of its own.
        assertEquals(1, new UsageDatabase(app).getRecord("com.example.service").getCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lockModeOneShowsTheLockOnResumeAndOtherConfigsDoNot() {
        // An empty config and mode 2 must not show the lock, and mode 1 must; LockModeBean reads
        // the empty config as mode 0.
        for (String config : new String[]{"", "{\"mode\":2}", "{\"mode\":1}"}) {
            app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putString("lock_mode_config", config).commit();
            ShadowLog.clear();
            Robolectric.setupActivity(MainActivity.class);
            // The lock request is seen through its LockManager log line.
            boolean shown = ShadowLog.getLogsForTag("LockManager").stream().anyMatch(l -> l.msg.startsWith("showLock"));
            // The config string is the assertion message, so a failure names the case that failed.
            assertEquals(config, config.equals("{\"mode\":1}"), shown);
        }
    }
}
