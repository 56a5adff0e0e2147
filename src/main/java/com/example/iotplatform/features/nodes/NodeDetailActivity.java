/*
 * Shows one IoT node's details: identity, status, MQTT topic, firmware, battery and signal
 * metrics, and a row for each attached sensor. loadNode reads the node and greenhouse ids from the
 * launching intent and looks the node up in that greenhouse's list from NodeMockDataProvider. If
 * no node matches, it closes the screen with a toast. Otherwise showNode fills every view from
 * currentNode, which both it and showSensors read, so currentNode must be set before either runs.
 */
package com.example.iotplatform.features.nodes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.IoTNode;
import com.example.iotplatform.core.models.Sensor;
import com.example.iotplatform.core.repository.NodeMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;

import java.util.List;
import java.util.Locale;

public class NodeDetailActivity extends AppCompatActivity {

    /**
     * Intent keys the launcher must fill; NodeListActivity sets both when it opens this screen.
     */
    public static final String EXTRA_GREENHOUSE_ID = "extra_node_greenhouse_id";
    public static final String EXTRA_NODE_ID = "extra_node_id";

    private TextView textNodeDetailIcon;
    private TextView textNodeDetailName;
    private TextView textNodeDetailType;
    private TextView textNodeDetailStatus;
    private TextView textNodeDetailLastConnection;
    private TextView textNodeDetailTopic;
    private TextView textNodeHardware;
    private TextView textNodeFirmware;
    private TextView textNodeId;

    private MetricCardView cardNodeBatteryMetric;
    private MetricCardView cardNodeSignalMetric;

    private LinearLayout containerNodeSensors;

