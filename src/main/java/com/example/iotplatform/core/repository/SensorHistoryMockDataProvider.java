/*
 * Generates a synthetic reading series that ends at the current time, with points spaced
 * `intervalMillis` apart. Each point drifts toward the current value, plus a sine wave and seeded
 * noise. A non-positive count gives an empty list.
 */
package com.example.iotplatform.core.repository;

import com.example.iotplatform.core.models.SensorReading;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SensorHistoryMockDataProvider {

    private SensorHistoryMockDataProvider() {
    }

    public static List<SensorReading> getHistory(
            String sensorId,
            Double currentValue,
            int pointCount,
            long intervalMillis
    ) {
        List<SensorReading> readings = new ArrayList<>();

        if (pointCount <= 0) {
            return readings;
        }

        // A null current value falls back to a base of 20.0. In that case the last point keeps its
        // simulated value.
        double baseValue = currentValue == null ? 20.0 : currentValue;

        // Seeded per sensor so the generated history is stable between calls
        Random random = new Random(sensorId == null ? 1L : sensorId.hashCode());

        long now = System.currentTimeMillis();

        // The series starts 6% below the base, and each step closes 10% of the remaining gap. For
        // a base of 100 it starts at 94, and the first correction is 0.6, giving 94.6 before the
        // wave and noise are added.
        double simulatedValue = baseValue * 0.94;

        for (int index = 0; index < pointCount; index++) {
            // Progress runs from 0 to 1 across the series. A single point uses 1.0, which avoids
            // dividing by zero.
            double progress = pointCount == 1
                    ? 1.0
                    : (double) index / (pointCount - 1);

            // The wave spans three half-cycles, with an amplitude of 3.5% of the absolute base,
            // floored at 0.25. Only 18% of it is added each step.
            double wave = Math.sin(progress * Math.PI * 3.0)
                    * Math.max(Math.abs(baseValue) * 0.035, 0.25);

            double noise = (random.nextDouble() - 0.5)
                    * Math.max(Math.abs(baseValue) * 0.018, 0.12);

            double correctionTowardsCurrent =
                    (baseValue - simulatedValue) * 0.10;

            simulatedValue += correctionTowardsCurrent;
            simulatedValue = simulatedValue + wave * 0.18 + noise;

            // The last index lands on `now`. With three points at 60000 ms, the timestamps are
            // now-120000, now-60000 and now.
            long timestamp = now - ((pointCount - 1 - index) * intervalMillis);

            readings.add(new SensorReading(
                    sensorId,
                    timestamp,
                    simulatedValue
            ));
        }

        // The most recent point always shows the actual current value
        if (!readings.isEmpty() && currentValue != null) {
            readings.get(readings.size() - 1).setValue(currentValue);
        }

        return readings;
    }
}
