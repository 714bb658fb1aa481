/*
 * Drives phone sign-up on the launcher screen against the backend server. start types the fields
 * and taps send, sms reads the code that is written to the log in place of a real message, and
 * verify submits a code. Each test starts signed out with no backend users, as AppTest sets up.
 * The cases cover registration and code sending, bad phone numbers, right, empty and wrong codes,
 * resending, returning to the screen mid-verification, and signing out.
 */
package gainer.rupees.operacash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    /**
     * Kept so a test can drive the lifecycle after setup, as when the screen is left and reopened.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types the sign-up fields, the phone field focused as when typing, taps Start, waits for the server. */
    private void start(String phone) throws InterruptedException {
        // Mixed case on purpose: the first test expects the saved and registered address in lower
        // case, with its plus sign intact after form encoding.
        field(R.id.editTextUserName).setText("Asha+Cash@Example.com");
        field(R.id.editTextPassword).setText("secret");
        shadowOf(activity).setCurrentFocus(field(R.id.field_phone_number));
        field(R.id.field_phone_number).setText(phone);
        click(R.id.button_start_verification);
        // Registration runs off the main thread; its toast marks that the reply has been handled.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The last code written to the log in place of the SMS. */
    private static String sms() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String message = logs.get(logs.size() - 1).msg;
        // The code is the last space-separated word: for "SMS to N: 123456" it is 123456.
        return message.substring(message.lastIndexOf(' ') + 1);
    }

    private void verify(String code) {
        field(R.id.field_verification_code).setText(code);
        click(R.id.button_verify_phone);
    }

    @Test
    public void signUpRegistersAndSendsCode() throws Exception {
        start("9876543210");

        assertEquals(EMAIL, prefs("myloginapp").getString("email", null));
        // The ten digits typed are saved and registered with +91 in front.
        assertEquals("+919876543210", prefs("myloginapp").getString("mobilenumber", null));
        assertEquals("Successfully registered", ShadowToast.getTextOfLatestToast());
        BackendServer.User user = BackendServer.users.get(EMAIL);
        // New users start at 0.0 points.
        assertEquals("0.0", user.balance);
        assertEquals("+919876543210", user.account);
        assertTrue(sms().matches("[0-9]{6}"));
        assertEquals(activity.getString(R.string.status_code_sent), text(R.id.detail));
        assertFalse(activity.findViewById(R.id.button_start_verification).isEnabled());
        // The screen restarts itself as single-top once the code is sent.
        assertTrue((started(activity, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void badPhoneNumbersSendNoCode() throws Exception {
        // An empty phone field fails before any request, so no user is registered.
        click(R.id.button_start_verification);
        assertEquals("Invalid phone number.", field(R.id.field_phone_number).getError().toString());
        assertTrue(BackendServer.users.isEmpty());

        start("12345");
        // Five digits fail verification: no code is logged, and verifying afterwards reports that
        // none was sent.
        assertEquals(activity.getString(R.string.status_verification_failed), text(R.id.detail));
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        verify("123456");
        assertEquals("No code sent yet.", field(R.id.field_verification_code).getError().toString());
    }

    @Test
    public void codeSignsInAndOpensHome() throws Exception {
        start("9876543210");
        verify(sms());

        assertNotNull(FirebaseAuth.getInstance().a());
        started(activity, Main2Activity.class);

        // A second launch while signed in goes straight to home and finishes itself.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        started(again, Main2Activity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void emptyOrWrongCodeDoesNotSignIn() throws Exception {
        start("9876543210");
        verify("");
        assertEquals("Cannot be empty.", field(R.id.field_verification_code).getError().toString());

        // A five-digit code is rejected as invalid and shows the sign-in-failed status.
        verify("12345");
        assertEquals("Invalid code.", field(R.id.field_verification_code).getError().toString());
        assertEquals(activity.getString(R.string.status_sign_in_failed), text(R.id.detail));
        assertNull(FirebaseAuth.getInstance().a());
    }

    @Test
    public void resendSendsNewCodeWithToken() throws Exception {
        start("9876543210");
        click(R.id.button_resend);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        // The first log entry is the original code; the resend adds a second one marked as resent.
        assertEquals(2, logs.size());
        assertTrue(logs.get(1).msg.startsWith("SMS to +919876543210 (resent)"));
        verify(sms());
        assertNotNull(FirebaseAuth.getInstance().a());
    }

    @Test
    public void comingBackDuringVerificationSendsCodeAgain() throws Exception {
        start("9876543210");
        // Leaving and returning while a code is pending sends it again as a plain send, not marked
        // as resent.
        controller.pause().stop().restart().resume();
        idle();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        assertEquals(2, logs.size());
        assertTrue(logs.get(1).msg.startsWith("SMS to +919876543210:"));
        assertEquals(activity.getString(R.string.status_code_sent), text(R.id.detail));
    }

    @Test
    public void signOutReturnsToFirstState() throws Exception {
        start("9876543210");
        verify(sms());
        click(R.id.sign_out_button);

        assertNull(FirebaseAuth.getInstance().a());
        // Signing out restores the first state: start enabled again, verify disabled.
        assertEquals(activity.getString(R.string.signed_out), text(R.id.status));
        assertTrue(activity.findViewById(R.id.button_start_verification).isEnabled());
        assertFalse(activity.findViewById(R.id.button_verify_phone).isEnabled());
    }
}
