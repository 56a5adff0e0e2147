/*
 * Lists the sensors of one category and opens the detail screen for a tapped sensor.
 * configureSensorList reads the category and title from the intent, with ENVIRONMENT and "Sensors"
 * as defaults. It loads the sensors from MockDataProvider, shows a count line and gives the list
 * to SensorAdapter with openSensorDetail as the click callback. The category is kept in a field so
 * the detail screen can look the sensor up in the same list.
 */
package com.example.iotplatform.features.sensors;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.SensorAdapter;
import com.example.iotplatform.core.models.Sensor;
import com.example.iotplatform.core.repository.MockDataProvider;

import java.util.List;

public class SensorListActivity extends AppCompatActivity {

    /**
     * Uses the same key string as SensorDetailActivity.EXTRA_SENSOR_CATEGORY.
     */
    public static final String EXTRA_CATEGORY = "extra_sensor_category";
    public static final String EXTRA_CATEGORY_TITLE = "extra_sensor_category_title";

    private TextView textSensorCategoryTitle;
    private TextView textSensorCategoryDescription;
    private RecyclerView recyclerSensors;
    /**
     * Set in configureSensorList and read when a sensor is tapped.
     */
    private String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_list);
        bindViews();
        configureSensorList();
    }

    private void bindViews() {
        textSensorCategoryTitle = findViewById(R.id.textSensorCategoryTitle);
        textSensorCategoryDescription = findViewById(R.id.textSensorCategoryDescription);
        recyclerSensors = findViewById(R.id.recyclerSensors);
    }

    private void configureSensorList() {
        category = getIntent().getStringExtra(EXTRA_CATEGORY);
        String title = getIntent().getStringExtra(EXTRA_CATEGORY_TITLE);

        if (category == null || category.trim().isEmpty()) {
            category = "ENVIRONMENT";
        }

        if (title == null || title.trim().isEmpty()) {
            title = "Sensors";
        }

        List<Sensor> sensors = MockDataProvider.getSensorsByCategory(category);

        textSensorCategoryTitle.setText(title);
        // The singular form is used only for exactly one sensor, so zero reads "0 sensors
        // available".
        textSensorCategoryDescription.setText(
                sensors.size() == 1 ? "1 sensor available" : sensors.size() + " sensors available"
        );

        SensorAdapter adapter = new SensorAdapter(sensors, this::openSensorDetail);

        recyclerSensors.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that changes to the adapter's items don't change its own size.
        recyclerSensors.setHasFixedSize(true);
        recyclerSensors.setAdapter(adapter);
    }

    private void openSensorDetail(Sensor sensor) {
        Intent intent = new Intent(this, SensorDetailActivity.class);
        intent.putExtra(SensorDetailActivity.EXTRA_SENSOR_ID, sensor.getId());
        // Passing the category with the id lets the detail screen search the same list. Without
        // it, the detail screen would default to ENVIRONMENT and might show its first sensor
        // instead.
        intent.putExtra(SensorDetailActivity.EXTRA_SENSOR_CATEGORY, category);
        startActivity(intent);
    }
}
