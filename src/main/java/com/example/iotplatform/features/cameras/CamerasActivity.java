/*
 * Lists the cameras of one greenhouse from the mock provider, shows a status summary, and opens
 * the detail screen for a camera chosen in the list. onCreate binds the views, reads the
 * greenhouse id and name from the intent, then loads; the same greenhouse id is passed on so the
 * detail screen queries the same camera list.
 */
package com.example.iotplatform.features.cameras;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.CameraAdapter;
import com.example.iotplatform.core.models.Camera;
import com.example.iotplatform.core.repository.CameraMockDataProvider;

import java.util.List;

public class CamerasActivity extends AppCompatActivity {

    private TextView textCamerasGreenhouse;
    private TextView textCamerasSummary;
    private RecyclerView recyclerCameras;

    private String greenhouseId;
    private String greenhouseName;

    private List<Camera> cameras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cameras);

        bindViews();
        readIntentData();
        loadCameras();
    }

    private void bindViews() {
        textCamerasGreenhouse = findViewById(R.id.textCamerasGreenhouse);
        textCamerasSummary = findViewById(R.id.textCamerasSummary);
        recyclerCameras = findViewById(R.id.recyclerCameras);
    }

    private void readIntentData() {
        greenhouseId = getIntent().getStringExtra("extra_greenhouse_id");
        greenhouseName = getIntent().getStringExtra("extra_greenhouse_name");

        // A null or blank name falls back to a default label.
        if (greenhouseName == null || greenhouseName.trim().isEmpty()) {
            greenhouseName = "Smart Greenhouse";
        }

        textCamerasGreenhouse.setText(greenhouseName);
    }

    private void loadCameras() {
        cameras = CameraMockDataProvider.getCameras(greenhouseId);

        int onlineCameras = 0;
        int warningCameras = 0;
        int offlineCameras = 0;

        // Any status other than ONLINE or WARNING, including null, counts as offline.
        for (Camera camera : cameras) {
            if (camera.getStatus() == Camera.Status.ONLINE) {
                onlineCameras++;
            } else if (camera.getStatus() == Camera.Status.WARNING) {
                warningCameras++;
            } else {
                offlineCameras++;
            }
        }

        // E.g. 4 cameras with 2 online, 1 warning and 1 offline give "4 cameras · 2 online · 1
        // warning · 1 offline"; the warning count is always shown, the offline part only when
        // above zero.
        String summary = cameras.size()
                + " cameras · "
                + onlineCameras
                + " online · "
                + warningCameras
                + " warning";

        if (offlineCameras > 0) {
            summary += " · " + offlineCameras + " offline";
        }

        textCamerasSummary.setText(summary);

        // openCamera is passed to the adapter as its callback.
        CameraAdapter adapter = new CameraAdapter(cameras, this::openCamera);

        recyclerCameras.setLayoutManager(new LinearLayoutManager(this));
        recyclerCameras.setAdapter(adapter);
    }

    private void openCamera(Camera camera) {
        Intent intent = new Intent(this, CameraDetailActivity.class);
        intent.putExtra(CameraDetailActivity.EXTRA_CAMERA_ID, camera.getId());
        // Sending the greenhouse id lets the detail screen find the camera in the same provider
        // list.
        intent.putExtra(CameraDetailActivity.EXTRA_GREENHOUSE_ID, greenhouseId);
        startActivity(intent);
    }
}
