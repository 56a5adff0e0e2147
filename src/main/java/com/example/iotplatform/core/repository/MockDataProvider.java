/*
 * Builds fixed demo data in memory: a list of two workspaces, where the first holds one
 * greenhouse, and a list of sensors for each category name. Every public call constructs new
 * objects, so `getWorkspaceById` scans a freshly built list. Nothing a caller changes on a
 * returned object is seen by later calls. Each greenhouse connection time and sensor update time
 * is read from the clock when the call runs. No state is kept between calls, and the methods can
 * be called in any order.
 */
package com.example.iotplatform.core.repository;

import com.example.iotplatform.core.models.Greenhouse;
import com.example.iotplatform.core.models.Sensor;
import com.example.iotplatform.core.models.Workspace;

import java.util.ArrayList;
import java.util.List;

public final class MockDataProvider {

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private MockDataProvider() {
    }

    /**
     * Returns a new list on every call, with `paver` at index 0 and `gridsea` at index 1. Only
     * `paver` gets a greenhouse here, and `gridsea` is built with none added.
     */
    public static List<Workspace> getWorkspaces() {
        List<Workspace> workspaces = new ArrayList<>();

        Workspace paver = new Workspace(
                "workspace-paver",
                "Greenhouse UPV",
                "Smart Greenhouse and agrivoltaic monitoring",
                "SMART_GREENHOUSE"
        );
        paver.setLogoUrl("");
        paver.setActive(true);

        Greenhouse upvGreenhouse = new Greenhouse(
                "greenhouse-upv-01",
                "Smart Greenhouse",
                "Gandia"
        );

        // Copies the owning workspace's id onto the greenhouse so it can be traced back to its
        // workspace. `paver` must already be constructed when this runs.
        upvGreenhouse.setWorkspaceId(paver.getId());
        upvGreenhouse.setCountry("Spain");
        upvGreenhouse.setLatitude(38.9950);
        upvGreenhouse.setLongitude(-0.1667);

        paver.getGreenhouses().add(upvGreenhouse);

        upvGreenhouse.setStatus(Greenhouse.Status.ONLINE);
        // Stamped with the current time, so the greenhouse looks freshly connected on every call.
        upvGreenhouse.setLastConnection(System.currentTimeMillis());
        Workspace gridsea = new Workspace(
                "workspace-gridsea",
                "GRIDSEA",
                "Marine and underwater environmental monitoring",
                "MARINE_MONITORING"
        );
        gridsea.setLogoUrl("");
        gridsea.setActive(true);

        // The insertion order here fixes the order callers see when they iterate the result.
        workspaces.add(paver);
        workspaces.add(gridsea);

        return workspaces;
    }

