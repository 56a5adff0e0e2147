/*
 * Describes one camera of a greenhouse. The id, greenhouse and name are fixed when it is built,
 * while the description, status, stream and snapshot URLs and last update time are set later. URLs
 * are kept as plain strings and are not parsed or checked.
 */
package com.example.iotplatform.core.models;

/**
 * Cámara de vigilancia del invernadero con su flujo de vídeo en directo.
 */
public class Camera {

        /**
         * Status is null until setStatus is called, so callers must handle null as well as the two
         * constants.
         */
        public enum Status {
                ONLINE,
                WARNING
        }

        private final String id;
        private final String greenhouseId;
        private final String name;
        private String description;
        private Status status;
        /**
         * Null until setStreamUrl is called, and getStreamUrl then returns null.
         */
        private String streamUrl;
        private String snapshotUrl;
        /**
         * Reads 0 until setLastUpdate is called.
         */
        private long lastUpdate;

        public Camera(String id, String greenhouseId, String name) {
                this.id = id;
                this.greenhouseId = greenhouseId;
                this.name = name;
        }

        public String getId() {
                return id;
        }

        public String getName() {
                return name;
        }

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public Status getStatus() {
                return status;
        }

        public void setStatus(Status status) {
                this.status = status;
        }

        public String getStreamUrl() {
                return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
                this.streamUrl = streamUrl;
        }

        public void setSnapshotUrl(String snapshotUrl) {
                this.snapshotUrl = snapshotUrl;
        }

        public void setLastUpdate(long lastUpdate) {
                this.lastUpdate = lastUpdate;
        }
}
