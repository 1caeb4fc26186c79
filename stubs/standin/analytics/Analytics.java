/*
 * Stand-in for the analytics service, which is not rebuilt here: each screen report is written
 * to the log under the tag "Analytics".
 */
package standin.analytics;

import android.util.Log;

public final class Analytics {

    public static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void reportScreen(String title, String type) {
        Log.i(TAG, "screen: " + type + " - " + title);
    }
}
