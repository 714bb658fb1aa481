// Replacement for the Firebase Realtime Database's DatabaseReference (a server: small working replacement).
package com.google.firebase.database;

import java.util.UUID;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** push: a child under a new unique key */
    public DatabaseReference a() {
        // Unlike real push keys, these do not sort by creation time.
        return a("-" + UUID.randomUUID());
    }

    /** getKey */
    public String c() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** child */
    public DatabaseReference a(String childPath) {
        return new DatabaseReference(database, path + "/" + childPath);
    }

    /** setValue */
    public void a(Object value) {
        database.set(path, value);
    }

    /** addValueEventListener */
    public void a(ValueEventListener listener) {
        database.listen(path, listener);
    }
}
