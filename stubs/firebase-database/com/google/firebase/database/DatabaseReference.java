package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Firebase's DatabaseReference: a path in the stand-in's in-memory tree (see FirebaseDatabase).
// push() adds a child under a new time-ordered key; setValue() stores the value (a Map as a copy) at the path.
public final class DatabaseReference {
    private static long lastKey;

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    public DatabaseReference push() {
        long key;
        synchronized (DatabaseReference.class) {
            // Keys are sixteen zero-padded millisecond digits, unlike Firebase's twenty-character
            // push IDs.
            key = lastKey = Math.max(lastKey + 1, System.currentTimeMillis());
        }
        return child(String.format("%016d", key));
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database.root) {
            Map<String, Object> node = database.root;
            String[] names = path.split("/");
            for (int i = 0; i < names.length - 1; i++) {
                Object next = node.get(names[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(names[i], next);
                }
                node = (Map<String, Object>) next;
            }
            node.put(names[names.length - 1], value instanceof Map ? new LinkedHashMap<>((Map<String, Object>) value) : value);
        }
    }
}
