/*
 * Shows the automation rules for one greenhouse and adds the new rules that the editor screen
 * returns. onCreate binds the views, reads the greenhouse id and name from the launching intent,
 * loads the rules into a list that the adapter and the counters both read, and then wires the
 * create button. The button opens AutomationEditorActivity through a result launcher, and a
 * successful result is rebuilt here into an AutomationRule with one condition and one action.
 * Every change to the list or to a rule's enabled state is followed by updateCounters, so the
 * cards and summary match the list.
 */
package com.example.iotplatform.features.automation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.AutomationRuleAdapter;
import com.example.iotplatform.core.models.AutomationAction;
import com.example.iotplatform.core.models.AutomationCondition;
import com.example.iotplatform.core.models.AutomationRule;
import com.example.iotplatform.core.repository.AutomationMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;
import com.google.android.material.button.MaterialButton;

import java.util.List;

/**
 * Screen that lists the greenhouse's rules and counts the enabled and disabled ones.
 */
public class AutomationActivity extends AppCompatActivity {

    private TextView textAutomationGreenhouse;
    private TextView textAutomationSummary;
    private MetricCardView cardActiveAutomations;
    private MetricCardView cardDisabledAutomations;
    private MaterialButton buttonCreateAutomation;
    private RecyclerView recyclerAutomations;

