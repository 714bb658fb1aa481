/*
 * Checks the ad-to-earn screen, where the user starts with 5.0 points. One point is added only
 * after the ad is tapped and held open past the wait. A cooldown and a daily limit kept in shared
 * preferences send the user home. Times in the preferences are seconds, compared with now().
 */
package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VidoessTest extends AppTest {

    @Before
    public void signUp() {
        signedUp("5.0");
    }

    /** Opens Earn Money, waits for the balance and taps the button that shows the ad. */
    private Vidoess watchAd() throws InterruptedException {
        Vidoess activity = Robolectric.buildActivity(Vidoess.class).setup().get();
        waitUntil(() -> activity.earnedPoints != null);
        activity.findViewById(R.id.button_show).performClick();
        return activity;
    }

    @Test
    public void longEnoughViewAddsPoint() throws Exception {
        // 24 earned today, so this point makes 25.
        prefs("limit").edit().putLong("todayEarn", 24).commit();
        Vidoess activity = watchAd();
        Dialog ad = shownAd();
        assertTrue(ShadowToast.showedToast("Ad open Successfully"));
        tap(ad);
        assertTrue(ShadowToast.showedToast("Click successfully Wait Minimum 15 sec to Earn Point"));
        // Tapping sets the ads deadline to at most 15 seconds ahead.
        assertTrue(prefs("ads").getLong("lTemp", 0) <= now() + 15);
        // the 15 seconds the app waits for have passed
        prefs("ads").edit().putLong("lTemp", now() - 1).commit();
        // Closing the ad is what credits the point.
        ad.dismiss();

        waitUntil(() -> "6.0".equals(balance()));
        started(activity, Main2Activity.class);
        // After crediting, a cooldown of at least 350 seconds, the count 25, and a reset time
        // about a day ahead are saved.
        assertTrue(prefs("Andro").getLong("lTemp", 0) >= now() + 350);
        assertEquals(25, prefs("limit").getLong("todayEarn", 0));
        assertTrue(prefs("limit").getLong("time", 0) >= now() + 23 * 3600);
    }

    @Test
    public void earlyCloseAddsNothing() throws Exception {
        watchAd();
        // Closed before the deadline: no point and no cooldown.
        shownAd().dismiss();
        idle();

        assertTrue(ShadowToast.showedToast(
                "Sorry! Point Not Added Point Because You didnt wait for 15 seconds"));
        assertEquals("5.0", balance());
        assertEquals(0, prefs("Andro").getLong("lTemp", 0));
    }

    @Test
    public void unloadedBalanceAddsNoPoint() throws Exception {
        BackendServer.users.clear();
        Vidoess activity = Robolectric.buildActivity(Vidoess.class).setup().get();
        waitForParseError();
        activity.findViewById(R.id.button_show).performClick();
        // Here the wait has passed, but the unloaded balance still blocks the point.
        prefs("ads").edit().putLong("lTemp", now() - 1).commit();
        shownAd().dismiss();
        idle();

        assertTrue(ShadowToast.showedToast("Sorry! Point Not Added Because Your Balance Did Not Load"));
        assertEquals(0, prefs("Andro").getLong("lTemp", 0));
    }

    @Test
    public void cooldownAndDailyLimitSendHome() {
        // A cooldown 100 seconds ahead turns the screen away at once.
        prefs("Andro").edit().putLong("lTemp", now() + 100).commit();
        Vidoess cooling = Robolectric.buildActivity(Vidoess.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Please Come Back After"));
        started(cooling, Main2Activity.class);

        prefs("Andro").edit().clear().commit();
        // 25 earned with the reset an hour ahead: the limit toast shows, the count goes back to 0
        // and home starts.
        prefs("limit").edit().putLong("time", now() + 3600).putLong("todayEarn", 25).commit();
        Vidoess limited = Robolectric.buildActivity(Vidoess.class).setup().get();
        assertTrue(ShadowToast.showedToast("Today Earning Limit if You want More Earn Come Back Tomorrow"));
        assertEquals(0, prefs("limit").getLong("todayEarn", -1));
        started(limited, Main2Activity.class);
    }
}
