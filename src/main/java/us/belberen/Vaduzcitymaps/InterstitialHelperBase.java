/*
 * Defers one caller action around an interstitial ad, and getState picks when it runs: before the
 * ad is requested, after the request returns, or when the host stops or is destroyed.
 * showWhenReady stores the action and asks the subclass's requestAd to show the ad, while
 * onHostStopped and onHostDestroyed run the stored action at the matching state. Each of those
 * three methods calls AdHelper.onInterstitialFinished when it ends the ad cycle. Static fields
 * also keep audio state that AudioServiceReceiver updates.
 */
package us.belberen.Vaduzcitymaps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

    private Runnable pendingAction;
    
    boolean enabled = true;

    /**
     * A new action replaces any earlier pending one. BEFORE_SHOW runs it before the request. If
     * requestAd returns false, or the state is AFTER_SHOW, the action runs at once and the finish
     * is signalled; in ON_STOP state with no ad shown, the action still runs here. The result
     * tells the caller whether an ad is showing.
     */
    public final boolean showWhenReady(Runnable action) {
        pendingAction = action;
        
        if (getState() == AdState.BEFORE_SHOW) {
            runPendingAction();
        }
        
        boolean showing = requestAd();
        
        if (!showing || getState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialFinished();
        }
        
        return showing;
    }
    
    /**
     * Cleared after running, so a stored action runs at most once.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
    
    /**
     * An ON_STOP_OR_DESTROY action that runs here leaves nothing for onHostDestroyed, and the
     * finish is signalled whatever the state.
     */
    protected final void onHostStopped() {
        if (getState() == AdState.ON_STOP || getState() == AdState.ON_STOP_OR_DESTROY) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }

    protected final void onHostDestroyed() {
        if (getState() == AdState.ON_STOP_OR_DESTROY) {
            runPendingAction();
        }
        AdHelper.onInterstitialFinished();
    }
    
    protected void onActivityResumed(Activity activity) {
        
    }
    
    protected void onActivityPaused(Activity activity) {
        
    }
    
    protected abstract boolean requestAd();
    
    protected abstract boolean isAdReady();
    
    protected abstract void loadAd();
    
    protected abstract boolean isShowing();
    
    // One of the AdState constants, telling when the pending action runs
    protected abstract int getState();
    
    protected abstract boolean canShowFor(Activity activity);

    protected void onHidden() {
        
    }
    
    static Context appContext;
    
    static LocalBroadcastManager localBroadcastManager;

    static AudioItem audioItem;
    
    static boolean audioPending;
    
    static AudioServiceReceiver audioReceiver;
    
    /**
     * Only a Paused state changes anything: while audioPending is set, the item is taken from the
     * intent and the flag cleared. A state string that names no AudioStatus.State constant makes
     * valueOf throw.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (AudioStatus.State.valueOf(state)) {
                    case Preparing: {
                        break;
                    }
                    case Stopped: {
                        break;
                    }
                    case Playing: {
                        break;
                    }
                    case Paused: {
                        if (audioPending) {
                            audioItem = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                    }
                }
            }
        }
        
    }
    
}
