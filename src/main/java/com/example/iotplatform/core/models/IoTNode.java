/*
 * Models one IoT node and the sensors attached to it. The id, name and type are fixed when it is
 * built, while status, battery, signal, hardware, firmware, MQTT topic and last connection are set
 * later. Sensors go into a list the node owns: addSensor appends to it and getSensors returns that
 * same live list, so changes made through either are shared. addSensor does not call setNodeId on
 * the sensor, so callers keep the sensor's node id consistent themselves.
 */
package com.example.iotplatform.core.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodo IoT: el dispositivo que agrupa sensores y publica sus lecturas por MQTT.
 */
public class IoTNode {

        public enum Status {
                ONLINE,
                WARNING,
                OFFLINE
        }

        private final String id;
        private final String name;
        private final String type;
        private String greenhouseId;
        private Status status;
        /**
         * Primitive double defaulting to 0.0, so a node whose battery was never reported reads as
         * empty; the value is not clamped to 0..100.
         */
        private double batteryPercentage;
        /**
         * Defaults to 0, which on the dBm scale would read as the strongest possible signal, so an
         * unset value cannot be told apart from a real one.
         */
        private int signalStrength;
        private String hardware;
        private String firmware;
        /**
         * Null until setMqttTopic is called.
         */
        private String mqttTopic;
        /**
         * Reads 0 until setLastConnection is called.
         */
        private long lastConnection;
        private final List<Sensor> sensors = new ArrayList<>();

        public IoTNode(String id, String name, String type) {
                this.id = id;
                this.name = name;
                this.type = type;
        }

        public String getId() {
                return id;
        }

        public String getName() {
                return name;
        }

        public String getType() {
                return type;
        }

        public void setGreenhouseId(String greenhouseId) {
                this.greenhouseId = greenhouseId;
        }

        public Status getStatus() {
                return status;
        }

        public void setStatus(Status status) {
                this.status = status;
        }

        public double getBatteryPercentage() {
                return batteryPercentage;
        }

        public void setBatteryPercentage(double batteryPercentage) {
                this.batteryPercentage = batteryPercentage;
        }

        /**
         * Received signal strength in dBm, so closer to zero is stronger.
         */
        public int getSignalStrength() {
                return signalStrength;
        }

        public void setSignalStrength(int signalStrength) {
                this.signalStrength = signalStrength;
        }

        public String getHardware() {
                return hardware;
        }

        public void setHardware(String hardware) {
                this.hardware = hardware;
        }

        public String getFirmware() {
                return firmware;
        }

        public void setFirmware(String firmware) {
                this.firmware = firmware;
        }

        public String getMqttTopic() {
                return mqttTopic;
        }

        public void setMqttTopic(String mqttTopic) {
                this.mqttTopic = mqttTopic;
        }

        public void setLastConnection(long lastConnection) {
                this.lastConnection = lastConnection;
        }

        public List<Sensor> getSensors() {
                return sensors;
        }

        /**
         * No null or duplicate check: the same sensor added twice appears twice in getSensors.
         */
        public void addSensor(Sensor sensor) {
                sensors.add(sensor);
        }
}
