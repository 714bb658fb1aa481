package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class RedeemTest extends AppTest {

    @Test
    public void redeemLowersBalanceAndRecordsRequest() throws Exception {
        signedUp("500.0");
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        home.findViewById(R.id.redeem).performClick();
        Redeem activity = Robolectric.buildActivity(Redeem.class, started(home, Redeem.class)).setup().get();
        waitUntil(() -> activity.balance != null);

        ((EditText) activity.findViewById(R.id.editText)).setText("Asha");
        ((EditText) activity.findViewById(R.id.editText2)).setText("9876543210");
        activity.findViewById(R.id.button_redeem).performClick();

        waitUntil(() -> "400.0".equals(balance()));
        started(activity, Main2Activity.class);
        String key = ReflectionHelpers.getField(activity, "userId");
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
        String title = home.getString(R.string.redeem_option);
        assertEquals("9876543210", stored[0].type);
        assertEquals(title, stored[0].txid);
        assertEquals("Asha  9876543210           Detail      ==" + title, stored[0].category);
    }
}
