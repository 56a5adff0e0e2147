/*
 * Holds one rule test as a sensor id, a comparison operator and a threshold, and evaluate compares
 * a supplied reading against that threshold. evaluate never reads the sensor id, so the caller
 * must pass the reading that belongs to that sensor. A null reading, operator or threshold makes
 * the test fail.
 */
package com.example.iotplatform.core.models;

/**
 * Representa una condición de una regla de automatización.
 *
 * Se implementan condiciones simples basadas en un sensor,
 * un operador y un valor de comparación.
 */
public class AutomationCondition {

        /**
         * Each constant selects one comparison in evaluate, read as reading OPERATOR threshold.
         * For example, with LESS_THAN and a threshold of 35, a reading of 30 passes and a reading
         * of 35 does not.
         */
        public enum Operator {
                GREATER_THAN,
                GREATER_THAN_OR_EQUAL,
                LESS_THAN,
                LESS_THAN_OR_EQUAL,
                EQUAL,
                NOT_EQUAL
        }

        private String sensorId;
        private Operator operator;
        private Double comparisonValue;

        /**
         * Leaves all three fields null, so evaluate returns false until the operator and threshold
         * are set.
         */
        public AutomationCondition() {
        }

        public AutomationCondition(String sensorId, Operator operator, Double comparisonValue) {
                this.sensorId = sensorId;
                this.operator = operator;
                this.comparisonValue = comparisonValue;
        }

        /**
         * Evalúa la condición contra un valor actual.
         *
         * @param currentValue valor actual del sensor.
         * @return true si la condición se cumple.
         */
        public boolean evaluate(Double currentValue) {
                // A null on either side would throw on unboxing in the comparisons below, so this
                // returns false instead, even for NOT_EQUAL.
                if (currentValue == null || comparisonValue == null || operator == null) {
                        return false;
                }

                switch (operator) {
                        case GREATER_THAN:
                                return currentValue > comparisonValue;

                        case GREATER_THAN_OR_EQUAL:
                                return currentValue >= comparisonValue;

                        case LESS_THAN:
                                return currentValue < comparisonValue;

                        case LESS_THAN_OR_EQUAL:
                                return currentValue <= comparisonValue;

                        // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0.
                        // The relational checks above differ, since any NaN makes them false.
                        case EQUAL:
                                return Double.compare(currentValue, comparisonValue) == 0;

                        case NOT_EQUAL:
                                return Double.compare(currentValue, comparisonValue) != 0;

                        default:
                                return false;
                }
        }

        public String getSensorId() {
                return sensorId;
        }

        public void setSensorId(String sensorId) {
                this.sensorId = sensorId;
        }

        public Operator getOperator() {
                return operator;
        }

        public void setOperator(Operator operator) {
                this.operator = operator;
        }

        public Double getComparisonValue() {
                return comparisonValue;
        }

        public void setComparisonValue(Double comparisonValue) {
                this.comparisonValue = comparisonValue;
        }
}
