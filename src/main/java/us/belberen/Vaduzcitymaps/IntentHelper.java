package us.belberen.Vaduzcitymaps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts other apps, and the app's own screens, for links.
 */
public final class IntentHelper {

    /** The extra that tells a screen which of its pages to show. */
    static final String NAVIGATION_PAGE = "us.belberen.Vaduzcitymaps.NAVIGATION_PAGE";

    private IntentHelper() {
    }

    /** Views the URL in another app; ActivityNotFoundException reaches the caller. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The intent that hands an sms or smsto link to a messaging app. */
    public static Intent buildIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * Opens a link in the app's own scheme: its host names a screen relative to the package, and
     * its path, if any, the page that screen shows. Returns false when no screen has that name.
     */
    public static boolean openUri(Context context, Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, context.getPackageName() + "." + host);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            intent.putExtra(NAVIGATION_PAGE, path);
        }
        context.startActivity(intent);
        return true;
    }
}
