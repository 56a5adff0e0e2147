/*
 * Backs a settings screen: values are read from a private SharedPreferences file into switches and
 * dropdowns, and edits stay only in the views until Save writes them back. onCreate binds views,
 * attaches adapters, loads stored values and only then wires listeners, so every later step can
 * rely on the fields being set. The account card is filled from the current FirebaseAuth user and
 * refreshed on each resume. Synchronization is simulated by a one-second delayed callback on the
 * main-thread handler, which onDestroy cancels. Reset clears the file and reloads defaults, and
 * logout signs out and restarts LoginActivity in a fresh task.
 */
package com.example.iotplatform.features.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.iotplatform.R;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.features.auth.LoginActivity;
import com.example.iotplatform.features.profile.UserProfileActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SettingsActivity extends BaseNavigationActivity {

    /**
     * Name of the private preferences file that every key below is read from and written to; reset
     * clears the whole file, not just these keys.
     */
    private static final String PREFERENCES_NAME = "smart_greenhouse_user_settings";

    private static final String KEY_NOTIFICATIONS = "notifications";
    private static final String KEY_CRITICAL_ALERTS = "critical_alerts";
    private static final String KEY_WARNING_ALERTS = "warning_alerts";
    private static final String KEY_INFORMATION_ALERTS = "information_alerts";

    private static final String KEY_AUTO_REFRESH = "auto_refresh";
    /**
     * The interval is stored as its display label, such as "5 seconds", not as a number, so it is
     * only as valid as the label text kept in refreshIntervals.
     */
    private static final String KEY_REFRESH_INTERVAL = "refresh_interval";

    /**
     * Language, units and appearance are also stored as the exact labels shown in their dropdowns;
     * loadPreferences displays whatever string is stored, so renaming an array entry leaves older
     * saved labels shown unchanged.
     */
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_UNITS = "units";
    private static final String KEY_APPEARANCE = "appearance";

    private static final String KEY_CONFIRM_COMMANDS = "confirm_commands";
    private static final String KEY_BIOMETRIC_ACCESS = "biometric_access";

    private TextView textSettingsUserName;
    private TextView textSettingsUserEmail;
    private TextView textLastSynchronization;
    private TextView textApplicationVersion;

    private MaterialSwitch switchNotifications;
    private MaterialSwitch switchCriticalAlerts;
    private MaterialSwitch switchWarningAlerts;
    private MaterialSwitch switchInformationAlerts;
    private MaterialSwitch switchAutoRefresh;
    private MaterialSwitch switchConfirmCommands;
    private MaterialSwitch switchBiometricAccess;

    private MaterialAutoCompleteTextView dropdownRefreshInterval;
    private MaterialAutoCompleteTextView dropdownLanguage;
    private MaterialAutoCompleteTextView dropdownUnits;
    private MaterialAutoCompleteTextView dropdownAppearance;

    private MaterialButton buttonSynchronizeNow;
    private MaterialButton buttonSaveSettings;
    private MaterialButton buttonResetSettings;
    private MaterialCardView cardSettingsAccount;

    private MaterialButton buttonLogout;

    private SharedPreferences preferences;

    /**
     * Bound to the main looper so the delayed sync callback runs on the UI thread and may update
     * views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each array backs one dropdown, and its entries are the strings that get persisted; the
     * defaults passed in loadPreferences and savePreferences match one entry of the matching
     * array, for example "5 seconds" here.
     */
    private final String[] refreshIntervals = {
            "2 seconds",
            "5 seconds",
            "10 seconds",
            "30 seconds",
            "1 minute"
    };

    private final String[] languages = {
            "English",
            "Spanish"
    };

    private final String[] unitSystems = {
            "International system",
            "Imperial system"
    };

    private final String[] appearances = {
            "Use system setting",
            "Light mode",
            "Dark mode"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeNavigation(
                R.layout.activity_settings,
                R.id.navigationSettings
        );

        preferences = getSharedPreferences(
                PREFERENCES_NAME,
                MODE_PRIVATE
        );

        // Order matters: configureDropdowns and loadPreferences dereference the fields set by
        // bindViews, and listeners come last so the initial setChecked calls run before any
        // listener is attached.
        bindViews();
        configureDropdowns();
        loadPreferences();
        // Because no listeners exist while loading, loadPreferences calls the two update methods
        // itself to set the initial enabled state.
        configureListeners();
    }

    /**
     * Caches every view this screen touches; each id has to exist in the layout, or the later
     * setAdapter, setChecked and setOnClickListener calls fail on a null field.
     */
    private void bindViews() {
        textSettingsUserName =
                findViewById(R.id.textSettingsUserName);

        textSettingsUserEmail =
                findViewById(R.id.textSettingsUserEmail);

        textLastSynchronization =
                findViewById(R.id.textLastSynchronization);

        textApplicationVersion =
                findViewById(R.id.textApplicationVersion);

        switchNotifications =
                findViewById(R.id.switchNotifications);

        switchCriticalAlerts =
                findViewById(R.id.switchCriticalAlerts);

        switchWarningAlerts =
                findViewById(R.id.switchWarningAlerts);

        switchInformationAlerts =
                findViewById(R.id.switchInformationAlerts);

        switchAutoRefresh =
                findViewById(R.id.switchAutoRefresh);

        switchConfirmCommands =
                findViewById(R.id.switchConfirmCommands);

        switchBiometricAccess =
                findViewById(R.id.switchBiometricAccess);

        dropdownRefreshInterval =
                findViewById(R.id.dropdownRefreshInterval);

        dropdownLanguage =
                findViewById(R.id.dropdownLanguage);

        dropdownUnits =
                findViewById(R.id.dropdownUnits);

        dropdownAppearance =
                findViewById(R.id.dropdownAppearance);

        buttonSynchronizeNow =
                findViewById(R.id.buttonSynchronizeNow);

        buttonSaveSettings =
                findViewById(R.id.buttonSaveSettings);

        buttonResetSettings =
                findViewById(R.id.buttonResetSettings);
        cardSettingsAccount =
                findViewById(R.id.cardSettingsAccount);
        buttonLogout =
                findViewById(R.id.buttonLogout);
    }

    /**
     * Each dropdown gets an adapter over its fixed label array, so the suggestions offered are
     * exactly those labels.
     */
    private void configureDropdowns() {
        dropdownRefreshInterval.setAdapter(
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        refreshIntervals
                )
        );

        dropdownLanguage.setAdapter(
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        languages
                )
        );

        dropdownUnits.setAdapter(
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        unitSystems
                )
        );

        dropdownAppearance.setAdapter(
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_dropdown_item_1line,
                        appearances
                )
        );
    }

    /**
     * Also used by resetPreferences; after the file is cleared each getter falls back to its
     * default, giving notifications, critical, warning, auto refresh and command confirmation on,
     * and information alerts and biometric access off.
     */
    private void loadPreferences() {
        updateAccountSummary();

        // The version text is a fixed literal rather than being read from the package.
        textApplicationVersion.setText("1.0.0");

        switchNotifications.setChecked(
                preferences.getBoolean(KEY_NOTIFICATIONS, true)
        );

        switchCriticalAlerts.setChecked(
                preferences.getBoolean(KEY_CRITICAL_ALERTS, true)
        );

        switchWarningAlerts.setChecked(
                preferences.getBoolean(KEY_WARNING_ALERTS, true)
        );

        switchInformationAlerts.setChecked(
                preferences.getBoolean(KEY_INFORMATION_ALERTS, false)
        );

        switchAutoRefresh.setChecked(
                preferences.getBoolean(KEY_AUTO_REFRESH, true)
        );

        switchConfirmCommands.setChecked(
                preferences.getBoolean(KEY_CONFIRM_COMMANDS, true)
        );

        switchBiometricAccess.setChecked(
                preferences.getBoolean(KEY_BIOMETRIC_ACCESS, false)
        );

        // The false argument sets the text without filtering, so loading a value does not pop open
        // the suggestion list.
        dropdownRefreshInterval.setText(
                preferences.getString(
                        KEY_REFRESH_INTERVAL,
                        "5 seconds"
                ),
                false
        );

        dropdownLanguage.setText(
                preferences.getString(
                        KEY_LANGUAGE,
                        "English"
                ),
                false
        );

        dropdownUnits.setText(
                preferences.getString(
                        KEY_UNITS,
                        "International system"
                ),
                false
        );

        dropdownAppearance.setText(
                preferences.getString(
                        KEY_APPEARANCE,
                        "Use system setting"
                ),
                false
        );

        // Run after the switches are set so the dependent controls match the loaded master
        // switches.
        updateNotificationControls();
        updateRefreshControls();
    }

    private void configureListeners() {
        // Turning notifications off only greys out and disables the three alert switches; their
        // checked states are kept and still saved.
        switchNotifications.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> updateNotificationControls()
        );
        cardSettingsAccount.setOnClickListener(view -> {
            Intent intent = new Intent(this, UserProfileActivity.class);
            startActivity(intent);
        });

        // The interval dropdown follows the auto-refresh switch in the same way, disabled and
        // dimmed while it is off.
        switchAutoRefresh.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> updateRefreshControls()
        );

        buttonSynchronizeNow.setOnClickListener(
                view -> synchronizeNow()
        );

        buttonSaveSettings.setOnClickListener(
                view -> savePreferences()
        );

        buttonResetSettings.setOnClickListener(
                view -> confirmReset()
        );

        buttonLogout.setOnClickListener(
                view -> confirmLogout()
        );

        // Only enabling shows a message; the checked state is persisted like the others, only when
        // Save is pressed.
        switchBiometricAccess.setOnCheckedChangeListener(
                (compoundButton, isChecked) -> {
                    if (isChecked) {
                        Toast.makeText(
                                this,
                                "Biometric authentication will be connected to Firebase during the integration phase",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        );
    }

    private String getNameFromEmail(String email) {
        if (email == null || email.trim().isEmpty() || !email.contains("@")) {
            return "User";
        }

        String name = email.substring(0, email.indexOf("@"));

        name = name
                .replace(".", " ")
                .replace("_", " ")
                .replace("-", " ")
                .trim();

        if (name.isEmpty()) {
            return "User";
        }

        // Splitting on runs of whitespace collapses repeated separators, so "a..b" becomes "a  b"
        // and then the two words "a" and "b".
        String[] words = name.split("\\s+");
        StringBuilder result = new StringBuilder();

        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }

            if (result.length() > 0) {
                result.append(" ");
            }

            // The first letter is upper-cased and the rest lower-cased, so "mARY" becomes "Mary".
            result.append(Character.toUpperCase(word.charAt(0)));

            if (word.length() > 1) {
                result.append(
                        word.substring(1).toLowerCase()
                );
            }
        }

        return result.toString();
    }

    /**
     * Called from loadPreferences and again from onResume, so on first launch it runs twice. A
     * blank Firebase display name is replaced by a name derived from the email, and a blank email
     * shows a placeholder.
     */
    private void updateAccountSummary() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user == null) {
            textSettingsUserName.setText("User not signed in");
            textSettingsUserEmail.setText("Sign in to continue");
            return;
        }

        String displayName = user.getDisplayName();
        String email = user.getEmail();

        if (displayName == null || displayName.trim().isEmpty()) {
            displayName = getNameFromEmail(email);
        }

        textSettingsUserName.setText(displayName);
        textSettingsUserEmail.setText(
                email == null || email.trim().isEmpty()
                        ? "Email unavailable"
                        : email
        );
    }

    /**
     * Dims the three alert switches to half opacity and disables them whenever the master
     * notifications switch is off.
     */
    private void updateNotificationControls() {
        boolean notificationsEnabled =
                switchNotifications.isChecked();

        switchCriticalAlerts.setEnabled(notificationsEnabled);
        switchWarningAlerts.setEnabled(notificationsEnabled);
        switchInformationAlerts.setEnabled(notificationsEnabled);

        switchCriticalAlerts.setAlpha(
                notificationsEnabled ? 1.0f : 0.5f
        );

        switchWarningAlerts.setAlpha(
                notificationsEnabled ? 1.0f : 0.5f
        );

        switchInformationAlerts.setAlpha(
                notificationsEnabled ? 1.0f : 0.5f
        );
    }

    /**
     * Same pattern as updateNotificationControls, applied only to the refresh interval dropdown.
     */
    private void updateRefreshControls() {
        boolean autoRefreshEnabled =
                switchAutoRefresh.isChecked();

        dropdownRefreshInterval.setEnabled(
                autoRefreshEnabled
        );

        dropdownRefreshInterval.setAlpha(
                autoRefreshEnabled ? 1.0f : 0.5f
        );
    }

    /**
     * Disabling the button first keeps repeated taps from queueing several overlapping completion
     * callbacks.
     */
    private void synchronizeNow() {
        buttonSynchronizeNow.setEnabled(false);
        buttonSynchronizeNow.setText("Synchronizing...");

        textLastSynchronization.setText(
                "Synchronization in progress"
        );

        // Simulated synchronization that completes after one second
        handler.postDelayed(() -> {
            // Skips view updates once the activity is closing, covering the gap between finish()
            // and onDestroy removing pending callbacks.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            buttonSynchronizeNow.setEnabled(true);
            buttonSynchronizeNow.setText(
                    "Synchronize now"
            );

            textLastSynchronization.setText(
                    "Last synchronization: now"
            );

            Toast.makeText(
                    this,
                    "Data synchronized",
                    Toast.LENGTH_SHORT
            ).show();
        }, 1000);
    }

    /**
     * Collects the current state of every control into one editor; apply() writes asynchronously,
     * so the toast can appear before the data reaches disk.
     */
    private void savePreferences() {
        preferences.edit()
                .putBoolean(
                        KEY_NOTIFICATIONS,
                        switchNotifications.isChecked()
                )
                .putBoolean(
                        KEY_CRITICAL_ALERTS,
                        switchCriticalAlerts.isChecked()
                )
                .putBoolean(
                        KEY_WARNING_ALERTS,
                        switchWarningAlerts.isChecked()
                )
                .putBoolean(
                        KEY_INFORMATION_ALERTS,
                        switchInformationAlerts.isChecked()
                )
                .putBoolean(
                        KEY_AUTO_REFRESH,
                        switchAutoRefresh.isChecked()
                )
                .putString(
                        KEY_REFRESH_INTERVAL,
                        getDropdownText(
                                dropdownRefreshInterval,
                                "5 seconds"
                        )
                )
                .putString(
                        KEY_LANGUAGE,
                        getDropdownText(
                                dropdownLanguage,
                                "English"
                        )
                )
                .putString(
                        KEY_UNITS,
                        getDropdownText(
                                dropdownUnits,
                                "International system"
                        )
                )
                .putString(
                        KEY_APPEARANCE,
                        getDropdownText(
                                dropdownAppearance,
                                "Use system setting"
                        )
                )
                .putBoolean(
                        KEY_CONFIRM_COMMANDS,
                        switchConfirmCommands.isChecked()
                )
                .putBoolean(
                        KEY_BIOMETRIC_ACCESS,
                        switchBiometricAccess.isChecked()
                )
                .apply();

        Toast.makeText(
                this,
                "Preferences saved",
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Resetting only happens through the positive button; Cancel passes a null listener and just
     * dismisses the dialog.
     */
    private void confirmReset() {
        new AlertDialog.Builder(this)
                .setTitle("Reset preferences")
                .setMessage(
                        "The default values will be restored for the application."
                )
                .setNegativeButton(
                        "Cancel",
                        null
                )
                .setPositiveButton(
                        "Reset",
                        (dialog, which) -> resetPreferences()
                )
                .show();
    }

    /**
     * Clearing the file and then reloading makes every control show its default; nothing is
     * written back until Save, so the file stays empty until then.
     */
    private void resetPreferences() {
        preferences.edit().clear().apply();

        // Listeners are attached by now, so the setChecked calls inside loadPreferences also
        // trigger them; the biometric toast does not appear because its default is off.
        loadPreferences();

        textLastSynchronization.setText(
                "Last synchronization: no data"
        );

        Toast.makeText(
                this,
                "Preferences reset",
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Signing out happens only on confirmation, through logout().
     */
    private void confirmLogout() {
        new AlertDialog.Builder(this)
                .setTitle("Sign out")
                .setMessage(
                        "Do you want to sign out of the current session?"
                )
                .setNegativeButton(
                        "Cancel",
                        null
                )
                .setPositiveButton(
                        "Sign out",
                        (dialog, which) -> logout()
                )
                .show();
    }

    private void logout() {
        FirebaseAuth.getInstance().signOut();

        Intent intent = new Intent(
                this,
                LoginActivity.class
        );

        // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back from the
        // login screen cannot return to this or earlier screens.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        startActivity(intent);
        finish();
    }

    /**
     * Returns the trimmed dropdown text, or the fallback when the text is null or blank, e.g. "  "
     * gives "5 seconds" for the interval field.
     */
    private String getDropdownText(
            MaterialAutoCompleteTextView dropdown,
            String fallback
    ) {
        if (dropdown.getText() == null) {
            return fallback;
        }

        String value =
                dropdown.getText()
                        .toString()
                        .trim();

        return value.isEmpty()
                ? fallback
                : value;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending sync callback so it never fires after destruction or keeps this
        // activity referenced through the handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here makes the account card reflect changes made elsewhere, such as after
        // returning from the profile screen opened by the account card.
        updateAccountSummary();
    }
}
