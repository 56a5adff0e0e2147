/*
 * Stand-in for the Firebase Auth sign-in service, which no package registry serves. It is not
 * the real client: accounts live in memory for as long as the process runs and nothing reaches
 * a server. Only the members that the app calls are here.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Creates the account and signs it in. An email that already has an account fails.
     */
    public synchronized Task<FirebaseUser> createUserWithEmailAndPassword(String email,
                                                                         String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(
                    new Exception("An account already exists for this email address"));
        }

        FirebaseUser user = new FirebaseUser(email);
        users.put(email, user);
        passwords.put(email, password);
        currentUser = user;
        return Tasks.forResult(user);
    }

    /**
     * Succeeds only for a registered email with its own password.
     */
    public synchronized Task<FirebaseUser> signInWithEmailAndPassword(String email,
                                                                     String password) {
        if (!users.containsKey(email) || !passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The email or the password is incorrect"));
        }

        currentUser = users.get(email);
        return Tasks.forResult(currentUser);
    }

    /**
     * "Sends" the email only to a registered address; nothing is delivered.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account for this email address"));
        }

        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
