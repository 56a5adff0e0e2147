/*
 * Shows the details of one solar panel chosen by two intent extras. loadPanel fetches that
 * greenhouse's panels from EnergyMockDataProvider and keeps the one whose id equals the panel
 * extra. If none matches, it closes the screen with a toast. Once found, the panel is held in
 * currentPanel, and showPanel fills the text views and metric cards, formatting each nullable
 * reading with one decimal and its unit. configureStatus colours the status badge, and
 * configureDiagnosis picks a warning or a normal diagnosis card from the status and the
 * efficiency.
 */
package com.example.iotplatform.features.energy;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.SolarPanel;
import com.example.iotplatform.core.repository.EnergyMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;
import com.google.android.material.card.MaterialCardView;

import java.util.List;
import java.util.Locale;

public class SolarPanelDetailActivity extends AppCompatActivity {

    /**
     * Intent key for the panel id; a null or unmatched value closes the screen.
     */
    public static final String EXTRA_PANEL_ID = "extra_panel_id";
    /**
     * Intent key for the greenhouse whose panel list is searched; its value differs from the
     * greenhouse key GreenhouseListActivity defines, so callers must use this constant.
     */
    public static final String EXTRA_GREENHOUSE_ID = "extra_panel_greenhouse_id";

    private TextView textPanelDetailName;
    private TextView textPanelDetailUpdated;
    private TextView textPanelDetailPower;
    private TextView textPanelDetailStatus;
    private TextView textPanelEfficiencyDetail;
    private TextView textPanelAccumulatedEnergy;
    private TextView textPanelDiagnosisTitle;
    private TextView textPanelDiagnosisDescription;
    private MetricCardView cardPanelVoltage;
    private MetricCardView cardPanelCurrent;
    private MetricCardView cardPanelTemperature;
    private MetricCardView cardPanelIrradiance;
    private ProgressBar progressPanelEfficiency;
    private MaterialCardView cardPanelDiagnosis;

