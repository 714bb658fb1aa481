// Stand-in for Firebase Auth's AuthResult (sign-in service: plain stand-in).
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    /** getUser */
    public FirebaseUser a() {
        return user;
    }
}
