package us.belberen.Vaduzcitymaps;

import android.view.View;
import android.widget.LinearLayout;

import standin.ads.AdService;

/**
 * Puts banners on screens and keeps the app's interstitial loaded.
 */
public final class AdHelper {

    private static InterstitialHelperBase interstitial;

    private AdHelper() {
    }

    /**
     * Before the ad service is ready this starts it, and the activity's onDelayedAdLoad() is
     * called once it is. Afterwards it puts the placement's banner into the layout, in place of
     * the one put there before.
     */
    public static void loadBanner(final AndromoActivity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (!AdService.isReady()) {
            AdService.start(new Runnable() {
                @Override
                public void run() {
                    activity.onDelayedAdLoad();
                }
            });
            return;
        }

        View previous = layout.findViewWithTag(placement);
        if (previous != null) {
            layout.removeView(previous);
        }
        View banner = new AdService.BannerView(activity);
        banner.setTag(placement);
        layout.addView(banner);

        if (interstitial == null) {
            interstitial = new AdService.Interstitial(AdState.ON_STOP_OR_DESTROY);
            interstitial.loadAd();
        }
    }

    /** Loads the next interstitial once one has finished, unless interstitials are off. */
    static void onInterstitialFinished() {
        if (interstitial != null && interstitial.enabled) {
            interstitial.loadAd();
        }
    }
}
