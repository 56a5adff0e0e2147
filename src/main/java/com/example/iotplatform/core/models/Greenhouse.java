/*
 * Holds a greenhouse record. The id, name and city are fixed when it is built, and the workspace
 * link, country, coordinates, status and last connection time are set later. Beyond the
 * constructor it offers only setters.
 */
package com.example.iotplatform.core.models;

/**
 * Invernadero perteneciente a un espacio de trabajo.
 */
public class Greenhouse {

        /**
         * With a single constant, the status is either ONLINE or null when it was never set.
         */
        public enum Status {
                ONLINE
        }

        private final String id;
        private final String name;
        private final String city;
        private String workspaceId;
        private String country;
        /**
         * Primitive doubles default to 0.0, so unset coordinates cannot be told apart from a real
         * point at latitude 0, longitude 0.
         */
        private double latitude;
        private double longitude;
        private Status status;
        private long lastConnection;

        public Greenhouse(String id, String name, String city) {
                this.id = id;
                this.name = name;
                this.city = city;
        }

        public void setWorkspaceId(String workspaceId) {
                this.workspaceId = workspaceId;
        }

        public void setCountry(String country) {
                this.country = country;
        }

        public void setLatitude(double latitude) {
                this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
                this.longitude = longitude;
        }

        public void setStatus(Status status) {
                this.status = status;
        }

        public void setLastConnection(long lastConnection) {
                this.lastConnection = lastConnection;
        }
}
