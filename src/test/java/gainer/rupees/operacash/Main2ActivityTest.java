/*
 * Taps each home button in turn and checks the intent it started. started drains the recorded
 * intents up to the wanted screen, so each check only sees intents from its own tap.
 */
package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Main2ActivityTest extends AppTest {

    @Test
    public void buttonsOpenEachScreenAndShare() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();

        home.findViewById(R.id.earn_money).performClick();
        started(home, Vidoess.class);
        home.findViewById(R.id.watch_and_earn).performClick();
        started(home, WatchVideos.class);
        home.findViewById(R.id.read_and_earn).performClick();
        // The link is AppConfig.baseUrl with jokes.php appended.
        assertEquals("http://www.jobs-portal.example/pocket/jokes.php",
                started(home, Readearn.class).getStringExtra("link"));
        home.findViewById(R.id.redeem).performClick();
        Intent redeem = started(home, Redeem.class);
        assertEquals(home.getString(R.string.redeem_option), redeem.getStringExtra("keyName"));
        assertEquals(100, redeem.getIntExtra("key", 0));

        home.findViewById(R.id.share).performClick();
        // Share starts a chooser rather than the send intent itself, so the send intent is read
        // back from the chooser's EXTRA_INTENT extra.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(AppConfig.shareMessage + " " + AppConfig.playStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
