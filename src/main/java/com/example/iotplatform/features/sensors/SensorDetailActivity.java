/*
 * Shows one sensor from MockDataProvider, a generated history chart with minimum, average and
 * maximum, and editable warning thresholds. loadSensor picks currentSensor from the intent's id
 * and category. It then fills the header, sets threshold defaults by sensor type and loads a
 * 24-hour history. configureListeners hooks the threshold save button and the history period
 * toggle. Each period change regenerates currentReadings and recomputes the statistics from that
 * shared list. Saving thresholds checks the two inputs and updates only the recommended-range
 * label.
 */
package com.example.iotplatform.features.sensors;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.Sensor;
import com.example.iotplatform.core.models.SensorReading;
import com.example.iotplatform.core.repository.MockDataProvider;
import com.example.iotplatform.core.repository.SensorHistoryMockDataProvider;
import com.example.iotplatform.ui.components.SensorChartView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.Locale;

public class SensorDetailActivity extends AppCompatActivity {

    public static final String EXTRA_SENSOR_ID = "extra_sensor_id";
    /**
     * Uses the same key string as SensorListActivity.EXTRA_CATEGORY, so the list screen's extra is
     * read here.
     */
    public static final String EXTRA_SENSOR_CATEGORY = "extra_sensor_category";

    private TextView textSensorDetailName;
    private TextView textSensorDetailNode;
    private TextView textSensorDetailUpdated;
    private TextView textSensorDetailIcon;
    private TextView textSensorDetailValue;
    private TextView textSensorDetailCategory;
    private TextView textSensorDetailStatus;

    private TextView textSensorMinimum;
    private TextView textSensorAverage;
    private TextView textSensorMaximum;
    private TextView textRecommendedRange;

    private TextInputEditText inputWarningMinimum;
    private TextInputEditText inputWarningMaximum;
    private MaterialButton buttonSaveThresholds;
    private MaterialButtonToggleGroup toggleHistoryPeriod;
    private SensorChartView sensorHistoryChart;

