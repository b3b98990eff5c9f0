/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-memory database for this
 * process. All data is one tree of nested sorted maps that each write replaces copy-on-write, so a
 * snapshot never changes; listeners hear of writes later, on the main looper, as with the real client.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    // A node is an unmodifiable SortedMap of its children, a leaf a String, Boolean, Long or
    // Double; null where nothing is stored.
    private Object root;
    private final List<Listener> listeners = new ArrayList<>();
    private long lastPushId;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A value or child listener attached to a path, with the children it was last told about. */
    static class Listener {
        final List<String> path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        SortedMap<String, Object> seen = Collections.emptySortedMap();
        boolean active = true;

        Listener(List<String> path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    static Object get(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void put(List<String> path, Object value) {
        root = put(root, path, 0, value);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        String key = path.get(i);
        Object child = put(children.get(key), path, i + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : Collections.unmodifiableSortedMap(children);
    }

    /** Tells every listener at, above or below the written path; the write has succeeded. */
    Task<Void> changed(List<String> path) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (startsWith(listener.path, path) || startsWith(path, listener.path)) {
                deliver(listener);
            }
        }
        return Tasks.forResult(null);
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    void addListener(Listener listener) {
        listeners.add(listener);
        deliver(listener);
    }

    void removeListener(List<String> path, Object callback) {
        for (Iterator<Listener> it = listeners.iterator(); it.hasNext(); ) {
            Listener listener = it.next();
            if (listener.path.equals(path)
                    && (listener.valueListener == callback || listener.childListener == callback)) {
                listener.active = false;
                it.remove();
            }
        }
    }

    /** Queues the current value, or the child events since the listener's last delivery. */
    @SuppressWarnings("unchecked")
    void deliver(Listener listener) {
        DatabaseReference ref = new DatabaseReference(this, listener.path);
        Object value = get(root, listener.path);
        if (listener.valueListener != null) {
            DataSnapshot snapshot = new DataSnapshot(ref, value);
            post(listener, () -> listener.valueListener.onDataChange(snapshot));
            return;
        }
        ChildEventListener callback = listener.childListener;
        SortedMap<String, Object> now = value instanceof SortedMap
                ? (SortedMap<String, Object>) value : Collections.<String, Object>emptySortedMap();
        for (Map.Entry<String, Object> old : listener.seen.entrySet()) {
            if (!now.containsKey(old.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(old.getKey()), old.getValue());
                post(listener, () -> callback.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
            String previousKey = previous;
            if (!listener.seen.containsKey(child.getKey())) {
                post(listener, () -> callback.onChildAdded(snapshot, previousKey));
            } else if (!listener.seen.get(child.getKey()).equals(child.getValue())) {
                post(listener, () -> callback.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
        listener.seen = now;
    }

    private static void post(Listener listener, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.active) {
                callback.run();
            }
        });
    }

    /** Fixed-width keys that sort in creation order, even for many pushes in one millisecond. */
    String pushKey() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format(Locale.US, "-%019d", lastPushId);
    }
}
