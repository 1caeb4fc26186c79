package us.belberen.Vaduzcitymaps;

import android.net.Uri;

/**
 * Tests and display forms for the links that Html161386 routes.
 */
public final class UriUtils {

    /** Longest text a toast shows of a link, ellipsis included. */
    private static final int MAX_DISPLAY_LENGTH = 50;

    private UriUtils() {
    }

    /** A link in the app's own scheme, which opens one of the app's screens. */
    public static boolean isSpecialUri(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    /** What a toast calls the link: its last path segment, or the whole link without one. */
    public static String getDisplayName(Uri uri) {
        String lastSegment = uri.getLastPathSegment();
        return lastSegment != null ? lastSegment : uri.toString();
    }

    /** The tel URI for the dialer, with a leading "//" dropped, so tel://123 becomes tel:123. */
    public static Uri getTelUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.fromParts("tel", number, null);
    }

    /** Links that no other app gets: they stay in the WebView. */
    public static boolean isUnsupportedUri(Uri uri) {
        String scheme = uri.getScheme();
        return scheme == null
                || "about".equals(scheme)
                || "javascript".equals(scheme)
                || "data".equals(scheme)
                || "blob".equals(scheme)
                || "file".equals(scheme);
    }

    public static String trimForDisplay(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }
}
