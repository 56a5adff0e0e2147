/*
 * Renders irrigation zones as rows with the name, mode and duration, soil moisture, a status badge
 * and a valve switch. Toggling the switch, or tapping the row of a zone that is not offline,
 * updates the zone object in place and restyles the badge before calling the listener: opening
 * sets ACTIVE and closing sets INACTIVE. updateZones replaces the contents of the held list and
 * redraws every row, and getZoneAt gives bounds-checked access to the same list.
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
import com.example.iotplatform.features.irrigation.IrrigationZone;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IrrigationZoneAdapter
        extends RecyclerView.Adapter<IrrigationZoneAdapter.ZoneViewHolder> {

    /* =========================
       CALLBACK
       ========================= */
    public interface OnValveChangedListener {
        /**
         * Called after the zone's valve flag and status have already been changed, with the new
         * valve state.
         */
        void onValveChanged(IrrigationZone zone, boolean open);
    }

    /* =========================
       DATA
       ========================= */
    private final List<IrrigationZone> zones;
    private final OnValveChangedListener listener;

    public IrrigationZoneAdapter(
            List<IrrigationZone> zones,
            OnValveChangedListener listener
    ) {
        // A null argument becomes a new list that updateZones can fill; a given list is kept and
        // later changed in place by updateZones.
        this.zones = zones != null ? zones : new ArrayList<>();
        this.listener = listener;
    }

    /* =========================
       RECYCLERVIEW BASE
       ========================= */
    @NonNull
    @Override
    public ZoneViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_irrigation_zone, parent, false);
        return new ZoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ZoneViewHolder holder,
            int position
    ) {
        IrrigationZone zone = zones.get(position);
        holder.bind(zone, listener);
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    /* =========================
       DATA HELPERS
       ========================= */
    public void updateZones(List<IrrigationZone> newZones) {
        // Clears and refills the held list rather than replacing it, so when the constructor
        // received the caller's list, that list changes too. notifyDataSetChanged then rebinds
        // every row because no per-item difference is computed.
        zones.clear();
        if (newZones != null) zones.addAll(newZones);
        notifyDataSetChanged();
    }

    public IrrigationZone getZoneAt(int position) {
        // Returns null instead of throwing for a position outside 0 to size - 1, such as -1 or
        // size.
        if (position < 0 || position >= zones.size()) return null;
        return zones.get(position);
    }

    /* =========================
       VIEW HOLDER
       ========================= */
    static class ZoneViewHolder extends RecyclerView.ViewHolder {

        private final TextView textName;
        private final TextView textInfo;
        private final TextView textStatus;
        private final TextView textMoisture;
        private final MaterialSwitch switchValve;

        /**
         * True only while bind sets the switch, so the check-change handler can ignore a
         * programmatic change.
         */
        private boolean updatingSwitch;

        ZoneViewHolder(@NonNull View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.textIrrigationZoneName);
            textInfo = itemView.findViewById(R.id.textIrrigationZoneInfo);
            textStatus = itemView.findViewById(R.id.textIrrigationZoneStatus);
            textMoisture = itemView.findViewById(R.id.textIrrigationMoisture);
            switchValve = itemView.findViewById(R.id.switchIrrigationValve);
        }

        void bind(IrrigationZone zone, OnValveChangedListener listener) {
            // Null, empty or whitespace-only names fall back to "Irrigation zone".
            textName.setText(safeText(zone.getName(), "Irrigation zone"));

            String modeText = zone.isAutomatic() ? "Automatic" : "Manual";
            // A duration of 15 gives "15 min", so the info line reads, for example, "Automatic ·
            // 15 min"; a null duration reads "No duration".
            String durationText = zone.getDurationMinutes() == null
                    ? "No duration"
                    : zone.getDurationMinutes() + " min";

            textInfo.setText(modeText + " · " + durationText);
            textMoisture.setText(formatMoisture(zone.getSoilMoisture()));
            configureStatus(itemView.getContext(), zone.getStatus());

            // Detach the listener so recycling does not fire it
            switchValve.setOnCheckedChangeListener(null);
            // Raised around the programmatic setChecked so that, should a check-change handler run
            // during it, the handler returns at once.
            updatingSwitch = true;
            switchValve.setChecked(zone.isValveOpen());
            updatingSwitch = false;

            // Offline zones get a disabled switch. The row click below also checks this, so an
            // offline row cannot be toggled by either route.
            switchValve.setEnabled(zone.getStatus() != IrrigationZone.Status.OFFLINE);
            switchValve.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (updatingSwitch) return;

                applyValveState(zone, isChecked);

                if (listener != null) {
                    listener.onValveChanged(zone, isChecked);
                }
            });

            // Tapping anywhere on the row flips the switch through setChecked while the flag is
            // down. It therefore runs the same handler, updating the zone and notifying the
            // listener just as a direct toggle does.
            itemView.setOnClickListener(v -> {
                if (!switchValve.isEnabled()) return;

                boolean newState = !switchValve.isChecked();
                switchValve.setChecked(newState);
            });
        }

        /**
         * Writes the new valve state into the zone and derives the zone's status from it,
         * replacing any earlier WARNING or OFFLINE value, then restyles the badge to match.
         */
        private void applyValveState(IrrigationZone zone, boolean isOpen) {
            zone.setValveOpen(isOpen);
            zone.setStatus(
                    isOpen
                            ? IrrigationZone.Status.ACTIVE
                            : IrrigationZone.Status.INACTIVE
            );
            configureStatus(itemView.getContext(), zone.getStatus());
        }

        /**
         * ACTIVE uses the info colors, WARNING uses the warning colors with the label "AVISO", and
         * OFFLINE uses the offline colors; INACTIVE and null fall to the last branch, which uses
         * the success colors.
         */
        private void configureStatus(
                Context context,
                IrrigationZone.Status zoneStatus
        ) {
            String statusText;
            int statusColor;
            int backgroundColor;

            if (zoneStatus == IrrigationZone.Status.ACTIVE) {
                statusText = "ACTIVE";
                statusColor = ContextCompat.getColor(context, R.color.iot_info);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_info_background);

            } else if (zoneStatus == IrrigationZone.Status.WARNING) {
                statusText = "AVISO";
                statusColor = ContextCompat.getColor(context, R.color.iot_warning);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_warning_background);

            } else if (zoneStatus == IrrigationZone.Status.OFFLINE) {
                statusText = "OFFLINE";
                statusColor = ContextCompat.getColor(context, R.color.iot_offline);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_offline_background);

            } else {
                statusText = "INACTIVE";
                statusColor = ContextCompat.getColor(context, R.color.iot_success);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_success_background);
            }

            textStatus.setText(statusText);
            textStatus.setTextColor(statusColor);
            textStatus.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        }

        /**
         * Gives one decimal plus a percent sign in the device locale, so 42 becomes "42.0 %"; null
         * reads "No data".
         */
        private String formatMoisture(Double moisture) {
            if (moisture == null) return "No data";

            return String.format(
                    Locale.getDefault(),
                    "%.1f %%",
                    moisture
            );
        }

        private String safeText(String value, String fallback) {
            return value == null || value.trim().isEmpty()
                    ? fallback
                    : value;
        }
    }
}
