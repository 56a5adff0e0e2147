/*
 * Creates a Firebase Authentication account from an email and a password entered twice, then opens
 * the workspace list as the only screen in the task. register clears old errors, validates all
 * three fields and disables the form while createUserWithEmailAndPassword runs. The callback
 * re-enables the form, then either shows a success toast and opens the workspace list or shows the
 * failure message in a toast.
 */
package com.example.iotplatform.features.auth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.features.workspace.WorkspaceListActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

public class RegisterActivity extends AppCompatActivity {

    private TextInputLayout layoutEmail;
    private TextInputLayout layoutPassword;
    private TextInputLayout layoutConfirmPassword;

    private TextInputEditText inputEmail;
    private TextInputEditText inputPassword;
    private TextInputEditText inputConfirmPassword;

    private MaterialButton buttonRegister;
    private MaterialButton buttonBackToLogin;

    private ProgressBar progressRegister;

    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        firebaseAuth = FirebaseAuth.getInstance();

        bindViews();
        configureListeners();
    }

    private void bindViews() {
        layoutEmail = findViewById(R.id.layoutRegisterEmail);
        layoutPassword = findViewById(R.id.layoutRegisterPassword);
        layoutConfirmPassword = findViewById(R.id.layoutRegisterConfirmPassword);

        inputEmail = findViewById(R.id.inputRegisterEmail);
        inputPassword = findViewById(R.id.inputRegisterPassword);
        inputConfirmPassword = findViewById(R.id.inputRegisterConfirmPassword);

        buttonRegister = findViewById(R.id.buttonRegister);
        buttonBackToLogin = findViewById(R.id.buttonBackToLogin);

        progressRegister = findViewById(R.id.progressRegister);
    }

    private void configureListeners() {
        buttonRegister.setOnClickListener(view -> register());

        buttonBackToLogin.setOnClickListener(view -> finish());
    }

    private void register() {
        clearErrors();

        String email = getText(inputEmail);
        String password = getText(inputPassword);
        String confirmPassword = getText(inputConfirmPassword);

        if (!validate(email, password, confirmPassword)) {
            return;
        }

        setLoading(true);

        // On success Firebase also signs in the new user, so the workspace list opens without a
        // separate sign-in step.
        firebaseAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    // Runs before the outcome branch so the form is usable again when creation
                    // fails.
                    setLoading(false);

                    if (task.isSuccessful()) {
                        Toast.makeText(
                                this,
                                "Account created successfully",
                                Toast.LENGTH_SHORT
                        ).show();

                        openWorkspaceList();
                    } else {
                        String errorMessage;
                        // The task can fail without an exception, so a fixed message is shown in
                        // that case.
                        if (task.getException() == null) {
                            errorMessage = "The account could not be created";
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

    private boolean validate(
            String email,
            String password,
            String confirmPassword
    ) {
        boolean isValid = true;

        if (email.isEmpty()) {
            layoutEmail.setError("Enter your email");
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            layoutEmail.setError("Enter a valid email");
            isValid = false;
        }

        // Length is measured on the trimmed text from getText, so leading or trailing spaces do
        // not count toward the 6.
        if (password.length() < 6) {
            layoutPassword.setError("Use at least 6 characters");
            isValid = false;
        }

        // Both values have already been trimmed, so an extra space at either end does not cause a
        // mismatch.
        if (!password.equals(confirmPassword)) {
            layoutConfirmPassword.setError("Passwords do not match");
            isValid = false;
        }

        return isValid;
    }

    private void clearErrors() {
        layoutEmail.setError(null);
        layoutPassword.setError(null);
        layoutConfirmPassword.setError(null);
    }

    private void setLoading(boolean loading) {
        // Disabling the back button as well as the inputs keeps a second account request from
        // starting while one is pending.
        progressRegister.setVisibility(loading ? View.VISIBLE : View.GONE);

        buttonRegister.setEnabled(!loading);
        buttonBackToLogin.setEnabled(!loading);

        inputEmail.setEnabled(!loading);
        inputPassword.setEnabled(!loading);
        inputConfirmPassword.setEnabled(!loading);
    }

    private void openWorkspaceList() {
        Intent intent = new Intent(this, WorkspaceListActivity.class);

        // NEW_TASK with CLEAR_TASK drops this screen and the sign-in screen below it, so Back from
        // the workspace list does not return to the auth screens.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        startActivity(intent);
        finish();
    }

    private String getText(TextInputEditText input) {
        // A null Editable becomes an empty string, so validate can call isEmpty and length without
        // a null check. Surrounding whitespace is trimmed.
        if (input.getText() == null) {
            return "";
        }

        return input.getText().toString().trim();
    }
}
