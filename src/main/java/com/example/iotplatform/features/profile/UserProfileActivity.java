/*
 * Shows the signed-in Firebase user's profile and lets them edit it. onCreate binds the views,
 * fills them from the current FirebaseUser and from UserProfilePreferences, then wires the save
 * button. If no user is signed in, it sends the user to login and closes. Saving checks the name
 * and email fields and sends only the display name to Firebase. When that request succeeds, it
 * stores organization, position and phone locally and refreshes the header. currentUser and the
 * bound views are shared by every step.
 */
package com.example.iotplatform.features.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.core.preferences.UserProfilePreferences;
import com.example.iotplatform.features.auth.LoginActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import java.util.Locale;

public class UserProfileActivity extends AppCompatActivity {

    private FirebaseAuth firebaseAuth;
    /**
     * Set by loadProfile and re-read after a successful save. It stays null when nobody was signed
     * in at load time, which is why saveProfile checks it again.
     */
    private FirebaseUser currentUser;
    private UserProfilePreferences profilePreferences;

    private TextView textProfileInitials;
    private TextView textProfileHeaderName;
    private TextView textProfileHeaderEmail;
    private TextView textProfileStatus;
    private TextView textProfileUserId;
    private TextInputEditText inputProfileName;
    private TextInputEditText inputProfileEmail;
    private TextInputEditText inputProfileOrganization;
    private TextInputEditText inputProfilePosition;
    private TextInputEditText inputProfilePhone;
    private MaterialButton buttonSaveProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        firebaseAuth = FirebaseAuth.getInstance();
        profilePreferences = new UserProfilePreferences(this);

