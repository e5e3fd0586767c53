package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database reference: a path in the in-memory FirebaseDatabase.
 */
public class DatabaseReference {
    private final FirebaseDatabase mDatabase;
    private final String mPath;

    DatabaseReference(FirebaseDatabase database, String path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mDatabase, mPath + "/" + path);
    }

    /**
     * This stores at once, unlike Firebase, whose setValue writes asynchronously.
     */
    public void setValue(Object value) {
        mDatabase.values.put(mPath, value);
    }
}
