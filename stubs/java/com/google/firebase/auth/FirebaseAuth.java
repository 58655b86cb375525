// Stand-in for Firebase's sign-in service (sign-in services are not rebuilt): one signed-in user
// id at a time, kept in memory; signOut() signs out.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private String uid;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Instant here; Firebase completes it asynchronously.
     */
    public void signInAnonymously() {
        uid = UUID.randomUUID().toString();
    }

    public void signOut() {
        uid = null;
    }
}
