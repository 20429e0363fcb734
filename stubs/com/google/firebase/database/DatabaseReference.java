// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's in-memory
// tree. Values are stored as Gson trees; reads are delivered once on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Stores the value at this path (below the root), making the nodes above it; null removes
     * the node.
     */
    public void setValue(Object value) {
        // Unlike the Firebase client, whose setValue returns a Task and throws on keys containing
        // '.', '#', '$', '[' or ']', this stub returns nothing and checks no key.
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        synchronized (database) {
            String[] keys = path.split("/");
            JsonObject node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    if (tree == null) {
                        return;
                    }
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = next.getAsJsonObject();
            }
            if (tree == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.add(keys[keys.length - 1], tree);
            }
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(key(), read()));
            }
        });
    }

    private String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            if (!path.isEmpty()) {
                for (String key : path.split("/")) {
                    node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                    if (node == null) {
                        return null;
                    }
                }
            }
            return node.deepCopy();
        }
    }
}
