/*
 * Robolectric runner that walks the app starting from its launcher activity. Each started activity
 * is built and given 61 seconds of looper time so its delayed starts fire. Its visible texts are
 * printed, and the next queued start becomes the next activity to build, until the queue is empty.
 * install() adds a package with a launcher entry to the simulated package manager, and
 * UsageListTest calls it too.
 */
package com.green.weaop.some.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: plays the phone's launcher under Robolectric. Run with mvn -q test -Dtest=Start,
 * optionally -Dinstalled=pkg1,pkg2 to install those packages on the simulated device first.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The empty default splits into one empty string, and stray commas give empty names; both
        // are skipped.
        for (String packageName : System.getProperty("installed", "").split(",")) {
            if (!packageName.isEmpty()) {
                install(packageName);
            }
        }
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Resolves to the manifest's MAIN/LAUNCHER activity; a null result ends the walk at once.
        Intent intent = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // 61 seconds covers the splash's 60-second wait with no network, so its delayed start
            // is queued before the queue is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            // Takes one intent per pass; when an activity starts several, the rest are handled in
            // later passes.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // isShown skips views that are hidden or have a hidden ancestor, and empty texts are
        // skipped as well.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Installs a package with its name as label and a launcher activity.
     */
    static void install(String packageName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // The package name becomes the label, which is what the usage list shows for these
        // packages.
        packageInfo.applicationInfo.nonLocalizedLabel = packageName;
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(packageInfo);
        // The launcher is <package>.Main; it is registered first so the intent filter below can be
        // attached to it.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // getLaunchIntentForPackage looks for MAIN plus LAUNCHER, so a launch of this package
        // resolves to .Main.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(launcher, filter);
    }
}