    private Sensor currentSensor;
    /**
     * Replaced on every loadHistory call and read by calculateStatistics. It is null until the
     * first load.
     */
    private List<SensorReading> currentReadings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_detail);

        bindViews();
        // loadSensor may call finish() and return without setting currentSensor. Listeners are
        // still attached afterwards, which is why the toggle listener checks currentSensor for
        // null.
        loadSensor();
        configureListeners();
    }

    private void bindViews() {
        textSensorDetailName = findViewById(R.id.textSensorDetailName);
        textSensorDetailNode = findViewById(R.id.textSensorDetailNode);
        textSensorDetailUpdated = findViewById(R.id.textSensorDetailUpdated);
        textSensorDetailIcon = findViewById(R.id.textSensorDetailIcon);
        textSensorDetailValue = findViewById(R.id.textSensorDetailValue);
        textSensorDetailCategory = findViewById(R.id.textSensorDetailCategory);
        textSensorDetailStatus = findViewById(R.id.textSensorDetailStatus);

        textSensorMinimum = findViewById(R.id.textSensorMinimum);
        textSensorAverage = findViewById(R.id.textSensorAverage);
        textSensorMaximum = findViewById(R.id.textSensorMaximum);
        textRecommendedRange = findViewById(R.id.textRecommendedRange);

        inputWarningMinimum = findViewById(R.id.inputWarningMinimum);
        inputWarningMaximum = findViewById(R.id.inputWarningMaximum);
        buttonSaveThresholds = findViewById(R.id.buttonSaveThresholds);
        toggleHistoryPeriod = findViewById(R.id.toggleSensorHistoryPeriod);
        sensorHistoryChart = findViewById(R.id.sensorHistoryChart);
    }

    private void loadSensor() {
        String sensorId = getIntent().getStringExtra(EXTRA_SENSOR_ID);
        String category = getIntent().getStringExtra(EXTRA_SENSOR_CATEGORY);

        // A missing or blank category falls back to ENVIRONMENT, the same default as
        // SensorListActivity.
        if (category == null || category.trim().isEmpty()) {
            category = "ENVIRONMENT";
        }

        List<Sensor> sensors = MockDataProvider.getSensorsByCategory(category);

        // Matches by id. A null id never matches and falls through to the first-sensor fallback.
        for (Sensor sensor : sensors) {
            if (sensorId != null && sensorId.equals(sensor.getId())) {
                currentSensor = sensor;
                break;
            }
        }

        // An unknown or missing id shows the first sensor of the category. Only an empty category
        // ends with "Sensor not found".
        if (currentSensor == null && !sensors.isEmpty()) {
            currentSensor = sensors.get(0);
        }

        if (currentSensor == null) {
            Toast.makeText(this, "Sensor not found", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        showSensor();
        configureThresholds();
        loadHistory24Hours();
    }

    private void showSensor() {
        textSensorDetailName.setText(currentSensor.getName());
        textSensorDetailNode.setText(
                currentSensor.getNodeId() == null
                        ? "Unassigned node"
                        : currentSensor.getNodeId()
        );
        // This text is fixed and is not computed from any reading time.
        textSensorDetailUpdated.setText("Updated a few seconds ago");
        textSensorDetailIcon.setText(getInitial(currentSensor.getName()));
        textSensorDetailValue.setText(currentSensor.getFormattedValue());
        textSensorDetailCategory.setText(formatCategory(currentSensor.getCategory()));
        Sensor.Status status = currentSensor.getStatus();
        // A null status is shown as OFFLINE. Otherwise the enum constant's name is shown.
        textSensorDetailStatus.setText(status == null ? "OFFLINE" : status.name());
        sensorHistoryChart.setUnit(safeUnit());
    }

    private void configureListeners() {
        buttonSaveThresholds.setOnClickListener(view -> saveThresholds());
        toggleHistoryPeriod.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The listener also fires when a button is unchecked. Only the newly checked button is
            // handled.
            if (!isChecked || currentSensor == null) {
                return;
            }
            // Each period is point count times interval. 24 × 150,000 ms is 1 h and 36 × 600,000
            // ms is 6 h. 56 × 10,800,000 ms is 168 h, which is 7 days, labelled by day and month.
            // Any other checked id reloads the 24-hour view.
            if (checkedId == R.id.buttonHistory1h) {
                loadHistory(24, 150000, "HH:mm");
            } else if (checkedId == R.id.buttonHistory6h) {
                loadHistory(36, 600000, "HH:mm");
            } else if (checkedId == R.id.buttonHistory7d) {
                loadHistory(56, 10800000, "dd/MM");
            } else {
                loadHistory24Hours();
            }
        });
    }

    private void loadHistory24Hours() {
        // 48 points × 1,800,000 ms (30 minutes) covers 24 hours.
        loadHistory(48, 1800000, "HH:mm");
    }

    private void loadHistory(int points, long intervalMillis, String pattern) {
        // The history is generated from the sensor's id and current value, so a new list is built
        // on every period change.
        currentReadings = SensorHistoryMockDataProvider.getHistory(
                currentSensor.getId(), currentSensor.getValue(), points, intervalMillis
        );
        sensorHistoryChart.setTimePattern(pattern);
        sensorHistoryChart.setReadings(currentReadings);
        calculateStatistics();
    }

    private void calculateStatistics() {
        if (currentReadings == null || currentReadings.isEmpty()) {
            textSensorMinimum.setText("No data");
            textSensorAverage.setText("No data");
            textSensorMaximum.setText("No data");
            return;
        }

        // Starting at the extremes (-MAX_VALUE, not MIN_VALUE, which is the smallest positive
        // double) lets the first non-null reading replace both bounds.
        double minimum = Double.MAX_VALUE;
        double maximum = -Double.MAX_VALUE;
        double total = 0;
        int count = 0;

        for (SensorReading reading : currentReadings) {
            // Null values are skipped and not counted, so the average covers non-null readings
            // only. For example, 10, null, 20 gives minimum 10, maximum 20 and average 15.
            if (reading.getValue() == null) {
                continue;
            }

            minimum = Math.min(minimum, reading.getValue());
            maximum = Math.max(maximum, reading.getValue());
            total += reading.getValue();
            count++;
        }

        // When every reading is null, the result is the same as an empty list, and the division by
        // zero below is avoided.
        if (count == 0) {
            textSensorMinimum.setText("No data");
            textSensorAverage.setText("No data");
            textSensorMaximum.setText("No data");
            return;
        }

        double average = total / count;

        textSensorMinimum.setText(formatValue(minimum));
        textSensorAverage.setText(formatValue(average));
        textSensorMaximum.setText(formatValue(maximum));
    }

    private void configureThresholds() {
        // The defaults depend on sensor type, for example 18–32 for TEMPERATURE.
        double minimum = getDefaultMinimum(currentSensor.getType());
        double maximum = getDefaultMaximum(currentSensor.getType());

        // Two-decimal text in the default locale may contain a decimal comma, which saveThresholds
        // converts back before parsing.
        inputWarningMinimum.setText(String.format(Locale.getDefault(), "%.2f", minimum));
        inputWarningMaximum.setText(String.format(Locale.getDefault(), "%.2f", maximum));

        updateRecommendedRange(minimum, maximum);
    }

    private void saveThresholds() {
        String minimumText = inputWarningMinimum.getText() == null
                ? ""
                : inputWarningMinimum.getText().toString().trim();

        String maximumText = inputWarningMaximum.getText() == null
                ? ""
                : inputWarningMaximum.getText().toString().trim();

        // Both thresholds are required.
        if (minimumText.isEmpty() || maximumText.isEmpty()) {
            Toast.makeText(this, "Introduce ambos umbrales", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Thresholds are shown in the default locale, which may use a decimal comma
            double minimum = Double.parseDouble(minimumText.replace(',', '.'));
            double maximum = Double.parseDouble(maximumText.replace(',', '.'));

            // Equal values are rejected too, so the range must be strictly increasing. For
            // example, 20 and 20 fails.
            if (minimum >= maximum) {
                Toast.makeText(this, "The minimum must be lower than the maximum", Toast.LENGTH_SHORT).show();
                return;
            }

            // A valid pair only replaces the recommended-range label text.
            updateRecommendedRange(minimum, maximum);
            Toast.makeText(this, "Umbrales guardados", Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException exception) {
            Toast.makeText(this, "Enter valid numeric values", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Produces text such as "18.00–32.00 °C". trim() drops the trailing space when the unit is
     * empty.
     */
    private void updateRecommendedRange(double minimum, double maximum) {
        textRecommendedRange.setText(
                String.format(Locale.getDefault(), "%.2f–%.2f %s", minimum, maximum, safeUnit()).trim()
        );
    }

    /**
     * Formats with two decimals plus the unit, so 21.456 with unit "%" becomes "21.46 %". The
     * trailing space is trimmed when there is no unit.
     */
    private String formatValue(double value) {
        return String.format(Locale.getDefault(), "%.2f %s", value, safeUnit()).trim();
    }

    private String safeUnit() {
        return currentSensor.getUnit() == null ? "" : currentSensor.getUnit();
    }

    /**
     * Returns the uppercased first character of the trimmed name, or "S" when the name is blank.
     */
    private String getInitial(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "S";
        }

        return name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * Maps category codes to the same titles SensorsActivity passes to its list. Unknown codes are
     * shown unchanged, and null shows "Sensor".
     */
    private String formatCategory(String category) {
        if (category == null) {
            return "Sensor";
        }

        switch (category) {
            case "ENVIRONMENT":
                return "Environment";
            case "SOIL":
                return "Soil and substrate";
            case "IRRIGATION":
                return "Irrigation";
            case "WEATHER":
                return "Weather";
            case "GAS":
                return "Gases";
            case "ENERGY":
                return "Energy";
            case "WATER":
                return "Water";
            case "TODO":
                return "Pending integration";
            default:
                return category;
        }
    }

    /**
     * HUMIDITY and SOIL_MOISTURE share one range. A null or unlisted type gets 0.
     */
    private double getDefaultMinimum(String sensorType) {
        if (sensorType == null) {
            return 0;
        }

        switch (sensorType) {
            case "TEMPERATURE":
                return 18;
            case "HUMIDITY":
            case "SOIL_MOISTURE":
                return 35;
            case "CO2":
                return 400;
            case "PH":
                return 5.5;
            case "EC":
                return 1.0;
            case "BATTERY":
                return 20;
            default:
                return 0;
        }
    }

    /**
     * A null or unlisted type gets 100, so the default range is 0–100.
     */
    private double getDefaultMaximum(String sensorType) {
        if (sensorType == null) {
            return 100;
        }

        switch (sensorType) {
            case "TEMPERATURE":
                return 32;
            case "HUMIDITY":
            case "SOIL_MOISTURE":
                return 85;
            case "CO2":
                return 1200;
            case "PH":
                return 7.5;
            case "EC":
                return 4.0;
            case "BATTERY":
                return 100;
            default:
                return 100;
        }
    }
}
