/*
 * Shows the details of one greenhouse battery. onCreate binds the views, then loadBattery looks up
 * the battery in EnergyMockDataProvider by the greenhouse id from the intent and either closes the
 * screen or hands off to showBattery. showBattery fills the charge, health, capacity and metric
 * cards. configureBatteryStatus then sets labels from the charge state, and configureDiagnosis
 * colours a verdict card using fixed thresholds. The battery is kept in a field that all these
 * methods read, so they may only run after a lookup that returned a battery.
 */
package com.example.iotplatform.features.energy;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.Battery;
import com.example.iotplatform.core.repository.EnergyMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;
import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

public class BatteryDetailActivity extends AppCompatActivity {

    private TextView textBatteryDetailName;
    private TextView textBatteryDetailUpdated;
    private TextView textBatteryCharge;
    private TextView textBatteryStateDescription;
    private TextView textBatteryStatus;
    private TextView textBatteryChargeProgress;
    private TextView textBatteryHealthProgress;
    private TextView textBatteryCapacity;
    private TextView textBatteryDiagnosisTitle;
    private TextView textBatteryDiagnosisDescription;

    private MetricCardView cardBatteryAutonomy;
    private MetricCardView cardBatteryHealth;
    private MetricCardView cardBatteryVoltage;
    private MetricCardView cardBatteryCurrent;
    private MetricCardView cardBatteryPower;
    private MetricCardView cardBatteryTemperature;

    private ProgressBar progressBatteryCharge;
    private ProgressBar progressBatteryHealth;

    private MaterialCardView cardBatteryDiagnosis;