    /**
     * Set only by loadPanel, and only on a matching id; showPanel reads it with no null check.
     */
    private SolarPanel currentPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solar_panel_detail);

        // Views are bound first because loadPanel ends in showPanel, which writes to them.
        bindViews();
        loadPanel();
    }

    private void bindViews() {
        textPanelDetailName = findViewById(R.id.textPanelDetailName);
        textPanelDetailUpdated = findViewById(R.id.textPanelDetailUpdated);
        textPanelDetailPower = findViewById(R.id.textPanelDetailPower);
        textPanelDetailStatus = findViewById(R.id.textPanelDetailStatus);
        textPanelEfficiencyDetail = findViewById(R.id.textPanelEfficiencyDetail);
        textPanelAccumulatedEnergy = findViewById(R.id.textPanelAccumulatedEnergy);
        textPanelDiagnosisTitle = findViewById(R.id.textPanelDiagnosisTitle);
        textPanelDiagnosisDescription = findViewById(R.id.textPanelDiagnosisDescription);

        cardPanelVoltage = findViewById(R.id.cardPanelVoltage);
        cardPanelCurrent = findViewById(R.id.cardPanelCurrent);
        cardPanelTemperature = findViewById(R.id.cardPanelTemperature);
        cardPanelIrradiance = findViewById(R.id.cardPanelIrradiance);

        progressPanelEfficiency = findViewById(R.id.progressPanelEfficiency);
        cardPanelDiagnosis = findViewById(R.id.cardPanelDiagnosis);
    }

    private void loadPanel() {
        String panelId = getIntent().getStringExtra(EXTRA_PANEL_ID);
        String greenhouseId = getIntent().getStringExtra(EXTRA_GREENHOUSE_ID);

        List<SolarPanel> panels = EnergyMockDataProvider.getSolarPanels(greenhouseId);

        for (SolarPanel panel : panels) {
            // The null check means a missing extra matches no panel, even one whose id is null;
            // the first match wins and ends the loop.
            if (panelId != null && panelId.equals(panel.getId())) {
                currentPanel = panel;
                break;
            }
        }

        if (currentPanel == null) {
            Toast.makeText(this, "Panel not found", Toast.LENGTH_LONG).show();
            // finish does not stop this method, so the return is needed; without it showPanel
            // would dereference the null currentPanel.
            finish();
            return;
        }

        showPanel();
    }

    private void showPanel() {
        textPanelDetailName.setText(currentPanel.getName());
        // The timestamp text is fixed, not computed from the panel.
        textPanelDetailUpdated.setText("Updated a few seconds ago");

        textPanelDetailPower.setText(format(currentPanel.getPower(), "W"));

        SolarPanel.Status status = currentPanel.getStatus();

        // A null status is shown as OFFLINE, and configureStatus gives it the offline colours, the
        // same as any status other than ONLINE or WARNING.
        textPanelDetailStatus.setText(status == null ? "OFFLINE" : status.name());

        configureStatus(status);

        cardPanelVoltage.setMetricValue(format(currentPanel.getVoltage(), "V"));
        cardPanelCurrent.setMetricValue(format(currentPanel.getCurrent(), "A"));
        cardPanelTemperature.setMetricValue(format(currentPanel.getTemperature(), "°C"));
        cardPanelIrradiance.setMetricValue(format(currentPanel.getIrradiance(), "W/m²"));

        // A missing efficiency counts as 0, so it shows "0.0 %", an empty bar and the
        // underperformance diagnosis.
        double efficiency = currentPanel.getEfficiency() == null ? 0 : currentPanel.getEfficiency();

        textPanelEfficiencyDetail.setText(
                String.format(Locale.getDefault(), "%.1f %%", efficiency)
        );

        // The bar gets the rounded value while the text keeps one decimal: 84.6 shows "84.6 %" and
        // a bar at 85, yet the diagnosis still warns because 84.6 < 85.
        progressPanelEfficiency.setProgress((int) Math.round(efficiency));

        textPanelAccumulatedEnergy.setText(format(currentPanel.getAccumulatedEnergy(), "kWh"));

        configureDiagnosis(status, efficiency);
    }

    private void configureStatus(SolarPanel.Status status) {
        int textColor;
        int backgroundColor;

        if (status == SolarPanel.Status.ONLINE) {
            textColor = ContextCompat.getColor(this, R.color.iot_success);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_success_background);
        } else if (status == SolarPanel.Status.WARNING) {
            textColor = ContextCompat.getColor(this, R.color.iot_warning);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_warning_background);
        } else {
            textColor = ContextCompat.getColor(this, R.color.iot_offline);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_offline_background);
        }

        textPanelDetailStatus.setTextColor(textColor);
        // Tints the badge's existing background rather than replacing it.
        textPanelDetailStatus.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }

    // A warning status or an efficiency below 85 % is shown as underperformance.
    private void configureDiagnosis(SolarPanel.Status status, double efficiency) {
        // Either condition alone warns: an ONLINE panel at 80 % warns, and so does a WARNING panel
        // at 95 %; a null status at 90 % shows normal.
        if (status == SolarPanel.Status.WARNING || efficiency < 85) {
            cardPanelDiagnosis.setCardBackgroundColor(ContextCompat.getColor(this, R.color.iot_warning_background));
            cardPanelDiagnosis.setStrokeColor(ContextCompat.getColor(this, R.color.iot_warning));
            textPanelDiagnosisTitle.setText("Rendimiento inferior al esperado");
            textPanelDiagnosisTitle.setTextColor(ContextCompat.getColor(this, R.color.iot_warning));
            textPanelDiagnosisDescription.setText(
                    "Production is lower than the other panels. Se recomienda revisar suciedad, sombreado, conexiones and module temperature."
            );
        } else {
            cardPanelDiagnosis.setCardBackgroundColor(ContextCompat.getColor(this, R.color.iot_success_background));
            cardPanelDiagnosis.setStrokeColor(ContextCompat.getColor(this, R.color.iot_success));
            textPanelDiagnosisTitle.setText("Funcionamiento normal");
            textPanelDiagnosisTitle.setTextColor(ContextCompat.getColor(this, R.color.iot_success));
            textPanelDiagnosisDescription.setText(
                    "Panel production is consistent with irradiance and the behavior of the other panels."
            );
        }
    }

    /**
     * Null becomes "No data"; otherwise the value gets one decimal, a space and the unit, so
     * 230.46 with "V" gives "230.5 V", with the decimal separator taken from the device locale.
     */
    private String format(Double value, String unit) {
        if (value == null) {
            return "No data";
        }

        return String.format(Locale.getDefault(), "%.1f %s", value, unit);
    }
}
