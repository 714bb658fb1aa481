// Stand-in for Firebase Auth's FirebaseUser (sign-in service: plain stand-in): the signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
}
