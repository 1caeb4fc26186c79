package us.belberen.Vaduzcitymaps;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * The URIs that the intents for links carry.
 */
public final class UriIntents {

    private UriIntents() {
    }

    /**
     * The URI that the intent carries. The number is a hidden value of the caller's; it is kept as
     * given and not read here.
     */
    public static Uri buildIntentUri(Uri uri, int hiddenValue) {
        return uri;
    }

    /** For an intent: URI, the data of the intent it names; any other URI as it is. */
    public static Uri parseIntentUri(Uri uri) throws URISyntaxException {
        if ("intent".equals(uri.getScheme())) {
            return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).getData();
        }
        return uri;
    }
}
