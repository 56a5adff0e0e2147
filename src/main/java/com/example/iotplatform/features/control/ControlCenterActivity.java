/*
 * Builds the control-center screen: onCreate sets up the layout through the inherited navigation
 * setup, binds the text views and six shortcut cards, fills the texts with fixed sample values and
 * attaches one click handler per card. Every card goes through openActivity, which adds the
 * inherited navigation data to the intent before starting the target screen, so each module opens
 * for the same greenhouse. The steps must run in this order, because each step dereferences fields
 * that the step before it assigned.
 */
package com.example.iotplatform.features.control;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.iotplatform.R;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.features.alerts.AlertsActivity;
import com.example.iotplatform.features.automation.AutomationActivity;
import com.example.iotplatform.features.cameras.CamerasActivity;
import com.example.iotplatform.features.energy.EnergyActivity;
import com.example.iotplatform.features.irrigation.IrrigationActivity;
import com.example.iotplatform.features.nodes.NodeListActivity;
import com.google.android.material.card.MaterialCardView;

/**
 * Activity central de control de la aplicación.
 *
 * Muestra datos simulados del sistema y da acceso a cada módulo.
 */
public class ControlCenterActivity extends BaseNavigationActivity {

    /**
     * Summary texts, filled once by showMockData; nothing updates them after onCreate.
     */
    private TextView textControlGreenhouse;
    private TextView textControlStatus;
    private TextView textNodesOnline;
    private TextView textActiveAlerts;
    private TextView textSolarProduction;
    private TextView textBatteryLevel;
    private TextView textIrrigationState;
    private TextView textCameraState;

    /**
     * One shortcut card per destination screen; configureListeners gives each card its listener.
     */
    private MaterialCardView cardControlNodes;
    private MaterialCardView cardControlEnergy;
    private MaterialCardView cardControlIrrigation;
    private MaterialCardView cardControlCameras;
    private MaterialCardView cardControlAlerts;
    private MaterialCardView cardControlAutomation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is passed to the base class here, so the findViewById lookups in bindViews
        // can only resolve after this call.
        initializeNavigation(R.layout.activity_control_center, R.id.navigationControl);

        // If an id is missing from the layout, its field stays null, and the setText or
        // setOnClickListener call that follows throws a NullPointerException.
        bindViews();
        showMockData();
        configureListeners();
    }

    /**
     * Conecta la vista XML con las variables usadas por la Activity.
     */
    private void bindViews() {
        textControlGreenhouse = findViewById(R.id.textControlGreenhouse);
        textControlStatus = findViewById(R.id.textControlStatus);
        textNodesOnline = findViewById(R.id.textNodesOnline);
        textActiveAlerts = findViewById(R.id.textActiveAlerts);
        textSolarProduction = findViewById(R.id.textSolarProduction);
        textBatteryLevel = findViewById(R.id.textBatteryLevel);
        textIrrigationState = findViewById(R.id.textIrrigationState);
        textCameraState = findViewById(R.id.textCameraState);

        cardControlNodes = findViewById(R.id.cardControlNodes);
        cardControlEnergy = findViewById(R.id.cardControlEnergy);
        cardControlIrrigation = findViewById(R.id.cardControlIrrigation);
        cardControlCameras = findViewById(R.id.cardControlCameras);
        cardControlAlerts = findViewById(R.id.cardControlAlerts);
        cardControlAutomation = findViewById(R.id.cardControlAutomation);
    }

    /**
     * Muestra datos temporales para revisar la información principal del sistema.
     */
    private void showMockData() {
        // greenhouseName is not declared in this class and comes from the base navigation
        // activity. Every other value below is a fixed string, so the nodes text always reads "4
        // of 6".
        textControlGreenhouse.setText(greenhouseName);
        textControlStatus.setText("ONLINE");
        textNodesOnline.setText("4 of 6");
        textActiveAlerts.setText("3");
        textSolarProduction.setText("1.22 kW");
        textBatteryLevel.setText("82 %");
        textIrrigationState.setText("Automatic");
        textCameraState.setText("4 online");
    }

    /**
     * Asigna el salto a cada tarjeta rápida de la Activity.
     */
    private void configureListeners() {
        // Each lambda ignores the clicked view and passes a class literal, so adding a module
        // takes one more card field, one binding and one line here.
        cardControlNodes.setOnClickListener(view -> openActivity(NodeListActivity.class));
        cardControlEnergy.setOnClickListener(view -> openActivity(EnergyActivity.class));
        cardControlIrrigation.setOnClickListener(view -> openActivity(IrrigationActivity.class));
        cardControlCameras.setOnClickListener(view -> openActivity(CamerasActivity.class));
        cardControlAlerts.setOnClickListener(view -> openActivity(AlertsActivity.class));
        cardControlAutomation.setOnClickListener(view -> openActivity(AutomationActivity.class));
    }

    /**
     * Abre otra Activity y mantiene el invernadero seleccionado.
     *
     * @param activityClass Activity de destino.
     */
    private void openActivity(Class<?> activityClass) {
        // Passing a Class instead of building an intent per card gives all six destinations the
        // same extras.
        Intent intent = new Intent(this, activityClass);
        addNavigationData(intent); // Mantiene la selección global actual
        startActivity(intent);
    }
}
