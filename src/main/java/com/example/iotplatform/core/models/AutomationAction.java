/*
 * Describes one action of an automation rule. The target device, the kind of action and a command
 * string are fixed when it is built, and an optional duration and MQTT topic can be added later.
 */
package com.example.iotplatform.core.models;

/**
 * Acción que ejecuta una regla de automatización sobre un dispositivo.
 */
public class AutomationAction {

        public enum ActionType {
                START_IRRIGATION,
                STOP_IRRIGATION,
                TURN_ON,
                TURN_OFF,
                CREATE_ALERT,
                SET_VALUE,
                MQTT_COMMAND
        }

        private final String deviceId;
        private final ActionType actionType;
        private final String command;
        /**
         * Boxed so that an unset duration stays null; unboxing it into an int without a null check
         * throws NullPointerException.
         */
        private Integer durationSeconds;
        /**
         * Stays null unless setMqttTopic is called.
         */
        private String mqttTopic;

        public AutomationAction(String deviceId, ActionType actionType, String command) {
                this.deviceId = deviceId;
                this.actionType = actionType;
                this.command = command;
        }

        public ActionType getActionType() {
                return actionType;
        }

        /**
         * Null when the action has no duration.
         */
        public Integer getDurationSeconds() {
                return durationSeconds;
        }

        public void setDurationSeconds(Integer durationSeconds) {
                this.durationSeconds = durationSeconds;
        }

        public void setMqttTopic(String mqttTopic) {
                this.mqttTopic = mqttTopic;
        }
}