    private AutomationRuleAdapter adapter;
    /**
     * Rules in display order, read by updateCounters and passed to the adapter; new rules go in at
     * index 0.
     */
    private List<AutomationRule> rules;
    /**
     * Read once in loadAutomations and reused as the owning greenhouse of every rule built from an
     * editor result, so loadAutomations must run before any result arrives.
     */
    private String greenhouseId;

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * which the result API requires.
     */
    private final ActivityResultLauncher<Intent> automationEditorLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // A cancelled editor, or a result with no data, adds nothing.
                        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
                            return;
                        }

                        addAutomationFromResult(result.getData());
                    }
            );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automation);

        // Views must be bound before loadAutomations writes to them, and the list must exist
        // before the button can add to it.
        bindViews();
        loadAutomations();
        configureListeners();
    }

    private void bindViews() {
        textAutomationGreenhouse = findViewById(R.id.textAutomationGreenhouse);
        textAutomationSummary = findViewById(R.id.textAutomationSummary);
        cardActiveAutomations = findViewById(R.id.cardActiveAutomations);
        cardDisabledAutomations = findViewById(R.id.cardDisabledAutomations);
        buttonCreateAutomation = findViewById(R.id.buttonCreateAutomation);
        recyclerAutomations = findViewById(R.id.recyclerAutomations);
    }

    private void loadAutomations() {
        greenhouseId = getIntent().getStringExtra(
                "extra_greenhouse_id"
        );

        String greenhouseName = getIntent().getStringExtra(
                "extra_greenhouse_name"
        );

        // A missing or blank name falls back to a fixed title; the id is used as it is, even if
        // null.
        if (greenhouseName == null || greenhouseName.trim().isEmpty()) {
            greenhouseName = "Smart Greenhouse";
        }

        textAutomationGreenhouse.setText(greenhouseName);

        rules = AutomationMockDataProvider.getRules(greenhouseId);

        adapter = new AutomationRuleAdapter(
                rules,
                new AutomationRuleAdapter.OnAutomationChangedListener() {
                    @Override
                    public void onAutomationChanged(AutomationRule rule, boolean enabled) {
                        // The adapter reports toggles here, so the counters are recomputed from
                        // the list on every toggle; for example a rule named "Night watering"
                        // being switched off shows "Night watering disabled".
                        updateCounters();
                        Toast.makeText(
                                AutomationActivity.this,
                                rule.getName() + (enabled ? " enabled" : " disabled"),
                                Toast.LENGTH_SHORT
                        ).show();
                    }

                    @Override
                    public void onAutomationClick(AutomationRule rule) {
                        Toast.makeText(
                                AutomationActivity.this,
                                rule.getName() + " · full editing pending",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        );

        recyclerAutomations.setLayoutManager(
                new LinearLayoutManager(this)
        );
        recyclerAutomations.setAdapter(adapter);

        updateCounters();
    }

    private void configureListeners() {
        buttonCreateAutomation.setOnClickListener(view -> {
            Intent intent = new Intent(
                    AutomationActivity.this,
                    AutomationEditorActivity.class
            );
            automationEditorLauncher.launch(intent);
        });
    }

    /**
     * Rebuilds the rule from the extras written by AutomationEditorActivity.saveAutomation, using
     * that class's keys so both sides agree.
     */
    private void addAutomationFromResult(Intent data) {
        String id = data.getStringExtra(
                AutomationEditorActivity.RESULT_RULE_ID
        );

        String name = data.getStringExtra(
                AutomationEditorActivity.RESULT_RULE_NAME
        );

        String description = data.getStringExtra(
                AutomationEditorActivity.RESULT_RULE_DESCRIPTION
        );

        String sensorId = data.getStringExtra(
                AutomationEditorActivity.RESULT_SENSOR_ID
        );

        String operatorName = data.getStringExtra(
                AutomationEditorActivity.RESULT_OPERATOR
        );

        // Numeric and boolean extras have defaults: 0.0 for the value, 0 seconds for the duration
        // and enabled when absent.
        double comparisonValue = data.getDoubleExtra(
                AutomationEditorActivity.RESULT_COMPARISON_VALUE,
                0.0
        );

        String actionTypeName = data.getStringExtra(
                AutomationEditorActivity.RESULT_ACTION_TYPE
        );

        String deviceId = data.getStringExtra(
                AutomationEditorActivity.RESULT_DEVICE_ID
        );

        String mqttTopic = data.getStringExtra(
                AutomationEditorActivity.RESULT_MQTT_TOPIC
        );

        int durationSeconds = data.getIntExtra(
                AutomationEditorActivity.RESULT_DURATION_SECONDS,
                0
        );

        boolean enabled = data.getBooleanExtra(
                AutomationEditorActivity.RESULT_ENABLED,
                true
        );

        // valueOf throws for a null or unknown name, so a missing operator becomes GREATER_THAN
        // and a missing action type becomes MQTT_COMMAND.
        AutomationCondition.Operator operator;
        try {
            operator = AutomationCondition.Operator.valueOf(operatorName);
        } catch (Exception e) {
            operator = AutomationCondition.Operator.GREATER_THAN;
        }

        AutomationAction.ActionType actionType;
        try {
            actionType = AutomationAction.ActionType.valueOf(actionTypeName);
        } catch (Exception e) {
            actionType = AutomationAction.ActionType.MQTT_COMMAND;
        }

        AutomationRule rule = new AutomationRule(
                id,
                greenhouseId,
                name
        );

        rule.setDescription(description);
        rule.setEnabled(enabled);
        // Every rule built here gets priority 5 and the current time for both its creation and
        // update stamps.
        rule.setPriority(5);
        rule.setCreatedAt(System.currentTimeMillis());
        rule.setUpdatedAt(System.currentTimeMillis());

        rule.addCondition(new AutomationCondition(
                sensorId,
                operator,
                comparisonValue
        ));

        // The third argument is the enum's constant name, for example "TURN_ON".
        AutomationAction action = new AutomationAction(
                deviceId,
                actionType,
                actionType.name()
        );

        action.setMqttTopic(mqttTopic);

        // A duration of 0 means none was entered, so the action keeps its own default.
        if (durationSeconds > 0) {
            action.setDurationSeconds(durationSeconds);
        }

        rule.addAction(action);

        // The insert at index 0 is announced to the adapter at the same position, and the list is
        // scrolled so the new rule is visible.
        rules.add(0, rule);
        adapter.notifyItemInserted(0);
        recyclerAutomations.scrollToPosition(0);

        updateCounters();
    }

    /**
     * Counts enabled and disabled rules in one pass; for example 3 rules with 2 enabled give "3
     * rules · 2 active · 1 disabled".
     */
    private void updateCounters() {
        int activeCount = 0;
        int disabledCount = 0;

        for (AutomationRule rule : rules) {
            if (rule.isEnabled()) {
                activeCount++;
            } else {
                disabledCount++;
            }
        }

        cardActiveAutomations.setMetricValue(String.valueOf(activeCount));
        cardDisabledAutomations.setMetricValue(String.valueOf(disabledCount));

        textAutomationSummary.setText(
                rules.size() + " rules · "
                        + activeCount + " active · "
                        + disabledCount + " disabled"
        );
    }
}
