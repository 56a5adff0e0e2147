/*
 * Robolectric tests that drive the energy and irrigation screens of one greenhouse the way a user
 * would. Each test opens the control center with the same greenhouse extras, taps a card and uses
 * follow to get the screen that the tap started, so navigation is covered along with content.
 * Assertions compare exact rendered strings, progress values and resolved colors against fixed
 * figures. Toasts are read through ShadowToast, which keeps only the latest one, so each toast is
 * checked right after the action that shows it.
 */
package com.example.iotplatform.features.energy;

import static com.example.iotplatform.Flow.click;
import static com.example.iotplatform.Flow.follow;
import static com.example.iotplatform.Flow.metric;
import static com.example.iotplatform.Flow.open;
import static com.example.iotplatform.Flow.row;
import static com.example.iotplatform.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.features.control.ControlCenterActivity;
import com.example.iotplatform.features.irrigation.IrrigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner runs real activities against a shadowed Android framework on the JVM, so
 * layouts inflate and clicks dispatch without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyIrrigationTest {

    /**
     * Built once and passed unchanged to every open call in this class, so all tests see the same
     * greenhouse id and name.
     */
    private static final Intent GREENHOUSE = new Intent()
            .putExtra("extra_greenhouse_id", "workspace-paver")
            .putExtra("extra_greenhouse_name", "Greenhouse UPV");

    /**
     * The energy screen is reached by tapping the energy card on the control center rather than
     * opened directly, so a broken card link fails every energy test.
     */
    private static EnergyActivity openEnergy() {
        ControlCenterActivity control = open(ControlCenterActivity.class, GREENHOUSE);
        click(control, R.id.cardControlEnergy);
        return follow(control, EnergyActivity.class);
    }

    /**
     * Returns the resolved color int, which the tests compare with ContextCompat.getColor of a
     * color resource rather than with a hard-coded value.
     */
    private static int textColor(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Position is the zero-based row of the panel list, so 0 is the first panel and 3 is the
     * fourth.
     */
    private static SolarPanelDetailActivity openPanel(EnergyActivity energy, int position) {
        row(energy, R.id.recyclerSolarPanels, position).performClick();
        return follow(energy, SolarPanelDetailActivity.class);
    }

    @Test
    public void energyOverviewSumsThePanelsAndOpensTheirDetails() {
        EnergyActivity energy = openEnergy();
        assertEquals("1.22 kW", metric(energy, R.id.cardEnergyProduction));
        assertEquals("1.86 kW", metric(energy, R.id.cardEnergyConsumption));
        assertEquals("82 %", metric(energy, R.id.cardEnergyBattery));
        assertEquals("17.2 h", metric(energy, R.id.cardEnergyAutonomy));
        // The counts must agree: 3 online plus 1 warning gives the 4 panels.
        assertEquals("4 panels · 3 online · 1 warning", text(energy, R.id.textEnergyPanelSummary));
        // Index 3 is the fourth row, the panel whose diagnosis the next test expects to warn.
        View panel4 = row(energy, R.id.recyclerSolarPanels, 3);
        assertEquals("252.7 W", text(panel4, R.id.textPanelPower));
        assertEquals("76.0 %", text(panel4, R.id.textPanelEfficiency));

        SolarPanelDetailActivity detail = openPanel(energy, 0);
        assertEquals("Panel 1", text(detail, R.id.textPanelDetailName));
        assertEquals("856.0 W/m²", metric(detail, R.id.cardPanelIrradiance));
        // ProgressBar progress is an int, so the efficiency is checked here as the whole number
        // 97.
        assertEquals(97, ((ProgressBar) detail.findViewById(R.id.progressPanelEfficiency))
                .getProgress());
    }

    @Test
    public void panelDiagnosisWarnsOnlyForAnUnderperformingPanel() {
        EnergyActivity energy = openEnergy();

        // Row 0 is expected to get the success color and row 3 the warning color, so both the
        // title text and its color depend on the panel's diagnosis.
        SolarPanelDetailActivity normal = openPanel(energy, 0);
        assertEquals("Funcionamiento normal", text(normal, R.id.textPanelDiagnosisTitle));
        assertEquals(ContextCompat.getColor(normal, R.color.iot_success),
                textColor(normal, R.id.textPanelDiagnosisTitle));

        SolarPanelDetailActivity warning = openPanel(energy, 3);
        assertEquals("Rendimiento inferior al esperado",
                text(warning, R.id.textPanelDiagnosisTitle));
        assertEquals(ContextCompat.getColor(warning, R.color.iot_warning),
                textColor(warning, R.id.textPanelDiagnosisTitle));

        // Opened directly with an id that no list row supplies; the EXTRA_PANEL_ID constant keeps
        // the key in step with what the activity reads.
        SolarPanelDetailActivity unknown = open(SolarPanelDetailActivity.class, new Intent()
                .putExtra(SolarPanelDetailActivity.EXTRA_PANEL_ID, "panel-09"));
        assertEquals("Panel not found", ShadowToast.getTextOfLatestToast());
        // An unknown panel must produce a toast and a finishing activity, not a screen with empty
        // fields.
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void batteryDetailShowsTheChargingBattery() {
        EnergyActivity energy = openEnergy();
        // The battery detail is reached from the autonomy card, not from the battery card.
        click(energy, R.id.cardEnergyAutonomy);
        BatteryDetailActivity battery = follow(energy, BatteryDetailActivity.class);

        // The detail shows the charge with one decimal, "82.0 %", while the overview card showed
        // "82 %".
        assertEquals("82.0 %", text(battery, R.id.textBatteryCharge));
        assertEquals(82, ((ProgressBar) battery.findViewById(R.id.progressBatteryCharge))
                .getProgress());
        assertEquals(96, ((ProgressBar) battery.findViewById(R.id.progressBatteryHealth))
                .getProgress());
        assertEquals("10.0 kWh", text(battery, R.id.textBatteryCapacity));
        assertEquals("CHARGING", text(battery, R.id.textBatteryStatus));
        assertEquals("Charging from the photovoltaic system",
                text(battery, R.id.textBatteryStateDescription));
        assertEquals("51.4 V", metric(battery, R.id.cardBatteryVoltage));
        // text is given the current card's view, so it finds that card's status label rather than
        // any other textMetricStatus on the screen.
        assertEquals("CARGA", text(battery.findViewById(R.id.cardBatteryCurrent),
                R.id.textMetricStatus));
        assertEquals("Battery in good condition", text(battery, R.id.textBatteryDiagnosisTitle));
    }

    @Test
    public void irrigationSwitchesAndValvesReportTheirCommands() {
        ControlCenterActivity control = open(ControlCenterActivity.class, GREENHOUSE);
        click(control, R.id.cardControlIrrigation);
        IrrigationActivity irrigation = follow(control, IrrigationActivity.class);

        assertEquals("73 %", metric(irrigation, R.id.cardTankLevel));
        assertEquals("18.4 L/min", metric(irrigation, R.id.cardFlowRate));
        assertEquals("Pressure: 2.6 bar", text(irrigation, R.id.textPumpDetails));
        assertEquals("4 zones · 1 active", text(irrigation, R.id.textIrrigationSummary));

        // One click turning the pump OFF shows the switch starts on; the toast carries the command
        // text for that change.
        click(irrigation, R.id.switchMainPump);
        assertEquals("OFF", text(irrigation, R.id.switchMainPump));
        assertEquals("MQTT Command: stop pump", ShadowToast.getTextOfLatestToast());
        // Automatic mode likewise starts on, so one click gives MANUAL.
        click(irrigation, R.id.switchAutomaticMode);
        assertEquals("MANUAL", text(irrigation, R.id.switchAutomaticMode));
        assertEquals("Manual mode enabled", ShadowToast.getTextOfLatestToast());

        // Clicking the valve switch in row 0 opens that zone, raising the summary from 1 to 2
        // active zones.
        View north = row(irrigation, R.id.recyclerIrrigationZones, 0);
        north.findViewById(R.id.switchIrrigationValve).performClick();
        assertEquals("ACTIVE", text(north, R.id.textIrrigationZoneStatus));
        assertEquals("4 zones · 2 active", text(irrigation, R.id.textIrrigationSummary));
        assertEquals("MQTT valve-01: OPEN", ShadowToast.getTextOfLatestToast());

        View south = row(irrigation, R.id.recyclerIrrigationZones, 1);
        // Here the whole row is clicked, not its switch; it turns the zone inactive, so row 1 was
        // the one zone active at the start and the count drops back from 2 to 1.
        south.performClick();
        assertEquals("INACTIVE", text(south, R.id.textIrrigationZoneStatus));
        assertEquals("4 zones · 1 active", text(irrigation, R.id.textIrrigationSummary));
        assertEquals("MQTT valve-02: CLOSE", ShadowToast.getTextOfLatestToast());
    }
}
