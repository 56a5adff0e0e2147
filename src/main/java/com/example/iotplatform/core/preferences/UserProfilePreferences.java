/*
 * Keeps the user's organization, position and phone as strings in a private SharedPreferences
 * file, one key per field. Every setter trims its input and stores an empty string for null, and
 * every getter returns an empty string for a key that was never written. Writes go through apply,
 * so they update memory at once and reach disk in the background.
 */
package com.example.iotplatform.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Almacena datos locales del perfil profesional del usuario.
 *
 * Se utilizan SharedPreferences privadas para almacenar información
 * como organización, puesto y teléfono.
 */
public final class UserProfilePreferences {

    private static final String PREFERENCES_NAME =
            "smart_greenhouse_user_profile";

    private static final String KEY_ORGANIZATION = "organization";
    private static final String KEY_POSITION = "position";
    private static final String KEY_PHONE = "phone";

    /**
     * Obtained once per instance. Instances that use the same file name read and write the same
     * stored data.
     */
    private final SharedPreferences preferences;

    public UserProfilePreferences(Context context) {
        preferences = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE
        );
    }

    @NonNull
    public String getOrganization() {
        return preferences.getString(KEY_ORGANIZATION, "");
    }

    public void setOrganization(@Nullable String organization) {
        preferences.edit()
                .putString(KEY_ORGANIZATION, safeValue(organization))
                .apply();
    }

    @NonNull
    public String getPosition() {
        return preferences.getString(KEY_POSITION, "");
    }

    public void setPosition(@Nullable String position) {
        preferences.edit()
                .putString(KEY_POSITION, safeValue(position))
                .apply();
    }

    @NonNull
    public String getPhone() {
        return preferences.getString(KEY_PHONE, "");
    }

    public void setPhone(@Nullable String phone) {
        preferences.edit()
                .putString(KEY_PHONE, safeValue(phone))
                .apply();
    }

    /**
     * Puts all three fields into a single editor so they are applied together. A null argument
     * clears that field to an empty string rather than leaving it unchanged.
     */
    public void saveProfile(
            @Nullable String organization,
            @Nullable String position,
            @Nullable String phone
    ) {
        preferences.edit()
                .putString(KEY_ORGANIZATION, safeValue(organization))
                .putString(KEY_POSITION, safeValue(position))
                .putString(KEY_PHONE, safeValue(phone))
                .apply();
    }

    /**
     * Removes every key in this file, after which each getter returns an empty string.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    @NonNull
    private String safeValue(@Nullable String value) {
        // For example, "  Lab  " is stored as "Lab".
        return value == null ? "" : value.trim();
    }
}
