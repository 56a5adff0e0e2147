/*
 * Signs a user in with email and password through Firebase Authentication and, on success,
 * replaces the whole task with the workspace list. login clears old field errors, validates the
 * trimmed input, locks the form during the network call and reports failures in a toast. Sign-in
 * starts from the sign-in button or from the Done key on the password field. Separate buttons open
 * registration and password recovery on top of this screen.
 */
package com.example.iotplatform.features.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.features.workspace.WorkspaceListActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity {

    private TextInputLayout layoutEmail;
    private TextInputLayout layoutPassword;

    private TextInputEditText inputEmail;
    private TextInputEditText inputPassword;

    private MaterialButton buttonLogin;
    private MaterialButton buttonForgotPassword;
    private MaterialButton buttonOpenRegister;

    private ProgressBar progressLogin;

    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        firebaseAuth = FirebaseAuth.getInstance();

        bindViews();
        configureListeners();
    }

    private void bindViews() {
        layoutEmail = findViewById(R.id.layoutLoginEmail);
        layoutPassword = findViewById(R.id.layoutLoginPassword);

        inputEmail = findViewById(R.id.inputLoginEmail);
        inputPassword = findViewById(R.id.inputLoginPassword);

        buttonLogin = findViewById(R.id.buttonLogin);
        buttonForgotPassword = findViewById(R.id.buttonForgotPassword);
        buttonOpenRegister = findViewById(R.id.buttonOpenRegister);

        progressLogin = findViewById(R.id.progressLogin);
    }

    private void configureListeners() {
        buttonLogin.setOnClickListener(view -> login());

        buttonOpenRegister.setOnClickListener(view -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });

        buttonForgotPassword.setOnClickListener(view -> {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        });

        inputPassword.setOnEditorActionListener((textView, actionId, event) -> {
            // Done on the keyboard submits just like the button. Returning true consumes the
            // action, and every other action falls through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        });
    }

    private void login() {
        // Errors are cleared before validation so a field the user has fixed loses its message on
        // the next try.
        clearErrors();

        String email = getText(inputEmail);
        String password = getText(inputPassword);

        if (!validate(email, password)) {
            return;
        }

        setLoading(true);

        firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    setLoading(false);

                    if (task.isSuccessful()) {
                        openWorkspaceList();
                    } else {
                        String errorMessage;
                        // The task can fail without an exception, so a fixed message is shown in
                        // that case.
                        if (task.getException() == null) {
                            errorMessage = "Sign-in failed";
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

    private boolean validate(String email, String password) {
        // Every field is checked even after one fails, so all errors appear at once. Example: an
        // empty email and an empty password set both messages and return false. The password is
        // only checked for being non-empty.
        boolean isValid = true;

        if (email.isEmpty()) {
            layoutEmail.setError("Enter your email address");
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layoutEmail.setError("Enter a valid email");
            isValid = false;
        }

        if (password.isEmpty()) {
            layoutPassword.setError("Enter your password");
            isValid = false;
        }

        return isValid;
    }

    private void clearErrors() {
        layoutEmail.setError(null);
        layoutPassword.setError(null);
    }

    private void setLoading(boolean loading) {
        // Also swaps the button label while busy. Every input and button is disabled so the
        // request cannot be sent twice and the user cannot move to another screen halfway through.
        progressLogin.setVisibility(loading ? View.VISIBLE : View.GONE);

        buttonLogin.setEnabled(!loading);
        buttonOpenRegister.setEnabled(!loading);
        buttonForgotPassword.setEnabled(!loading);

        inputEmail.setEnabled(!loading);
        inputPassword.setEnabled(!loading);

        buttonLogin.setText(loading ? "Signing in..." : "Sign in");
    }

    private void openWorkspaceList() {
        Intent intent = new Intent(this, WorkspaceListActivity.class);

        // NEW_TASK with CLEAR_TASK removes this screen and everything beneath it, so Back from the
        // workspace list does not return to sign-in.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        startActivity(intent);
        finish();
    }

    private String getText(TextInputEditText input) {
        // A null Editable becomes an empty string, so validate can call isEmpty safely.
        // Surrounding whitespace is trimmed.
        if (input.getText() == null) {
            return "";
        }

        return input.getText().toString().trim();
    }
}
