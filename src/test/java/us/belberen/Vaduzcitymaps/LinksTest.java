/*
 * Feeds URLs to the screen's WebViewClient.shouldOverrideUrlLoading and checks where each one
 * goes: intents for other apps, a toast when no app can take one, the app's own andromo links, and
 * web links kept in the WebView. The @Before method sets up a fresh screen for each test.
 * assertStarted pops the next started intent from the activity's shadow, so each check consumes
 * exactly one start.
 */
package us.belberen.Vaduzcitymaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private Html161386 activity;
    private WebViewClient client;
    private ShadowActivity shadow;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(Html161386.class).setup().get();
        client = Html161386Test.web(activity).getWebViewClient();
        shadow = shadowOf(activity);
    }

    /**
     * True means the screen handled the link itself; false means the WebView should load it.
     */
    @SuppressWarnings("deprecation")
    private boolean follow(String url) {
        return client.shouldOverrideUrlLoading(activity.webView, url);
    }

    private void assertStarted(String action, String data) {
        Intent started = shadow.getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(Uri.parse(data), started.getData());
    }

    @Test
    public void otherSchemesGoToOtherApps() {
        String[][] links = {
            {"tel://555123", Intent.ACTION_DIAL, "tel:555123"},
            {"sms:555123", Intent.ACTION_SENDTO, "sms:555123"},
            {"smsto:555123", Intent.ACTION_SENDTO, "smsto:555123"},
            {"mailto:info@example.com", Intent.ACTION_VIEW, "mailto:info@example.com"},
            {"geo:47.14,9.52", Intent.ACTION_VIEW, "geo:47.14,9.52"},
            {"market://details?id=org.example", Intent.ACTION_VIEW, "market://details?id=org.example"},
            {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
        };
        for (String[] link : links) {
            assertTrue(link[0], follow(link[0]));
            assertStarted(link[1], link[2]);
        }
    }

    @Test
    public void schemeWithNoAppShowsItsToast() {
        // With checkActivities(true), starting an intent no app resolves fails, so the screen
        // falls back to its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(follow("mailto:info@example.com"));
        assertEquals(activity.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownLinkOpensScreenWithItsPage() {
        // The host names the screen to open, and the path becomes its NAVIGATION_PAGE extra.
        assertTrue(follow("andromo://Html161386/p.html"));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Html161386.class.getName(), started.getComponent().getClassName());
        assertEquals("/p.html", started.getStringExtra(IntentHelper.NAVIGATION_PAGE));

        // An unknown screen starts nothing. The toast names the link by its last path segment,
        // p.html.
        assertTrue(follow("andromo://NoSuchScreen/p.html"));
        assertEquals(null, shadow.getNextStartedActivity());
        assertEquals("Failed to open p.html", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinkStaysAndAboutBlankReplaysLastLink() {
        // A web link returns false, so the WebView loads it itself.
        assertFalse(follow("https://example.com/"));
        // about:blank is intercepted, and the last link followed is loaded again.
        assertTrue(follow("about:blank"));
        assertEquals("https://example.com/", Html161386Test.web(activity).getLastLoadedUrl());

        // The dial start is cleared, so the next start must come from the about:blank replay.
        follow("tel:555123");
        shadow.clearNextStartedActivities();
        assertTrue(follow("about:blank"));
        assertStarted(Intent.ACTION_DIAL, "tel:555123");
    }
}
