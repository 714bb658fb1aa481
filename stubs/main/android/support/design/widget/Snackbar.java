// Stand-in for the Android design library's Snackbar: shows its text as a platform Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        // Duration is ignored. The text shows as a short Toast, not a Snackbar bar in the layout.
        return new Snackbar(Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT));
    }

    /** show */
    public void a() {
        toast.show();
    }
}
