package com.example.iotplatform.features.greenhouse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.features.dashboard.DashboardActivity;
import com.google.android.material.card.MaterialCardView;

/**
 * Workspace-level screen of the IoT platform.
 *
 * <p>It displays the selected workspace and gives access to its infrastructure.
 * Greenhouse UPV is presented as the single infrastructure available.</p>
 */
public class GreenhouseListActivity extends AppCompatActivity {

    /**
     * Extra key used to pass the greenhouse identifier.
     */
    public static final String EXTRA_GREENHOUSE_ID = "extra_greenhouse_id";

    /**
     * Extra key used to pass the greenhouse name.
     */
    public static final String EXTRA_GREENHOUSE_NAME = "extra_greenhouse_name";

    private TextView textWorkspaceTitle;
    private MaterialCardView cardGreenhouseUpv;

    private String workspaceId;
    private String workspaceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greenhouse_list);

        // Intent data is read first so that showWorkspace has a name ready once the views are
        // bound.
        readIntentData();
        bindViews();
        showWorkspace();
        configureListeners();
    }

    /**
     * Reads the workspace data received through the intent, falling back to a
     * default title when no name is given.
     */
    private void readIntentData() {
        // These workspace keys are literals. The constants above hold the greenhouse keys that
        // openDashboard writes.
        workspaceId = getIntent().getStringExtra("extra_workspace_id");

        workspaceName = getIntent().getStringExtra("extra_workspace_name");

        // A blank or whitespace-only name is treated like a missing one.
        if (workspaceName == null || workspaceName.trim().isEmpty()) {
            workspaceName = "IoTPlatform";
        }
    }

    private void bindViews() {
        textWorkspaceTitle = findViewById(R.id.textWorkspaceTitle);
        cardGreenhouseUpv = findViewById(R.id.cardGreenhouseUpv);
    }

    private void showWorkspace() {
        textWorkspaceTitle.setText(workspaceName);
    }

    private void configureListeners() {
        cardGreenhouseUpv.setOnClickListener(
                view -> openDashboard("workspace-paver", "Greenhouse UPV")
        );
    }

    /**
     * Opens the greenhouse's dashboard, passing the given identifier and name
     * as greenhouse extras.
     */
    private void openDashboard(String workspaceId, String workspaceName) {
        Intent intent = new Intent(GreenhouseListActivity.this, DashboardActivity.class);
        intent.putExtra(GreenhouseListActivity.EXTRA_GREENHOUSE_ID, workspaceId);
        intent.putExtra(GreenhouseListActivity.EXTRA_GREENHOUSE_NAME, workspaceName);
        startActivity(intent);
    }
}
