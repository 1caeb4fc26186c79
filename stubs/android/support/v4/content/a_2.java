/*
 * Stand-in for the support library's ContextCompat under the shrunk name that the app's code
 * uses, which no package holds; it hands on to support-compat's ContextCompat.
 */
package android.support.v4.content;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