        // The order matters because loadProfile writes into the views, so bindViews must come
        // first. configureListeners still runs after loadProfile has called openLogin.
        bindViews();
        loadProfile();
        configureListeners();
    }

    private void bindViews() {
        textProfileInitials = findViewById(R.id.textProfileInitials);
        textProfileHeaderName = findViewById(R.id.textProfileHeaderName);
        textProfileHeaderEmail = findViewById(R.id.textProfileHeaderEmail);
        textProfileStatus = findViewById(R.id.textProfileStatus);
        textProfileUserId = findViewById(R.id.textProfileUserId);
        inputProfileName = findViewById(R.id.inputProfileName);
        inputProfileEmail = findViewById(R.id.inputProfileEmail);
        inputProfileOrganization = findViewById(R.id.inputProfileOrganization);
        inputProfilePosition = findViewById(R.id.inputProfilePosition);
        inputProfilePhone = findViewById(R.id.inputProfilePhone);
        buttonSaveProfile = findViewById(R.id.buttonSaveProfile);
    }

    private void configureListeners() {
        buttonSaveProfile.setOnClickListener(view -> saveProfile());
    }

    private void loadProfile() {
        currentUser = firebaseAuth.getCurrentUser();

        if (currentUser == null) {
            openLogin();
            return;
        }

        String fullName = safeText(currentUser.getDisplayName(), getNameFromEmail(currentUser.getEmail()));
        String email = safeText(currentUser.getEmail(), "");

        textProfileInitials.setText(getInitials(fullName));
        textProfileHeaderName.setText(fullName);
        textProfileHeaderEmail.setText(email.isEmpty() ? "Email unavailable" : email);
        textProfileStatus.setText(currentUser.isEmailVerified() ? "EMAIL VERIFIED" : "ACTIVE ACCOUNT");
        textProfileUserId.setText(currentUser.getUid());

        inputProfileName.setText(fullName);
        inputProfileEmail.setText(email);
        // The email is shown read-only. saveProfile still reads and checks it, but only the header
        // uses it and it is never sent to Firebase.
        inputProfileEmail.setEnabled(false);

        // These three fields live only in local preferences, not in the Firebase account.
        inputProfileOrganization.setText(profilePreferences.getOrganization());
        inputProfilePosition.setText(profilePreferences.getPosition());
        inputProfilePhone.setText(profilePreferences.getPhone());
    }

    private void saveProfile() {
        if (currentUser == null) {
            openLogin();
            return;
        }

        String fullName = getText(inputProfileName);
        String email = getText(inputProfileEmail);
        String organization = getText(inputProfileOrganization);
        String position = getText(inputProfilePosition);
        String phone = getText(inputProfilePhone);

        // A name that is empty after trimming blocks the save and moves focus to the name field.
        if (fullName.isEmpty()) {
            inputProfileName.setError("Enter your name");
            inputProfileName.requestFocus();
            return;
        }

        // An empty email passes. A non-empty one must match Android's EMAIL_ADDRESS pattern.
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputProfileEmail.setError("Invalid email address");
            return;
        }

        // The button is disabled while the request is pending so it can't be submitted twice. The
        // callback turns it back on after both success and failure.
        buttonSaveProfile.setEnabled(false);
        buttonSaveProfile.setText("Saving...");

        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(fullName)
                .build();

        currentUser.updateProfile(profileUpdates)
                .addOnCompleteListener(this, task -> {
                    buttonSaveProfile.setEnabled(true);
                    buttonSaveProfile.setText("Save profile");

                    if (!task.isSuccessful()) {
                        // A failed task may carry no exception, so a generic message stands in.
                        String message = task.getException() == null
                                ? "The profile could not be updated"
                                : task.getException().getLocalizedMessage();

                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Local fields are written only after Firebase accepts the new name, so a
                    // failed update leaves the preferences unchanged.
                    profilePreferences.saveProfile(organization, position, phone);
                    // Re-reads the user so the cached object reflects the updated display name.
                    currentUser = firebaseAuth.getCurrentUser();

                    updateHeader(fullName, email);
                    Toast.makeText(this, "Profile updated", Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Uses the same header formatting as loadProfile. Status and user id are left alone because a
     * name change does not affect them.
     */
    private void updateHeader(String fullName, String email) {
        textProfileInitials.setText(getInitials(fullName));
        textProfileHeaderName.setText(fullName);
        textProfileHeaderEmail.setText(email.isEmpty() ? "Email unavailable" : email);
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack so Back cannot return to this screen,
        // and finish() also closes this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the trimmed field text, or "" when the field has no Editable.
     */
    private String getText(TextInputEditText input) {
        if (input.getText() == null) {
            return "";
        }

        return input.getText().toString().trim();
    }

    /**
     * A null or blank value yields the fallback, and a null fallback yields "". Otherwise the
     * value is returned trimmed.
     */
    private String safeText(String value, String fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback == null ? "" : fallback;
        }

        return value.trim();
    }

    /**
     * Builds a title-cased name from the part before the first "@". For example,
     * "mary_ann-smith@host" becomes "mary ann smith", then "Mary Ann Smith". Input with no "@", or
     * only separators before it, returns "User".
     */
    private String getNameFromEmail(String email) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            return "User";
        }

        String rawName = email.substring(0, email.indexOf("@"));
        rawName = rawName.replace(".", " ").replace("_", " ").replace("-", " ");
        rawName = rawName.trim();

        if (rawName.isEmpty()) {
            return "User";
        }

        // Splits on runs of whitespace, so separators side by side, as in "a..b", don't produce
        // empty words.
        String[] words = rawName.split("\\s+");
        StringBuilder builder = new StringBuilder();

        for (String word : words) {
            if (!word.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }

                // Only the first letter is uppercased and the rest is lowercased, so "JOHN"
                // becomes "John".
                builder.append(word.substring(0, 1).toUpperCase(Locale.getDefault()));

                if (word.length() > 1) {
                    builder.append(word.substring(1).toLowerCase(Locale.getDefault()));
                }
            }
        }

        return builder.toString();
    }

    /**
     * Takes the first letters of the first and last words, so "Mary Ann Smith" gives "MS". A
     * single word such as "Admin" gives "A", and a blank name gives "U".
     */
    private String getInitials(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "U";
        }

        String[] parts = name.trim().split("\\s+");

        if (parts.length == 1) {
            return parts[0].substring(0, 1).toUpperCase(Locale.getDefault());
        }

        return (parts[0].substring(0, 1)
                + parts[parts.length - 1].substring(0, 1))
                .toUpperCase(Locale.getDefault());
    }
}
