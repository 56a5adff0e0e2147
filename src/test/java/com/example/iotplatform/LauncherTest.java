/*
 * Checks that the package's launch intent resolves to the login screen, and that this screen, once
 * created, holds exactly the eight app ids it expects, each on the expected widget class. A
 * recursive walk from the content root gathers view ids. Each id is matched against the public
 * fields of R.id by reflection, so ids a widget assigns inside itself are not counted. The count
 * check catches extra ids, and the per-id instance check catches missing views and wrong widget
 * types.
 */
package com.example.iotplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.iotplatform.features.auth.LoginActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launchIntentOpensLoginWithExactlyTheViewsItBinds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity declared for the MAIN and LAUNCHER
        // categories; if none were declared it returns null and the next line fails with a
        // NullPointerException.
        Intent launch = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());

        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // Built from the launch intent itself, so the screen gets what the launcher would pass;
        // setup() runs it through create, start, resume and becoming visible.
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        Map<Integer, Class<?>> expected = new HashMap<>();
        expected.put(R.id.layoutLoginEmail, TextInputLayout.class);
        expected.put(R.id.layoutLoginPassword, TextInputLayout.class);
        expected.put(R.id.inputLoginEmail, TextInputEditText.class);
        expected.put(R.id.inputLoginPassword, TextInputEditText.class);
        expected.put(R.id.buttonLogin, MaterialButton.class);
        expected.put(R.id.buttonForgotPassword, MaterialButton.class);
        expected.put(R.id.buttonOpenRegister, MaterialButton.class);
        expected.put(R.id.progressLogin, ProgressBar.class);

        List<Integer> found = new ArrayList<>();
        // Starting at the content root limits the walk to the inflated layout rather than the
        // whole window decor.
        collectIds(login.findViewById(android.R.id.content), found);
        // Only sizes are compared here; together with the loop below, eight found ids and eight
        // present expected ids leave no room for another app id in the layout.
        assertEquals(expected.size(), found.size());
        for (Map.Entry<Integer, Class<?>> entry : expected.entrySet()) {
            // isInstance returns false for null, so an id absent from the screen fails here just
            // as a wrong widget class does.
            assertTrue(entry.getValue().isInstance(login.findViewById(entry.getKey())));
        }
    }

    /** Ids the app's R names, leaving out those the widgets create inside themselves. */
    private static void collectIds(View view, List<Integer> ids) throws IllegalAccessException {
        // getInt(null) works because R.id fields are static; a view with no id, or an id generated
        // inside a widget, matches no field and is skipped.
        for (Field field : R.id.class.getFields()) {
            if (field.getInt(null) == view.getId()) {
                ids.add(view.getId());
            }
        }
        // Depth-first into every child, so views nested in wrappers such as the TextInputLayouts
        // are reached.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIds(group.getChildAt(i), ids);
            }
        }
    }
}
