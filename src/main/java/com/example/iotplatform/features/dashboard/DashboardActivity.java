package com.example.iotplatform.features.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.example.iotplatform.R;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.features.control.ControlCenterActivity;
import com.example.iotplatform.features.maps.MapActivity;
import com.example.iotplatform.features.sensors.SensorsActivity;
import com.example.iotplatform.features.settings.SettingsActivity;
import com.example.iotplatform.ui.components.MetricCardView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Panel principal del invernadero.
 *
 * Por ahora se utilizan datos simulados para mostrar la estructura visual
 * del Dashboard y la navegación hacia las demás pantallas.
 */
public class DashboardActivity extends BaseNavigationActivity {

    private TextView textWorkspaceName;
    private TextView textLocation;
    private TextView textGreenhouseStatus;
    private TextView textLastUpdate;
    private TextView textIrrigationMode;

    private MetricCardView cardTemperatureMetric;
    private MetricCardView cardHumidityMetric;
    private MetricCardView cardSolarMetric;
    private MetricCardView cardBatteryMetric;

    private MaterialCardView cardIrrigation;
    private MaterialCardView cardAlerts;

    private MaterialButton buttonSensors;
    private MaterialButton buttonEnergy;
    private MaterialButton buttonCameras;
    private MaterialButton buttonMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is passed here instead of to setContentView, so the views bound below exist
        // only after this call.
        initializeNavigation(R.layout.activity_dashboard, R.id.navigationDashboard);

        // bindViews must run first because the next two steps dereference the bound fields.
        bindViews();
        showMockData();
        configureListeners();
    }

    /**
     * Conecta cada componente importante del XML con su variable Java.
     */
    private void bindViews() {
        textWorkspaceName = findViewById(R.id.textWorkspaceName);
        textLocation = findViewById(R.id.textLocation);
        textGreenhouseStatus = findViewById(R.id.textGreenhouseStatus);
        textLastUpdate = findViewById(R.id.textLastUpdate);
        textIrrigationMode = findViewById(R.id.textIrrigationMode);

        cardTemperatureMetric = findViewById(R.id.cardTemperatureMetric);
        cardHumidityMetric = findViewById(R.id.cardHumidityMetric);
        cardSolarMetric = findViewById(R.id.cardSolarMetric);
        cardBatteryMetric = findViewById(R.id.cardBatteryMetric);

        cardIrrigation = findViewById(R.id.cardIrrigation);
        cardAlerts = findViewById(R.id.cardAlerts);

        buttonSensors = findViewById(R.id.buttonSensors);
        buttonEnergy = findViewById(R.id.buttonEnergy);
        buttonCameras = findViewById(R.id.buttonCameras);
        buttonMap = findViewById(R.id.buttonMap);
    }

    /**
     * Muestra datos simulados para probar el diseño.
     */
    private void showMockData() {

        // Estos datos temporales simulan un invernadero conectado.
        textWorkspaceName.setText(greenhouseName);
        // This is fixed text and stays the same whichever greenhouse is selected.
        textLocation.setText("Gandia, Spain");

        // Información general del sistema.
        textGreenhouseStatus.setText("ONLINE");
        textLastUpdate.setText("Last update: 5 seconds ago");

        // Valores simulados de las métricas principales.
        cardTemperatureMetric.setMetricValue("28.4 °C");

        cardHumidityMetric.setMetricValue("64 %");

        cardSolarMetric.setMetricValue("4.82 kW");

        cardBatteryMetric.setMetricValue("82 %");

        textIrrigationMode.setText("AUTO");
    }

    /**
     * Configura las acciones de cada botón.
     *
     * Los botones navegan a sus pantallas correspondientes o muestran un
     * mensaje provisional si la sección todavía no existe.
     */
    private void configureListeners() {
        // Al presionar prolongadamente sobre el nombre del invernadero se
        // abre la pantalla de ajustes.
        textWorkspaceName.setOnLongClickListener(view -> {
            openSettings();
            // Returning true consumes the long press, so the plain click listener below does not
            // also fire and show its hint.
            return true;
        });

        // La pulsación normal solo indica cómo abrir los ajustes.
        textWorkspaceName.setOnClickListener(view -> Toast.makeText(
                this,
                "Press and hold to open settings",
                Toast.LENGTH_SHORT
        ).show());

        // Only temperature and humidity have no destination yet. Every other card and button
        // except Sensors and Map opens the control center.
        cardTemperatureMetric.setOnClickListener(view -> showPendingFeature("Temperature details"));
        cardHumidityMetric.setOnClickListener(view -> showPendingFeature("Humidity details"));
        cardSolarMetric.setOnClickListener(view -> openControlCenter());
        cardBatteryMetric.setOnClickListener(view -> openControlCenter());

        cardIrrigation.setOnClickListener(view -> openControlCenter());
        cardAlerts.setOnClickListener(view -> openControlCenter());

        buttonSensors.setOnClickListener(view -> openSensors());
        // Energy and Cameras route through the control center, which holds the cards for those
        // modules.
        buttonEnergy.setOnClickListener(view -> openControlCenter());
        buttonCameras.setOnClickListener(view -> openControlCenter());
        buttonMap.setOnClickListener(view -> openMap());
    }

    /**
     * Abre la pantalla dedicada a sensores ambientales.
     */
    private void openSensors() {
        Intent intent = new Intent(this, SensorsActivity.class);

        // Unlike the other openers, this one puts the two greenhouse extras directly instead of
        // calling addNavigationData. The keys must match what the sensors screen reads.
        intent.putExtra("extra_greenhouse_id", greenhouseId);
        intent.putExtra("extra_greenhouse_name", greenhouseName);

        startActivity(intent);
    }

    /**
     * Abre el centro principal de control.
     */
    private void openControlCenter() {
        Intent intent = new Intent(this, ControlCenterActivity.class);
        addNavigationData(intent);
        startActivity(intent);
    }

    /**
     * Abre el mapa manteniendo el invernadero seleccionado.
     */
    private void openMap() {
        Intent intent = new Intent(this, MapActivity.class);
        addNavigationData(intent);
        startActivity(intent);
    }

    /**
     * Abre la pantalla de ajustes.
     */
    private void openSettings() {
        // No extras are attached, so the settings screen opens without the current greenhouse
        // selection.
        Intent intent = new Intent(this, SettingsActivity.class);

        startActivity(intent);
    }

    /**
     * Muestra un mensaje provisional para apartados que todavía no tienen
     * pantalla propia.
     */
    private void showPendingFeature(String featureName) {
        // The caption is built from the label, for example "Temperature details will be
        // implemented later".
        Toast.makeText(
                this,
                featureName + " will be implemented later",
                Toast.LENGTH_SHORT
        ).show();
    }
}
