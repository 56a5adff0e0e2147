/*
 * Returns eight fixed markers for a schematic map: five kinds of node and two cameras, each with a
 * type, a status and two float coordinates. Several ids match ids used in the other providers.
 * node-environment-01, node-energy-01, node-irrigation-01 and node-gas-01 appear as alert node
 * ids, and camera-general-01 and camera-panels-01 appear as camera ids.
 */
package com.example.iotplatform.core.repository;

import androidx.annotation.NonNull;

import com.example.iotplatform.core.models.MapMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Proveedor de marcadores simulados para la vista esquemática del mapa.
 */
public final class MapMockDataProvider {

    private MapMockDataProvider() {
    }

    @NonNull
    public static List<MapMarker> getMarkers(String greenhouseId) {
        List<MapMarker> markers = new ArrayList<>();

        // The two floats after the status place the marker. Every pair in this list lies between 0
        // and 1.
        markers.add(new MapMarker(
                "node-environment-01",
                "Environmental node 01",
                "Temperature, humidity, CO\u2082 and light",
                MapMarker.Type.SENSOR_NODE,
                MapMarker.Status.ONLINE,
                0.24F,
                0.28F
        ));

        markers.add(new MapMarker(
                "node-soil-01",
                "Soil node 01",
                "Substrate moisture, temperature and conductivity",
                MapMarker.Type.SENSOR_NODE,
                MapMarker.Status.ONLINE,
                0.25F,
                0.66F
        ));

        markers.add(new MapMarker(
                "node-weather-01",
                "Weather station",
                "Wind, rain, pressure and radiation",
                MapMarker.Type.WEATHER_NODE,
                MapMarker.Status.ONLINE,
                0.84F,
                0.14F
        ));

        markers.add(new MapMarker(
                "node-energy-01",
                "Energy monitor",
                "Photovoltaic production, battery and consumption",
                MapMarker.Type.ENERGY_NODE,
                MapMarker.Status.ONLINE,
                0.74F,
                0.32F
        ));

        // The irrigation controller is the only marker with WARNING status.
        markers.add(new MapMarker(
                "node-irrigation-01",
                "Irrigation controller",
                "Main pump and zone valves",
                MapMarker.Type.IRRIGATION_NODE,
                MapMarker.Status.WARNING,
                0.74F,
                0.71F
        ));

        markers.add(new MapMarker(
                "camera-general-01",
                "Overview camera",
                "Full greenhouse view",
                MapMarker.Type.CAMERA,
                MapMarker.Status.ONLINE,
                0.51F,
                0.18F
        ));

        markers.add(new MapMarker(
                "camera-panels-01",
                "Panel camera",
                "Visual monitoring of photovoltaic panels",
                MapMarker.Type.CAMERA,
                MapMarker.Status.ONLINE,
                0.88F,
                0.48F
        ));

        // The gas node is the only OFFLINE marker. It pairs with the acknowledged offline alert
        // for the same node id.
        markers.add(new MapMarker(
                "node-gas-01",
                "Gas node",
                "CO, methane, LPG and air quality",
                MapMarker.Type.GAS_NODE,
                MapMarker.Status.OFFLINE,
                0.48F,
                0.76F
        ));

        return markers;
    }
}
