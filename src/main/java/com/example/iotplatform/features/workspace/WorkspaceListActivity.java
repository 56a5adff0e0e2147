/*
 * Shows the workspace list layout and wires its only card to open GreenhouseListActivity for the
 * workspace with id "workspace-paver". The workspace's id and name are passed along as intent
 * extras.
 */
package com.example.iotplatform.features.workspace;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.Workspace;
import com.example.iotplatform.core.repository.MockDataProvider;
import com.example.iotplatform.features.greenhouse.GreenhouseListActivity;
import com.google.android.material.card.MaterialCardView;

/**
 * First screen after sign-in: the workspaces the user can enter. The paver card opens that
 * workspace's greenhouse list.
 */
public class WorkspaceListActivity extends AppCompatActivity {

    private MaterialCardView cardPaver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workspace_list);

        cardPaver = findViewById(R.id.cardPaver);
        // The workspace is looked up on each click, not once in onCreate. openWorkspace calls
        // getId on the result without a null check, so the lookup must find this id.
        cardPaver.setOnClickListener(view -> openWorkspace(
                MockDataProvider.getWorkspaceById("workspace-paver")
        ));
    }

    /**
     * The keys are the ones GreenhouseListActivity reads.
     */
    private void openWorkspace(Workspace workspace) {
        Intent intent = new Intent(this, GreenhouseListActivity.class);
        intent.putExtra("extra_workspace_id", workspace.getId());
        intent.putExtra("extra_workspace_name", workspace.getName());
        // This activity is not finished, so it stays on the back stack and Back returns to it.
        startActivity(intent);
    }
}
