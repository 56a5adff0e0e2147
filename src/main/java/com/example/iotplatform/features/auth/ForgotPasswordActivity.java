/*
 * Sends a password reset email through Firebase Authentication to an address the user types in.
 * sendRecoveryEmail validates the trimmed input, then locks the form with setLoading while the
 * request runs. The completion callback unlocks the form and either closes the screen on success
 * or shows the error text in a toast.
 */
package com.example.iotplatform.features.auth;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

public class ForgotPasswordActivity extends AppCompatActivity {

    private TextInputLayout layoutEmail;
    private TextInputEditText inputEmail;
    private MaterialButton buttonSend;
    private MaterialButton buttonBack;
    private ProgressBar progressRecovery;

    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);

        firebaseAuth = FirebaseAuth.getInstance();

        bindViews();
        configureListeners();
    }

    private void bindViews() {
        layoutEmail = findViewById(R.id.layoutRecoveryEmail);

        inputEmail = findViewById(R.id.inputRecoveryEmail);

        buttonSend = findViewById(R.id.buttonSendRecoveryEmail);
        buttonBack = findViewById(R.id.buttonRecoveryBack);

        progressRecovery = findViewById(R.id.progressRecovery);
    }

    private void configureListeners() {
        buttonSend.setOnClickListener(view -> sendRecoveryEmail());

        buttonBack.setOnClickListener(view -> finish());
    }

    private void sendRecoveryEmail() {
        // Clears the error from a previous attempt so only the current problem is shown.
        layoutEmail.setError(null);

        String email = getText(inputEmail);

        // The empty check comes before the format check so an empty field gets its own message.
        // Each check returns early, and no request is sent.
        if (email.isEmpty()) {
            layoutEmail.setError("Enter your email address");
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layoutEmail.setError("Enter a valid email");
            return;
        }

        setLoading(true);

        firebaseAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(this, task -> {
                    // Runs before the outcome branch so the form is usable again after a failure.
                    setLoading(false);

                    if (task.isSuccessful()) {
                        Toast.makeText(
                                this,
                                "Password reset email sent",
                                Toast.LENGTH_LONG
                        ).show();

                        finish();
                    } else {
                        String errorMessage;
                        // The task can fail without an exception, so a fixed message is shown in
                        // that case.
                        if (task.getException() == null) {
                            errorMessage = "The email could not be sent";
                        } else {
                            errorMessage = task.getException().getLocalizedMessage();
                        }
                        Toast.makeText(
                                this,
                                errorMessage,
                                Toast.LENGTH_LONG
                        ).show();
                    }
                });
    }

    private void setLoading(boolean loading) {
        // Every control is disabled, including back, while the request is in flight, so a second
        // request cannot start.
        progressRecovery.setVisibility(loading ? View.VISIBLE : View.GONE);

        buttonSend.setEnabled(!loading);
        buttonBack.setEnabled(!loading);
        inputEmail.setEnabled(!loading);
    }

    private String getText(TextInputEditText input) {
        // A null Editable becomes an empty string, so callers can call isEmpty without a null
        // check. Surrounding whitespace is trimmed.
        if (input.getText() == null) {
            return "";
        }

        return input.getText().toString().trim();
    }
}
