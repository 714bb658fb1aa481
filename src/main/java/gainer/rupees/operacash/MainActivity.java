/*
 * Signs the user in by phone number through Firebase Auth. onCreate binds the views and builds a
 * callbacks object that every send and resend request reports to. Pressing start saves the email
 * and phone number locally, starts a background registration request and asks PhoneAuthProvider to
 * send a code. The callbacks either sign in directly when verification completes on its own, or
 * store the verification id and resend token for the verify and resend buttons. updateUiState is
 * the single place that enables and disables views for each state, and it opens Main2Activity
 * whenever it is given a user. verifyInProgress is saved across recreation so that onStart can
 * restart sending.
 */
package gainer.rupees.operacash;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bundle key for verifyInProgress. onSaveInstanceState writes it and onRestoreInstanceState
     * reads it, so the two must use the same constant.
     */
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";

    /**
     * State codes passed to updateUiState. Only their distinctness matters, because they are
     * matched in its switch.
     */
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_CODE_SENT = 2;
    private static final int STATE_VERIFY_FAILED = 3;
    private static final int STATE_VERIFY_SUCCESS = 4;
    private static final int STATE_SIGNIN_FAILED = 5;
    private static final int STATE_SIGNIN_SUCCESS = 6;


    /**
     * Set by sendVerificationCode and cleared by onVerificationCompleted or onVerificationFailed;
     * onCodeSent leaves it set. onStart sends again when it is still true after the activity is
     * recreated.
     */
    private boolean verifyInProgress = false;

    private FirebaseAuth auth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    /**
     * Filled by onCodeSent. The verify button refuses to build a credential while it is still
     * null.
     */
    private String verificationId;
    /**
     * Also stored by onCodeSent, and passed unchanged to resendVerificationCode when the resend
     * button is pressed.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;

    private ViewGroup phoneAuthFields;
    private ViewGroup signedInButtons;

    private TextView statusView;
    private TextView detailView;

    private EditText phoneNumberField;
    private EditText verificationCodeField;
    private EditText emailField;
    private EditText passwordField;

    private Button startVerificationButton;
    private Button verifyPhoneButton;
    private Button resendButton;
    private Button signOutButton;

    ProgressBar progressBar;

    /**
     * Carries a credential with no user, so the user branch of updateUiState always takes its
     * signed-out path for these calls.
     */
    private void updateUi(int uiState, PhoneAuthCredential cred) {
        updateUiState(uiState, null, cred);
    }


    /**
     * Carries a user with no credential. A non-null user makes updateUiState start Main2Activity
     * and finish this screen.
     */
    private void updateUiForUser(int uiState, FirebaseUser user) {
        updateUiState(uiState, user, null);
    }

    /**
     * Works in two steps. The switch sets enabled views and detail text for the state. The user
     * check after it then runs for every state. For example, updateUi(STATE_VERIFY_SUCCESS, cred)
     * passes a null user, so the status text is reset to signed_out after the success text is
     * shown.
     */
    private void updateUiState(int uiState, FirebaseUser user,
                               PhoneAuthCredential cred) {
        switch (uiState) {
            case STATE_INITIALIZED:

                enableViews(startVerificationButton, phoneNumberField);
                disableViews(verifyPhoneButton, resendButton, verificationCodeField);
                detailView.setText(null);
                break;
            case STATE_CODE_SENT:

                // The phone field stays enabled so the number can be corrected before the resend
                // button is used.
                enableViews(verifyPhoneButton, resendButton, phoneNumberField,
                        verificationCodeField);
                disableViews( startVerificationButton);

                detailView.setText(R.string.status_code_sent);

                detailView.setTextColor(Color.parseColor("#43a047"));
                break;
            case STATE_VERIFY_FAILED:

                enableViews(startVerificationButton, verifyPhoneButton, resendButton,
                        phoneNumberField, verificationCodeField);
                detailView.setText(R.string.status_verification_failed);

                detailView.setTextColor(Color.parseColor("#dd2c00"));


                // Hides the progress bar that the start button made visible.
                progressBar.setVisibility(View.INVISIBLE);


                break;
            case STATE_VERIFY_SUCCESS:
                disableViews(startVerificationButton, verifyPhoneButton, resendButton,
                        phoneNumberField, verificationCodeField);
                detailView.setText("Verfication Sucessfull");
                detailView.setTextColor(Color.parseColor("#43a047"));



                progressBar.setVisibility(View.INVISIBLE);



                // cred is null when the state comes through showState. When cred.b() returns a
                // value, that value fills the code field; otherwise the instant_validation text is
                // shown in a different colour.
                if (cred != null) {
                    if (cred.b() != null) {
                        verificationCodeField.setText(cred.b());
                    } else {
                        verificationCodeField.setText(R.string.instant_validation);
                        verificationCodeField.setTextColor(Color.parseColor("#4bacb8"));

                    }
                }
                break;
            case STATE_SIGNIN_FAILED:
                detailView.setText(R.string.status_sign_in_failed);
                detailView.setTextColor(Color.parseColor("#dd2c00"));
                progressBar.setVisibility(View.INVISIBLE);


                break;
            case STATE_SIGNIN_SUCCESS:

                statusView.setText(R.string.signed_in);

                break;
        }

        // A null user keeps the phone fields visible and shows the signed-out status. Any user
        // hides the fields and replaces this activity with Main2Activity; finish() removes it from
        // the back stack.
        if (user == null) {

            phoneAuthFields.setVisibility(View.VISIBLE);
            signedInButtons.setVisibility(View.GONE);
            statusView.setText(R.string.signed_out);
        } else {

            phoneAuthFields.setVisibility(View.GONE);


            Intent intent=new Intent(this,Main2Activity.class);
            startActivity(intent);
            finish();

        }

    }


    /**
     * Runs asynchronously. Because the listener is registered with this activity, it is tied to
     * the activity's lifecycle. On success the user goes to updateUiForUser, which navigates away.
     * On failure an invalid-credentials error marks the code field, and STATE_SIGNIN_FAILED is
     * shown with whatever user auth.a() returns.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.a()) {

                            Log.d("PhoneAuthActivity", "signInWithCredential:success");


                            FirebaseUser user = task.b().a();
                            updateUiForUser(STATE_SIGNIN_SUCCESS, user);
                        } else {

                            Log.w("PhoneAuthActivity", "signInWithCredential:failure",
                                    task.c());
                            if (task.c() instanceof FirebaseAuthInvalidCredentialsException) {
                                verificationCodeField.setError("Invalid code.");
                            }




                            showState(STATE_SIGNIN_FAILED);
                        }
                    }
                });
    }

    /**
     * Called from onStart with auth.a(). A non-null user skips phone entry and goes straight to
     * Main2Activity; otherwise the entry fields are reset.
     */
    private void onUserChecked(FirebaseUser user) {
        if (user != null) {

            updateUiForUser(STATE_SIGNIN_SUCCESS, user);
        } else {

            showState(STATE_INITIALIZED);


        }
    }


    /**
     * Uses a 60-second timeout, and results arrive only through callbacks, so onCreate must have
     * built callbacks first. Setting verifyInProgress lets a recreated activity send again from
     * onStart.
     */
    private void sendVerificationCode(String phone) {

        PhoneAuthProvider.a().verifyPhoneNumber(
                phone,
                60,
                TimeUnit.SECONDS,
                this,
                callbacks);
        verifyInProgress = true;
        statusView.setVisibility(View.INVISIBLE);

    }

    /**
     * Same request as sendVerificationCode plus the stored token, but it does not touch
     * verifyInProgress.
     */
    private void resendVerificationCode(String phone, PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.a().verifyPhoneNumber(
                phone,
                60,
                TimeUnit.SECONDS,
                this,
                callbacks,
                token);
    }

    /**
     * Combines the id delivered by onCodeSent with the code the user typed.
     */
    private void signInWithVerificationCode(String verificationId, String code) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    private void enableViews(View... views) {
        for (View v : views) {
            v.setEnabled(true);
        }
    }

    private void showState(int state) {
        // Uses auth.a() as the user, so any state shown while auth.a() is non-null also navigates
        // to Main2Activity.
        updateUiState(state, auth.a(), null);
    }

    private void disableViews(View... views) {
        for (View v : views) {
            v.setEnabled(false);
        }
    }

    /**
     * Calls auth.c(), then redraws the initial state through showState.
     */
    private void signOut() {
        auth.c();
        showState(STATE_INITIALIZED);
    }

    /**
     * Checks only that the field is non-empty. Any other text passes, and a number the provider
     * rejects is flagged later by onVerificationFailed.
     */
    private boolean validatePhoneNumber() {
        boolean valid = true;

        String phoneNumber = phoneNumberField.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumberField.setError("Invalid phone number.");
            valid = false;
        }

        return valid;
    }

    /**
     * Writes to the "myloginapp" preferences, whose "email" key Readearn and Redeem read back.
     * commit() writes synchronously before registration starts. Email, password and phone are
     * trimmed and lowercased, the phone gets the "+91" prefix, and the same values are registered
     * with "0.0" as ServerData.
     */
    private void saveCredentials()
    {
        SharedPreferences.Editor credentials=getSharedPreferences("myloginapp",MODE_PRIVATE).edit();
        credentials.putBoolean("loggedin",true);
        credentials.putString("email",emailField.getText().toString().trim().toLowerCase());
        credentials.putString("mobilenumber","+91"+phoneNumberField.getText().toString().trim().toLowerCase());
        credentials.commit();
        register(emailField.getText().toString().trim().toLowerCase(),passwordField.getText().toString().trim().toLowerCase(),"0.0","+91"+phoneNumberField.getText().toString().trim().toLowerCase());
    }


    //register starts
    private void register(String email, String password, String serverData, String accountNumber) {
        // Local AsyncTask. onPreExecute shows a dialog on the UI thread, doInBackground passes the
        // form map to HttpHelper.sendRequest, and onPostExecute dismisses the dialog, toasts the
        // server's reply and starts MainActivity.
        class RegisterUser extends AsyncTask<String, Void, String> {
            ProgressDialog loading;
            HttpHelper httpHelper = new HttpHelper();

            @Override
            protected String doInBackground(String... params) {
                HashMap<String,String> data = new HashMap<String,String>();
                // params[0..3] follow the argument order of execute: email, password, serverData,
                // accountNumber.
                data.put("email",params[0]);
                data.put("password",params[1]);
                data.put("ServerData",params[2]);
                data.put("AccountNumber",params[3]);

                return httpHelper.sendRequest("http://server.example/water/register.php",data);

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The last two arguments make the dialog indeterminate and cancelable.
                loading = ProgressDialog.show(MainActivity.this,"Please Wait",null,true,true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                Toast.makeText(getApplicationContext(),s,Toast.LENGTH_LONG).show();
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                // With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused
                // instead of a second copy being stacked.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }

        }

        RegisterUser registerUser = new RegisterUser();
        registerUser.execute(email,password,serverData,accountNumber);
    }
    //register ends





    //onClick
    @Override
    public void onClick(View view) {
        // All four buttons share this listener, so the case is chosen by view id.
        switch (view.getId()) {
            case R.id.button_start_verification:
                if (!validatePhoneNumber()) {
                    return;
                }

                // Registration is started before the code is requested, and it runs whether or not
                // verification later succeeds.
                saveCredentials();

                InputMethodManager inputManager =
                        (InputMethodManager) this.
                                getSystemService(Context.INPUT_METHOD_SERVICE);

                // Hides the keyboard using the window token of the currently focused view.
                inputManager.hideSoftInputFromWindow(
                        this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );


                progressBar.setVisibility(View.VISIBLE);

                // Overwrites the mobilenumber that saveCredentials just stored, this time without
                // trimming or lowercasing. The stored value then matches the number passed to
                // sendVerificationCode.
                SharedPreferences.Editor credentials=getSharedPreferences("myloginapp",MODE_PRIVATE).edit();

                credentials.putString("mobilenumber","+91"+phoneNumberField.getText().toString());

                credentials.commit();
                sendVerificationCode("+91"+phoneNumberField.getText().toString());
                break;
            case R.id.button_verify_phone:
                // Two guards apply: the code must be non-empty, and onCodeSent must already have
                // supplied verificationId.
                String code = verificationCodeField.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    verificationCodeField.setError("Cannot be empty.");
                    return;
                }
                if (verificationId == null) {
                    verificationCodeField.setError("No code sent yet.");
                    return;
                }

                signInWithVerificationCode(verificationId, code);
                break;
            case R.id.button_resend:
                // Rebuilds the number with the same "+91" prefix and reuses the token from
                // onCodeSent.
                resendVerificationCode("+91"+phoneNumberField.getText().toString(), resendToken);
                break;
            case R.id.sign_out_button:
                signOut();

                break;
        }
    }


    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmh);


        // The framework calls onRestoreInstanceState only after onStart. Calling it here makes the
        // restored verifyInProgress and view state available to the first onStart; the later
        // framework call restores the same values again.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }


        emailField=findViewById(R.id.editTextUserName);
        passwordField=findViewById(R.id.editTextPassword);


        progressBar = findViewById(R.id.progressBar);

        phoneAuthFields = findViewById(R.id.phone_auth_fields);
        signedInButtons = findViewById(R.id.signed_in_buttons);

        statusView = findViewById(R.id.status);
        detailView = findViewById(R.id.detail);

        phoneNumberField = findViewById(R.id.field_phone_number);
        verificationCodeField = findViewById(R.id.field_verification_code);

        startVerificationButton = findViewById(R.id.button_start_verification);
        verifyPhoneButton = findViewById(R.id.button_verify_phone);
        resendButton = findViewById(R.id.button_resend);
        signOutButton = findViewById(R.id.sign_out_button);

        // Assign click listeners
        startVerificationButton.setOnClickListener(this);
        verifyPhoneButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);

        // auth and callbacks must exist before onStart, which reads auth.a() and may call
        // sendVerificationCode.
        auth = FirebaseAuth.getInstance();



        // onVerificationCompleted clears the flag, shows success and signs in directly.
        // onVerificationFailed clears the flag, reports the cause and shows the failure state.
        // onCodeSent keeps the id and token and enables code entry.
        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d("PhoneAuthActivity", "onVerificationCompleted:" + credential);
                verifyInProgress = false;
                updateUi(STATE_VERIFY_SUCCESS, credential);
                signInWithCredential(credential);

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w("PhoneAuthActivity", "onVerificationFailed", e);
                verifyInProgress = false;

                // An invalid-credentials failure marks the phone field; a too-many-requests
                // failure shows a snackbar.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    phoneNumberField.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_SHORT).a();
                }
                showState(STATE_VERIFY_FAILED);
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {

                Log.d("PhoneAuthActivity", "onCodeSent:" + verificationId);
                // Qualified with MainActivity.this because the parameter shadows the field.
                MainActivity.this.verificationId = verificationId;
                resendToken = token;
                showState(STATE_CODE_SENT);
            }
        };

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getBoolean returns false when the key is absent.
        verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, verifyInProgress);
    }

    @Override
    public void onStart() {
        super.onStart();


        onUserChecked(auth.a());

        // Restarts sending only when a restored flag says a request was pending and the phone
        // field is non-empty.
        if (verifyInProgress && validatePhoneNumber()) {
            sendVerificationCode("+91"+phoneNumberField.getText().toString());
        }
    }
}
