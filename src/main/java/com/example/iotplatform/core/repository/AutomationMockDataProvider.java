/*
 * Assembles a fixed set of six automation rules for the given greenhouse id. Each rule is built by
 * its own factory method with one AutomationCondition and one AutomationAction. Conditions compare
 * a named value against a threshold. Actions name a target, an action type and a command value,
 * and the four device actions also carry an MQTT topic. Five rules are enabled and one is
 * disabled, and each call builds new objects.
 */
package com.example.iotplatform.core.repository;

import androidx.annotation.NonNull;

import com.example.iotplatform.core.models.AutomationAction;
import com.example.iotplatform.core.models.AutomationCondition;
import com.example.iotplatform.core.models.AutomationRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Proveedor de reglas de automatización simuladas.
 */
public final class AutomationMockDataProvider {

    private AutomationMockDataProvider() {
    }

    @NonNull
    public static List<AutomationRule> getRules(String greenhouseId) {
        // Rules stay in insertion order, not priority order. For example, the battery rule with
        // priority 15 comes fourth, so a caller that needs priority order must sort the list
        // itself.
        List<AutomationRule> rules = new ArrayList<>();

        rules.add(createIrrigationRule(greenhouseId));
        rules.add(createVentilationRule(greenhouseId));
        rules.add(createHighHumidityRule(greenhouseId));
        rules.add(createLowBatteryRule(greenhouseId));
        rules.add(createPanelWarningRule(greenhouseId));
        rules.add(createOfflineNodeRule(greenhouseId));

        return rules;
    }

    /**
     * A soil moisture reading of 30 makes the LESS_THAN 35 condition true, while a reading of
     * exactly 35 does not.
     */
    @NonNull
    private static AutomationRule createIrrigationRule(String greenhouseId) {
        AutomationRule rule = new AutomationRule(
                "automation-irrigation-01",
                greenhouseId,
                "Low-moisture irrigation"
        );
        rule.setDescription(
                "Starts irrigation in the north zone when moisture drops below the threshold."
        );
        rule.setEnabled(true);
        rule.setPriority(10);

        rule.addCondition(new AutomationCondition(
                "sensor-soil-moisture",
                AutomationCondition.Operator.LESS_THAN,
                35D
        ));

        AutomationAction action = new AutomationAction(
                "valve-01",
                AutomationAction.ActionType.START_IRRIGATION,
                "OPEN"
        );
        // This is the only action that sets a duration: 300 seconds, or five minutes.
        action.setDurationSeconds(300);
        action.setMqttTopic("paver/irrigation/valve-01/command");

        rule.addAction(action);

        return rule;
    }

    /**
     * This rule and the humidity rule send the same ON command on the same topic to fan-main-01.
     * They differ only in their condition, name and priority.
     */
    @NonNull
    private static AutomationRule createVentilationRule(String greenhouseId) {
        AutomationRule rule = new AutomationRule(
                "automation-ventilation-01",
                greenhouseId,
                "Temperature ventilation"
        );
        rule.setDescription(
                "Starts the fans when indoor temperature exceeds 32 \u00b0C."
        );
        rule.setEnabled(true);
        rule.setPriority(9);

        rule.addCondition(new AutomationCondition(
                "sensor-air-temperature",
                AutomationCondition.Operator.GREATER_THAN,
                32D
        ));

        AutomationAction action = new AutomationAction(
                "fan-main-01",
                AutomationAction.ActionType.TURN_ON,
                "ON"
        );
        action.setMqttTopic("paver/ventilation/fan-main-01/command");

        rule.addAction(action);

        return rule;
    }

    @NonNull
    private static AutomationRule createHighHumidityRule(String greenhouseId) {
        AutomationRule rule = new AutomationRule(
                "automation-humidity-01",
                greenhouseId,
                "Humidity ventilation"
        );
        rule.setDescription(
                "Starts ventilation when ambient humidity exceeds 85%."
        );
        rule.setEnabled(true);
        rule.setPriority(8);

        // With GREATER_THAN 85, a humidity of exactly 85 leaves the condition false.
        rule.addCondition(new AutomationCondition(
                "sensor-air-humidity",
                AutomationCondition.Operator.GREATER_THAN,
                85D
        ));

        AutomationAction action = new AutomationAction(
                "fan-main-01",
                AutomationAction.ActionType.TURN_ON,
                "ON"
        );
        action.setMqttTopic("paver/ventilation/fan-main-01/command");

        rule.addAction(action);

        return rule;
    }

    /**
     * Its priority of 15 is the highest in this set.
     */
    @NonNull
    private static AutomationRule createLowBatteryRule(String greenhouseId) {
        AutomationRule rule = new AutomationRule(
                "automation-battery-01",
                greenhouseId,
                "Low-battery protection"
        );
        rule.setDescription(
                "Disables non-essential loads when the battery drops below 20%."
        );
        rule.setEnabled(true);
        rule.setPriority(15);

        // A reading of exactly 20 does not satisfy LESS_THAN, so the condition becomes true only
        // below 20. The sensor id matches the id of the battery built in the energy provider.
        rule.addCondition(new AutomationCondition(
                "battery-main-01",
                AutomationCondition.Operator.LESS_THAN,
                20D
        ));

        AutomationAction action = new AutomationAction(
                "non-essential-loads",
                AutomationAction.ActionType.TURN_OFF,
                "OFF"
        );
        action.setMqttTopic("paver/energy/non-essential/command");

        rule.addAction(action);

        return rule;
    }

    @NonNull
    private static AutomationRule createPanelWarningRule(String greenhouseId) {
        AutomationRule rule = new AutomationRule(
                "automation-panel-01",
                greenhouseId,
                "Low PV performance alert"
        );
        rule.setDescription(
                "Creates an alert when a panel produces less than 75% of its expected performance."
        );
        rule.setEnabled(true);
        rule.setPriority(7);

        rule.addCondition(new AutomationCondition(
                "panel-efficiency",
                AutomationCondition.Operator.LESS_THAN,
                75D
        ));

        // The CREATE_ALERT actions target alert-service and set no MQTT topic, unlike the device
        // actions above.
        rule.addAction(new AutomationAction(
                "alert-service",
                AutomationAction.ActionType.CREATE_ALERT,
                "CREATE_WARNING"
        ));

        return rule;
    }

    @NonNull
    private static AutomationRule createOfflineNodeRule(String greenhouseId) {
        AutomationRule rule = new AutomationRule(
                "automation-offline-01",
                greenhouseId,
                "Offline node warning"
        );
        rule.setDescription(
                "Creates an alert if a node does not communicate for more than 15 minutes."
        );
        // This is the only rule built disabled, so it appears in the list but is switched off.
        rule.setEnabled(false);
        rule.setPriority(12);

        // With GREATER_THAN 15, a value of exactly 15 leaves the condition false.
        rule.addCondition(new AutomationCondition(
                "node-last-connection",
                AutomationCondition.Operator.GREATER_THAN,
                15D
        ));

        rule.addAction(new AutomationAction(
                "alert-service",
                AutomationAction.ActionType.CREATE_ALERT,
                "CREATE_CRITICAL"
        ));

        return rule;
    }
}
