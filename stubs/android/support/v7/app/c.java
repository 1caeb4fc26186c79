/*
 * Stand-in for appcompat's AlertDialog under the shrunk name that the app's code uses, which no
 * package holds. Its builder c.a hands on to the framework's AlertDialog.Builder (appcompat's
 * needs its own themes).
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class c {

    private c() {
    }

    public static class a {

        /** What the builder holds beside the framework builder; s is the cancel listener. */
        public static class Params {
            public DialogInterface.OnCancelListener s;
        }

        public final Params a = new Params();

        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Positive button. */
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public a a(int textId, DialogInterface.OnClickListener listener) {
            return a(builder.getContext().getText(textId), listener);
        }

        /** Negative button. */
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a b(int textId, DialogInterface.OnClickListener listener) {
            return b(builder.getContext().getText(textId), listener);
        }

        /** Creates the dialog. */
        public AlertDialog c() {
            builder.setOnCancelListener(a.s);
            return builder.create();
        }
    }
}
