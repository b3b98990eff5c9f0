/*
 * Stand-in for Firebase Realtime Database's DatabaseException: thrown by the in-memory
 * FirebaseDatabase for a path it refuses (a null key, or '.', '#', '$', '[' or ']' in a key).
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
