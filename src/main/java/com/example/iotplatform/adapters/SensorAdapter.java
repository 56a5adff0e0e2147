/*
 * Shows sensors in a RecyclerView, one row per sensor, inflated from item_sensor, and lets the
 * caller swap the whole data set through replaceData. SensorViewHolder.bind fills six text views
 * from a Sensor. It formats the reading with formatValue, takes the badge letter from getInitial
 * and reports taps through the click callback.
 */
package com.example.iotplatform.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.Sensor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.SensorViewHolder> {

    public interface OnSensorClickListener {
        void onSensorClick(@NonNull Sensor sensor);
    }

    private final List<Sensor> sensors;
    private final OnSensorClickListener listener;

    public SensorAdapter(List<Sensor> sensors, OnSensorClickListener listener) {
        // A null list becomes a new empty one; otherwise the caller's list is kept, and
        // replaceData later edits it in place.
        this.sensors = sensors == null ? new ArrayList<>() : sensors;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SensorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sensor, parent, false);
        return new SensorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SensorViewHolder holder, int position) {
        Sensor sensor = sensors.get(position);
        holder.bind(sensor, listener);
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }

    /**
     * Clears the held list and copies the new items in, so the list passed to the constructor
     * changes too and must be mutable. A null argument leaves the list empty. notifyDataSetChanged
     * then redraws every row.
     */
    public void replaceData(List<Sensor> newSensors) {
        sensors.clear();
        if (newSensors != null) {
            sensors.addAll(newSensors);
        }
        notifyDataSetChanged();
    }

    static class SensorViewHolder extends RecyclerView.ViewHolder {

        private final TextView textSensorIcon;
        private final TextView textSensorName;
        private final TextView textSensorNode;
        private final TextView textSensorUpdate;
        private final TextView textSensorValue;
        private final TextView textSensorStatus;

        public SensorViewHolder(@NonNull View itemView) {
            super(itemView);

            textSensorIcon = itemView.findViewById(R.id.textSensorIcon);
            textSensorName = itemView.findViewById(R.id.textSensorName);
            textSensorNode = itemView.findViewById(R.id.textSensorNode);
            textSensorUpdate = itemView.findViewById(R.id.textSensorUpdate);
            textSensorValue = itemView.findViewById(R.id.textSensorValue);
            textSensorStatus = itemView.findViewById(R.id.textSensorStatus);
        }

        public void bind(Sensor sensor, OnSensorClickListener listener) {
            textSensorName.setText(sensor.getName());
            textSensorNode.setText(sensor.getNodeId() == null ? "Unassigned node" : sensor.getNodeId());
            // Any lastUpdate above zero counts as recent; zero or a negative value shows the
            // no-date text.
            textSensorUpdate.setText(sensor.getLastUpdate() > 0 ? "Lectura reciente" : "No update date");

            textSensorValue.setText(formatValue(sensor));

            Sensor.Status status = sensor.getStatus();
            textSensorStatus.setText(status == null ? "OFFLINE" : status.name());

            textSensorIcon.setText(getInitial(sensor.getName()));

            // The listener is set again on each bind because holders are recycled, so a tap
            // reports the sensor last bound to this row.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSensorClick(sensor);
                }
            });
        }

        private String formatValue(Sensor sensor) {
            if (sensor.getValue() == null) return "No data";

            // A null unit adds nothing, so 23.456 with unit °C gives '23.46 °C' and with no unit
            // gives '23.46'. The default locale may print a comma instead of the point.
            String unit = sensor.getUnit() == null ? "" : " " + sensor.getUnit();

            return String.format(Locale.getDefault(), "%.2f%s", sensor.getValue(), unit);
        }

        private String getInitial(String name) {
            // A null or blank name gives 'S'; otherwise the result is the trimmed name's first
            // character, upper-cased.
            if (name == null || name.trim().isEmpty()) return "S";
            return name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
        }
    }
}
