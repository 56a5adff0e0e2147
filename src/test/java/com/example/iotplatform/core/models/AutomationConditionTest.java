/*
 * Exercises AutomationCondition.evaluate through a helper that builds a condition for a fixed
 * sensor id with a given operator and threshold. One test runs all six operators against readings
 * below, equal to and above 35. The other pins down the results for null parts, NaN and signed
 * zero.
 */
package com.example.iotplatform.core.models;

import static org.junit.Assert.assertEquals;

import com.example.iotplatform.core.models.AutomationCondition.Operator;

import org.junit.Test;

public class AutomationConditionTest {

    private static boolean evaluate(Operator operator, Double threshold, Double reading) {
        return new AutomationCondition("sensor-soil-moisture", operator, threshold)
                .evaluate(reading);
    }

    @Test
    public void eachOperatorComparesTheReadingWithTheThreshold() {
        // Readings below, at and above a threshold of 35.
        Object[][] cases = {
                {Operator.GREATER_THAN, false, false, true},
                {Operator.GREATER_THAN_OR_EQUAL, false, true, true},
                {Operator.LESS_THAN, true, false, false},
                {Operator.LESS_THAN_OR_EQUAL, true, true, false},
                {Operator.EQUAL, false, true, false},
                {Operator.NOT_EQUAL, true, false, true},
        };
        // Index i of readings pairs with column i + 1 of each case row; for example
        // LESS_THAN_OR_EQUAL gives true for 31.4 and 35.0, and false for 47.8.
        double[] readings = {31.4, 35.0, 47.8};
        for (Object[] row : cases) {
            for (int i = 0; i < readings.length; i++) {
                // The message names the operator and reading so a failing pair can be told apart;
                // the expected value is a boxed Boolean compared by equals with the boxed result.
                assertEquals(row[0] + " " + readings[i], row[i + 1],
                        evaluate((Operator) row[0], 35.0, readings[i]));
            }
        }
    }

    @Test
    public void aMissingPartOrNaNNeverMatchesButEqualityCountsNaN() {
        // A null reading, threshold or operator each yield false rather than an exception.
        assertEquals(false, evaluate(Operator.LESS_THAN, 35.0, null));
        assertEquals(false, evaluate(Operator.LESS_THAN, null, 31.4));
        assertEquals(false, evaluate(null, 35.0, 31.4));
        // A condition built with the no-argument constructor, with nothing set, also yields false.
        assertEquals(false, new AutomationCondition().evaluate(31.4));

        assertEquals(false, evaluate(Operator.LESS_THAN, 35.0, Double.NaN));
        assertEquals(false, evaluate(Operator.GREATER_THAN_OR_EQUAL, Double.NaN, 31.4));
        // These two expectations follow Double.equals rather than ==: equals treats NaN as equal
        // to NaN and 0.0 as different from -0.0, whereas == gives the opposite in both cases.
        assertEquals(true, evaluate(Operator.EQUAL, Double.NaN, Double.NaN));
        assertEquals(true, evaluate(Operator.NOT_EQUAL, 0.0, -0.0));
    }
}
