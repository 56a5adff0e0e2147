/*
 * Form screen that collects one condition and one action for a new automation rule and hands them
 * back to the caller as intent extras. Two pairs of parallel arrays give the spinners' labels and
 * their enum values, so a spinner position picks both the label and the value. Edits to the
 * sensor, value, device and duration fields and spinner changes all rerun updatePreview, which
 * redraws a one-line summary of the condition and of the action. Saving checks the fields in a
 * fixed order, converts the duration from minutes to seconds, packs everything under the RESULT_
 * keys with a fresh rule id, sets RESULT_OK and closes. AutomationActivity reads the same keys to
 * rebuild the rule.
 */
package com.example.iotplatform.features.automation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.AutomationAction;
import com.example.iotplatform.core.models.AutomationCondition;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;

import java.util.UUID;

public class AutomationEditorActivity extends AppCompatActivity {

    /**
     * Extra keys shared with AutomationActivity, which reads each one back when the result
     * arrives.
     */
    public static final String RESULT_RULE_ID =
            "result_rule_id";

    public static final String RESULT_RULE_NAME =
            "result_rule_name";

    public static final String RESULT_RULE_DESCRIPTION =
            "result_rule_description";

    public static final String RESULT_SENSOR_ID =
            "result_sensor_id";

    public static final String RESULT_OPERATOR =
            "result_operator";

    public static final String RESULT_COMPARISON_VALUE =
            "result_comparison_value";

    public static final String RESULT_ACTION_TYPE =
            "result_action_type";

    public static final String RESULT_DEVICE_ID =
            "result_device_id";

    public static final String RESULT_MQTT_TOPIC =
            "result_mqtt_topic";

    public static final String RESULT_DURATION_SECONDS =
            "result_duration_seconds";

    public static final String RESULT_ENABLED =
            "result_enabled";

    private TextInputEditText inputName;
    private TextInputEditText inputDescription;
    private TextInputEditText inputSensorId;
    private TextInputEditText inputComparisonValue;
    private TextInputEditText inputDeviceId;
    private TextInputEditText inputMqttTopic;
    private TextInputEditText inputDuration;

    private Spinner spinnerOperator;
    private Spinner spinnerAction;
    private MaterialSwitch switchEnabled;
    private MaterialButton buttonSave;

    private TextView textConditionPreview;
    private TextView textActionPreview;

    /**
     * Spinner labels; entry i must describe operatorValues[i], since both are read with the same
     * spinner position.
     */
    private final String[] operatorLabels = new String[]{
            "Greater than (>)",
            "Greater than or equal to (≥)",
            "Less than (<)",
            "Less than or equal to (≤)",
            "Equal to (=)",
            "Not equal to (≠)"
    };

    /**
     * Operator for each entry of operatorLabels, in the same order.
     */
    private final AutomationCondition.Operator[] operatorValues =
            new AutomationCondition.Operator[]{
                    AutomationCondition.Operator.GREATER_THAN,
                    AutomationCondition.Operator.GREATER_THAN_OR_EQUAL,
                    AutomationCondition.Operator.LESS_THAN,
                    AutomationCondition.Operator.LESS_THAN_OR_EQUAL,
                    AutomationCondition.Operator.EQUAL,
                    AutomationCondition.Operator.NOT_EQUAL
            };

    /**
     * Spinner labels; entry i must describe actionValues[i].
     */
    private final String[] actionLabels = new String[]{
            "Start irrigation",
            "Stop irrigation",
            "Turn on device",
            "Turn off device",
            "Create alert",
            "Send MQTT command",
            "Set a value"
    };

    /**
     * Action type for each entry of actionLabels, in the same order.
     */
    private final AutomationAction.ActionType[] actionValues =
            new AutomationAction.ActionType[]{
                    AutomationAction.ActionType.START_IRRIGATION,
                    AutomationAction.ActionType.STOP_IRRIGATION,
                    AutomationAction.ActionType.TURN_ON,
                    AutomationAction.ActionType.TURN_OFF,
                    AutomationAction.ActionType.CREATE_ALERT,
                    AutomationAction.ActionType.MQTT_COMMAND,
                    AutomationAction.ActionType.SET_VALUE
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automation_editor);

