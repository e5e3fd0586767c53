package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Firebase Realtime Database client, which no registry serves: it keeps the values
 * written through DatabaseReference in memory, by path, in place of the hosted database.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /**
     * Values are kept flat by full path, unlike Firebase's tree, so a parent path holds none of
     * its children's values.
     */
    final Map<String, Object> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * The value last written at the path, such as "tbl_notify_info/current_notify_recipe".
     */
    public Object getValue(String path) {
        return values.get(path);
    }
}
