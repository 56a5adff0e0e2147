/*
 * Gives the main screens a shared bottom navigation bar and carries the current greenhouse id and
 * name between screens in Intent extras. A subclass calls initializeNavigation during its setup,
 * which sets the layout, reads the extras and wires up the bar. Choosing another tab starts that
 * screen with the same extras and no transition animation, and brings an existing instance of it
 * to the front when one is running. onNewIntent and onResume re-read the data or re-select the
 * tab, so the bar keeps showing this screen's own tab.
 */
package com.example.iotplatform.core.navigation;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.features.alerts.AlertsActivity;
import com.example.iotplatform.features.control.ControlCenterActivity;
import com.example.iotplatform.features.dashboard.DashboardActivity;
import com.example.iotplatform.features.maps.MapActivity;
import com.example.iotplatform.features.settings.SettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Clase base para las pantallas principales del producto.
 *
 * Centraliza la configuración de BottomNavigationView y mantiene
 * disponible el contexto actual del invernadero entre pantallas.
 */
public abstract class BaseNavigationActivity extends AppCompatActivity {

        /**
         * Extra keys written by addNavigationData and tried first by readNavigationData.
         */
        public static final String EXTRA_GREENHOUSE_ID = "extra_greenhouse_id";
        public static final String EXTRA_GREENHOUSE_NAME = "extra_greenhouse_name";

        /**
         * Filled from the launching Intent. It stays null when no known extra holds an id, and is
         * then passed on as null.
         */
        protected String greenhouseId;
        protected String greenhouseName;

        /**
         * The tab that belongs to this screen, kept so the bar can be reset to it whenever the
         * screen comes back to the front.
         */
        private int currentSelectedItemId;

        /**
         * setContentView has to run first, because configureBottomNavigation looks up the bar in
         * the inflated layout.
         */
        protected void initializeNavigation(int layoutResource, int selectedItemId) {
                setContentView(layoutResource);
                currentSelectedItemId = selectedItemId;
                readNavigationData();
                configureBottomNavigation(selectedItemId);
        }

        /**
         * Reads the id and name from the current Intent, trying the shared keys first and then two
         * other key pairs in turn. The first non-null value wins.
         */
        private void readNavigationData() {
                Intent intent = getIntent();

                greenhouseId = intent.getStringExtra(EXTRA_GREENHOUSE_ID);
                greenhouseName = intent.getStringExtra(EXTRA_GREENHOUSE_NAME);

                if (greenhouseId == null) {
                        greenhouseId = intent.getStringExtra("extra_workspace_id");
                }

                if (greenhouseId == null) {
                        greenhouseId = intent.getStringExtra("extra_control_greenhouse_id");
                }

                if (greenhouseName == null) {
                        greenhouseName = intent.getStringExtra("extra_workspace_name");
                }

                if (greenhouseName == null) {
                        greenhouseName = intent.getStringExtra("extra_control_greenhouse_name");
                }

                // A name that is missing or only whitespace falls back to a fixed default, so
                // greenhouseName is never null after this method. greenhouseId gets no such
                // default.
                if (greenhouseName == null || greenhouseName.trim().isEmpty()) {
                        greenhouseName = "Smart Greenhouse";
                }
        }

        private void configureBottomNavigation(int selectedItemId) {
                BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);

                // A layout without a view of this id gets no navigation at all.
                if (bottomNavigation == null) {
                        return;
                }

                // This runs before the listener is attached, so marking the current tab does not
                // start any navigation.
                bottomNavigation.setSelectedItemId(selectedItemId);
                bottomNavigation.setOnItemSelectedListener(item -> {
                        int itemId = item.getItemId();

                        // Tapping the tab of the current screen is accepted but opens nothing. The
                        // later calls to setSelectedItemId land here as well.
                        if (itemId == selectedItemId) {
                                return true;
                        }

                        if (itemId == R.id.navigationDashboard) {
                                openNavigationActivity(DashboardActivity.class);
                                return true;
                        }

                        if (itemId == R.id.navigationControl) {
                                openNavigationActivity(ControlCenterActivity.class);
                                return true;
                        }

                        if (itemId == R.id.navigationMap) {
                                openNavigationActivity(MapActivity.class);
                                return true;
                        }

                        if (itemId == R.id.navigationAlerts) {
                                openNavigationActivity(AlertsActivity.class);
                                return true;
                        }

                        if (itemId == R.id.navigationSettings) {
                                openNavigationActivity(SettingsActivity.class);
                                return true;
                        }

                        // Returning false for an unknown item tells the view not to select it.
                        return false;
                });

        }

        protected void openNavigationActivity(Class<?> activityClass) {
                Intent intent = new Intent(this, activityClass);

                addNavigationData(intent);

                // REORDER_TO_FRONT brings an already running instance of the target forward
                // instead of creating a new one. That instance then receives the extras through
                // onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(intent);
                // Zero for both resources turns off the switch animation. finish does the same
                // when the screen is left.
                overridePendingTransition(0, 0);
        }

        protected void addNavigationData(Intent intent) {
                intent.putExtra(EXTRA_GREENHOUSE_ID, greenhouseId);
                intent.putExtra(EXTRA_GREENHOUSE_NAME, greenhouseName);
        }

        @Override
        protected void onNewIntent(Intent intent) {
                super.onNewIntent(intent);

                // setIntent must come first, because readNavigationData calls getIntent and would
                // otherwise see the extras the activity was first started with.
                setIntent(intent);
                readNavigationData();

                BottomNavigationView bottomNavigation =
                        findViewById(R.id.bottomNavigation);

                if (bottomNavigation != null) {
                        // Re-selects this screen's own tab. The listener is attached by now, but a
                        // matching id returns early without starting anything.
                        bottomNavigation.setSelectedItemId(currentSelectedItemId);
                }
        }

        @Override
        protected void onResume() {
                super.onResume();

                BottomNavigationView bottomNavigation =
                        findViewById(R.id.bottomNavigation);

                // Repeats the re-selection on every resume, so this screen's tab stays highlighted
                // when the user returns to it.
                if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(currentSelectedItemId);
                }
        }

        @Override
        public void finish() {
                super.finish();

                overridePendingTransition(0, 0);
        }
}
