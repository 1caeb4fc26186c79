/*
 * Drives the Html161386 screen under Robolectric and checks how it handles its WebView, dialogs,
 * permissions, downloads, banner, analytics, Up button and texture limits. start() builds and sets
 * up the activity and keeps its controller, so tests can later pause, resume or recreate it. web()
 * and chrome() reach the WebView's shadow and its chrome client, and LinksTest reuses web().
 */
package us.belberen.Vaduzcitymaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdService;
import standin.analytics.Analytics;

@RunWith(RobolectricTestRunner.class)
public class Html161386Test {

    /**
     * The asset URL the screen loads when the intent carries no page extra.
     */
    static final String START_PAGE = "file:///android_asset/Html161386/index.html";
    static final String PAGE = "https://example.com/page";

    private ActivityController<Html161386> controller;

    /**
     * Keeps the controller so lifecycle steps can be driven after setup.
     */
    private Html161386 start(Intent intent) {
        controller = Robolectric.buildActivity(Html161386.class, intent).setup();
        return controller.get();
    }

    private Html161386 start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Package-visible so LinksTest can reach the same shadow.
     */
    static ShadowWebView web(Html161386 activity) {
        return shadowOf(activity.webView);
    }

    private static WebChromeClient chrome(Html161386 activity) {
        return web(activity).getWebChromeClient();
    }

    @Test
    public void launchShowsTitleAndLoadsStartPage() {
        Html161386 activity = start();
        assertEquals("Home", activity.getActionBar().getTitle());
        assertEquals(START_PAGE, web(activity).getLastLoadedUrl());
        assertEquals(0, activity.activityIndex);
    }

    @Test
    public void pageExtraLoadsAssetPage() {
        Html161386 activity = start(new Intent().putExtra(IntentHelper.NAVIGATION_PAGE, "/p.html"));
        assertEquals("file:///android_asset/Html161386/p.html", web(activity).getLastLoadedUrl());
    }

    @Test
    public void recreationRestoresSavedPage() {
        Html161386 activity = start();
        // Pushing an entry makes it the current URL. The test expects the recreated screen to
        // reload PAGE, not the start page.
        web(activity).pushEntryToHistory(PAGE);
        controller.recreate();
        assertEquals(PAGE, web(controller.get()).getLastLoadedUrl());
    }

    @Test
    public void loadingShowsInRefreshItemAndRefreshReloadsCurrentPage() {
        Html161386 activity = start();
        WebViewClient client = web(activity).getWebViewClient();
        // The item's action view is expanded while a page loads and collapsed once it finishes.
        assertNotNull(activity.refreshItem);
        client.onPageStarted(activity.webView, PAGE, null);
        assertTrue(activity.refreshItem.isActionViewExpanded());
        client.onPageFinished(activity.webView, PAGE);
        assertFalse(activity.refreshItem.isActionViewExpanded());

        // The failed page is replaced by about:blank; refresh loads the page, not the blank one.
        client.onReceivedError(activity.webView, -2, "offline", PAGE);
        client.onPageStarted(activity.webView, "about:blank", null);
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        // Refresh returns true and reloads PAGE, the page that failed, rather than the about:blank
        // now shown.
        assertTrue(activity.onOptionsItemSelected(activity.refreshItem));
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
    }

    @Test
    public void backWalksWebViewHistory() {
        Html161386 activity = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With no history, back has nothing to return to, so goBack is never called.
        assertEquals(0, web(activity).getGoBackInvocations());

        web(activity).pushEntryToHistory(START_PAGE);
        web(activity).pushEntryToHistory(PAGE);
        // With two entries, back is consumed and moves the WebView to the earlier one.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web(activity).getGoBackInvocations());
        assertEquals(START_PAGE, activity.webView.getUrl());
    }

