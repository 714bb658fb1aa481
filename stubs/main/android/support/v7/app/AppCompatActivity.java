// Stand-in for the Android support library's AppCompatActivity: a plain platform Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** getSupportActionBar: the platform action bar of the activity's theme. */
    public ActionBar g() {
        // Never null, unlike the support library when the theme has no action bar.
        return new ActionBar(getActionBar());
    }
}
