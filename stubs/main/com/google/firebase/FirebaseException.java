// Stand-in for Firebase's FirebaseException (sign-in service: plain stand-in).
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
