/*
 * Shows solar panels in a RecyclerView, one row per panel, inflated from item_solar_panel.
 * onBindViewHolder passes the panel at the row's position and the click callback to
 * PanelViewHolder.bind. bind sets the name, status, power, temperature and efficiency, colors the
 * status badge through configureStatus and formats each reading through format. The list is held
 * by reference with no notify calls here, so its owner must notify the adapter after changing it.
 */
package com.example.iotplatform.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.SolarPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SolarPanelAdapter
        extends RecyclerView.Adapter<SolarPanelAdapter.PanelViewHolder> {

    public interface OnPanelClickListener {
        void onPanelClick(@NonNull SolarPanel panel);
    }

    private final List<SolarPanel> panels;
    private final OnPanelClickListener listener;

    public SolarPanelAdapter(
            List<SolarPanel> panels,
            OnPanelClickListener listener
    ) {
        // A null list becomes an empty one, so item counting and binding never dereference null;
        // other lists are not copied.
        this.panels = panels == null ? new ArrayList<>() : panels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PanelViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_solar_panel, parent, false);

        return new PanelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull PanelViewHolder holder,
            int position
    ) {
        holder.bind(panels.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return panels.size();
    }

    static class PanelViewHolder extends RecyclerView.ViewHolder {

        private final TextView textPanelName;
        private final TextView textPanelUpdated;
        private final TextView textPanelStatus;
        private final TextView textPanelPower;
        private final TextView textPanelTemperature;
        private final TextView textPanelEfficiency;

        PanelViewHolder(@NonNull View itemView) {
            super(itemView);

            textPanelName = itemView.findViewById(R.id.textPanelName);
            textPanelUpdated = itemView.findViewById(R.id.textPanelUpdated);
            textPanelStatus = itemView.findViewById(R.id.textPanelStatus);
            textPanelPower = itemView.findViewById(R.id.textPanelPower);
            textPanelTemperature = itemView.findViewById(R.id.textPanelTemperature);
            textPanelEfficiency = itemView.findViewById(R.id.textPanelEfficiency);
        }

        void bind(
                @NonNull SolarPanel panel,
                OnPanelClickListener listener
        ) {
            textPanelName.setText(panel.getName());
            // The same fixed text is shown for every panel; no timestamp is read from the panel.
            textPanelUpdated.setText("Updated a few seconds ago");

            SolarPanel.Status status = panel.getStatus();

            // A null status is shown as OFFLINE and also gets the offline colors from
            // configureStatus.
            textPanelStatus.setText(
                    status == null ? "OFFLINE" : status.name()
            );

            configureStatus(itemView.getContext(), status);

            // Each reading goes through format on its own, so one missing value shows 'No data'
            // while the others still show numbers.
            textPanelPower.setText(
                    format(panel.getPower(), "W")
            );

            textPanelTemperature.setText(
                    format(panel.getTemperature(), "°C")
            );

            textPanelEfficiency.setText(
                    format(panel.getEfficiency(), "%")
            );

            // The listener is set again on every bind because holders are recycled, so a tap
            // reports the panel last bound to the row; with a null listener, taps are ignored.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onPanelClick(panel);
                }
            });
        }

        /**
         * Rounds to one decimal and puts a space before the unit: 245.67 with W gives '245.7 W',
         * and 18.24 with % gives '18.2 %'. The default locale picks the decimal separator.
         */
        private String format(Double value, String unit) {
            if (value == null) {
                return "No data";
            }

            return String.format(
                    Locale.getDefault(),
                    "%.1f %s",
                    value,
                    unit
            );
        }

        /**
         * Sets both the text color and the background tint every time, so a recycled row drops the
         * previous panel's colors. Null and any status besides ONLINE and WARNING take the offline
         * palette.
         */
        private void configureStatus(
                Context context,
                SolarPanel.Status status
        ) {
            int textColor;
            int backgroundColor;

            if (status == SolarPanel.Status.ONLINE) {
                textColor = ContextCompat.getColor(context, R.color.iot_success);
                backgroundColor = ContextCompat.getColor(
                        context,
                        R.color.iot_success_background
                );
            } else if (status == SolarPanel.Status.WARNING) {
                textColor = ContextCompat.getColor(context, R.color.iot_warning);
                backgroundColor = ContextCompat.getColor(
                        context,
                        R.color.iot_warning_background
                );
            } else {
                textColor = ContextCompat.getColor(context, R.color.iot_offline);
                backgroundColor = ContextCompat.getColor(
                        context,
                        R.color.iot_offline_background
                );
            }

            textPanelStatus.setTextColor(textColor);

            textPanelStatus.setBackgroundTintList(
                    ColorStateList.valueOf(backgroundColor)
            );
        }
    }
}
