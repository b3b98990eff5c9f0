/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the error a cancelled listener gets. The
 * in-memory FirebaseDatabase never cancels a listener, so none is ever made; the class is here for
 * the callers' onCancelled methods.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
