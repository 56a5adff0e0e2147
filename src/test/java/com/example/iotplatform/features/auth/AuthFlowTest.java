/*
 * Drives the sign-in screens end to end: registration, login by button and by the keyboard's Done
 * action, password recovery, and the route from the workspace list through a greenhouse card to
 * the dashboard. Each test starts signed out with a fresh email taken from a static counter.
 * registerAccount creates that account and then signs out, so the screens face an existing account
 * but no current user. Screens are opened and followed with the Flow helpers. Their clicks idle
 * the main looper, so task listeners have already run when assertions read toasts, field errors,
 * the current user and started intents.
 */
package com.example.iotplatform.features.auth;

import static com.example.iotplatform.Flow.click;
import static com.example.iotplatform.Flow.follow;
import static com.example.iotplatform.Flow.idle;
import static com.example.iotplatform.Flow.open;
import static com.example.iotplatform.Flow.started;
import static com.example.iotplatform.Flow.text;
import static com.example.iotplatform.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.iotplatform.R;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.features.dashboard.DashboardActivity;
import com.example.iotplatform.features.greenhouse.GreenhouseListActivity;
import com.example.iotplatform.features.workspace.WorkspaceListActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    private static int accounts;

    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private String email;

    @Before
    public void signOut() {
        // Signing out first keeps a user left signed in by an earlier test from making
        // getCurrentUser non-null here.
        auth.signOut();
        // The sign-in stand-in keeps its accounts for the whole run, so each test has its own.
        email = "grower" + (++accounts) + "@example.com";
    }

    private void registerAccount() {
        // Signs out right after creating the account, so the screen under test starts with no
        // current user while the email is already taken.
        auth.createUserWithEmailAndPassword(email, "secret1");
        auth.signOut();
    }

    private static String error(Activity activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        // Returns null when the layout shows no error, so tests can assert that an earlier error
        // was cleared.
        return error == null ? null : error.toString();
    }

    /**
     * Requires that the next started screen is the given class with both NEW_TASK and CLEAR_TASK
     * set, and that the starting screen is finishing.
     */
    private static void assertClearedTaskTo(Activity from, Class<?> screen) {
        Intent intent = started(from, screen);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the pair ignores other flags yet fails if only one of the two is set;
        // NEW_TASK alone gives 0x10000000, not 0x10008000.
        assertEquals(flags, intent.getFlags() & flags);
        assertTrue(from.isFinishing());
    }

    @Test
    public void registeringCreatesTheAccountAndOpensTheWorkspaces() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.buttonOpenRegister);
        // follow takes the intent the login screen queued and builds RegisterActivity from it, so
        // any extras it set reach the new screen.
        RegisterActivity register = follow(login, RegisterActivity.class);

        type(register, R.id.inputRegisterEmail, email);
        type(register, R.id.inputRegisterPassword, "secret1");
        type(register, R.id.inputRegisterConfirmPassword, "secret1");
        click(register, R.id.buttonRegister);

        assertEquals("Account created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertClearedTaskTo(register, WorkspaceListActivity.class);
    }

    @Test
    public void registrationShowsEveryFieldErrorAndRefusesATakenEmail() {
        // Email left empty and two short, different passwords, so one submit must show all three
        // field errors at once rather than stopping at the first.
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.inputRegisterPassword, "abc");
        type(register, R.id.inputRegisterConfirmPassword, "abd");
        click(register, R.id.buttonRegister);

        assertEquals("Enter your email", error(register, R.id.layoutRegisterEmail));
        assertEquals("Use at least 6 characters", error(register, R.id.layoutRegisterPassword));
        assertEquals("Passwords do not match", error(register, R.id.layoutRegisterConfirmPassword));

        // Only the email changes; its empty-field message must give way to the format message.
        type(register, R.id.inputRegisterEmail, "not-an-email");
        click(register, R.id.buttonRegister);
        assertEquals("Enter a valid email", error(register, R.id.layoutRegisterEmail));

        // The account is created outside the screen, so submitting the same email must end in the
        // collision toast with nobody signed in and the screen still open.
        registerAccount();
        type(register, R.id.inputRegisterEmail, email);
        type(register, R.id.inputRegisterPassword, "secret1");
        type(register, R.id.inputRegisterConfirmPassword, "secret1");
        click(register, R.id.buttonRegister);

        assertEquals("An account already exists for this email address",
                ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        assertFalse(register.isFinishing());

        // The back-to-login button only finishes this screen; no started intent is checked.
        click(register, R.id.buttonBackToLogin);
        assertTrue(register.isFinishing());
    }

    @Test
    public void signingInWithTheRightPasswordOpensTheWorkspaces() {
        registerAccount();
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.inputLoginEmail, email);
        type(login, R.id.inputLoginPassword, "secret1");

        // The keyboard's Done key submits the form.
        ((TextView) login.findViewById(R.id.inputLoginPassword))
                .onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Unlike click, onEditorAction does not idle the looper, so it is run here before the
        // current user is read.
        idle();

        assertEquals(email, auth.getCurrentUser().getEmail());
        assertClearedTaskTo(login, WorkspaceListActivity.class);
    }

    @Test
    public void signInValidatesTheFormAndGivesItBackAfterAWrongPassword() {
        registerAccount();
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.buttonLogin);
        assertEquals("Enter your email address", error(login, R.id.layoutLoginEmail));
        assertEquals("Enter your password", error(login, R.id.layoutLoginPassword));

        // The password has text now, so its earlier error must be gone while the email fails the
        // format check.
        type(login, R.id.inputLoginEmail, "grower");
        type(login, R.id.inputLoginPassword, "wrong");
        click(login, R.id.buttonLogin);
        assertEquals("Enter a valid email", error(login, R.id.layoutLoginEmail));
        assertNull(error(login, R.id.layoutLoginPassword));

        // With a valid email and the wrong password, the failure toast appears and the button is
        // enabled again with its normal label, so the form can be sent again.
        type(login, R.id.inputLoginEmail, email);
        click(login, R.id.buttonLogin);
        assertEquals("The email or the password is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        assertTrue(login.findViewById(R.id.buttonLogin).isEnabled());
        assertEquals("Sign in", text(login, R.id.buttonLogin));
        assertFalse(login.isFinishing());

        click(login, R.id.buttonForgotPassword);
        // Only the started intent's class is checked; the recovery screen is not built from it.
        started(login, ForgotPasswordActivity.class);
    }

    @Test
    public void passwordRecoverySendsTheEmailOnlyToARegisteredAddress() {
        registerAccount();
        ForgotPasswordActivity recovery = open(ForgotPasswordActivity.class, new Intent());
        click(recovery, R.id.buttonSendRecoveryEmail);
        assertEquals("Enter your email address", error(recovery, R.id.layoutRecoveryEmail));

        // An address with nothing after the at sign fails the format check before any lookup.
        type(recovery, R.id.inputRecoveryEmail, "grower@");
        click(recovery, R.id.buttonSendRecoveryEmail);
        assertEquals("Enter a valid email", error(recovery, R.id.layoutRecoveryEmail));

        // A well-formed but unregistered address reaches the account lookup and fails with a
        // toast; the screen stays open for another try.
        type(recovery, R.id.inputRecoveryEmail, "nobody@example.com");
        click(recovery, R.id.buttonSendRecoveryEmail);
        assertEquals("There is no account for this email address",
                ShadowToast.getTextOfLatestToast());
        assertFalse(recovery.isFinishing());

        type(recovery, R.id.inputRecoveryEmail, email);
        click(recovery, R.id.buttonSendRecoveryEmail);
        assertEquals("Password reset email sent", ShadowToast.getTextOfLatestToast());
        // Only a successful send closes the screen.
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void theWorkspaceAndGreenhouseCardsLeadToTheDashboard() {
        WorkspaceListActivity workspaces = open(WorkspaceListActivity.class, new Intent());
        // The card's intent carries the workspace name that the greenhouse list shows as its
        // title.
        click(workspaces, R.id.cardPaver);
        GreenhouseListActivity greenhouses = follow(workspaces, GreenhouseListActivity.class);
        assertEquals("Greenhouse UPV", text(greenhouses, R.id.textWorkspaceTitle));

        click(greenhouses, R.id.cardGreenhouseUpv);
        Intent dashboard = started(greenhouses, DashboardActivity.class);
        // The dashboard is keyed by the workspace id, with the display name passed alongside in a
        // second extra.
        assertEquals("workspace-paver",
                dashboard.getStringExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_ID));
        assertEquals("Greenhouse UPV",
                dashboard.getStringExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_NAME));
    }
}
