/*
 * Checks the watch-to-earn screen; setup signs up with 5.0 points, waits for the balance and opens
 * the ad. A tap on the ad adds a point. Closing after the wait also rewards, and saves the
 * cooldown and daily count. An unloaded balance adds nothing.
 */
package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WatchVideosTest extends AppTest {
    private WatchVideos activity;

    /** Opens Watch and Earn, waits for the balance and taps the button that shows the video. */
    @Before
    public void watchVideo() throws Exception {
        signedUp("5.0");
        activity = Robolectric.buildActivity(WatchVideos.class).setup().get();
        waitUntil(() -> activity.earnedPoints != null);
        activity.findViewById(R.id.button_show).performClick();
        assertTrue(ShadowToast.showedToast("Video loading"));
        assertTrue(ShadowToast.showedToast("Ad open Successfully"));
    }

    @Test
    public void clickAddsPointAndGoesHome() throws Exception {
        // A tap alone credits the point here, with no wait.
        tap(shownAd());

        waitUntil(() -> "6.0".equals(balance()));
        // Home starts only once the main looper's clock moves 21 seconds on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        started(activity, Main2Activity.class);
    }

    @Test
    public void rewardKeepsCooldownAndDailyLimit() {
        prefs("limit").edit().putLong("todayEarn", 20).commit();
        // the wait before the reward counts has passed
        prefs("ads").edit().putLong("lTemp", now() - 1).commit();
        shownAd().dismiss();
        idle();

        // From 20, one reward makes 21. It saves a cooldown of at least 360 seconds and a reset
        // time over 8000 seconds ahead, and shows the limit toast.
        assertTrue(prefs("Andro").getLong("lTemp", 0) >= now() + 360);
        assertEquals(21, prefs("limit").getLong("todayEarn", 0));
        assertTrue(prefs("limit").getLong("time", 0) > now() + 8000);
        assertTrue(ShadowToast.showedToast("Daily Point limit exceed please try tomorrow"));

        started(Robolectric.buildActivity(WatchVideos.class).setup().get(), Main2Activity.class);
        // A new screen at the limit sends the user home and resets the count to 0.
        assertEquals(0, prefs("limit").getLong("todayEarn", -1));
    }

    @Test
    public void unloadedBalanceAddsNoPoint() throws Exception {
        BackendServer.users.clear();
        WatchVideos unknown = Robolectric.buildActivity(WatchVideos.class).setup().get();
        waitForParseError();
        unknown.findViewById(R.id.button_show).performClick();
        tap(shownAd());

        assertTrue(ShadowToast.showedToast("Sorry! Point Not Added Because Your Balance Did Not Load"));
    }
}
