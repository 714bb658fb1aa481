/*
 * Checks redeeming through the home screen's redeem button. With enough points, the balance drops
 * by the 100 the home screen passes and a record is stored in the database. Without a loaded
 * balance, or with too few points, only a toast appears.
 */
package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RedeemTest extends AppTest {

    /** Opens Redeem from home, as the user does. */
    private Redeem open() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.redeem).performClick();
        return Robolectric.buildActivity(Redeem.class, started(home, Redeem.class)).setup().get();
    }

    @Test
    public void redeemLowersBalanceAndRecordsRequest() throws Exception {
        signedUp("500.0");
        Redeem activity = open();
        // The redeem button needs the balance fetched in the background.
        waitUntil(() -> activity.balance != null);

        ((EditText) activity.findViewById(R.id.editText)).setText("Asha");
        ((EditText) activity.findViewById(R.id.editText2)).setText("9876543210");
        activity.findViewById(R.id.button_redeem).performClick();

        // 500.0 less the 100 passed by the home screen gives 400.0.
        waitUntil(() -> "400.0".equals(balance()));
        started(activity, Main2Activity.class);
        // Read by reflection since it is private; it is used as the record's key.
        String key = ReflectionHelpers.getField(activity, "userId");
        // A one-element array lets the anonymous listener hand back the record; the assertions
        // read it straight after.
        RedeemRecord[] stored = new RedeemRecord[1];
        FirebaseDatabase.a().a("users").a(key).a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                stored[0] = dataSnapshot.getValue(RedeemRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        String title = activity.getString(R.string.redeem_option);
        // The record's fields hold the phone number, the redeem title, and a detail line joining
        // name, number and title.
        assertEquals("9876543210", stored[0].type);
        assertEquals(title, stored[0].txid);
        assertEquals("Asha  9876543210           Detail      ==" + title, stored[0].category);
    }

    @Test
    public void redeemNeedsLoadedBalanceAndEnoughPoints() throws Exception {
        prefs("myloginapp").edit().putString("email", EMAIL).commit();
        Redeem unknown = open();
        // An email with no backend user leaves the balance unloaded.
        waitForParseError();
        unknown.findViewById(R.id.button_redeem).performClick();
        assertTrue(ShadowToast.showedToast("Balance not loaded yet"));

        signedUp("50.0");
        Redeem poor = open();
        waitUntil(() -> poor.balance != null);
        // 50.0 is below the 100 needed, so no screen starts.
        poor.findViewById(R.id.button_redeem).performClick();
        assertTrue(ShadowToast.showedToast("Not enough points"));
        assertNull(shadowOf(poor).getNextStartedActivity());
    }
}
