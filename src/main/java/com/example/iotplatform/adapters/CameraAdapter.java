/*
 * Lists cameras in a RecyclerView, one item_camera row per camera. Each row shows the name and
 * description, a status label colored by status, and a live badge that appears only for online
 * cameras. Tapping a row passes the bound camera to the listener. The adapter reads the given list
 * directly and never edits it.
 */
package com.example.iotplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.Camera;

import java.util.ArrayList;
import java.util.List;

public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.CameraViewHolder> {

    public interface OnCameraClickListener {
        void onCameraClick(Camera camera);
    }

    private final List<Camera> cameras;
    private final OnCameraClickListener listener;

    public CameraAdapter(List<Camera> cameras, OnCameraClickListener listener) {
        // A null list is replaced with an empty one; a given list is kept, not copied.
        this.cameras = cameras != null ? cameras : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public CameraViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_camera, parent, false);
        return new CameraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CameraViewHolder holder, int position) {
        // The holder takes the listener on each call instead of storing it.
        holder.bind(cameras.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return cameras.size();
    }

    /**
     * Looks up the row's views once per inflated layout for reuse across binds.
     */
    static class CameraViewHolder extends RecyclerView.ViewHolder {
        private final TextView textName;
        private final TextView textDescription;
        private final TextView textUpdated;
        private final TextView textStatus;
        private final TextView textLiveBadge;

        CameraViewHolder(@NonNull View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.textCameraName);
            textDescription = itemView.findViewById(R.id.textCameraDescription);
            textUpdated = itemView.findViewById(R.id.textCameraUpdated);
            textStatus = itemView.findViewById(R.id.textCameraStatus);
            textLiveBadge = itemView.findViewById(R.id.textCameraLiveBadge);
        }

        void bind(Camera camera, OnCameraClickListener listener) {
            textName.setText(camera.getName());
            textDescription.setText(
                    camera.getDescription() != null
                            ? camera.getDescription()
                            : "No description"
            );

            textUpdated.setText("Last capture: a few seconds ago");

            Camera.Status status = camera.getStatus();
            // A null status is both labelled OFFLINE and, through configureStatus's fallback
            // branch, colored as offline, so a missing status looks the same as a disconnected
            // camera.
            textStatus.setText(status != null ? status.name() : "OFFLINE");
            configureStatus(itemView.getContext(), status);

            // Only ONLINE shows the live badge; WARNING, OFFLINE and null hide it with GONE, so it
            // takes no space.
            textLiveBadge.setVisibility(
                    status == Camera.Status.ONLINE ? View.VISIBLE : View.GONE
            );

            // Set again on each bind so that a recycled row reports the camera it currently shows.
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onCameraClick(camera);
            });
        }

        /**
         * ONLINE maps to the success colors and WARNING to the warning colors; any other value,
         * null included, gets the offline colors.
         */
        private void configureStatus(Context context, Camera.Status status) {
            int color;
            int background;

            if (status == Camera.Status.ONLINE) {
                color = ContextCompat.getColor(context, R.color.iot_success);
                background =
                        ContextCompat.getColor(context, R.color.iot_success_background);
            } else if (status == Camera.Status.WARNING) {
                color = ContextCompat.getColor(context, R.color.iot_warning);
                background =
                        ContextCompat.getColor(context, R.color.iot_warning_background);
            } else {
                color = ContextCompat.getColor(context, R.color.iot_offline);
                background =
                        ContextCompat.getColor(context, R.color.iot_offline_background);
            }

            textStatus.setTextColor(color);
            textStatus.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(background)
            );
        }
    }
}
