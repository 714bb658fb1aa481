// Stand-in for Firebase Auth's PhoneAuthProvider (sign-in service: plain stand-in): no SMS is sent;
// the code is written to the log in its place. Answers come on the main thread.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Ignores the timeout and activity and never calls onVerificationCompleted, unlike Firebase, which
 * can finish verification by itself through automatic SMS retrieval or instant verification.
 */
public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final SecureRandom random = new SecureRandom();

    /** The code sent for each verification id. */
    static final Map<String, String> sentCodes = new HashMap<>();

    /** getInstance */
    public static PhoneAuthProvider a() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks,
                                  final ForceResendingToken token) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only this local pattern decides failure, unlike Firebase, which checks the
                // number on its servers and can also fail on quota or network errors.
                if (!phoneNumber.matches("\\+[0-9]{10,15}")) {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "The format of the phone number provided is incorrect."));
                    return;
                }
                String verificationId = UUID.randomUUID().toString();
                String code = String.format("%06d", random.nextInt(1000000));
                sentCodes.put(verificationId, code);
                Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + (token == null ? "" : " (resent)")
                        + ": verification code " + code);
                callbacks.onCodeSent(verificationId, token == null ? new ForceResendingToken() : token);
            }
        });
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
