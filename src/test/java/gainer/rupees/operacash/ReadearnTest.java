/*
 * Checks the reading screen, opened with the intent the home button builds so that it carries the
 * link extra. Each test waits for the screen's background requests: the list, the user's balance,
 * or the error toast when no server answers.
 */
package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import backend.BackendServer;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ReadearnTest extends AppTest {
    private Intent readAndEarn;

    @Before
    public void openFromHome() {
        signedUp("3.0");
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.read_and_earn).performClick();
        readAndEarn = started(home, Readearn.class);
    }

    @Test
    public void showsServedListAndItemText() throws Exception {
        Readearn activity = Robolectric.buildActivity(Readearn.class, readAndEarn).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Both results arrive off the main thread, so the wait covers both the adapter and the
        // balance.
        waitUntil(() -> list.getAdapter() != null && activity.balance != null);

        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3.0f, activity.balance, 0);
        // Position 1 is the second item; its text shows in a dialog.
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Read Jokes and Earn", dialog.getTitle().toString());
        assertEquals("I told my computer I needed a break, and it said: no problem, I'll go to sleep.",
                dialog.getMessage().toString());
    }

    @Test
    public void unknownUserStillGetsList() throws Exception {
        // With no users the balance reply cannot be parsed, yet the list still loads.
        BackendServer.users.clear();
        Readearn activity = Robolectric.buildActivity(Readearn.class, readAndEarn).setup().get();
        waitForParseError();
        ListView list = activity.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void noServerToasts() throws Exception {
        // Binding port 0 picks a free port, and closing it leaves nothing listening there, so
        // pointing the proxy port at it makes the request fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Robolectric.buildActivity(Readearn.class, readAndEarn).setup();

        waitUntil(() -> ShadowToast.showedToast(
                "Couldn't get json from server. Check LogCat for possible errors!"));
    }
}