    /**
     * Node matched by loadNode; it is null until then, and the screen finishes if it stays null.
     */
    private IoTNode currentNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_node_detail);

        bindViews();
        loadNode();
    }

    private void bindViews() {
        textNodeDetailName = findViewById(R.id.textNodeDetailName);
        textNodeDetailType = findViewById(R.id.textNodeDetailType);
        textNodeDetailLastConnection = findViewById(R.id.textNodeDetailLastConnection);
        textNodeDetailIcon = findViewById(R.id.textNodeDetailIcon);
        textNodeDetailStatus = findViewById(R.id.textNodeDetailStatus);
        textNodeDetailTopic = findViewById(R.id.textNodeDetailTopic);
        textNodeHardware = findViewById(R.id.textNodeHardware);
        textNodeFirmware = findViewById(R.id.textNodeFirmware);
        textNodeId = findViewById(R.id.textNodeId);

        cardNodeBatteryMetric = findViewById(R.id.cardNodeBatteryMetric);
        cardNodeSignalMetric = findViewById(R.id.cardNodeSignalMetric);

        containerNodeSensors = findViewById(R.id.containerNodeSensors);
    }

    private void loadNode() {
        String nodeId = getIntent().getStringExtra(EXTRA_NODE_ID);
        String greenhouseId = getIntent().getStringExtra(EXTRA_GREENHOUSE_ID);

        List<IoTNode> nodes = NodeMockDataProvider.getNodes(greenhouseId);

        // Linear search that keeps the first node whose id equals the extra; a missing node id
        // extra never matches, so it ends in the not-found path.
        for (IoTNode node : nodes) {
            if (nodeId != null && nodeId.equals(node.getId())) {
                currentNode = node;
                break;
            }
        }

        if (currentNode == null) {
            Toast.makeText(this, "Node not found", Toast.LENGTH_LONG).show();
            // finish only schedules the activity's close, so the return is needed to keep showNode
            // from running with a null currentNode.
            finish();
            return;
        }

        showNode();
    }

    private void showNode() {
        textNodeDetailName.setText(currentNode.getName());

        // The fallback text is computed once and reused for both the type line and the hardware
        // field.
        String hardware = currentNode.getHardware() == null
                ? "Hardware no definido"
                : currentNode.getHardware();

        textNodeDetailType.setText(currentNode.getType() + " · " + hardware);
        textNodeDetailIcon.setText(getInitial(currentNode.getName()));

        IoTNode.Status status = currentNode.getStatus();

        // A null status is shown as OFFLINE and colored through configureStatusColor's final
        // branch, the same as an explicit OFFLINE.
        if (status == null) {
            textNodeDetailStatus.setText("OFFLINE");
        } else {
            textNodeDetailStatus.setText(status.name());
        }

        configureStatusColor(status);

        textNodeDetailTopic.setText(
                currentNode.getMqttTopic() == null
                        ? "No MQTT topic"
                        : currentNode.getMqttTopic()
        );

        textNodeHardware.setText(hardware);

        textNodeFirmware.setText(
                currentNode.getFirmware() == null
                        ? "No data"
                        : currentNode.getFirmware()
        );

        textNodeId.setText(currentNode.getId());

        // %.0f rounds the percentage to a whole number, e.g. 87.6 becomes "88 %"; %% prints a
        // literal percent sign, and the default locale decides the digit characters.
        cardNodeBatteryMetric.setMetricValue(
                String.format(Locale.getDefault(), "%.0f %%", currentNode.getBatteryPercentage())
        );

        // %d requires an integral value; e.g. -67 gives "-67 dBm".
        cardNodeSignalMetric.setMetricValue(
                String.format(Locale.getDefault(), "%d dBm", currentNode.getSignalStrength())
        );

        // Only an explicit OFFLINE status takes this branch; WARNING and a null status both get
        // the ONLINE metric labels and the recent-communication text.
        if (status == IoTNode.Status.OFFLINE) {
            cardNodeBatteryMetric.setMetricStatus("OFFLINE");
            cardNodeSignalMetric.setMetricStatus("OFFLINE");
            textNodeDetailLastConnection.setText("Last communication: 1 hour ago");
        } else {
            cardNodeBatteryMetric.setMetricStatus("ONLINE");
            cardNodeSignalMetric.setMetricStatus("ONLINE");
            textNodeDetailLastConnection.setText("Last communication: a few seconds ago");
        }

        showSensors();
    }

    private void showSensors() {
        // Clearing first means a repeat call rebuilds the list instead of appending a second copy
        // of the rows.
        containerNodeSensors.removeAllViews();

        List<Sensor> sensors = currentNode.getSensors();

        // A null or empty sensor list produces one placeholder line and returns before any row is
        // inflated.
        if (sensors == null || sensors.isEmpty()) {
            TextView emptyTextView = new TextView(this);
            emptyTextView.setText("This node has no associated sensors");
            emptyTextView.setTextColor(
                    ContextCompat.getColor(this, R.color.iot_text_secondary)
            );
            emptyTextView.setTextSize(14);

            containerNodeSensors.addView(emptyTextView);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        for (Sensor sensor : sensors) {
            // Passing the container with attachToRoot false lets the row's layout params resolve
            // against it, while the actual add is left to the addView call below.
            View sensorView = inflater.inflate(
                    R.layout.item_sensor,
                    containerNodeSensors,
                    false
            );

            TextView textSensorIcon = sensorView.findViewById(R.id.textSensorIcon);
            TextView textSensorName = sensorView.findViewById(R.id.textSensorName);
            TextView textSensorNode = sensorView.findViewById(R.id.textSensorNode);
            TextView textSensorUpdate = sensorView.findViewById(R.id.textSensorUpdate);
            TextView textSensorValue = sensorView.findViewById(R.id.textSensorValue);
            TextView textSensorStatus = sensorView.findViewById(R.id.textSensorStatus);

            textSensorIcon.setText(getInitial(sensor.getName()));
            textSensorName.setText(sensor.getName());
            textSensorNode.setText(currentNode.getName());
            textSensorUpdate.setText("Lectura reciente");
            textSensorValue.setText(sensor.getFormattedValue());

            Sensor.Status sensorStatus = sensor.getStatus();

            if (sensorStatus == null) {
                textSensorStatus.setText("OFFLINE");
            } else {
                textSensorStatus.setText(sensorStatus.name());
            }

            // The lambda captures this iteration's sensor, so each row's toast shows that sensor's
            // own name and value.
            sensorView.setOnClickListener(view ->
                    Toast.makeText(
                            this,
                            sensor.getName() + " · " + sensor.getFormattedValue(),
                            Toast.LENGTH_SHORT
                    ).show()
            );

            containerNodeSensors.addView(sensorView);
        }
    }

    private void configureStatusColor(IoTNode.Status status) {
        int color;

        // Only the text color changes here; ONLINE and WARNING get their own colors, and OFFLINE
        // or null share the offline color.
        if (status == IoTNode.Status.ONLINE) {
            color = ContextCompat.getColor(this, R.color.iot_success);
        } else if (status == IoTNode.Status.WARNING) {
            color = ContextCompat.getColor(this, R.color.iot_warning);
        } else {
            color = ContextCompat.getColor(this, R.color.iot_offline);
        }

        textNodeDetailStatus.setTextColor(color);
    }

    private String getInitial(String text) {
        // Blank or null text yields "N"; otherwise the first char of the trimmed text is
        // upper-cased in the default locale, e.g. "  humidity" gives "H".
        if (text == null || text.trim().isEmpty()) {
            return "N";
        }

        return text.trim().substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