    /**
     * Set once in loadBattery; every show and configure method reads it without a null check.
     */
    private Battery battery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_battery_detail);

        // bindViews must run before loadBattery, because showBattery writes to the bound views
        // right away.
        bindViews();
        loadBattery();
    }

    private void bindViews() {
        textBatteryDetailName = findViewById(R.id.textBatteryDetailName);
        textBatteryDetailUpdated = findViewById(R.id.textBatteryDetailUpdated);
        textBatteryCharge = findViewById(R.id.textBatteryCharge);
        textBatteryStateDescription = findViewById(R.id.textBatteryStateDescription);
        textBatteryStatus = findViewById(R.id.textBatteryStatus);
        textBatteryChargeProgress = findViewById(R.id.textBatteryChargeProgress);
        textBatteryHealthProgress = findViewById(R.id.textBatteryHealthProgress);
        textBatteryCapacity = findViewById(R.id.textBatteryCapacity);
        textBatteryDiagnosisTitle = findViewById(R.id.textBatteryDiagnosisTitle);
        textBatteryDiagnosisDescription = findViewById(R.id.textBatteryDiagnosisDescription);

        cardBatteryAutonomy = findViewById(R.id.cardBatteryAutonomy);
        cardBatteryHealth = findViewById(R.id.cardBatteryHealth);
        cardBatteryVoltage = findViewById(R.id.cardBatteryVoltage);
        cardBatteryCurrent = findViewById(R.id.cardBatteryCurrent);
        cardBatteryPower = findViewById(R.id.cardBatteryPower);
        cardBatteryTemperature = findViewById(R.id.cardBatteryTemperature);

        progressBatteryCharge = findViewById(R.id.progressBatteryCharge);
        progressBatteryHealth = findViewById(R.id.progressBatteryHealth);

        cardBatteryDiagnosis = findViewById(R.id.cardBatteryDiagnosis);
    }

    private void loadBattery() {
        // The key matches the one EnergyActivity.openBattery puts. When the extra is absent the id
        // is null, and that null is passed straight to the provider.
        String greenhouseId = getIntent().getStringExtra("extra_greenhouse_id");

        battery = EnergyMockDataProvider.getBattery(greenhouseId);

        // finish() only schedules the close, so the return is what stops showBattery from
        // dereferencing the null battery.
        if (battery == null) {
            Toast.makeText(this, "Battery not found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        showBattery();
    }

    private void showBattery() {
        textBatteryDetailName.setText(
                battery.getName() == null ? "Main battery" : battery.getName()
        );

        textBatteryDetailUpdated.setText("Updated a few seconds ago");

        // Null readings become 0.0 here, so a missing charge shows as "0.0 %" and also triggers
        // the low-charge warning in configureDiagnosis.
        double charge = safeValue(battery.getChargePercentage());
        double health = safeValue(battery.getHealthPercentage());
        double capacityWh = safeValue(battery.getCapacityWh());

        textBatteryCharge.setText(format(charge, "%"));
        textBatteryChargeProgress.setText(format(charge, "%"));
        textBatteryHealthProgress.setText(format(health, "%"));
        // Capacity is held in Wh and shown in kWh with one decimal, e.g. 5120 Wh becomes "5.1
        // kWh". The default locale may print a comma as the decimal separator.
        textBatteryCapacity.setText(String.format(Locale.getDefault(), "%.1f kWh", capacityWh / 1000.0));

        // A progress bar takes an int, so clampPercentage rounds the percentage and keeps it
        // within 0 to 100.
        progressBatteryCharge.setProgress(clampPercentage(charge));
        progressBatteryHealth.setProgress(clampPercentage(health));

        // These cards get the raw values, so a null reading here shows "No data", unlike the
        // charge text. Health can therefore read "No data" on its card while its bar shows 0.
        cardBatteryAutonomy.setMetricValue(format(battery.getRemainingHours(), "h"));
        cardBatteryHealth.setMetricValue(format(battery.getHealthPercentage(), "%"));
        cardBatteryVoltage.setMetricValue(format(battery.getVoltage(), "V"));
        cardBatteryCurrent.setMetricValue(format(battery.getCurrent(), "A"));
        cardBatteryPower.setMetricValue(format(battery.getPower(), "W"));
        cardBatteryTemperature.setMetricValue(format(battery.getTemperature(), "°C"));

        configureBatteryStatus();
        configureDiagnosis(charge, health);
    }

    private void configureBatteryStatus() {
        Battery.Status status = battery.getStatus();

        // A null status shows "UNKNOWN". Because it matches neither branch below, it gets the
        // neutral labels, and so does any status other than CHARGING and DISCHARGING.
        String statusText = status == null ? "UNKNOWN" : status.name();
        textBatteryStatus.setText(statusText);

        if (status == Battery.Status.CHARGING) {
            textBatteryStateDescription.setText("Charging from the photovoltaic system");
            cardBatteryCurrent.setMetricStatus("CARGA");
            cardBatteryPower.setMetricStatus("ENTRADA");
        } else if (status == Battery.Status.DISCHARGING) {
            textBatteryStateDescription.setText("Supplying power to the installation");
            cardBatteryCurrent.setMetricStatus("DESCARGA");
            cardBatteryPower.setMetricStatus("SALIDA");
        } else {
            textBatteryStateDescription.setText("Battery connected and available");
            cardBatteryCurrent.setMetricStatus("ESTADO");
            cardBatteryPower.setMetricStatus("ESTADO");
        }
    }

    private void configureDiagnosis(double charge, double health) {
        // A missing temperature counts as 0.0, so it never triggers the heat warning. Charge and
        // health arrive from showBattery with nulls already turned into 0.0.
        double temperature = safeValue(battery.getTemperature());

        // The bounds are strict: a charge of exactly 20.0 or a health of exactly 80.0 does not
        // raise a warning.
        boolean hasWarning = charge < 20.0
                || health < 80.0
                || temperature > 45.0;

        if (hasWarning) {
            cardBatteryDiagnosis.setCardBackgroundColor(
                    ContextCompat.getColor(this, R.color.iot_warning_background)
            );
            cardBatteryDiagnosis.setStrokeColor(
                    ContextCompat.getColor(this, R.color.iot_warning)
            );

            textBatteryDiagnosisTitle.setText("Inspection recommended");
            textBatteryDiagnosisTitle.setTextColor(
                    ContextCompat.getColor(this, R.color.iot_warning)
            );

            // Only one description is shown, chosen in the order charge, then health, then
            // temperature. For example, charge 15 with health 70 shows only the low-charge text.
            // The last branch is reached only when high temperature is the sole cause.
            if (charge < 20.0) {
                textBatteryDiagnosisDescription.setText(
                        "The charge level is low. It is recommended to reduce non-essential loads."
                );
            } else if (health < 80.0) {
                textBatteryDiagnosisDescription.setText(
                        "The estimated battery health has decreased. Its usable capacity and cycles should be checked."
                );
            } else {
                textBatteryDiagnosisDescription.setText(
                        "The battery temperature is high. Check ventilation and charging current."
                );
            }
        } else {
            cardBatteryDiagnosis.setCardBackgroundColor(
                    ContextCompat.getColor(this, R.color.iot_success_background)
            );
            cardBatteryDiagnosis.setStrokeColor(
                    ContextCompat.getColor(this, R.color.iot_success)
            );

            textBatteryDiagnosisTitle.setText("Battery in good condition");
            textBatteryDiagnosisTitle.setTextColor(
                    ContextCompat.getColor(this, R.color.iot_success)
            );

            textBatteryDiagnosisDescription.setText(
                    "Voltage, temperature, charge and capacity are within normal ranges."
            );
        }
    }

    /**
     * Formats the value to one decimal with the unit after a space, e.g. 12.46 with "V" gives
     * "12.5 V"; a null value gives "No data".
     */
    private String format(Double value, String unit) {
        if (value == null) {
            return "No data";
        }

        return String.format(Locale.getDefault(), "%.1f %s", value, unit);
    }

    private double safeValue(Double value) {
        return value == null ? 0.0 : value;
    }

    /**
     * Math.round rounds half up to a long before the clamp, e.g. 82.5 gives 83, 104.6 gives 100
     * and -3.2 gives 0.
     */
    private int clampPercentage(double value) {
        return (int) Math.max(0, Math.min(100, Math.round(value)));
    }
}
