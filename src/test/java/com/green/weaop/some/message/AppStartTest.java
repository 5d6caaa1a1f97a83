/*
 * Robolectric tests of app start-up and the settings screen. They check the ongoing notification,
 * id 3000, that start-up posts, and the splash screen's two timed paths to MainActivity: a short
 * ad attempt when there is a network, and a 60-second wait when there is none. They also check
 * that leaving the splash cancels its pending start. On the settings screen they check the version
 * text, the notification switch, the privacy link and the feedback mail chooser. Started
 * activities and services are taken one at a time from Robolectric's queues, so each assertion
 * reads the next entry in order.
 */
package com.green.weaop.some.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.green.weaop.some.message.outter.lock.GrmSupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's notification manager records posted notifications, so tests can look them up
     * by id.
     */
    private final NotificationManager notificationManager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the resource id the toggle's drawable came from, which tells the on and off icons
     * apart.
     */
    private int toggleIcon(ImageView toggle) {
        return shadowOf(toggle.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appStartPostsTheOngoingNotificationUnlessSwitchedOff() {
        // Robolectric creates the application before each test, so the notification is already
        // posted without any call here.
        Notification notification = shadowOf(notificationManager).getNotification(3000);
        assertEquals("Start the Messenger Usage", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(GrmSplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        NotificationHelper.getInstance().setNotificationEnabled(app, false);
        // Runs start-up again with the switch off; the check after it holds whether the switch
        // itself or the new start-up removes the notification.
        app.onCreate();
        assertNull(shadowOf(notificationManager).getNotification(3000));
    }

    @Test
    public void splashWithNetworkTriesTheAdThenOpensMain() {
        GrmSplashActivity splash = Robolectric.setupActivity(GrmSplashActivity.class);
        assertEquals("1.0.4", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // The splash starts GrmSupportService as soon as it is set up, before any delay passes.
        assertEquals(GrmSupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // 1.5 seconds of looper time is enough for the splash's ad attempt. The log shows that the
        // show call for id 7 was made and found no ad, and MainActivity opens after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("no ad ready for 7", ShadowLog.getLogsForTag("AdCacheService").get(0).msg);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutNetworkWaitsSixtySecondsThenOpensMain() {
        // With no active network the splash skips the ad and waits instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GrmSplashActivity splash = Robolectric.setupActivity(GrmSplashActivity.class);

        // Nothing has started at 59 seconds and something has by 61, which brackets the 60-second
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashOpensNothingLater() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<GrmSplashActivity> controller = Robolectric.buildActivity(GrmSplashActivity.class).setup();
        // Finishing and destroying the splash before the delay runs out must cancel the pending
        // start; 61 seconds covers the whole wait.
        controller.get().finish();
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(nextStarted());
    }

    @Test
    public void settingsShowVersionToggleNotificationAndOpenPolicyAndFeedback() throws Exception {
        // FacebookSdk keeps the application of the first test that started in this JVM; a device
        // process has only its own.
        Field context = FacebookSdk.class.getDeclaredField("applicationContext");
        context.setAccessible(true);
        context.set(null, app);
        // The settings item on MainActivity only queues an intent, so a setting screen is then
        // built directly.
        shadowOf(Robolectric.setupActivity(MainActivity.class)).clickMenuItem(R.id.action_settings);
        assertEquals(GrmSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        GrmSettingActivity settings = Robolectric.setupActivity(GrmSettingActivity.class);
        assertEquals("1.0.4", ((TextView) settings.findViewById(R.id.version_text)).getText().toString());
        ImageView toggle = settings.findViewById(R.id.notification_toggle);
        assertEquals(R.mipmap.ic_switch_on, toggleIcon(toggle));
        // Each tap flips the switch: off cancels notification 3000, shows the off icon and stores
        // the disabled state, and the second tap reverses all three.
        toggle.performClick();
        assertNull(shadowOf(notificationManager).getNotification(3000));
        assertEquals(R.mipmap.ic_switch_off, toggleIcon(toggle));
        assertFalse(NotificationHelper.getInstance().isNotificationEnabled(app));
        toggle.performClick();
        assertTrue(shadowOf(notificationManager).getNotification(3000) != null);
        assertEquals(R.mipmap.ic_switch_on, toggleIcon(toggle));
        assertTrue(NotificationHelper.getInstance().isNotificationEnabled(app));

        // Privacy opens a VIEW intent on the policy address. Feedback wraps a message/rfc822 send
        // intent in a chooser, so the user picks a mail app.
        settings.findViewById(R.id.privacy_policy).performClick();
        Intent policy = nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy", policy.getDataString());

        settings.findViewById(R.id.feedback).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.feedback_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The up arrow finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
