/*
 * Stores one historical value of a sensor at a given instant. The sensor id and time are fixed,
 * and the value can be replaced.
 */
package com.example.iotplatform.core.models;

/**
 * Lectura histórica de un sensor en un instante dado.
 */
public class SensorReading {

        private final String sensorId;
        private final long timestamp;
        /**
         * Not final, unlike the other fields, so setValue can replace it; it may be null.
         */
        private Double value;

        public SensorReading(String sensorId, long timestamp, Double value) {
                this.sensorId = sensorId;
                this.timestamp = timestamp;
                this.value = value;
        }

        public long getTimestamp() {
                return timestamp;
        }

        public Double getValue() {
                return value;
        }

        public void setValue(Double value) {
                this.value = value;
        }
}
