/*
 * Binds a list of alerts to RecyclerView rows, inflating one item_alert layout per alert. The
 * adapter reads the list it was given directly, so a caller that changes that list must notify the
 * adapter itself. Each bind fills the row's texts and picks colors and an icon from the alert's
 * priority. It also shows the acknowledge and resolve buttons according to status and wires both
 * buttons to the listener with that row's alert.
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
import com.example.iotplatform.core.models.Alert;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> {

    /**
     * Fired from a row's buttons. The adapter only reports the tap and changes neither the alert
     * nor the list.
     */
    public interface OnAlertActionListener {
        void onAcknowledge(Alert alert);
        void onResolve(Alert alert);
    }

    private final List<Alert> alerts;
    private final OnAlertActionListener listener;

    public AlertAdapter(List<Alert> alerts, OnAlertActionListener listener) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder need no null
        // check; a non-null list is kept as the same object, not copied.
        this.alerts = alerts != null ? alerts : new ArrayList<>();
        // May be null; the button handlers check for that and then do nothing.
        this.listener = listener;
    }

    @NonNull
    @Override
    public AlertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alert, parent, false);
        return new AlertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlertViewHolder holder, int position) {
        // The listener is passed on every bind because the holder keeps no reference to it.
        holder.bind(alerts.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row skips the
     * findViewById calls.
     */
    static class AlertViewHolder extends RecyclerView.ViewHolder {
        private final TextView textAlertIcon;
        private final TextView textAlertTitle;
        private final TextView textAlertSource;
        private final TextView textAlertPriority;
        private final TextView textAlertDescription;
        private final TextView textAlertTime;
        private final MaterialButton buttonAcknowledge;
        private final MaterialButton buttonResolve;

        AlertViewHolder(@NonNull View itemView) {
            super(itemView);

            textAlertIcon = itemView.findViewById(R.id.textAlertIcon);
            textAlertTitle = itemView.findViewById(R.id.textAlertTitle);
            textAlertSource = itemView.findViewById(R.id.textAlertSource);
            textAlertPriority = itemView.findViewById(R.id.textAlertPriority);
            textAlertDescription = itemView.findViewById(R.id.textAlertDescription);
            textAlertTime = itemView.findViewById(R.id.textAlertTime);
            buttonAcknowledge = itemView.findViewById(R.id.buttonAcknowledgeAlert);
            buttonResolve = itemView.findViewById(R.id.buttonResolveAlert);
        }

        void bind(Alert alert, OnAlertActionListener listener) {
            textAlertTitle.setText(alert.getTitle());
            textAlertSource.setText(
                    alert.getNodeId() != null ? alert.getNodeId() : "Unidentified source"
            );
            textAlertDescription.setText(
                    alert.getDescription() != null ? alert.getDescription() : "No description"
            );

            Alert.Priority priority = alert.getPriority();
            // A null priority is labelled INFO, matching configurePriority, whose fallback branch
            // also gives the info colors and icon.
            textAlertPriority.setText(priority != null ? priority.name() : "INFO");
            configurePriority(itemView.getContext(), priority);
            textAlertTime.setText(formatElapsedTime(alert.getTimestamp()));

            Alert.Status status = alert.getStatus();
            // Acknowledge appears only for ACTIVE alerts. Resolve appears for every status except
            // RESOLVED, a null status included, so an acknowledged alert can still be resolved.
            buttonAcknowledge.setVisibility(
                    status == Alert.Status.ACTIVE ? View.VISIBLE : View.GONE
            );
            buttonResolve.setVisibility(
                    status == Alert.Status.RESOLVED ? View.GONE : View.VISIBLE
            );

            // Both handlers are replaced on every bind so that a recycled row reports the alert it
            // now shows, not the one it showed before.
            buttonAcknowledge.setOnClickListener(v -> {
                if (listener != null) listener.onAcknowledge(alert);
            });
            buttonResolve.setOnClickListener(v -> {
                if (listener != null) listener.onResolve(alert);
            });
        }

        /**
         * CRITICAL and WARNING each get their own colors and icon; every other value, null
         * included, falls to the info style. The same text and tint colors go to both the icon
         * badge and the priority label so the two match.
         */
        private void configurePriority(Context context, Alert.Priority priority) {
            int color;
            int background;
            String icon;

            if (priority == Alert.Priority.CRITICAL) {
                color = ContextCompat.getColor(context, R.color.iot_error);
                background =
                        ContextCompat.getColor(context, R.color.iot_error_background);
                icon = "!!";
            } else if (priority == Alert.Priority.WARNING) {
                color = ContextCompat.getColor(context, R.color.iot_warning);
                background =
                        ContextCompat.getColor(context, R.color.iot_warning_background);
                icon = "!";
            } else {
                color = ContextCompat.getColor(context, R.color.iot_info);
                background =
                        ContextCompat.getColor(context, R.color.iot_info_background);
                icon = "i";
            }

            textAlertIcon.setText(icon);
            textAlertIcon.setTextColor(color);
            textAlertIcon.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(background)
            );

            textAlertPriority.setTextColor(color);
            textAlertPriority.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(background)
            );
        }

        /**
         * Turns a timestamp in epoch milliseconds, the same clock as System.currentTimeMillis,
         * into a coarse age using whole-number division at each step. For example, 150 minutes
         * gives 150 / 60 = 2 and shows "2 hours"; 3000 minutes gives 50 hours, then 50 / 24 = 2,
         * and shows "2 days". A timestamp in the future yields a negative count and so the seconds
         * text.
         */
        private String formatElapsedTime(long timestamp) {
            long minutes = (System.currentTimeMillis() - timestamp) / 60000;

            if (minutes < 1) return "A few seconds ago";
            if (minutes < 60) return minutes + " minutes";

            long hours = minutes / 60;
            if (hours < 24) return hours + " hours";

            return (hours / 24) + " days";
        }
    }
}
