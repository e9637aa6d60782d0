// Stands in for Firebase's DatabaseReference: a path in the FirebaseDatabase stand-in's tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    public void setValue(Object value) {
        // The value is stored as given, unlike Firebase, which turns a bean into a map of its
        // fields.
        database.write(path, value);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.notify(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    // A new child under a key of its own, later keys sorting after earlier ones.
    public DatabaseReference push() {
        return child(database.newKey());
    }
}
