package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Firebase Realtime Database, a remote service that no registry serves here: the data tree
// is kept in this process's memory (nothing is sent anywhere).
public final class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Nothing reads this tree back, because the stub offers no listeners or queries.
     */
    final Map<String, Object> root = new LinkedHashMap<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
