/*
 * Stand-in for Firebase Auth's FirebaseAuth: no sign-in service, the signed-in user is read at each
 * call from the system properties epd.auth.uid and epd.auth.name (no uid set: nobody signed in).
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public String getUid() {
        return System.getProperty("epd.auth.uid");
    }

    public FirebaseUser getCurrentUser() {
        String uid = getUid();
        return uid == null ? null : new FirebaseUser(uid, System.getProperty("epd.auth.name"));
    }
}
