package us.belberen.Vaduzcitymaps;

/**
 * When an interstitial's pending action runs; see InterstitialHelperBase.getState().
 */
public final class AdState {

    public static final int BEFORE_SHOW = 0;

    public static final int AFTER_SHOW = 1;

    public static final int ON_STOP = 2;

    public static final int ON_STOP_OR_DESTROY = 3;

    private AdState() {
    }
}
