/*
 * Immutable description of one point on the installation map. Every field, including the
 * fractional position, is set once by the constructor and only read afterwards.
 * InstallationMapView scales x and y by its own width and height both to draw the marker and to
 * hit-test taps.
 */
package com.example.iotplatform.core.models;

/**
 * Elemento de la instalación situado en la vista esquemática del mapa.
 */
public class MapMarker {

        public enum Type {
                SENSOR_NODE,
                WEATHER_NODE,
                ENERGY_NODE,
                IRRIGATION_NODE,
                CAMERA,
                GAS_NODE
        }

        /**
         * InstallationMapView colours ONLINE and WARNING markers with their own colours; OFFLINE,
         * and any other value including null, falls through to the offline colour.
         */
        public enum Status {
                ONLINE,
                WARNING,
                OFFLINE
        }

        private final String id;
        private final String name;
        private final String description;
        private final Type type;
        private final Status status;
        /**
         * Not range-checked. For example, x = 0.5 on an 800 px wide view draws at 400 px, while
         * values outside 0..1 place the marker outside the view.
         */
        private final float x;
        private final float y;

        /**
         * x and y are fractions of the map's width and height, from 0 to 1, measured from the top
         * left corner.
         */
        public MapMarker(String id, String name, String description, Type type, Status status,
                         float x, float y) {
                this.id = id;
                this.name = name;
                this.description = description;
                this.type = type;
                this.status = status;
                this.x = x;
                this.y = y;
        }

        public String getName() {
                return name;
        }

        public String getDescription() {
                return description;
        }

        public Type getType() {
                return type;
        }

        public Status getStatus() {
                return status;
        }

        public float getX() {
                return x;
        }

        public float getY() {
                return y;
        }
}
