// Stand-in for the Android support library's ActionBar: hands each call on to the platform ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** setHomeAsUpIndicator */
    public void a(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }

    /** setDisplayHomeAsUpEnabled */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setTitle */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
