// Stands in for the Firebase Realtime Database client, whose server can't be had here: one tree
// of values for the whole app, loaded once from database.json on the classpath.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root;
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private long lastKey;

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
                instance = new FirebaseDatabase(toMap(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("database.json can't be read", e);
            }
        }
        return instance;
    }

    // Whole numbers become Long and other numbers Double, as Firebase gives them.
    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof Integer || value instanceof Long) {
                value = ((Number) value).longValue();
            } else if (value instanceof Number) {
                value = ((Number) value).doubleValue();
            }
            map.put(key, value);
        }
        return map;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        String[] keys = DatabaseReference.keys(path);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            // The object is stored as given, unlike Firebase, which turns a Java bean into a map
            // of its properties.
            node.put(keys[keys.length - 1], value);
        }
        // A change at or under a listener's path, or above it, changes what it sees.
        for (Map.Entry<ValueEventListener, String> entry : listeners.entrySet()) {
            String at = entry.getValue();
            if (at.isEmpty() || (path + "/").startsWith(at + "/") || at.startsWith(path + "/")) {
                notify(at, entry.getKey());
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        // Each listener holds one path, so adding it at a second path moves it there, unlike
        // Firebase, where it listens at both.
        listeners.put(listener, path);
        notify(path, listener);
    }

    void unlisten(ValueEventListener listener) {
        // Removes the listener whatever reference it came through, unlike Firebase, which removes
        // it only from that location.
        listeners.remove(listener);
    }

    synchronized String newKey() {
        lastKey = Math.max(lastKey + 1, System.currentTimeMillis());
        // Keys are "k" and a millisecond count, unlike Firebase's 20-character push IDs.
        return "k" + lastKey;
    }

    // Calls back on the main thread with the value as it is now, as Firebase does.
    void notify(String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(copy(new DataSnapshot(root).child(path).getValue()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