    /**
     * Returns null at once for a null id, without building anything. Otherwise it rebuilds every
     * workspace and scans them in list order, returning the first whose id equals the argument.
     * The comparison is case-sensitive, and an id that matches no workspace also yields null.
     * Because `equals` is called on the argument, a workspace whose id is null cannot cause an
     * exception.
     */
    public static Workspace getWorkspaceById(String workspaceId) {
        if (workspaceId == null) {
            return null;
        }

        List<Workspace> workspaces = getWorkspaces();

        for (Workspace workspace : workspaces) {
            if (workspaceId.equals(workspace.getId())) {
                return workspace;
            }
        }

        return null;
    }
    private static Sensor createSensor(String id, String nodeId, String name, String type,
                                       String category, String unit, Double value,
                                       Sensor.Status status) {
        Sensor sensor = new Sensor(id, name, type, unit);
        sensor.setNodeId(nodeId);
        sensor.setCategory(category);
        sensor.setValue(value);
        sensor.setStatus(status);
        sensor.setLastUpdate(System.currentTimeMillis());
        return sensor;
    }
    public static List<Sensor> getSensorsByCategory(String category) {
        List<Sensor> sensors = new ArrayList<>();

        // This check is required because a `switch` on a null String throws
        // `NullPointerException`.
        if (category == null) {
            return sensors;
        }

        switch (category) {
            case "ENVIRONMENT":
                // All five environment sensors share `node-environment-01`, so a caller can group
                // them under one node by `nodeId`.
                sensors.add(createSensor(
                        "sensor-temp-air",
                        "node-environment-01",
                        "Indoor temperature",
                        "TEMPERATURE",
                        "ENVIRONMENT",
                        "°C",
                        28.4,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-humidity-air",
                        "node-environment-01",
                        "Ambient humidity",
                        "HUMIDITY",
                        "ENVIRONMENT",
                        "%",
                        64.0,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-co2",
                        "node-environment-01",
                        "CO₂ concentration",
                        "CO2",
                        "ENVIRONMENT",
                        "ppm",
                        742.0,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-light",
                        "node-environment-01",
                        "Light intensity",
                        "LIGHT",
                        "ENVIRONMENT",
                        "lx",
                        18450.0,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-par",
                        "node-environment-01",
                        "PAR radiation",
                        "PAR",
                        "ENVIRONMENT",
                        "µmol/m²/s",
                        null,
                        Sensor.Status.TODO
                ));
                break;

            case "SOIL":
                sensors.add(createSensor(
                        "sensor-soil-moisture",
                        "node-soil-01",
                        "Substrate moisture",
                        "SOIL_MOISTURE",
                        "SOIL",
                        "%",
                        47.8,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-soil-temperature",
                        "node-soil-01",
                        "Substrate temperature",
                        "TEMPERATURE",
                        "SOIL",
                        "°C",
                        24.9,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-soil-ec",
                        "node-soil-01",
                        "Electrical conductivity",
                        "EC",
                        "SOIL",
                        "mS/cm",
                        2.35,
                        Sensor.Status.ONLINE
                ));

                // Salinity is the only sensor in this method given WARNING status. Every other
                // sensor with a reading is ONLINE.
                sensors.add(createSensor(
                        "sensor-soil-salinity",
                        "node-soil-01",
                        "Substrate salinity",
                        "SALINITY",
                        "SOIL",
                        "g/L",
                        1.42,
                        Sensor.Status.WARNING
                ));
                break;

            case "IRRIGATION":
                sensors.add(createSensor(
                        "sensor-water-temperature",
                        "node-irrigation-01",
                        "Water temperature",
                        "TEMPERATURE",
                        "IRRIGATION",
                        "°C",
                        22.7,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-water-turbidity",
                        "node-irrigation-01",
                        "Turbidity",
                        "TURBIDITY",
                        "IRRIGATION",
                        "NTU",
                        3.4,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-water-flow",
                        "node-irrigation-01",
                        "Flow rate",
                        "FLOW",
                        "IRRIGATION",
                        "L/min",
                        null,
                        Sensor.Status.TODO
                ));

                sensors.add(createSensor(
                        "sensor-tank-level",
                        "node-irrigation-01",
                        "Tank level",
                        "LEVEL",
                        "IRRIGATION",
                        "%",
                        null,
                        Sensor.Status.TODO
                ));
                break;

            case "WEATHER":
                sensors.add(createSensor(
                        "sensor-outdoor-temperature",
                        "node-weather-01",
                        "Outdoor temperature",
                        "TEMPERATURE",
                        "WEATHER",
                        "°C",
                        30.2,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-wind-speed",
                        "node-weather-01",
                        "Wind speed",
                        "WIND_SPEED",
                        "WEATHER",
                        "km/h",
                        12.8,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-pressure",
                        "node-weather-01",
                        "Atmospheric pressure",
                        "PRESSURE",
                        "WEATHER",
                        "hPa",
                        1014.3,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-rain",
                        "node-weather-01",
                        "Rainfall",
                        "RAIN",
                        "WEATHER",
                        "mm",
                        0.0,
                        Sensor.Status.ONLINE
                ));
                break;

            case "GAS":
                // The three gas sensors report the unit string "raw" instead of a physical unit.
                // Their values are displayed as given.
                sensors.add(createSensor(
                        "sensor-co",
                        "node-gas-01",
                        "Carbon monoxide",
                        "CO",
                        "GAS",
                        "raw",
                        146.0,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-ch4",
                        "node-gas-01",
                        "Methane",
                        "CH4",
                        "GAS",
                        "raw",
                        198.0,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-lpg",
                        "node-gas-01",
                        "LPG",
                        "LPG",
                        "GAS",
                        "raw",
                        172.0,
                        Sensor.Status.ONLINE
                ));
                break;

            case "ENERGY":
                sensors.add(createSensor(
                        "sensor-voltage",
                        "node-energy-01",
                        "Received voltage",
                        "VOLTAGE",
                        "ENERGY",
                        "V",
                        48.2,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-current",
                        "node-energy-01",
                        "Received current",
                        "CURRENT",
                        "ENERGY",
                        "A",
                        9.7,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-power",
                        "node-energy-01",
                        "Received power",
                        "POWER",
                        "ENERGY",
                        "W",
                        467.5,
                        Sensor.Status.ONLINE
                ));
                break;

            case "WATER":
                sensors.add(createSensor(
                        "sensor-water-ph",
                        "node-water-01",
                        "pH",
                        "PH",
                        "WATER",
                        "",
                        6.85,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-water-ec",
                        "node-water-01",
                        "Conductivity",
                        "EC",
                        "WATER",
                        "mS/cm",
                        2.14,
                        Sensor.Status.ONLINE
                ));

                sensors.add(createSensor(
                        "sensor-water-salinity",
                        "node-water-01",
                        "Salinity",
                        "SALINITY",
                        "WATER",
                        "g/L",
                        1.26,
                        Sensor.Status.ONLINE
                ));
                break;

            case "TODO":
                sensors.add(createSensor(
                        "sensor-flow-todo",
                        "node-irrigation-01",
                        "Irrigation flow",
                        "FLOW",
                        "TODO",
                        "L/min",
                        null,
                        Sensor.Status.TODO
                ));

                sensors.add(createSensor(
                        "sensor-tank-todo",
                        "node-irrigation-01",
                        "Tank level",
                        "LEVEL",
                        "TODO",
                        "%",
                        null,
                        Sensor.Status.TODO
                ));

                sensors.add(createSensor(
                        "sensor-npk-todo",
                        "node-soil-01",
                        "NPK",
                        "NPK",
                        "TODO",
                        "mg/kg",
                        null,
                        Sensor.Status.TODO
                ));
                break;

            // Any other category falls through to here and returns the empty list.
            default:
                break;
        }

        return sensors;
    }
}
