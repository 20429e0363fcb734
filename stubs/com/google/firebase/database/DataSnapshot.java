// Stand-in for the Firebase Realtime Database client: a copy of one node of the in-memory tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Maps the node onto the class's fields by name.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : new Gson().fromJson(value, valueType);
    }

    /**
     * The child nodes in the database's key order: keys that are 32-bit integers first, by value,
     * then the other keys as strings.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                Integer x = asInt(a.key), y = asInt(b.key);
                if (x != null && y != null) {
                    return x.compareTo(y);
                }
                if (x != null || y != null) {
                    return x != null ? -1 : 1;
                }
                return a.key.compareTo(b.key);
            }
        });
        return children;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
