/*
 * Stand-in for the support library's MenuItemCompat under the shrunk name that the app's code
 * uses, which no package holds; it hands on to support-compat's MenuItemCompat.
 */
package android.support.v4.view;

import android.view.MenuItem;

public final class g {

    private g() {
    }

    /** Collapses the item's action view. */
    public static boolean a(MenuItem item) {
        return MenuItemCompat.collapseActionView(item);
    }

    /** Expands the item's action view. */
    public static boolean b(MenuItem item) {
        return MenuItemCompat.expandActionView(item);
    }
}
