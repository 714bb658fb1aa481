/*
 * Base screen that finishes itself when the action bar's home/up arrow is tapped; other menu items
 * get the platform's default handling.
 */
package gainer.rupees.operacash;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // the home/up arrow goes back
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