    @Test
    public void failedPageLoadShowsRetryDialogOnlyWhileResumed() {
        Html161386 activity = start();
        WebViewClient client = web(activity).getWebViewClient();
        client.onPageStarted(activity.webView, PAGE, null);

        // An error for some other resource, such as an image, shows no dialog.
        client.onReceivedError(activity.webView, -2, "offline", "https://example.com/image.png");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        client.onReceivedError(activity.webView, -2, "offline", PAGE);
        // An error for the page being loaded replaces it with about:blank and shows the retry
        // dialog.
        assertEquals("about:blank", web(activity).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet connection", shadowOf(dialog).getTitle());
        // The main looper is idled after the click, so any work the retry posted has run before
        // the URL is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, web(activity).getLastLoadedUrl());

        ShadowAlertDialog.reset();
        // Once the screen is paused, the same error shows no dialog.
        controller.pause();
        client.onReceivedError(activity.webView, -2, "offline", PAGE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pauseAndResumeReachWebView() {
        Html161386 activity = start();
        assertFalse(web(activity).wasOnPauseCalled());
        // Setup resumed the WebView, and pausing the activity must pause it as well.
        controller.pause();
        assertTrue(web(activity).wasOnPauseCalled());
        assertTrue(web(activity).wasOnResumeCalled());
    }

    @Test
    public void rendererLossDestroysWebViewAndAppGoesOn() {
        Html161386 activity = start();
        ShadowWebView shadow = web(activity);
        // Returning true tells the WebView the app handled the lost renderer. The screen then
        // destroys the WebView and clears its field.
        assertTrue(shadow.getWebViewClient().onRenderProcessGone(activity.webView, null));
        assertTrue(shadow.wasDestroyCalled());
        assertNull(activity.webView);

        // Back, pause, resume and refresh must all cope with webView being null from here on.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().resume();
        assertTrue(activity.onOptionsItemSelected(activity.refreshItem));
    }

    @Test
    public void geolocationIsDeniedAndOnlyRequestCodeOneAnswersPendingPrompt() {
        Html161386 activity = start();
        List<Boolean> answers = new ArrayList<>();
        // The callback records each allow value, so the test can count how many answers were
        // given.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(allow);
        chrome(activity).onGeolocationPermissionsShowPrompt(PAGE, callback);
        // The prompt is answered at once, with false.
        assertEquals(List.of(false), answers);

        // Reflection stages a pending prompt without going through a permission request.
        ReflectionHelpers.setField(activity, "geolocationCallback", callback);
        ReflectionHelpers.setField(activity, "geolocationOrigin", PAGE);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Request code 2 leaves the pending prompt unanswered.
        activity.onRequestPermissionsResult(2, new String[2], granted);
        assertEquals(1, answers.size());
        // Code 1 with every permission granted answers true. A repeat finds no prompt pending and
        // adds nothing.
        activity.onRequestPermissionsResult(1, new String[2], granted);
        assertEquals(List.of(false, true), answers);
        activity.onRequestPermissionsResult(1, new String[2], granted);
        assertEquals(2, answers.size());
    }

    @Test
    public void storageQuotaGrowsToTwiceTheEstimate() {
        long[] quota = new long[1];
        // The fourth argument is the estimated size, 5_000_000, and the updater receives twice
        // that, 10_000_000.
        chrome(start()).onExceededDatabaseQuota(PAGE, "db", 0, 5_000_000, 0, newQuota -> quota[0] = newQuota);
        assertEquals(10_000_000, quota[0]);
    }

    @Test
    public void downloadGoesToViewerForItsTypeElseOpensUrl() {
        Html161386 activity = start();
        String file = "https://example.com/map.pdf";
        // Activity checks are off at this point, so the typed ACTION_VIEW intent starts as is.
        web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/pdf", 10);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse(file), viewer.getData());
        assertEquals("application/pdf", viewer.getType());

        // With no app for the type, only a browser for the link.
        shadowOf(activity.getApplication()).checkActivities(true);
        // This browser takes only untyped https VIEW intents, so the typed intent fails and the
        // plain link resolves.
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        web(activity).getDownloadListener().onDownloadStart(file, "agent", "", "application/pdf", 10);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(file), opened.getData());
        // The fallback opens the bare link, with no MIME type.
        assertNull(opened.getType());
    }

    @Test
    public void bannerFillsContentAdLayoutOnce() {
        Html161386 activity = start();
        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        // After setup, the content ad layout holds exactly one banner.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdService.BannerView);
        // A second load removes the banner tagged with the placement before adding one, so the
        // count stays 1.
        activity.onDelayedAdLoad();
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void screenStartIsReportedToAnalytics() {
        start();
        // Analytics logs the type and then the title, so the first line reads "screen: HTML
        // Archive - Home".
        assertEquals("screen: HTML Archive - Home", ShadowLog.getLogsForTag(Analytics.TAG).get(0).msg);
    }

    @Test
    public void upIsShownOnlyWhenParentReachable() {
        Html161386 activity = start();
        // Up is off for this screen. Under the material style the helper treats it as top level,
        // because it is listed in its own getParentClassNamesArray().
        assertEquals(0, activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
        assertFalse(helper.isParentReachable(activity, "material"));
        // Any other style, or an activity that is not an AndromoActivity, counts as having a
        // parent.
        assertTrue(helper.isParentReachable(activity, "tabs"));
        assertTrue(helper.isParentReachable(Robolectric.buildActivity(Activity.class).get(), "material"));
    }

    @Test
    public void firstAcceleratedDrawRecordsTextureLimits() {
        // The WebView's parent is the custom root layout that records the limits.
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) start().webView.getParent();
        // The root still draws, so its onDraw can record the limits.
        assertFalse(root.willNotDraw());
        // This Canvas reports hardware acceleration and fixed maximum sizes, which the default
        // test Canvas does not.
        root.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        // Later draws skip onDraw.
        assertTrue(root.willNotDraw());
    }
}
