// Stand-in for Firebase Auth (sign-in service: plain stand-in): a credential signs in only with the
// code that PhoneAuthProvider sent for its verification id; the user stays signed in until c().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** getCurrentUser */
    public FirebaseUser a() {
        return currentUser;
    }

    /** signOut */
    public void c() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // Codes here never expire or get used up, unlike real verification codes.
        String sent = PhoneAuthProvider.sentCodes.get(credential.verificationId);
        if (sent == null || !sent.equals(credential.b())) {
            return new Task<>(null, new FirebaseAuthInvalidCredentialsException(
                    "The sms verification code is invalid."));
        }
        currentUser = new FirebaseUser();
        return new Task<>(new AuthResult(currentUser), null);
    }
}
