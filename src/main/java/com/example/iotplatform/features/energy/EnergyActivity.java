/*
 * Shows the energy summary for one greenhouse. It reads the greenhouse id and name from the
 * intent, asks EnergyMockDataProvider for the solar panels and the battery, and fills the
 * production, consumption, battery and autonomy cards plus a panel status summary. The panel list
 * feeds a SolarPanelAdapter whose click callback opens a panel detail screen, while the battery
 * and autonomy cards open BatteryDetailActivity. readIntentData must run before loadEnergyData,
 * because the lookups and the title use the fields it sets.
 */
package com.example.iotplatform.features.energy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.SolarPanelAdapter;
import com.example.iotplatform.core.models.Battery;
import com.example.iotplatform.core.models.SolarPanel;
import com.example.iotplatform.core.repository.EnergyMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;

import java.util.List;
import java.util.Locale;

public class EnergyActivity extends AppCompatActivity {

    /**
     * Copied from the intent in readIntentData and passed on unchanged to the detail screens.
     */
    private String greenhouseId;
    private String greenhouseName;

    private List<SolarPanel> panels;
    private Battery battery;

    private TextView textEnergyGreenhouse;
    private TextView textEnergyPanelSummary;

    private MetricCardView cardEnergyProduction;
    private MetricCardView cardEnergyConsumption;
    private MetricCardView cardEnergyBattery;
    private MetricCardView cardEnergyAutonomy;

    private RecyclerView recyclerSolarPanels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_energy);

        bindViews();
        readIntentData();
        loadEnergyData();
        configureListeners();
    }

    private void bindViews() {
        textEnergyGreenhouse = findViewById(R.id.textEnergyGreenhouse);
        textEnergyPanelSummary = findViewById(R.id.textEnergyPanelSummary);

        recyclerSolarPanels = findViewById(R.id.recyclerSolarPanels);

        cardEnergyProduction = findViewById(R.id.cardEnergyProduction);
        cardEnergyConsumption = findViewById(R.id.cardEnergyConsumption);
        cardEnergyBattery = findViewById(R.id.cardEnergyBattery);
        cardEnergyAutonomy = findViewById(R.id.cardEnergyAutonomy);
    }

    private void readIntentData() {
        greenhouseId = getIntent().getStringExtra("extra_greenhouse_id");
        greenhouseName = getIntent().getStringExtra("extra_greenhouse_name");

        // A null, empty or whitespace-only name falls back to the default title. The id has no
        // fallback and may stay null.
        if (greenhouseName == null || greenhouseName.trim().isEmpty()) {
            greenhouseName = "Smart Greenhouse";
        }
    }

    private void loadEnergyData() {
        textEnergyGreenhouse.setText(greenhouseName);

        panels = EnergyMockDataProvider.getSolarPanels(greenhouseId);
        battery = EnergyMockDataProvider.getBattery(greenhouseId);

        // The provider total is divided by 1000 for display in kW, e.g. 4820 becomes "4.82 kW".
        // Consumption is printed as returned, with no scaling.
        double productionKw = EnergyMockDataProvider.getTotalProduction(panels) / 1000.0;
        double consumptionKw = EnergyMockDataProvider.getCurrentConsumption();

        cardEnergyProduction.setMetricValue(
                String.format(Locale.getDefault(), "%.2f kW", productionKw)
        );

        cardEnergyConsumption.setMetricValue(
                String.format(Locale.getDefault(), "%.2f kW", consumptionKw)
        );

        // Without a battery, the battery and autonomy cards keep what the layout shows, but their
        // listeners are still attached. The detail screen then closes itself with a message if its
        // own lookup returns null.
        if (battery != null) {
            // %.0f rounds to a whole number and %% prints a literal percent sign, e.g. 82.4 gives
            // "82 %".
            cardEnergyBattery.setMetricValue(
                    String.format(Locale.getDefault(), "%.0f %%", battery.getChargePercentage())
            );

            cardEnergyAutonomy.setMetricValue(
                    String.format(Locale.getDefault(), "%.1f h", battery.getRemainingHours())
            );

            cardEnergyBattery.setMetricStatus(
                    battery.getStatus() == null ? "ESTADO" : battery.getStatus().name()
            );
        }

        int online = 0;
        int warning = 0;
        int offline = 0;

        // Any status other than ONLINE or WARNING, null included, is counted as offline. panels
        // must not be null here; an empty list gives "0 panels · 0 online · 0 warning".
        for (SolarPanel panel : panels) {
            if (panel.getStatus() == SolarPanel.Status.ONLINE) {
                online++;
            } else if (panel.getStatus() == SolarPanel.Status.WARNING) {
                warning++;
            } else {
                offline++;
            }
        }

        String summary = panels.size() + " panels · "
                + online + " online · "
                + warning + " warning";

        // The offline part is added only when needed, e.g. 5 panels with 3 online, 1 warning and 1
        // offline give "5 panels · 3 online · 1 warning · 1 offline".
        if (offline > 0) {
            summary = summary + " · " + offline + " offline";
        }

        textEnergyPanelSummary.setText(summary);

        // The adapter gets the same list that was counted, with this::openPanel as its click
        // callback for each item.
        SolarPanelAdapter adapter = new SolarPanelAdapter(panels, this::openPanel);
        recyclerSolarPanels.setLayoutManager(new LinearLayoutManager(this));
        recyclerSolarPanels.setAdapter(adapter);
    }

    private void configureListeners() {
        cardEnergyBattery.setOnClickListener(view -> openBattery());
        cardEnergyAutonomy.setOnClickListener(view -> openBattery());
    }

    private void openPanel(SolarPanel panel) {
        Intent intent = new Intent(this, SolarPanelDetailActivity.class);

        intent.putExtra("extra_panel_id", panel.getId());
        // The greenhouse id travels under a different key from the battery screen's extra, so the
        // panel screen has to read extra_panel_greenhouse_id.
        intent.putExtra("extra_panel_greenhouse_id", greenhouseId);

        startActivity(intent);
    }

    private void openBattery() {
        Intent intent = new Intent(this, BatteryDetailActivity.class);

        intent.putExtra("extra_greenhouse_id", greenhouseId);
        intent.putExtra("extra_greenhouse_name", greenhouseName);

        startActivity(intent);
    }
}
