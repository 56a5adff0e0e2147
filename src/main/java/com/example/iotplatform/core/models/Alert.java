/*
 * Holds one alert as a plain data object. The id, title and priority are fixed when it is built,
 * while the source ids, description, status and timestamp are filled in afterwards through
 * setters. Nothing is validated or derived, so status stays null and the timestamp stays 0 until a
 * caller sets them.
 */
package com.example.iotplatform.core.models;

/**
 * Alerta generada por un nodo o sensor del invernadero.
 */
public class Alert {

        /**
         * Constants are declared from most to least severe, so ordinal and compareTo order follow
         * severity; inserting or reordering constants changes those comparisons.
         */
        public enum Priority {
                CRITICAL,
                WARNING,
                INFO
        }

        /**
         * ACKNOWLEDGED alerts are still unresolved; only RESOLVED closes an alert.
         */
        public enum Status {
                ACTIVE,
                ACKNOWLEDGED,
                RESOLVED
        }

        private final String id;
        private final String title;
        private final Priority priority;
        /**
         * The greenhouse, node and sensor ids locate where the alert came from; each one stays
         * null unless its setter is called.
         */
        private String greenhouseId;
        private String nodeId;
        private String sensorId;
        private String description;
        /**
         * Null until setStatus is called, so a freshly built alert is in none of the three states.
         */
        private Status status;
        /**
         * Primitive long, so it reads 0 rather than null until setTimestamp is called.
         */
        private long timestamp;

        public Alert(String id, String title, Priority priority) {
                this.id = id;
                this.title = title;
                this.priority = priority;
        }

        public String getTitle() {
                return title;
        }

        public Priority getPriority() {
                return priority;
        }

        public void setGreenhouseId(String greenhouseId) {
                this.greenhouseId = greenhouseId;
        }

        public String getNodeId() {
                return nodeId;
        }

        public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
        }

        public void setSensorId(String sensorId) {
                this.sensorId = sensorId;
        }

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public Status getStatus() {
                return status;
        }

        public void setStatus(Status status) {
                this.status = status;
        }

        /**
         * Epoch milliseconds of the moment the alert was raised.
         */
        public long getTimestamp() {
                return timestamp;
        }

        public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
        }
}
