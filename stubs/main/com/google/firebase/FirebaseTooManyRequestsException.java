// Stand-in for Firebase's FirebaseTooManyRequestsException (sign-in service: plain stand-in).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
