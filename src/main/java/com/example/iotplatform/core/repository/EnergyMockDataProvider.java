/*
 * Supplies the energy screens with four fixed solar panel entries, one battery entry and two
 * figures: total production summed from panel power, and a constant consumption. Panels are built
 * by createPanel, which also sets a shared accumulated energy and the current time.
 * getTotalProduction accepts any panel list, not only the one built here.
 */
package com.example.iotplatform.core.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.iotplatform.core.models.Battery;
import com.example.iotplatform.core.models.SolarPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Proveedor de datos simulados para la sección de energía.
 */
public final class EnergyMockDataProvider {

    private EnergyMockDataProvider() {
    }

    @NonNull
    public static List<SolarPanel> getSolarPanels(String greenhouseId) {
        // Each panel's power is close to its voltage times its current. For example, panel 4, the
        // one marked WARNING, gives 36.1 × 7.0 = 252.7.
        List<SolarPanel> panels = new ArrayList<>();

        panels.add(createPanel(
                "panel-01",
                greenhouseId,
                "Panel 1",
                37.2D,
                8.7D,
                323.6D,
                42.1D,
                856D,
                97D,
                SolarPanel.Status.ONLINE
        ));

        panels.add(createPanel(
                "panel-02",
                greenhouseId,
                "Panel 2",
                37.0D,
                8.6D,
                318.2D,
                43.0D,
                842D,
                95.5D,
                SolarPanel.Status.ONLINE
        ));

        panels.add(createPanel(
                "panel-03",
                greenhouseId,
                "Panel 3",
                37.4D,
                8.8D,
                329.1D,
                41.6D,
                861D,
                98.2D,
                SolarPanel.Status.ONLINE
        ));

        panels.add(createPanel(
                "panel-04",
                greenhouseId,
                "Panel 4",
                36.1D,
                7.0D,
                252.7D,
                48.5D,
                853D,
                76D,
                SolarPanel.Status.WARNING
        ));

        return panels;
    }

    /**
     * The battery id matches the value id used by the low-battery automation rule.
     */
    @NonNull
    public static Battery getBattery(String greenhouseId) {
        Battery battery = new Battery(
                "battery-main-01",
                greenhouseId,
                "Main battery"
        );

        battery.setCapacityWh(10000D);
        battery.setChargePercentage(82D);
        battery.setVoltage(51.4D);
        battery.setCurrent(18.2D);
        battery.setPower(935.5D);
        battery.setTemperature(31.4D);
        battery.setHealthPercentage(96D);
        battery.setRemainingHours(17.2D);
        battery.setStatus(Battery.Status.CHARGING);
        battery.setLastUpdate(System.currentTimeMillis());

        return battery;
    }

    /**
     * Sums getPower over the list, skipping panels whose power is null. A null or empty list gives
     * 0. For the four panels above, the total is 323.6 + 318.2 + 329.1 + 252.7 = 1223.6.
     */
    public static double getTotalProduction(@Nullable List<SolarPanel> panels) {
        double total = 0D;

        if (panels == null) {
            return total;
        }

        for (SolarPanel panel : panels) {
            if (panel.getPower() != null) {
                total += panel.getPower();
            }
        }

        return total;
    }

    /**
     * Returns the same constant on every call, independent of the panel and battery data.
     */
    public static double getCurrentConsumption() {
        // Consumo simulado del invernadero.
        return 1.86D;
    }

    @NonNull
    private static SolarPanel createPanel(
            String id,
            String greenhouseId,
            String name,
            double voltage,
            double current,
            double power,
            double temperature,
            double irradiance,
            double efficiency,
            SolarPanel.Status status
    ) {
        SolarPanel panel = new SolarPanel(id, greenhouseId, name);

        panel.setVoltage(voltage);
        panel.setCurrent(current);
        panel.setPower(power);
        panel.setTemperature(temperature);
        panel.setIrradiance(irradiance);
        panel.setEfficiency(efficiency);
        // Every panel gets the same accumulated energy, 2.8, whatever its other values are.
        panel.setAccumulatedEnergy(2.8D);
        panel.setStatus(status);
        panel.setLastUpdate(System.currentTimeMillis());

        return panel;
    }
}
