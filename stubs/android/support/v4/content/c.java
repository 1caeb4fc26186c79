/*
 * Stand-in for the support library's LocalBroadcastManager under the shrunk name that the app's
 * code uses, which no package holds. The app only declares a field of this type.
 */
package android.support.v4.content;

public final class c {

    private c() {
    }
}
