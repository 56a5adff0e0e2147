package com.example.iotplatform.core.models;

import java.util.Locale;

/**
 * Sensor de un nodo IoT con su última lectura. A null value means no reading yet.
 */
public class Sensor {

        /**
         * TODO marks a sensor that is planned but not yet integrated.
         */
        public enum Status {
                ONLINE,
                WARNING,
                TODO
        }

        private final String id;
        private final String name;
        private final String type;
        private final String unit;
        private String nodeId;
        private String category;
        private Double value;
        private Status status;
        private long lastUpdate;

        public Sensor(String id, String name, String type, String unit) {
                this.id = id;
                this.name = name;
                this.type = type;
                this.unit = unit;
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

        public String getUnit() {
                return unit;
        }

        public String getNodeId() {
                return nodeId;
        }

        public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
        }

        public String getCategory() {
                return category;
        }

        public void setCategory(String category) {
                this.category = category;
        }

        public Double getValue() {
                return value;
        }

        public void setValue(Double value) {
                this.value = value;
        }

        public Status getStatus() {
                return status;
        }

        public void setStatus(Status status) {
                this.status = status;
        }

        public long getLastUpdate() {
                return lastUpdate;
        }

        public void setLastUpdate(long lastUpdate) {
                this.lastUpdate = lastUpdate;
        }

        /**
         * Two decimals in the device locale followed by the unit, e.g. "28.40 °C". A sensor without
         * a reading gives "No data", and an empty or null unit leaves no trailing space.
         */
        public String getFormattedValue() {
                if (value == null) {
                        return "No data";
                }

                return String.format(Locale.getDefault(), "%.2f %s", value, unit == null ? "" : unit)
                        .trim();
        }
}
