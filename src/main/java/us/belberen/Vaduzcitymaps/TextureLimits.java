package us.belberen.Vaduzcitymaps;

/**
 * Largest bitmap size the hardware canvas accepts, as recorded by MaxTextureSizeLinearLayout on
 * its first accelerated draw. Both stay 0 until then.
 */
public final class TextureLimits {

    public static int maxWidth;

    public static int maxHeight;

    private TextureLimits() {
    }
}
