// Replacement for the Firebase Realtime Database (a server: small working replacement): an in-memory
// tree of values by path, telling each path's listeners when its value is set.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    /** getInstance */
    public static FirebaseDatabase a() {
        return instance;
    }

    /** getReference */
    public DatabaseReference a(String path) {
        return new DatabaseReference(this, path);
    }

    void set(String path, Object value) {
        values.put(path, value);
        // Listeners on parent paths are not told in this stub, unlike the real database.
        for (ValueEventListener listener : List.copyOf(listeners.getOrDefault(path, List.of()))) {
            listener.onDataChange(new DataSnapshot(value));
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, key -> new ArrayList<>()).add(listener);
        listener.onDataChange(new DataSnapshot(values.get(path)));
    }
}
