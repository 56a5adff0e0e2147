/*
 * Holds the state of one irrigation zone. The id, greenhouse and name are fixed, while the valve
 * id, valve state, automatic mode, duration, soil moisture and status are set later. Each setter
 * stores its value on its own, so opening the valve does not change the status or any other field;
 * callers keep these fields consistent.
 */
package com.example.iotplatform.features.irrigation;

/**
 * One irrigation zone of a greenhouse, with the valve that waters it. A null soil moisture means
 * the zone has no moisture reading.
 */
public class IrrigationZone {

    public enum Status {
        ACTIVE,
        INACTIVE,
        WARNING,
        OFFLINE
    }

    private final String id;
    private final String greenhouseId;
    private final String name;
    private String valveId;
    /**
     * Defaults to false, so a new zone reads as having its valve closed.
     */
    private boolean valveOpen;
    private boolean automatic;
    /**
     * Boxed, so null means no duration was set; unboxing it into an int without a check throws
     * NullPointerException. No range is enforced.
     */
    private Integer durationMinutes;
    private Double soilMoisture;
    /**
     * Null until setStatus is called, which adds a fifth case alongside the four constants.
     */
    private Status status;

    public IrrigationZone(String id, String greenhouseId, String name) {
        this.id = id;
        this.greenhouseId = greenhouseId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValveId() {
        return valveId;
    }

    public void setValveId(String valveId) {
        this.valveId = valveId;
    }

    public boolean isValveOpen() {
        return valveOpen;
    }

    public void setValveOpen(boolean valveOpen) {
        this.valveOpen = valveOpen;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public Integer getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(Integer durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public Double getSoilMoisture() {
        return soilMoisture;
    }

    public void setSoilMoisture(Double soilMoisture) {
        this.soilMoisture = soilMoisture;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
