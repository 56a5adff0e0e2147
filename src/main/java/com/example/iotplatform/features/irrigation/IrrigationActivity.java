/*
 * Shows the irrigation state of one greenhouse. Tank, flow, pressure and pump readings come from
 * IrrigationMockDataProvider, and the zone list for the greenhouse id extra feeds both a
 * RecyclerView and a summary line. The zones list is shared with the adapter, and each valve
 * change reported back through onValveChanged recounts the open valves from it. The pump,
 * automatic-mode and valve controls only update their labels and show toasts naming the command.
 */
package com.example.iotplatform.features.irrigation;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.IrrigationZoneAdapter;
import com.example.iotplatform.core.repository.IrrigationMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.List;
import java.util.Locale;

public class IrrigationActivity extends AppCompatActivity {

    private TextView textIrrigationGreenhouse;
    private TextView textPumpDetails;
    private TextView textIrrigationSummary;
    private MetricCardView cardTankLevel;
    private MetricCardView cardFlowRate;
    private MaterialSwitch switchMainPump;
    private MaterialSwitch switchAutomaticMode;
    private RecyclerView recyclerIrrigationZones;

    /**
     * The same list instance is given to the adapter, so updateSummary counts whatever valve state
     * the zone objects hold at that moment.
     */
    private List<IrrigationZone> zones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irrigation);

        bindViews();
        loadData();
        // Listeners are attached after loadData, so the setChecked call on the pump switch fires
        // no toast; the switch label keeps its layout text until the first toggle.
        configureListeners();
    }

    private void bindViews() {
        textIrrigationGreenhouse = findViewById(R.id.textIrrigationGreenhouse);
        textPumpDetails = findViewById(R.id.textPumpDetails);
        textIrrigationSummary = findViewById(R.id.textIrrigationSummary);

        cardTankLevel = findViewById(R.id.cardTankLevel);
        cardFlowRate = findViewById(R.id.cardFlowRate);

        switchMainPump = findViewById(R.id.switchMainPump);
        switchAutomaticMode = findViewById(R.id.switchAutomaticMode);

        recyclerIrrigationZones = findViewById(R.id.recyclerIrrigationZones);
    }

    private void loadData() {
        // Read with literal keys whose values equal GreenhouseListActivity's greenhouse extras.
        String greenhouseId = getIntent().getStringExtra("extra_greenhouse_id");
        String greenhouseName = getIntent().getStringExtra("extra_greenhouse_name");

        if (greenhouseName == null || greenhouseName.trim().isEmpty()) {
            greenhouseName = "Smart Greenhouse";
        }

        textIrrigationGreenhouse.setText(greenhouseName);

        // "%.0f" rounds to a whole percent, so 72.6 shows "73 %".
        cardTankLevel.setMetricValue(
                String.format(Locale.getDefault(), "%.0f %%", IrrigationMockDataProvider.getTankLevel())
        );

        cardFlowRate.setMetricValue(
                String.format(Locale.getDefault(), "%.1f L/min", IrrigationMockDataProvider.getFlowRate())
        );

        textPumpDetails.setText(
                String.format(Locale.getDefault(), "Pressure: %.1f bar", IrrigationMockDataProvider.getPressure())
        );

        switchMainPump.setChecked(IrrigationMockDataProvider.isPumpActive());

        zones = IrrigationMockDataProvider.getZones(greenhouseId);
        updateSummary();

        // The valve callback runs updateSummary, so the count is right only if the zone's open
        // state is stored before the callback fires.
        IrrigationZoneAdapter adapter = new IrrigationZoneAdapter(zones, this::onValveChanged);
        recyclerIrrigationZones.setLayoutManager(new LinearLayoutManager(this));
        recyclerIrrigationZones.setAdapter(adapter);
    }

    private void configureListeners() {
        switchMainPump.setOnCheckedChangeListener((button, enabled) -> {
            switchMainPump.setText(enabled ? "ON" : "OFF");
            Toast.makeText(
                    this,
                    enabled ? "MQTT Command: activate pump" : "MQTT Command: stop pump",
                    Toast.LENGTH_SHORT
            ).show();
        });

        switchAutomaticMode.setOnCheckedChangeListener((button, enabled) -> {
            switchAutomaticMode.setText(enabled ? "AUTO" : "MANUAL");
            Toast.makeText(
                    this,
                    enabled ? "Automatic mode enabled" : "Manual mode enabled",
                    Toast.LENGTH_SHORT
            ).show();
        });
    }

    private void onValveChanged(IrrigationZone zone, boolean open) {
        updateSummary();

        Toast.makeText(
                this,
                "MQTT " + zone.getValveId() + ": " + (open ? "OPEN" : "CLOSE"),
                Toast.LENGTH_SHORT
        ).show();
    }

    private void updateSummary() {
        int active = 0;

        for (IrrigationZone zone : zones) {
            if (zone.isValveOpen()) {
                active++;
            }
        }

        // With 4 zones and one open valve this reads "4 zones · 1 active"; an empty list gives "0
        // zones · 0 active".
        textIrrigationSummary.setText(zones.size() + " zones · " + active + " active");
    }
}
