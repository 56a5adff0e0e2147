/*
 * Shows IoT nodes in a RecyclerView, one row per node, inflated from item_node. onBindViewHolder
 * passes the node at the row's position and the click callback to NodeViewHolder.bind. bind fills
 * eight text views and colors the status badge through configureStatusColors. The list is held by
 * reference and the adapter never notifies itself, so whoever changes the list must call the
 * RecyclerView notify methods.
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
import com.example.iotplatform.core.models.IoTNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NodeAdapter extends RecyclerView.Adapter<NodeAdapter.NodeViewHolder> {

    public interface OnNodeClickListener {
        void onNodeClick(@NonNull IoTNode node);
    }

    private final List<IoTNode> nodes;
    private final OnNodeClickListener listener;

    public NodeAdapter(List<IoTNode> nodes, OnNodeClickListener listener) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null; a non-null list is used as is, not copied.
        this.nodes = nodes == null ? new ArrayList<>() : nodes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_node, parent, false);
        return new NodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
        holder.bind(nodes.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    static class NodeViewHolder extends RecyclerView.ViewHolder {

        private final TextView textNodeIcon;
        private final TextView textNodeName;
        private final TextView textNodeType;
        private final TextView textNodeStatus;
        private final TextView textNodeBattery;
        private final TextView textNodeSignal;
        private final TextView textNodeSensors;
        private final TextView textNodeLastConnection;

        NodeViewHolder(@NonNull View itemView) {
            super(itemView);

            textNodeIcon = itemView.findViewById(R.id.textNodeIcon);
            textNodeName = itemView.findViewById(R.id.textNodeName);
            textNodeType = itemView.findViewById(R.id.textNodeType);
            textNodeStatus = itemView.findViewById(R.id.textNodeStatus);
            textNodeBattery = itemView.findViewById(R.id.textNodeBattery);
            textNodeSignal = itemView.findViewById(R.id.textNodeSignal);
            textNodeSensors = itemView.findViewById(R.id.textNodeSensors);
            textNodeLastConnection = itemView.findViewById(R.id.textNodeLastConnection);
        }

        void bind(
                @NonNull IoTNode node,
                OnNodeClickListener listener
        ) {
            Context context = itemView.getContext();

            textNodeIcon.setText(getInitial(node.getName()));

            textNodeName.setText(node.getName());

            // A null hardware value is replaced by fixed text, so the type line never shows the
            // word null.
            String hardware =
                    node.getHardware() == null
                            ? "Hardware no definido"
                            : node.getHardware();

            textNodeType.setText(
                    node.getType() + " · " + hardware
            );

            IoTNode.Status status = node.getStatus();

            // A null status is labelled OFFLINE and gets the offline colors, but it does not equal
            // OFFLINE in the last-communication check below.
            textNodeStatus.setText(
                    status == null ? "OFFLINE" : status.name()
            );

            configureStatusColors(context, status);

            // %.0f rounds to a whole number and %% prints a literal percent sign, so 87.6 shows as
            // '88 %'.
            textNodeBattery.setText(
                    String.format(
                            Locale.getDefault(),
                            "%.0f %%",
                            node.getBatteryPercentage()
                    )
            );

            // %d prints a signed integer, so -67 shows as '-67 dBm'.
            textNodeSignal.setText(
                    String.format(
                            Locale.getDefault(),
                            "%d dBm",
                            node.getSignalStrength()
                    )
            );

            int sensorCount =
                    node.getSensors() == null
                            ? 0
                            : node.getSensors().size();

            textNodeSensors.setText(String.valueOf(sensorCount));

            // The text depends only on the status: OFFLINE gets the one-hour text, while every
            // other status and null get the few-seconds text.
            textNodeLastConnection.setText(
                    status == IoTNode.Status.OFFLINE
                            ? "Last communication: 1 hour ago"
                            : "Last communication: a few seconds ago"
            );

            // The listener is set again on every bind because holders are recycled. The lambda
            // captures this node, so a tap reports the node last bound to the row. With a null
            // listener, taps do nothing.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onNodeClick(node);
                }
            });
        }

        /**
         * Sets both the text color and the background tint on every call, so a recycled row never
         * keeps the previous node's colors. OFFLINE, null and any status other than ONLINE or
         * WARNING fall to the offline palette.
         */
        private void configureStatusColors(
                @NonNull Context context,
                IoTNode.Status status
        ) {
            int textColor;
            int backgroundColor;

            if (status == IoTNode.Status.ONLINE) {
                textColor = ContextCompat.getColor(context, R.color.iot_success);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_success_background);
            } else if (status == IoTNode.Status.WARNING) {
                textColor = ContextCompat.getColor(context, R.color.iot_warning);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_warning_background);
            } else {
                textColor = ContextCompat.getColor(context, R.color.iot_offline);
                backgroundColor =
                        ContextCompat.getColor(context, R.color.iot_offline_background);
            }

            textNodeStatus.setTextColor(textColor);
            textNodeStatus.setBackgroundTintList(
                    ColorStateList.valueOf(backgroundColor)
            );
        }

        /**
         * Trims before taking the first character, so '  kitchen' gives 'K'; a null or blank name
         * gives 'N'.
         */
        @NonNull
        private String getInitial(String name) {
            if (name == null || name.trim().isEmpty()) {
                return "N";
            }

            return name.trim()
                    .substring(0, 1)
                    .toUpperCase(Locale.getDefault());
        }
    }
}
