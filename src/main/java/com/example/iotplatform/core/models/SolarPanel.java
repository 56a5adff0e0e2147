/*
 * Holds a snapshot of one photovoltaic panel. The id, greenhouse and name are fixed when it is
 * built, and each measurement is a boxed Double set on its own. Nothing is derived: power is not
 * computed from voltage and current, and efficiency is not computed from irradiance or power, so
 * callers keep these values consistent.
 */
package com.example.iotplatform.core.models;

/**
 * Panel fotovoltaico con sus lecturas eléctricas. Readings are null until they are known.
 */
public class SolarPanel {

        /**
         * Null until setStatus is called, so callers handle null as well as the two constants.
         */
        public enum Status {
                ONLINE,
                WARNING
        }

        private final String id;
        private final String greenhouseId;
        private final String name;
        /**
         * Null means not yet known, which differs from a measured 0.0; unboxing a null reading
         * into a double throws NullPointerException.
         */
        private Double voltage;
        private Double current;
        private Double power;
        private Double temperature;
        private Double irradiance;
        /**
         * Stored as given; the class imposes no range and does not fix whether the value is a
         * fraction or a percentage.
         */
        private Double efficiency;
        /**
         * setAccumulatedEnergy replaces the stored value rather than adding to it, so callers pass
         * the running total.
         */
        private Double accumulatedEnergy;
        private Status status;
        /**
         * Reads 0 until setLastUpdate is called.
         */
        private long lastUpdate;

        public SolarPanel(String id, String greenhouseId, String name) {
                this.id = id;
                this.greenhouseId = greenhouseId;
                this.name = name;
        }

        public String getId() {
                return id;
        }

        public String getName() {
                return name;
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

        public Double getIrradiance() {
                return irradiance;
        }

        public void setIrradiance(Double irradiance) {
                this.irradiance = irradiance;
        }

        public Double getEfficiency() {
                return efficiency;
        }

        public void setEfficiency(Double efficiency) {
                this.efficiency = efficiency;
        }

        public Double getAccumulatedEnergy() {
                return accumulatedEnergy;
        }

        public void setAccumulatedEnergy(Double accumulatedEnergy) {
                this.accumulatedEnergy = accumulatedEnergy;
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
