/*
 * Stand-in for the ad network's SDK, which is not rebuilt here. It serves no real ads: the banner
 * is a plain placeholder box, and the network has an interstitial ad only after a test's own call
 * to offerInterstitial().
 */
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import us.belberen.Vaduzcitymaps.InterstitialHelperBase;

public final class AdService {

    private static boolean started;
    private static boolean ready;
    private static boolean interstitialOffered;

    private AdService() {
    }

    /** Starts the service once; it is ready, and calls onReady, when the main thread gets to it. */
    public static void start(final Runnable onReady) {
        if (started) {
            return;
        }
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                onReady.run();
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    /** For tests only: the network has an interstitial for the next load. */
    public static void offerInterstitial() {
        interstitialOffered = true;
    }

    /** A banner: one solid box with the word "Ad". */
    public static class BannerView extends TextView {

        public BannerView(Context context) {
            super(context);
            setText("Ad");
            setGravity(Gravity.CENTER);
            setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
            setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
            setTextColor(Color.BLACK);
        }
    }

    /** The app's interstitial; its pending action runs at the AdState it is created with. */
    public static class Interstitial extends InterstitialHelperBase {

        private final int state;
        private boolean adReady;
        private boolean showing;

        public Interstitial(int state) {
            this.state = state;
        }

        @Override
        protected boolean requestAd() {
            showing = adReady;
            adReady = false;
            return showing;
        }

        @Override
        protected boolean isAdReady() {
            return adReady;
        }

        @Override
        protected void loadAd() {
            adReady = interstitialOffered;
            interstitialOffered = false;
        }

        @Override
        protected boolean isShowing() {
            return showing;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean canShowFor(Activity activity) {
            return adReady;
        }
    }
}
