/*
 * Stand-in for Firebase Realtime Database's ChildEventListener: told each child added, changed or
 * removed at a path of the in-memory FirebaseDatabase (children never move there, as it has no
 * ordering queries).
 */
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
