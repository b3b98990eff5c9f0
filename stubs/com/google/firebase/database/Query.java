/*
 * Stand-in for Firebase Realtime Database's Query: attaches listeners to one path of the in-memory
 * FirebaseDatabase and detaches them (no ordering or filtering).
 */
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(new FirebaseDatabase.Listener(path, listener, null));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(new FirebaseDatabase.Listener(path, listener, null));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(new FirebaseDatabase.Listener(path, null, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
