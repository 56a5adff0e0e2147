/*
 * Holds a snapshot of one photovoltaic battery. The identity fields are fixed when it is built,
 * and each electrical reading is a boxed Double that callers set one by one. Values are stored
 * exactly as given, so the class never checks that power matches voltage times current or that
 * percentages stay between 0 and 100. It computes none of the readings itself.
 */
package com.example.iotplatform.core.models;

/**
 * Batería del sistema fotovoltaico. Readings are null until they are known.
 */
public class Battery {

        /**
         * A battery whose status was never set returns null from getStatus, so callers face three
         * cases: the two constants and null.
         */
        public enum Status {
                CHARGING,
                DISCHARGING
        }

        private final String id;
        private final String greenhouseId;
        private final String name;
        /**
         * Null means unknown, which is distinct from a real 0.0 reading; unboxing a null reading
         * into a double throws NullPointerException.
         */
        private Double capacityWh;
        /**
         * Not clamped: a value such as 105.0 is stored and returned as is.
         */
        private Double chargePercentage;
        private Double voltage;
        private Double current;
        private Double power;
        private Double temperature;
        private Double healthPercentage;
        /**
         * Stored as given; it is not derived from capacity, charge or power.
         */
        private Double remainingHours;
        private Status status;
        /**
         * Primitive long, so it reads 0 rather than null until setLastUpdate is called.
         */
        private long lastUpdate;

        public Battery(String id, String greenhouseId, String name) {
                this.id = id;
                this.greenhouseId = greenhouseId;
                this.name = name;
        }

        public String getName() {
                return name;
        }

        public Double getCapacityWh() {
                return capacityWh;
        }

        public void setCapacityWh(Double capacityWh) {
                this.capacityWh = capacityWh;
        }

        public Double getChargePercentage() {
                return chargePercentage;
        }

        public void setChargePercentage(Double chargePercentage) {
                this.chargePercentage = chargePercentage;
        }

        public Double getVoltage() {
                return voltage;
        }

        public void setVoltage(Double voltage) {
                this.voltage = voltage;
        }

        public Double getCurrent() {
                return current;
        }

        public void setCurrent(Double current) {
                this.current = current;
        }

        public Double getPower() {
                return power;
        }

        public void setPower(Double power) {
                this.power = power;
        }

        public Double getTemperature() {
                return temperature;
        }

        public void setTemperature(Double temperature) {
                this.temperature = temperature;
        }

        public Double getHealthPercentage() {
                return healthPercentage;
        }

        public void setHealthPercentage(Double healthPercentage) {
                this.healthPercentage = healthPercentage;
        }

        public Double getRemainingHours() {
                return remainingHours;
        }

        public void setRemainingHours(Double remainingHours) {
                this.remainingHours = remainingHours;
        }

        public Status getStatus() {
                return status;
        }

        public void setStatus(Status status) {
                this.status = status;
        }

        public void setLastUpdate(long lastUpdate) {
                this.lastUpdate = lastUpdate;
        }
}