        // Spinners need adapters before the preview reads their positions, and updatePreview runs
        // once at the end because the text watchers only fire on later edits.
        bindViews();
        configureSpinners();
        configurePreviewUpdates();
        configureListeners();
        updatePreview();
    }

    private void bindViews() {
        inputName = findViewById(R.id.inputAutomationName);
        inputDescription =
                findViewById(R.id.inputAutomationDescription);
        inputSensorId =
                findViewById(R.id.inputAutomationSensorId);
        inputComparisonValue =
                findViewById(
                        R.id.inputAutomationComparisonValue
                );
        inputDeviceId =
                findViewById(R.id.inputAutomationDeviceId);
        inputMqttTopic =
                findViewById(R.id.inputAutomationMqttTopic);
        inputDuration =
                findViewById(R.id.inputAutomationDuration);

        spinnerOperator =
                findViewById(R.id.spinnerAutomationOperator);
        spinnerAction =
                findViewById(R.id.spinnerAutomationAction);

        switchEnabled =
                findViewById(
                        R.id.switchAutomationEditorEnabled
                );
        buttonSave =
                findViewById(R.id.buttonSaveAutomation);

        textConditionPreview =
                findViewById(
                        R.id.textAutomationConditionPreview
                );
        textActionPreview =
                findViewById(
                        R.id.textAutomationActionPreview
                );
    }

    private void configureSpinners() {
        ArrayAdapter<String> operatorAdapter =
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_spinner_item,
                        operatorLabels
                );
        operatorAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        spinnerOperator.setAdapter(operatorAdapter);

        ArrayAdapter<String> actionAdapter =
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_spinner_item,
                        actionLabels
                );
        actionAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        spinnerAction.setAdapter(actionAdapter);
    }

    /**
     * The one watcher is shared by the four fields, and only onTextChanged acts, calling
     * updatePreview on every keystroke.
     */
    private void configurePreviewUpdates() {
        TextWatcher previewWatcher =
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s,
                            int start,
                            int count,
                            int after
                    ) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence s,
                            int start,
                            int before,
                            int count
                    ) {
                        updatePreview();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };

        // The name, description and MQTT topic fields are not watched because the preview does not
        // show them.
        inputSensorId.addTextChangedListener(
                previewWatcher
        );
        inputComparisonValue.addTextChangedListener(
                previewWatcher
        );
        inputDeviceId.addTextChangedListener(
                previewWatcher
        );
        inputDuration.addTextChangedListener(
                previewWatcher
        );

        // Both spinners call updatePreview when their selection changes.
        spinnerOperator.setOnItemSelectedListener(
                new SimpleItemSelectedListener(
                        this::updatePreview
                )
        );
        spinnerAction.setOnItemSelectedListener(
                new SimpleItemSelectedListener(
                        this::updatePreview
                )
        );
    }

    private void configureListeners() {
        buttonSave.setOnClickListener(view -> {
            saveAutomation();
        });
    }

    /**
     * Builds the two preview lines from the current inputs, replacing empty fields with
     * placeholder words; for example sensor "temp-1", operator ">" and value "30" give "temp-1 >
     * 30", and an empty form shows "sensor > value".
     */
    private void updatePreview() {
        String sensor =
                getText(inputSensorId);
        String value =
                getText(inputComparisonValue);

        AutomationCondition.Operator operator =
                operatorValues[
                        spinnerOperator
                                .getSelectedItemPosition()
                        ];

        String operatorSymbol =
                getOperatorSymbol(operator);

        if (sensor.isEmpty()) {
            sensor = "sensor";
        }

        if (value.isEmpty()) {
            value = "value";
        }

        textConditionPreview.setText(
                sensor + " "
                        + operatorSymbol + " "
                        + value
        );

        // The action line uses the label, not the enum, and adds the duration as typed in minutes;
        // for example "Start irrigation · pump-2 · 5 min".
        String actionLabel =
                actionLabels[
                        spinnerAction
                                .getSelectedItemPosition()
                        ];

        String device =
                getText(inputDeviceId);

        if (device.isEmpty()) {
            device = "device";
        }

        String duration =
                getText(inputDuration);

        String actionPreview =
                actionLabel + " · " + device;

        if (!duration.isEmpty()) {
            actionPreview += " · " + duration
                    + " min";
        }

        textActionPreview.setText(actionPreview);
    }

    /**
     * Checks name, sensor, comparison value and device in that order; the first empty one gets an
     * error and focus, and the method returns without a result, so the user fixes one field at a
     * time.
     */
    private void saveAutomation() {
        String name =
                getText(inputName);
        String description =
                getText(inputDescription);
        String sensorId =
                getText(inputSensorId);
        String comparisonValueText =
                getText(inputComparisonValue);
        String deviceId =
                getText(inputDeviceId);
        String mqttTopic =
                getText(inputMqttTopic);
        String durationText =
                getText(inputDuration);

        if (name.isEmpty()) {
            inputName.setError("Enter a name");
            inputName.requestFocus();
            return;
        }

        if (sensorId.isEmpty()) {
            inputSensorId.setError(
                    "Enter the sensor ID"
            );
            inputSensorId.requestFocus();
            return;
        }

        if (comparisonValueText.isEmpty()) {
            inputComparisonValue.setError(
                    "Enter the comparison value"
            );
            inputComparisonValue.requestFocus();
            return;
        }

        if (deviceId.isEmpty()) {
            inputDeviceId.setError(
                    "Enter the device"
            );
            inputDeviceId.requestFocus();
            return;
        }

        // The comparison value is only parsed after the emptiness checks, so a value like "abc" is
        // reported as not a number rather than as missing.
        double comparisonValue;
        try {
            comparisonValue =
                    Double.parseDouble(
                            comparisonValueText
                    );
        } catch (NumberFormatException exception) {
            inputComparisonValue.setError(
                    "Enter a valid number"
            );
            inputComparisonValue.requestFocus();
            return;
        }

        // Stays 0 when the field is empty, which the caller reads as no duration.
        int durationSeconds = 0;

        // The duration field is entered in minutes and stored in seconds
        if (!durationText.isEmpty()) {
            try {
                int durationMinutes =
                        Integer.parseInt(durationText);

                // Negative or non-numeric minutes set an error on the field and stop the save; for
                // example "5" becomes 300 seconds.
                if (durationMinutes < 0) {
                    inputDuration.setError(
                            "Duration cannot be negative"
                    );
                    return;
                }

                durationSeconds =
                        durationMinutes * 60;
            } catch (NumberFormatException exception) {
                inputDuration.setError(
                        "Enter a valid duration"
                );
                return;
            }
        }

        // The selected positions index the value arrays, matching the labels the user saw.
        AutomationCondition.Operator operator =
                operatorValues[
                        spinnerOperator
                                .getSelectedItemPosition()
                        ];

        AutomationAction.ActionType actionType =
                actionValues[
                        spinnerAction
                                .getSelectedItemPosition()
                        ];

        // Each save gets a new id of the form "automation-" plus a random UUID, so two rules with
        // the same name stay distinct; description and MQTT topic are sent even when empty.
        Intent result = new Intent();
        result.putExtra(
                RESULT_RULE_ID,
                "automation-"
                        + UUID.randomUUID()
        );
        result.putExtra(
                RESULT_RULE_NAME,
                name
        );
        result.putExtra(
                RESULT_RULE_DESCRIPTION,
                description
        );
        result.putExtra(
                RESULT_SENSOR_ID,
                sensorId
        );
        result.putExtra(
                RESULT_OPERATOR,
                operator.name()
        );
        result.putExtra(
                RESULT_COMPARISON_VALUE,
                comparisonValue
        );
        result.putExtra(
                RESULT_ACTION_TYPE,
                actionType.name()
        );
        result.putExtra(
                RESULT_DEVICE_ID,
                deviceId
        );
        result.putExtra(
                RESULT_MQTT_TOPIC,
                mqttTopic
        );
        result.putExtra(
                RESULT_DURATION_SECONDS,
                durationSeconds
        );
        result.putExtra(
                RESULT_ENABLED,
                switchEnabled.isChecked()
        );

        // The result must be set before finish so the caller's launcher receives RESULT_OK with
        // this data.
        setResult(RESULT_OK, result);

        Toast.makeText(
                this,
                "Automation created",
                Toast.LENGTH_SHORT
        ).show();

        finish();
    }

    /**
     * Returns the field's trimmed text, or an empty string when the field has no text, so callers
     * can test isEmpty without null checks; for example "  12.5 " gives "12.5".
     */
    private String getText(
            TextInputEditText input
    ) {
        if (input.getText() == null) {
            return "";
        }

        return input.getText()
                .toString()
                .trim();
    }

    /**
     * Maps each operator to the symbol shown in the condition preview, with "?" for any operator
     * not listed here.
     */
    private String getOperatorSymbol(
            AutomationCondition.Operator operator
    ) {
        switch (operator) {
            case GREATER_THAN:
                return ">";
            case GREATER_THAN_OR_EQUAL:
                return "≥";
            case LESS_THAN:
                return "<";
            case LESS_THAN_OR_EQUAL:
                return "≤";
            case EQUAL:
                return "=";
            case NOT_EQUAL:
                return "≠";
            default:
                return "?";
        }
    }
}
