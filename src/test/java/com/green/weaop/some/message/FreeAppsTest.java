/*
 * Robolectric tests of the free-app grid and the in-app web page. The first test checks that
 * MainActivity's entry view, button and menu item each start GrmFreeAppActivity, that the grid
 * fills three cells with a label and the default icon, and that tapping a cell opens
 * GrmNetActiivty with that cell's url extra. The second test calls GrmNetActiivty's web clients by
 * hand to check the title, the progress, in-page link handling and back navigation through the
 * page history.
 */
package com.green.weaop.some.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FreeAppsTest {
    /**
     * Takes the next started activity from the application's queue; if nothing was started this
     * throws NullPointerException and the test fails.
     */
    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entryButtonAndMenuOpenTheFreeAppGridAndACellOpensItsPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.free_app_entry).performClick();
        assertEquals(GrmFreeAppActivity.class.getName(), nextStarted());
        main.findViewById(R.id.free_app_button).performClick();
        assertEquals(GrmFreeAppActivity.class.getName(), nextStarted());
        shadowOf(main).clickMenuItem(R.id.action_free_app);
        assertEquals(GrmFreeAppActivity.class.getName(), nextStarted());

        GrmFreeAppActivity freeApps = Robolectric.setupActivity(GrmFreeAppActivity.class);
        // Runs pending main-looper work so the grid has laid out its cells before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = freeApps.findViewById(R.id.free_app_fragment);
        assertEquals(3, grid.getChildCount());
        View cell = grid.getChildAt(1);
        assertEquals("Weather", ((TextView) cell.findViewById(R.id.app_label)).getText().toString());
        assertEquals(R.mipmap.default_app_icon,
                shadowOf(((ImageView) cell.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());

        cell.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrmNetActiivty.class.getName(), page.getComponent().getClassName());
        // The cell passes its page address in the url extra.
        assertEquals("https://weather.example/", page.getStringExtra("url"));

        shadowOf(freeApps).clickMenuItem(android.R.id.home);
        assertTrue(freeApps.isFinishing());
    }

    @Test
    public void webPageLoadsTheUrlShowsTitleAndProgressAndStepsBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrmNetActiivty.class).putExtra("url", "https://a.example/");
        GrmNetActiivty activity = Robolectric.buildActivity(GrmNetActiivty.class, intent).setup().get();
        // The views are found by position, not by id: content's first child is the page layout,
        // whose first child holds the progress bar at index 0 and the WebView at index 1.
        // Reordering that layout breaks these casts.
        ViewGroup web = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ProgressBar progressBar = (ProgressBar) ((ViewGroup) web.getChildAt(0)).getChildAt(0);
        WebView webView = (WebView) ((ViewGroup) web.getChildAt(0)).getChildAt(1);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://a.example/", shadow.getLastLoadedUrl());

        // Robolectric runs no real browser, so the activity's chrome and view clients are called
        // directly to stand for page events.
        shadow.getWebChromeClient().onReceivedTitle(webView, "Page A");
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals("Page A", activity.getTitle().toString());
        assertEquals(40, progressBar.getProgress());
        shadow.getWebViewClient().onPageFinished(webView, "https://a.example/");
        // A finished load hides the progress bar completely.
        assertEquals(View.GONE, progressBar.getVisibility());

        // Returning true means the activity loads the link in the same WebView itself rather than
        // handing it to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://b.example/"));
        assertEquals("https://b.example/", shadow.getLastLoadedUrl());
        // The history is filled by hand so that canGoBack is true for the first back press.
        shadow.pushEntryToHistory("https://a.example/");
        shadow.pushEntryToHistory("https://b.example/");
        // The first back press steps back in the page; that empties the back stack, so the second
        // press finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upClosesTheWebPage() {
        // Built with no url extra, the page still opens, and the up arrow finishes it.
        Activity activity = Robolectric.setupActivity(GrmNetActiivty.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
