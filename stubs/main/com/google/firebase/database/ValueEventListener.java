// Replacement for the Firebase Realtime Database's ValueEventListener (a server: small working replacement).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
