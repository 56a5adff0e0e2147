/*
 * Checks the dashboard, bottom navigation, control center, alerts list and installation map for
 * one greenhouse, which greenhouse() passes through the BaseNavigationActivity extras.
 * assertOpensWithGreenhouse is the shared check: click a view, then require that the next started
 * screen is the expected class and carries both extras. The alerts test reads list rows afresh
 * after each change. The map tests locate markers by fractions of the view's size: one reads drawn
 * pixels, and the other dispatches a tap.
 */
package com.example.iotplatform.features.dashboard;

import static com.example.iotplatform.Flow.click;
import static com.example.iotplatform.Flow.follow;
import static com.example.iotplatform.Flow.metric;
import static com.example.iotplatform.Flow.open;
import static com.example.iotplatform.Flow.row;
import static com.example.iotplatform.Flow.started;
import static com.example.iotplatform.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.features.alerts.AlertsActivity;
import com.example.iotplatform.features.automation.AutomationActivity;
import com.example.iotplatform.features.cameras.CamerasActivity;
import com.example.iotplatform.features.control.ControlCenterActivity;
import com.example.iotplatform.features.energy.EnergyActivity;
import com.example.iotplatform.features.irrigation.IrrigationActivity;
import com.example.iotplatform.features.maps.MapActivity;
import com.example.iotplatform.features.nodes.NodeListActivity;
import com.example.iotplatform.features.sensors.SensorsActivity;
import com.example.iotplatform.features.settings.SettingsActivity;
import com.example.iotplatform.ui.components.InstallationMapView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /** The intent the greenhouse card of the greenhouse list starts. */
    private static Intent greenhouse() {
        // A new intent on each call, so tests never share one mutable Intent.
        return new Intent()
                .putExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_ID, "workspace-paver")
                .putExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_NAME, "Greenhouse UPV");
    }

    private static void assertOpensWithGreenhouse(Activity from, int viewId, Class<?> screen) {
        // Each call takes one intent off the started queue, so successive checks in a loop each
        // see the intent from their own click.
        click(from, viewId);
        Intent intent = started(from, screen);
        assertEquals("workspace-paver",
                intent.getStringExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_ID));
        assertEquals("Greenhouse UPV",
                intent.getStringExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_NAME));
    }

    private static int color(Activity activity, int colorId) {
        // Resolves a colour resource to the ARGB int that views report, so colours compare as
        // plain values.
        return ContextCompat.getColor(activity, colorId);
    }

    @Test
    public void dashboardShowsTheGreenhouseAndOpensItsSections() {
        DashboardActivity dashboard = open(DashboardActivity.class, greenhouse());

        assertEquals("Greenhouse UPV", text(dashboard, R.id.textWorkspaceName));
        assertEquals("Gandia, Spain", text(dashboard, R.id.textLocation));
        assertEquals("ONLINE", text(dashboard, R.id.textGreenhouseStatus));
        assertEquals("AUTO", text(dashboard, R.id.textIrrigationMode));
        assertEquals("28.4 °C", metric(dashboard, R.id.cardTemperatureMetric));
        assertEquals("64 %", metric(dashboard, R.id.cardHumidityMetric));
        assertEquals("4.82 kW", metric(dashboard, R.id.cardSolarMetric));
        assertEquals("82 %", metric(dashboard, R.id.cardBatteryMetric));

        assertOpensWithGreenhouse(dashboard, R.id.buttonSensors, SensorsActivity.class);
        assertOpensWithGreenhouse(dashboard, R.id.buttonMap, MapActivity.class);
        // These six views all lead to the control center rather than to their own modules.
        for (int id : new int[]{R.id.cardSolarMetric, R.id.cardBatteryMetric, R.id.cardIrrigation,
                R.id.cardAlerts, R.id.buttonEnergy, R.id.buttonCameras}) {
            assertOpensWithGreenhouse(dashboard, id, ControlCenterActivity.class);
        }

        click(dashboard, R.id.cardTemperatureMetric);
        assertEquals("Temperature details will be implemented later",
                ShadowToast.getTextOfLatestToast());
        // A short click on the name only shows a hint; the long click below opens settings.
        click(dashboard, R.id.textWorkspaceName);
        assertEquals("Press and hold to open settings", ShadowToast.getTextOfLatestToast());
        dashboard.findViewById(R.id.textWorkspaceName).performLongClick();
        started(dashboard, SettingsActivity.class);
    }

    @Test
    public void bottomNavigationOpensEachTabWithTheGreenhouseButNotTheCurrentOne() {
        DashboardActivity dashboard = open(DashboardActivity.class, greenhouse());
        BottomNavigationView navigation = dashboard.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.navigationDashboard, navigation.getSelectedItemId());

        // Reselecting the current tab starts nothing, so the queue of started intents stays empty.
        navigation.setSelectedItemId(R.id.navigationDashboard);
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        int[] tabs = {R.id.navigationControl, R.id.navigationMap, R.id.navigationAlerts,
                R.id.navigationSettings};
        Class<?>[] screens = {ControlCenterActivity.class, MapActivity.class,
                AlertsActivity.class, SettingsActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            navigation.setSelectedItemId(tabs[i]);
            Intent intent = started(dashboard, screens[i]);
            // REORDER_TO_FRONT brings an existing instance of the tab forward instead of stacking
            // a new one.
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                    intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            assertEquals("workspace-paver",
                    intent.getStringExtra(BaseNavigationActivity.EXTRA_GREENHOUSE_ID));

            // The tab's screen is built from the same intent to check that its own bar highlights
            // that tab; the cast is needed because screens holds Class<?>.
            @SuppressWarnings("unchecked")
            Activity tab = open((Class<Activity>) screens[i], intent);
            BottomNavigationView tabNavigation = tab.findViewById(R.id.bottomNavigation);
            assertEquals(tabs[i], tabNavigation.getSelectedItemId());
        }
    }

    @Test
    public void controlCenterShowsTheSummaryAndOpensEachModule() {
        ControlCenterActivity control = open(ControlCenterActivity.class, greenhouse());
        assertEquals("Greenhouse UPV", text(control, R.id.textControlGreenhouse));
        // Four of six nodes are online.
        assertEquals("4 of 6", text(control, R.id.textNodesOnline));
        assertEquals("1.22 kW", text(control, R.id.textSolarProduction));

        assertOpensWithGreenhouse(control, R.id.cardControlNodes, NodeListActivity.class);
        assertOpensWithGreenhouse(control, R.id.cardControlEnergy, EnergyActivity.class);
        assertOpensWithGreenhouse(control, R.id.cardControlIrrigation, IrrigationActivity.class);
        assertOpensWithGreenhouse(control, R.id.cardControlCameras, CamerasActivity.class);
        assertOpensWithGreenhouse(control, R.id.cardControlAlerts, AlertsActivity.class);
        assertOpensWithGreenhouse(control, R.id.cardControlAutomation, AutomationActivity.class);
    }

    @Test
    public void alertsCanBeFilteredAcknowledgedAndResolved() {
        ControlCenterActivity control = open(ControlCenterActivity.class, greenhouse());
        click(control, R.id.cardControlAlerts);
        AlertsActivity alerts = follow(control, AlertsActivity.class);

        // The default filter shows 4 alerts, with 1 critical and 2 warnings counted.
        assertEquals("4 alerts shown", text(alerts, R.id.textAlertSummary));
        assertEquals("1", metric(alerts, R.id.cardCriticalAlerts));
        assertEquals("2", metric(alerts, R.id.cardWarningAlerts));

        View gasNode = row(alerts, R.id.recyclerAlerts, 2);
        assertEquals("Gas node offline", text(gasNode, R.id.textAlertTitle));
        assertEquals("node-gas-01", text(gasNode, R.id.textAlertSource));
        assertEquals("1 hours", text(gasNode, R.id.textAlertTime));
        // The priority label of the gas-node alert is drawn in the error colour.
        assertEquals(color(alerts, R.color.iot_error),
                ((TextView) gasNode.findViewById(R.id.textAlertPriority)).getCurrentTextColor());
        // Acknowledged: only Resolve is offered.
        assertEquals(View.GONE, gasNode.findViewById(R.id.buttonAcknowledgeAlert).getVisibility());
        // Row 3 is already resolved, so the Resolve button is hidden too.
        View resolved = row(alerts, R.id.recyclerAlerts, 3);
        assertEquals(View.GONE, resolved.findViewById(R.id.buttonResolveAlert).getVisibility());

        // The active filter drops the resolved alert, taking the list from 4 to 3.
        click(alerts, R.id.buttonFilterActive);
        assertEquals("3 alerts shown", text(alerts, R.id.textAlertSummary));

        // row is called again after each action rather than reusing an earlier view, so each check
        // reads the view bound after the update.
        row(alerts, R.id.recyclerAlerts, 0).findViewById(R.id.buttonAcknowledgeAlert).performClick();
        assertEquals("Alert acknowledged", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(alerts, R.id.recyclerAlerts, 0)
                .findViewById(R.id.buttonAcknowledgeAlert).getVisibility());
        // Acknowledging leaves the warning count at 2; resolving below lowers it to 1 and the
        // active list to 2.
        assertEquals("2", metric(alerts, R.id.cardWarningAlerts));

        row(alerts, R.id.recyclerAlerts, 0).findViewById(R.id.buttonResolveAlert).performClick();
        assertEquals("2 alerts shown", text(alerts, R.id.textAlertSummary));
        assertEquals("1", metric(alerts, R.id.cardWarningAlerts));

        // The resolved filter shows 2 alerts, with High temperature first.
        click(alerts, R.id.buttonFilterResolved);
        assertEquals("2 alerts shown", text(alerts, R.id.textAlertSummary));
        assertEquals("High temperature", text(row(alerts, R.id.recyclerAlerts, 0),
                R.id.textAlertTitle));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapDrawsEachMarkerInItsStatusColour() {
        MapActivity map = open(MapActivity.class, greenhouse());
        InstallationMapView mapView = map.findViewById(R.id.installationMapView);
        // Uses the laid-out size of the view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(),
                Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(bitmap));

        // Environmental node (online), irrigation controller (warning), gas node (offline).
        float[][] markers = {{0.24f, 0.28f}, {0.74f, 0.71f}, {0.48f, 0.76f}};
        int[] colors = {R.color.iot_success, R.color.iot_warning, R.color.iot_offline};
        for (int i = 0; i < markers.length; i++) {
            // Fractions of the bitmap size, truncated to ints, so 0.24 of a 1000-pixel width is
            // column 240; that pixel must equal the resolved colour exactly.
            int x = (int) (markers[i][0] * bitmap.getWidth());
            int y = (int) (markers[i][1] * bitmap.getHeight());
            assertEquals(color(map, colors[i]), bitmap.getPixel(x, y));
        }
    }

    @Test
    public void mapSummarisesTheMarkersAndShowsTheTappedOne() {
        MapActivity map = open(MapActivity.class, greenhouse());
        assertEquals("8 elements · 6 online · 1 warning · 1 offline",
                text(map, R.id.textMapSummary));

        // The irrigation controller sits at (0.74, 0.71) of the map.
        InstallationMapView mapView = map.findViewById(R.id.installationMapView);
        // dispatchTouchEvent on the view takes coordinates local to the view, so fractions of its
        // own size locate the marker.
        float x = 0.74f * mapView.getWidth();
        float y = 0.71f * mapView.getHeight();
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at the same moment and point, with no MOVE between, makes a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        // The panel then shows the tapped marker's icon letter, name, description and status, with
        // the status in the warning colour.
        assertEquals("R", text(map, R.id.textSelectedMarkerIcon));
        assertEquals("Irrigation controller", text(map, R.id.textSelectedMarkerName));
        assertEquals("Main pump and zone valves", text(map, R.id.textSelectedMarkerDescription));
        assertEquals("WARNING", text(map, R.id.textSelectedMarkerStatus));
        assertEquals(color(map, R.color.iot_warning), ((TextView) map
                .findViewById(R.id.textSelectedMarkerStatus)).getCurrentTextColor());
    }
}
