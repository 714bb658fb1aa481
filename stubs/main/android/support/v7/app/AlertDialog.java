// Stand-in for the Android support library's AlertDialog: its Builder hands on to the platform's.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** setTitle */
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** setMessage */
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** setCancelable */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** create */
        public android.app.AlertDialog b() {
            // Returns the platform dialog, unlike the support library, whose create returns its
            // own AlertDialog.
            return builder.create();
        }
    }
}
