/*
 * Builds a fixed list of four alerts for the given greenhouse id, covering active, acknowledged
 * and resolved statuses and info, warning and critical priorities. Timestamps are set relative to
 * the time of the call, so the alerts always appear minutes to hours old. Each call creates a new
 * list and new Alert objects.
 */
package com.example.iotplatform.core.repository;

import androidx.annotation.NonNull;

import com.example.iotplatform.core.models.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Proveedor de alertas simuladas para el invernadero.
 */
public final class AlertMockDataProvider {

    /**
     * Private, so the class is used only through its static method.
     */
    private AlertMockDataProvider() {
    }

    @NonNull
    public static List<Alert> getAlerts(String greenhouseId) {
        // Alerts are added newest first, so the list is already in time order: 2 minutes, 8
        // minutes, 1 hour, then 2 hours old.
        List<Alert> alerts = new ArrayList<>();

        Alert temperatureAlert = new Alert(
                "alert-temperature-01",
                "High temperature",
                Alert.Priority.WARNING
        );
        temperatureAlert.setGreenhouseId(greenhouseId);
        temperatureAlert.setNodeId("node-environment-01");
        temperatureAlert.setSensorId("sensor-air-temperature");
        temperatureAlert.setDescription(
                "The indoor temperature exceeded the 32 \u00b0C threshold."
        );
        temperatureAlert.setStatus(Alert.Status.ACTIVE);
        // 2 * 60 * 1000L is 120000 ms, so this alert reads as two minutes old.
        temperatureAlert.setTimestamp(System.currentTimeMillis() - 2 * 60 * 1000L);
        alerts.add(temperatureAlert);

        Alert panelAlert = new Alert(
                "alert-panel-04",
                "Low performance on panel 4",
                Alert.Priority.WARNING
        );
        panelAlert.setGreenhouseId(greenhouseId);
        panelAlert.setNodeId("node-energy-01");
        panelAlert.setSensorId("panel-04");
        panelAlert.setDescription(
                "Panel 4 produces 22% less than the average of the others."
        );
        panelAlert.setStatus(Alert.Status.ACTIVE);
        panelAlert.setTimestamp(System.currentTimeMillis() - 8 * 60 * 1000L);
        alerts.add(panelAlert);

        Alert offlineNodeAlert = new Alert(
                "alert-gas-node",
                "Gas node offline",
                Alert.Priority.CRITICAL
        );
        // Unlike the two alerts above, this one names a node but sets no sensor id.
        offlineNodeAlert.setGreenhouseId(greenhouseId);
        offlineNodeAlert.setNodeId("node-gas-01");
        offlineNodeAlert.setDescription(
                "The node has not communicated for more than one hour."
        );
        offlineNodeAlert.setStatus(Alert.Status.ACKNOWLEDGED);
        offlineNodeAlert.setTimestamp(
                System.currentTimeMillis() - 60 * 60 * 1000L
        );
        alerts.add(offlineNodeAlert);

        Alert irrigationAlert = new Alert(
                "alert-irrigation-completed",
                "Irrigation completed",
                Alert.Priority.INFO
        );
        irrigationAlert.setGreenhouseId(greenhouseId);
        irrigationAlert.setNodeId("node-irrigation-01");
        irrigationAlert.setDescription(
                "The automatic cycle for the north zone completed successfully."
        );
        irrigationAlert.setStatus(Alert.Status.RESOLVED);
        // 2 * 60 * 60 * 1000L is 7200000 ms, two hours before the call. The long literal at the
        // end of the product keeps the subtraction in long arithmetic.
        irrigationAlert.setTimestamp(System.currentTimeMillis() - 2 * 60 * 60 * 1000L);
        alerts.add(irrigationAlert);

        return alerts;
    }
}
