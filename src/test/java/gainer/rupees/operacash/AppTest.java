package gainer.rupees.operacash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import backend.BackendServer;

import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the screens' tests share: the backend stub, a signed-out start and waiting for the app's threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** A plus address, as mail services hand out: its "+" reaches the server only when encoded. */
    static final String EMAIL = "asha+cash@example.com";
    /**
     * Kept so restoreErr can put the real stream back after each test.
     */
    private static final PrintStream err = System.err;
    /** What the app prints to System.err, where it reports a reply that it could not read. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
        BackendServer.users.clear();
        FirebaseAuth.getInstance().c();
        // Cleared so that a JSONException from an earlier test cannot end waitForParseError early.
        printed.reset();
        // Autoflush, so printed text is visible to the check at once.
        System.setErr(new PrintStream(printed, true));
    }

    @After
    public void restoreErr() {
        System.setErr(err);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done holds, while the app's background requests go on. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Ten seconds, after which the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        // Idle runs before the first check, so a condition met by pending main-thread work costs
        // no sleep. The 20 ms sleep lets background requests progress.
        for (idle(); !done.getAsBoolean(); idle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main thread until the app has printed that the server's reply held no balance. */
    static void waitForParseError() throws InterruptedException {
        waitUntil(() -> printed.toString().contains("JSONException"));
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A user registered at the backend with this balance, as sign-up leaves the app. */
    static void signedUp(String balance) {
        BackendServer.users.put(EMAIL, new BackendServer.User("secret", balance, "+919876543210"));
        // This is the same prefs file and key that sign-up writes the email to.
        prefs("myloginapp").edit().putString("email", EMAIL).commit();
    }

    static String balance() {
        return BackendServer.users.get(EMAIL).balance;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The intent by which the activity started the screen, past any other it started first. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        // Pops started intents in order, and each one skipped is consumed. Check screens in the
        // order they were started.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The full-screen ad on show. */
    static Dialog shownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        // The latest dialog may be an earlier one already dismissed, so it must also be showing.
        if (ad == null || !ad.isShowing()) {
            throw new AssertionError("no ad shown");
        }
        return ad;
    }

    static void tap(Dialog ad) {
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle();
    }
}
