/*
 * Supplies four fixed irrigation zones for the given greenhouse id, plus constant readings for
 * tank level, flow rate, pressure and pump state. Zones are built by createZone, which passes each
 * argument to the matching setter on a new IrrigationZone. The constant getters take no greenhouse
 * id, so they return the same values for every greenhouse.
 */
package com.example.iotplatform.core.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.iotplatform.features.irrigation.IrrigationZone;

import java.util.ArrayList;
import java.util.List;

/**
 * Proveedor de datos simulados para zonas de riego.
 */
public final class IrrigationMockDataProvider {

    private IrrigationMockDataProvider() {
    }

    @NonNull
    public static List<IrrigationZone> getZones(String greenhouseId) {
        List<IrrigationZone> zones = new ArrayList<>();

        // Each valve id follows its zone number, from zone-01 with valve-01 onward. Only zone-02
        // starts with its valve open and status ACTIVE, and zone-02 also has the lowest moisture,
        // 31.4.
        zones.add(createZone(
                "zone-01",
                greenhouseId,
                "North sector",
                "valve-01",
                false,
                true,
                8,
                47.8D,
                IrrigationZone.Status.INACTIVE
        ));

        zones.add(createZone(
                "zone-02",
                greenhouseId,
                "South sector",
                "valve-02",
                true,
                true,
                6,
                31.4D,
                IrrigationZone.Status.ACTIVE
        ));

        zones.add(createZone(
                "zone-03",
                greenhouseId,
                "Hydroponic system",
                "valve-03",
                false,
                true,
                10,
                54.1D,
                IrrigationZone.Status.INACTIVE
        ));

        // This zone has no soil moisture reading, passed as null. It is also the only zone that is
        // not automatic, and its status is WARNING.
        zones.add(createZone(
                "zone-04",
                greenhouseId,
                "Experimental zone",
                "valve-04",
                false,
                false,
                5,
                null,
                IrrigationZone.Status.WARNING
        ));

        return zones;
    }

    public static double getTankLevel() {
        return 73D;
    }

    public static double getFlowRate() {
        return 18.4D;
    }

    public static double getPressure() {
        return 2.6D;
    }

    public static boolean isPumpActive() {
        return true;
    }

    /**
     * soilMoisture is a boxed Double so a missing reading can be stored as null rather than as a
     * number such as 0.
     */
    @NonNull
    private static IrrigationZone createZone(
            String id,
            String greenhouseId,
            String name,
            String valveId,
            boolean valveOpen,
            boolean automatic,
            int durationMinutes,
            @Nullable Double soilMoisture,
            IrrigationZone.Status status
    ) {
        IrrigationZone zone = new IrrigationZone(
                id,
                greenhouseId,
                name
        );

        zone.setValveId(valveId);
        zone.setValveOpen(valveOpen);
        zone.setAutomatic(automatic);
        zone.setDurationMinutes(durationMinutes);
        zone.setSoilMoisture(soilMoisture);
        zone.setStatus(status);

        return zone;
    }
}
