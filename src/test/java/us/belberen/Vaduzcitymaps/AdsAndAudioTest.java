/*
 * Checks when an interstitial runs its pending action for each AdState, and that a Paused audio
 * broadcast clears the pending-audio flag. show() takes one helper through showWhenReady,
 * onHostStopped and onHostDestroyed in that order and records each step. This lets each assertion
 * compare where the action fell against the show, the stop and the destroy.
 */
package us.belberen.Vaduzcitymaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdService;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAudioTest {

    /** What happened, in order: "run" for the action (with "+ad" while the ad shows), and each call. */
    private static List<String> show(int state, boolean withAd) {
        List<String> events = new ArrayList<>();
        InterstitialHelperBase helper = new AdService.Interstitial(state);
        // Offering and then loading leaves the helper with a ready ad. Without this, loadAd finds
        // nothing and showWhenReady returns false.
        if (withAd) {
            AdService.offerInterstitial();
            helper.loadAd();
        }
        // The action checks isShowing() at the moment it runs, which tells BEFORE_SHOW ("run")
        // apart from AFTER_SHOW ("run+ad").
        events.add("shown=" + helper.showWhenReady(() -> events.add(helper.isShowing() ? "run+ad" : "run")));
        events.add("stop");
        helper.onHostStopped();
        events.add("destroy");
        helper.onHostDestroyed();
        return events;
    }

    @Test
    public void interstitialRunsActionOnceAtItsState() {
        for (int state = AdState.BEFORE_SHOW; state <= AdState.ON_STOP_OR_DESTROY; state++) {
            // With no ad, every state runs the action at once, before showWhenReady returns false.
            assertEquals(List.of("run", "shown=false", "stop", "destroy"), show(state, false));
        }
        assertEquals(List.of("run", "shown=true", "stop", "destroy"), show(AdState.BEFORE_SHOW, true));
        assertEquals(List.of("run+ad", "shown=true", "stop", "destroy"), show(AdState.AFTER_SHOW, true));
        // The stop-bound states hold the action until the host stops, while the ad still counts as
        // showing.
        assertEquals(List.of("shown=true", "stop", "run+ad", "destroy"), show(AdState.ON_STOP, true));
        assertEquals(List.of("shown=true", "stop", "run+ad", "destroy"), show(AdState.ON_STOP_OR_DESTROY, true));

        InterstitialHelperBase helper = new AdService.Interstitial(AdState.ON_STOP_OR_DESTROY);
        AdService.offerInterstitial();
        helper.loadAd();
        // A one-element array lets the lambda count runs. Destroy followed by stop must still run
        // the action only once.
        int[] runs = new int[1];
        helper.showWhenReady(() -> runs[0]++);
        helper.onHostDestroyed();
        helper.onHostStopped();
        assertEquals(1, runs[0]);

        // While a BEFORE_SHOW ad shows, nothing has finished: the app's interstitial leaves the
        // network's next ad to the probe.
        Robolectric.buildActivity(Html161386.class).setup();
        InterstitialHelperBase before = new AdService.Interstitial(AdState.BEFORE_SHOW);
        AdService.offerInterstitial();
        before.loadAd();
        // This offer comes after before has loaded, so only a later loadAd can take it.
        AdService.offerInterstitial();
        assertTrue(before.showWhenReady(() -> { }));
        InterstitialHelperBase probe = new AdService.Interstitial(AdState.BEFORE_SHOW);
        probe.loadAd();
        // The probe finding an ad shows that no reload ran between the show and this load.
        assertTrue(probe.isAdReady());
    }

    @Test
    public void pausedAudioStatusEndsPendingAudio() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // audioPending is static, so the test sets it directly.
        InterstitialHelperBase.audioPending = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        // A Playing status leaves the flag set; only Paused clears it.
        assertTrue(InterstitialHelperBase.audioPending);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.audioPending);
    }
}
