/*
 * Returns five camera entries for the given greenhouse id, all built through createCamera. Every
 * entry gets the same stream address, a snapshot address derived from its id, and the current time
 * as its last update. Four cameras are ONLINE and the tank camera is WARNING.
 */
package com.example.iotplatform.core.repository;

import androidx.annotation.NonNull;

import com.example.iotplatform.core.models.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Proveedor de cámaras simuladas para el invernadero.
 */
public final class CameraMockDataProvider {

    private CameraMockDataProvider() {
    }

    @NonNull
    public static List<Camera> getCameras(String greenhouseId) {
        List<Camera> cameras = new ArrayList<>();

        cameras.add(createCamera(
                "camera-general-01",
                greenhouseId,
                "Overview",
                "Full greenhouse view",
                Camera.Status.ONLINE
        ));

        cameras.add(createCamera(
                "camera-north-01",
                greenhouseId,
                "North crop",
                "North zone monitoring",
                Camera.Status.ONLINE
        ));

        cameras.add(createCamera(
                "camera-south-01",
                greenhouseId,
                "South crop",
                "South zone monitoring",
                Camera.Status.ONLINE
        ));

        cameras.add(createCamera(
                "camera-panels-01",
                greenhouseId,
                "Photovoltaic panels",
                "Visual monitoring of the panels",
                Camera.Status.ONLINE
        ));

        cameras.add(createCamera(
                "camera-tank-01",
                greenhouseId,
                "Water tank",
                "Visual monitoring of the main tank",
                Camera.Status.WARNING
        ));

        return cameras;
    }

    /**
     * Builds the snapshot address from a fixed prefix, the id and ".jpg", so camera-tank-01 ends
     * in camera-tank-01.jpg. Each call reads the clock again, so entries built in one list get
     * nearly identical timestamps.
     */
    @NonNull
    private static Camera createCamera(
            String id,
            String greenhouseId,
            String name,
            String description,
            Camera.Status status
    ) {
        Camera camera = new Camera(id, greenhouseId, name);

        camera.setDescription(description);
        camera.setStatus(status);
        // Every camera receives this same stream address, whatever its id.
        camera.setStreamUrl(
                "https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8"
        );
        camera.setSnapshotUrl(
                "https://snapshots.example/snapshots/" + id + ".jpg"
        );
        camera.setLastUpdate(System.currentTimeMillis());

        return camera;
    }
}
