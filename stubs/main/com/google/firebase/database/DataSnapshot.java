// Replacement for the Firebase Realtime Database's DataSnapshot (a server: small working replacement).
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Only casts in this stub; the real snapshot also converts stored maps into the given
        // class.
        return valueType.cast(value);
    }
}
