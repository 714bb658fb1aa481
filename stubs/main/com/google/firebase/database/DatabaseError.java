// Replacement for the Firebase Realtime Database's DatabaseError (a server: small working replacement).
package com.google.firebase.database;

public class DatabaseError {
}
