/*
 * Presents eight category cards. Each card opens SensorListActivity with a fixed category code and
 * display title. The codes are the ones SensorDetailActivity.formatCategory turns back into these
 * same titles.
 */
package com.example.iotplatform.features.sensors;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.google.android.material.card.MaterialCardView;

public class SensorsActivity extends AppCompatActivity {

    private MaterialCardView cardEnvironment;
    private MaterialCardView cardSoil;
    private MaterialCardView cardIrrigation;
    private MaterialCardView cardWeather;
    private MaterialCardView cardGas;
    private MaterialCardView cardEnergy;
    private MaterialCardView cardWater;
    private MaterialCardView cardTodo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors);
        bindViews();
        configureListeners();
    }

    private void bindViews() {
        cardEnvironment = findViewById(R.id.cardEnvironment);
        cardSoil = findViewById(R.id.cardSoil);
        // The irrigation and energy cards use layout ids with a "Sensors" suffix, unlike the field
        // names.
        cardIrrigation = findViewById(R.id.cardIrrigationSensors);
        cardWeather = findViewById(R.id.cardWeather);
        cardGas = findViewById(R.id.cardGas);
        cardEnergy = findViewById(R.id.cardEnergySensors);
        cardWater = findViewById(R.id.cardWater);
        cardTodo = findViewById(R.id.cardTodo);
    }

    /**
     * A code changed here also needs a matching case in SensorDetailActivity.formatCategory, or
     * the detail screen shows the raw code.
     */
    private void configureListeners() {
        cardEnvironment.setOnClickListener(view -> openCategory(
                "ENVIRONMENT", "Environment"
        ));
        cardSoil.setOnClickListener(view -> openCategory(
                "SOIL", "Soil and substrate"
        ));
        cardIrrigation.setOnClickListener(view -> openCategory(
                "IRRIGATION", "Irrigation"
        ));
        cardWeather.setOnClickListener(view -> openCategory(
                "WEATHER", "Weather"
        ));
        cardGas.setOnClickListener(view -> openCategory(
                "GAS", "Gases"
        ));
        cardEnergy.setOnClickListener(view -> openCategory(
                "ENERGY", "Energy"
        ));
        cardWater.setOnClickListener(view -> openCategory(
                "WATER", "Water"
        ));
        cardTodo.setOnClickListener(view -> openCategory(
                "TODO", "Pending integration"
        ));
    }

    /**
     * No intent flags are set, so the list opens on top of this screen and Back returns here.
     */
    private void openCategory(String category, String title) {
        Intent intent = new Intent(this, SensorListActivity.class);
        intent.putExtra(SensorListActivity.EXTRA_CATEGORY, category);
        intent.putExtra(SensorListActivity.EXTRA_CATEGORY_TITLE, title);
        startActivity(intent);
    }
}
