/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory
 * FirebaseDatabase that reads like a Query and writes values, model objects through their getters.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new DatabaseException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (key.matches(".*[.#$\\[\\]].*")) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    /**
     * Keys made here are a dash and 19 digits, not Firebase's 20-character push IDs.
     */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.put(path, toData(value));
        return database.changed(path);
    }

    /**
     * Firebase rejects an update naming a path and one below it; this writes both, in the map's
     * order.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            database.put(child(entry.getKey()).path, toData(entry.getValue()));
        }
        return database.changed(path);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Turns a value into stored form: Long, Double, String, Boolean or a sorted map of children. */
    private static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> children = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Only public getters are read, so a List is stored through getters such as isEmpty
            // rather than as Firebase's index-keyed children; public fields and @Exclude are
            // ignored.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || !Character.isUpperCase(name.charAt(prefix))
                        || getter.getParameterCount() > 0 || getter.getDeclaringClass() == Object.class
                        || Modifier.isStatic(getter.getModifiers())) {
                    continue;
                }
                try {
                    children.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1),
                            getter.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Failed to read " + name + ": " + e);
                }
            }
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            Object child = toData(entry.getValue());
            if (child != null) {
                node.put(entry.getKey(), child);
            }
        }
        return node.isEmpty() ? null : Collections.unmodifiableSortedMap(node);
    }
}
