/*
 * Robolectric tests for the settings screen and the user profile, backed by the single
 * FirebaseAuth instance and by stored preferences. Before each test a new account is created,
 * which also signs it in, so every test starts with a distinct signed-in user. Settings are
 * changed, saved and read back by opening a new SettingsActivity, which checks that values outlive
 * the activity. Confirmation dialogs are answered through their positive button followed by idling
 * the main looper, and timed work is advanced with idleFor.
 */
package com.example.iotplatform.features.settings;

import static com.example.iotplatform.Flow.click;
import static com.example.iotplatform.Flow.follow;
import static com.example.iotplatform.Flow.open;
import static com.example.iotplatform.Flow.started;
import static com.example.iotplatform.Flow.text;
import static com.example.iotplatform.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.iotplatform.R;
import com.example.iotplatform.core.preferences.UserProfilePreferences;
import com.example.iotplatform.features.auth.LoginActivity;
import com.example.iotplatform.features.profile.UserProfileActivity;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

    /**
     * Static because JUnit builds a new test instance per method; the counter makes each email
     * unique, since creating an account for an email that already has one returns a failed task.
     */
    private static int accounts;

    /**
     * getInstance always returns the same object, so its accounts and signed-in user carry over
     * between tests in the same process.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private String email;

    @Before
    public void signIn() {
        // Pre-increment means the first test uses field.tech1, and accounts then matches the
        // number in the expected user name.
        email = "field.tech" + (++accounts) + "@example.com";
        // The returned task is not awaited; createUserWithEmailAndPassword sets the current user
        // before it returns, so the user is already signed in.
        auth.createUserWithEmailAndPassword(email, "secret1");
    }

    /**
     * Checkable covers switches and any other toggle, so the same helper reads every switch on the
     * screen.
     */
    private static boolean checked(SettingsActivity settings, int id) {
        return ((Checkable) settings.findViewById(id)).isChecked();
    }

    /**
     * Only the most recent dialog is confirmed, so this must follow the click that opened it.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted after the button click runs only once the main looper is idled, so
        // assertions come after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsAreSavedAndComeBackTheNextTime() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        assertEquals("Field Tech" + accounts, text(settings, R.id.textSettingsUserName));
        assertEquals(email, text(settings, R.id.textSettingsUserEmail));
        // Defaults for a new account: notifications on, information alerts off and a 5-second
        // refresh interval.
        assertTrue(checked(settings, R.id.switchNotifications));
        assertFalse(checked(settings, R.id.switchInformationAlerts));
        assertEquals("5 seconds", text(settings, R.id.dropdownRefreshInterval));

        click(settings, R.id.switchNotifications);
        click(settings, R.id.switchAutoRefresh);
        // Turning notifications off disables the alert switches, and turning auto-refresh off
        // disables the interval dropdown.
        assertFalse(settings.findViewById(R.id.switchCriticalAlerts).isEnabled());
        assertFalse(settings.findViewById(R.id.dropdownRefreshInterval).isEnabled());
        ((MaterialAutoCompleteTextView) settings.findViewById(R.id.dropdownLanguage))
                .setText("Spanish", false);
        click(settings, R.id.buttonSaveSettings);
        assertEquals("Preferences saved", ShadowToast.getTextOfLatestToast());

        // A new activity instance must read the saved values back, including the alert switch that
        // stays disabled while notifications are off.
        SettingsActivity reopened = open(SettingsActivity.class, new Intent());
        assertFalse(checked(reopened, R.id.switchNotifications));
        assertFalse(reopened.findViewById(R.id.switchWarningAlerts).isEnabled());
        assertFalse(checked(reopened, R.id.switchAutoRefresh));
        assertEquals("Spanish", text(reopened, R.id.dropdownLanguage));
    }

    @Test
    public void resetAsksThenRestoresTheDefaults() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        click(settings, R.id.switchNotifications);
        ((MaterialAutoCompleteTextView) settings.findViewById(R.id.dropdownUnits))
                .setText("Imperial system", false);
        // Saving first means the reset must replace stored values, not only what is on screen.
        click(settings, R.id.buttonSaveSettings);

        click(settings, R.id.buttonResetSettings);
        // Nothing is reset until the dialog's positive button is pressed.
        confirmLatestDialog();

        assertEquals("Preferences reset", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(settings, R.id.switchNotifications));
        assertTrue(settings.findViewById(R.id.switchCriticalAlerts).isEnabled());
        assertEquals("International system", text(settings, R.id.dropdownUnits));
        // Reset also clears the last synchronization text.
        assertEquals("Last synchronization: no data", text(settings, R.id.textLastSynchronization));
    }

    @Test
    public void synchronizingTakesASecond() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        click(settings, R.id.buttonSynchronizeNow);
        // The button is disabled while the synchronization runs, which prevents a second start.
        assertFalse(settings.findViewById(R.id.buttonSynchronizeNow).isEnabled());
        assertEquals("Synchronization in progress", text(settings, R.id.textLastSynchronization));

        // Advances the main looper clock by one second so the delayed completion runs; the button
        // is enabled again and the toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(settings.findViewById(R.id.buttonSynchronizeNow).isEnabled());
        assertEquals("Last synchronization: now", text(settings, R.id.textLastSynchronization));
        assertEquals("Data synchronized", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signingOutAsksThenReturnsToSignIn() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        click(settings, R.id.buttonLogout);
        // Sign-out happens only after the dialog is confirmed.
        confirmLatestDialog();

        assertNull(auth.getCurrentUser());
        Intent login = started(settings, LoginActivity.class);
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks only that bit, so other flags on the intent
        // do not affect the result.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A fresh settings screen after sign-out shows the signed-out label instead of a name.
        assertEquals("User not signed in",
                text(open(SettingsActivity.class, new Intent()), R.id.textSettingsUserName));
    }

    @Test
    public void theProfileSavesTheNameAndTheLocalFields() {
        // Stored before the activity is built, so the profile screen starts with the organization
        // UPV.
        new UserProfilePreferences(RuntimeEnvironment.getApplication()).saveProfile("UPV", "", "");
        // The controller is kept so this same settings instance can be paused and resumed after
        // the profile changes.
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup();
        click(settings.get(), R.id.cardSettingsAccount);
        UserProfileActivity profile = follow(settings.get(), UserProfileActivity.class);

        // FT are the initials of the Field Tech account name.
        assertEquals("FT", text(profile, R.id.textProfileInitials));
        assertEquals("ACTIVE ACCOUNT", text(profile, R.id.textProfileStatus));
        assertEquals(auth.getCurrentUser().getUid(), text(profile, R.id.textProfileUserId));
        assertEquals("UPV", text(profile, R.id.inputProfileOrganization));

        // A single space counts as no name; the error is set on the input field rather than shown
        // in a toast.
        type(profile, R.id.inputProfileName, " ");
        click(profile, R.id.buttonSaveProfile);
        assertEquals("Enter your name",
                ((EditText) profile.findViewById(R.id.inputProfileName)).getError().toString());

        type(profile, R.id.inputProfileName, "Ana Garcia");
        // Surrounding spaces are trimmed before the position is stored, as the stored value
        // checked below shows.
        type(profile, R.id.inputProfilePosition, "  Agronomist ");
        click(profile, R.id.buttonSaveProfile);

        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("AG", text(profile, R.id.textProfileInitials));
        // The name is saved on the signed-in user, while the position is kept in local
        // preferences.
        assertEquals("Ana Garcia", auth.getCurrentUser().getDisplayName());
        assertEquals("Agronomist", new UserProfilePreferences(profile).getPosition());

        // The settings screen must show the new name after a pause and resume, without being
        // reopened.
        settings.pause().resume();
        assertEquals("Ana Garcia", text(settings.get(), R.id.textSettingsUserName));
    }

    @Test
    public void theProfileWithNobodySignedInOpensSignIn() {
        // Signs out the account created before this test, so the profile screen finds no user and
        // must start sign-in and finish itself.
        auth.signOut();
        UserProfileActivity profile = open(UserProfileActivity.class, new Intent());
        started(profile, LoginActivity.class);
        assertTrue(profile.isFinishing());
    }
}
