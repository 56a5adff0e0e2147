/*
 * Robolectric tests for the sensor category list, the sensor detail with its history and warning
 * thresholds, and the node list and node detail. Screens are reached by clicking cards and rows
 * and picking up the started activity with follow. Expected history maxima are computed by calling
 * SensorHistoryMockDataProvider with the same sensor, value, point count and interval that the
 * screen is expected to use, so the test tracks the generated data instead of a hard-coded number.
 * Threshold tests rely on toasts, read one at a time through ShadowToast right after each save.
 */
package com.example.iotplatform.features.sensors;

import static com.example.iotplatform.Flow.click;
import static com.example.iotplatform.Flow.follow;
import static com.example.iotplatform.Flow.metric;
import static com.example.iotplatform.Flow.open;
import static com.example.iotplatform.Flow.row;
import static com.example.iotplatform.Flow.text;
import static com.example.iotplatform.Flow.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.SensorReading;
import com.example.iotplatform.core.repository.SensorHistoryMockDataProvider;
import com.example.iotplatform.features.nodes.NodeDetailActivity;
import com.example.iotplatform.features.nodes.NodeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SensorsNodesTest {

    /**
     * Only the greenhouse id is passed here; these screens get no name extra.
     */
    private static final Intent GREENHOUSE =
            new Intent().putExtra("extra_greenhouse_id", "workspace-paver");

    /**
     * Sensors screen, then the environment card, then row 0 of the list, which is the indoor
     * temperature sensor.
     */
    private static SensorDetailActivity openIndoorTemperature() {
        SensorsActivity sensors = open(SensorsActivity.class, GREENHOUSE);
        click(sensors, R.id.cardEnvironment);
        SensorListActivity list = follow(sensors, SensorListActivity.class);
        row(list, R.id.recyclerSensors, 0).performClick();
        return follow(list, SensorDetailActivity.class);
    }

    /** The highest value of the history the screen generates for the indoor temperature. */
    private static String maximum(int points, long interval) {
        // The id and current value 28.4 must match the indoor temperature sensor; callers pass 48
        // points at 1800000 ms (30 minutes), covering 24 hours, or 56 points at 10800000 ms (3
        // hours), covering 168 hours, 7 days.
        List<SensorReading> history = SensorHistoryMockDataProvider.getHistory(
                "sensor-temp-air", 28.4, points, interval);
        // -Double.MAX_VALUE, not Double.MIN_VALUE, which is the smallest positive double and would
        // beat negative readings; an empty history leaves this value.
        double maximum = -Double.MAX_VALUE;
        for (SensorReading reading : history) {
            maximum = Math.max(maximum, reading.getValue());
        }
        // The expected text must equal the screen's label character for character, so the decimal
        // separator comes from the default locale.
        return String.format(Locale.getDefault(), "%.2f °C", maximum);
    }

    /**
     * Both fields are typed before every save, so an empty string here leaves that field blank for
     * the validation check.
     */
    private static void saveThresholds(Activity detail, String minimum, String maximum) {
        type(detail, R.id.inputWarningMinimum, minimum);
        type(detail, R.id.inputWarningMaximum, maximum);
        click(detail, R.id.buttonSaveThresholds);
    }

    @Test
    public void aCategoryListsItsSensorsAndOpensTheTappedOne() {
        SensorsActivity sensors = open(SensorsActivity.class, GREENHOUSE);
        click(sensors, R.id.cardEnvironment);
        SensorListActivity list = follow(sensors, SensorListActivity.class);

        assertEquals("Environment", text(list, R.id.textSensorCategoryTitle));
        // The list holds 5 sensors, so row 4 is the last one.
        assertEquals("5 sensors available", text(list, R.id.textSensorCategoryDescription));
        View temperature = row(list, R.id.recyclerSensors, 0);
        assertEquals("I", text(temperature, R.id.textSensorIcon));
        assertEquals("node-environment-01", text(temperature, R.id.textSensorNode));
        assertEquals("28.40 °C", text(temperature, R.id.textSensorValue));
        View par = row(list, R.id.recyclerSensors, 4);
        // A sensor with no reading shows "No data" instead of a value, yet its row still opens a
        // detail screen below.
        assertEquals("No data", text(par, R.id.textSensorValue));
        assertEquals("TODO", text(par, R.id.textSensorStatus));

        par.performClick();
        SensorDetailActivity detail = follow(list, SensorDetailActivity.class);
        assertEquals("PAR radiation", text(detail, R.id.textSensorDetailName));
    }

    @Test
    public void sensorDetailShowsTheHistoryAndReloadsItForAnotherPeriod() {
        SensorDetailActivity detail = openIndoorTemperature();

        assertEquals("Indoor temperature", text(detail, R.id.textSensorDetailName));
        assertEquals("28.40 °C", text(detail, R.id.textSensorDetailValue));
        assertEquals("Environment", text(detail, R.id.textSensorDetailCategory));
        assertEquals("ONLINE", text(detail, R.id.textSensorDetailStatus));
        // The default period is 48 points at 30-minute steps.
        assertEquals(maximum(48, 1800000), text(detail, R.id.textSensorMaximum));
        assertEquals("18.00–32.00 °C", text(detail, R.id.textRecommendedRange));

        // The 7-day button reloads the history with 56 points at 3-hour steps, so the maximum
        // label must change to match.
        click(detail, R.id.buttonHistory7d);
        assertEquals(maximum(56, 10800000), text(detail, R.id.textSensorMaximum));
    }

    @Test
    public void thresholdsAreCheckedBeforeTheRangeChanges() {
        SensorDetailActivity detail = openIndoorTemperature();

        // Checks run in order: empty fields first, then numeric parsing, then the comparison;
        // equal values fail because the minimum must be strictly lower.
        saveThresholds(detail, "", "30");
        assertEquals("Introduce ambos umbrales", ShadowToast.getTextOfLatestToast());
        saveThresholds(detail, "abc", "30");
        assertEquals("Enter valid numeric values", ShadowToast.getTextOfLatestToast());
        saveThresholds(detail, "30", "30");
        assertEquals("The minimum must be lower than the maximum",
                ShadowToast.getTextOfLatestToast());
        // None of the three rejected saves may change the range shown.
        assertEquals("18.00–32.00 °C", text(detail, R.id.textRecommendedRange));

        // Decimal input is accepted and shown with two decimals, so 30.5 becomes 30.50.
        saveThresholds(detail, "15", "30.5");
        assertEquals("Umbrales guardados", ShadowToast.getTextOfLatestToast());
        assertEquals("15.00–30.50 °C", text(detail, R.id.textRecommendedRange));
    }

    @Test
    public void nodesAreListedAndOpenTheirDetail() {
        NodeListActivity nodes = open(NodeListActivity.class, GREENHOUSE);
        // The counts add up: 4 online plus 1 warning plus 1 offline gives 6 nodes.
        assertEquals("6 nodes · 4 online · 1 warning · 1 offline",
                text(nodes, R.id.textNodeListSummary));
        // Row 5 is the sixth and last node; its status is checked both by text and by the offline
        // color.
        View gas = row(nodes, R.id.recyclerNodes, 5);
        assertEquals("OFFLINE", text(gas, R.id.textNodeStatus));
        assertEquals(ContextCompat.getColor(nodes, R.color.iot_offline),
                ((TextView) gas.findViewById(R.id.textNodeStatus)).getCurrentTextColor());

        row(nodes, R.id.recyclerNodes, 0).performClick();
        NodeDetailActivity environment = follow(nodes, NodeDetailActivity.class);
        assertEquals("ENVIRONMENT · ESP32", text(environment, R.id.textNodeDetailType));
        assertEquals("paver/environment/01", text(environment, R.id.textNodeDetailTopic));
        assertEquals("v1.4.2", text(environment, R.id.textNodeFirmware));
        assertEquals("87 %", metric(environment, R.id.cardNodeBatteryMetric));
        assertEquals("-54 dBm", metric(environment, R.id.cardNodeSignalMetric));
        LinearLayout sensors = environment.findViewById(R.id.containerNodeSensors);
        // The environment node lists 3 sensors, the first with the same 28.40 °C reading as the
        // indoor temperature sensor.
        assertEquals(3, sensors.getChildCount());
        assertEquals("28.40 °C", text(sensors.getChildAt(0), R.id.textSensorValue));

        row(nodes, R.id.recyclerNodes, 2).performClick();
        NodeDetailActivity weather = follow(nodes, NodeDetailActivity.class);
        LinearLayout none = weather.findViewById(R.id.containerNodeSensors);
        // The single child is a placeholder TextView, not a sensor row, so a count of 1 here means
        // no sensors, and it is cast to TextView to read its message.
        assertEquals(1, none.getChildCount());
        assertEquals("This node has no associated sensors",
                ((TextView) none.getChildAt(0)).getText().toString());
    }
}
