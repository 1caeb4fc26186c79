package us.belberen.Vaduzcitymaps;

/**
 * Ad settings: the places on a screen that hold a banner.
 */
public final class AdConfig {

    public enum Placement {
        CONTENT
    }

    private AdConfig() {
    }
}
