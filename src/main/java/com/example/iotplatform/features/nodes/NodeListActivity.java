/*
 * Lists the nodes of one greenhouse with a status summary and opens NodeDetailActivity for a
 * tapped node. loadNodes reads the greenhouse id from the intent, fetches the nodes and counts
 * them by status. It then hands the list and the openNode callback to a NodeAdapter shown in a
 * vertical RecyclerView.
 */
package com.example.iotplatform.features.nodes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.NodeAdapter;
import com.example.iotplatform.core.models.IoTNode;
import com.example.iotplatform.core.repository.NodeMockDataProvider;

import java.util.List;

public class NodeListActivity extends AppCompatActivity {

    private TextView textNodeListSummary;
    private RecyclerView recyclerNodes;

    /**
     * Kept from the intent so openNode can forward it along with the node id.
     */
    private String greenhouseId;
    private List<IoTNode> nodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_node_list);

        bindViews();
        loadNodes();
    }

    private void bindViews() {
        textNodeListSummary = findViewById(R.id.textNodeListSummary);
        recyclerNodes = findViewById(R.id.recyclerNodes);
    }

    private void loadNodes() {
        greenhouseId = getIntent().getStringExtra("extra_greenhouse_id");

        nodes = NodeMockDataProvider.getNodes(greenhouseId);

        int onlineCount = 0;
        int warningCount = 0;
        int offlineCount = 0;

        // Only explicit statuses are counted, so a node with a null status adds to the total but
        // to none of the three counts; e.g. 2 online, 1 warning and 1 null give "4 nodes · 2
        // online · 1 warning · 0 offline".
        for (IoTNode node : nodes) {
            if (node.getStatus() == IoTNode.Status.ONLINE) {
                onlineCount++;
            } else if (node.getStatus() == IoTNode.Status.WARNING) {
                warningCount++;
            } else if (node.getStatus() == IoTNode.Status.OFFLINE) {
                offlineCount++;
            }
        }

        String summary = nodes.size() + " nodes · "
                + onlineCount + " online · "
                + warningCount + " warning · "
                + offlineCount + " offline";

        textNodeListSummary.setText(summary);

        NodeAdapter adapter = new NodeAdapter(nodes, this::openNode);

        recyclerNodes.setLayoutManager(new LinearLayoutManager(this));
        recyclerNodes.setAdapter(adapter);
    }

    private void openNode(IoTNode node) {
        Intent intent = new Intent(this, NodeDetailActivity.class);
        intent.putExtra(NodeDetailActivity.EXTRA_NODE_ID, node.getId());
        // Passing the same greenhouse id lets the detail screen reload this list and find the node
        // by its id.
        intent.putExtra(NodeDetailActivity.EXTRA_GREENHOUSE_ID, greenhouseId);
        startActivity(intent);
    }
}
