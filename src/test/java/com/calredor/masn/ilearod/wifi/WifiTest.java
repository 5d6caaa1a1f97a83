/*
 * Robolectric tests of the connectivity path: a CONNECTIVITY_ACTION broadcast to the app can start
 * WifiActivity after a delay, carrying a network name, subject to the ad_prefs switches and a
 * limit of once per interval. The helpers fake an active network, send the broadcast and advance
 * the main looper so delayed work runs before the started-activity queue is read. The other tests
 * drive WifiActivity directly: its name and speed texts, its refresh every second that stops after
 * destroy, and its remote-ad request when it closes.
 */
package com.calredor.masn.ilearod.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.weosflib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * This makes the gap between now and the default last-show time of 0 larger than the
     * 3600-second default interval, as it is on a device.
     */
    @Before
    public void setUp() {
        // The simulated clock starts near 0; a device's starts at the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * Marks a connected network of the given ConnectivityManager type as the active one.
     */
    private void connect(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Sends the broadcast, runs main-looper tasks due within the wait, and returns the next
     * started activity or null. Each call removes one entry from the started queue.
     */
    private Intent broadcastAndWait(Duration wait) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wifiConnectOpensTheWifiScreenAfterThreeSecondsOncePerInterval() {
        connect(ConnectivityManager.TYPE_WIFI);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        // Nothing has started at 2 seconds, and the screen is there one second later, so the start
        // fires between 2 and 3 seconds after the broadcast.
        assertNull(broadcastAndWait(Duration.ofSeconds(2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(wifiInfo.getSSID(), started.getStringExtra("wifi_name"));
        // This flag is needed when an activity is started from outside an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A second broadcast inside the interval opens nothing; moving the wall clock on by 3601
        // seconds, just past the 3600-second default, lets the next broadcast through.
        assertNull(broadcastAndWait(Duration.ofSeconds(4)));
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 3601_000L);
        assertEquals(WifiActivity.class.getName(), broadcastAndWait(Duration.ofSeconds(4)).getComponent().getClassName());
    }

    @Test
    public void mobileConnectOpensTheWifiScreenNamedMobileNetwork() {
        connect(ConnectivityManager.TYPE_MOBILE);
        // A mobile network has no SSID, so the screen gets a fixed name instead.
        assertEquals("mobile network", broadcastAndWait(Duration.ofSeconds(4)).getStringExtra("wifi_name"));
    }

    @Test
    public void noConnectedNetworkOrServerSwitchOffOpensNothing() {
        // A null active network stands for the disconnected case.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(broadcastAndWait(Duration.ofSeconds(4)));

        connect(ConnectivityManager.TYPE_MOBILE);
        // commit() writes synchronously, so the switch is stored before the broadcast; it defaults
        // to true and must be set false explicitly.
        app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putBoolean("wifi_server_open", false).commit();
        assertNull(broadcastAndWait(Duration.ofSeconds(4)));
    }

    @Test
    public void wifiScreenShowsNameAndSpeedEachSecondAndCloses() {
        // setup() runs create, start and resume with the wifi_name extra that the broadcast path
        // supplies.
        ActivityController<WifiActivity> controller = Robolectric.buildActivity(WifiActivity.class,
                new Intent(app, WifiActivity.class).putExtra("wifi_name", "HomeNet")).setup();
        WifiActivity activity = controller.get();
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        TextView speed = activity.findViewById(R.id.tv_body);
        assertTrue(speed.getText().toString().endsWith("/s"));
        // Clearing the text and then idling one second shows that the speed is rewritten by a
        // repeating timer, not only when the screen is created.
        speed.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(speed.getText().toString().endsWith("/s"));

        ArrayList<View> close = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(activity.isFinishing());
        // After destroy the cleared text stays empty for two seconds, which shows that the
        // repeating update stops together with the activity.
        controller.pause().stop().destroy();
        speed.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", speed.getText().toString());
    }

    @Test
    public void closingAsksForTheRemoteAdOnlyWhenItsSwitchIsOn() {
        // Tests both switch values in one method; the log is cleared on each pass so only that
        // pass's activity is checked.
        for (boolean open : new boolean[]{false, true}) {
            app.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putBoolean("remote_wifi_ad_open", open).commit();
            ShadowLog.clear();
            Robolectric.buildActivity(WifiActivity.class).setup().pause().stop().destroy();
            // The ad request is seen through the AdCacheService log line "no ad ready for <id>";
            // id 27 must appear exactly when remote_wifi_ad_open is true.
            assertEquals(open, ShadowLog.getLogsForTag("AdCacheService").stream().anyMatch(l -> l.msg.endsWith(" 27")));
        }
    }
}
