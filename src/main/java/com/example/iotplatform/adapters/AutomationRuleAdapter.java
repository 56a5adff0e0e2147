/*
 * Shows automation rules as RecyclerView rows. Each row has the rule's name, priority number and
 * description, a one-line summary of its first condition and first action, and an enabled switch
 * with a matching ACTIVE or DISABLED badge. Flipping the switch writes the new value into the rule
 * object itself, restyles the badge and then reports the change, while tapping the row only
 * reports a click. The adapter holds the caller's list directly and never adds or removes entries.
 */
package com.example.iotplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.AutomationAction;
import com.example.iotplatform.core.models.AutomationCondition;
import com.example.iotplatform.core.models.AutomationRule;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutomationRuleAdapter
        extends RecyclerView.Adapter<AutomationRuleAdapter.RuleViewHolder> {

    /**
     * onAutomationChanged runs after the rule's enabled flag has already been set, so the listener
     * sees the rule in its new state.
     */
    public interface OnAutomationChangedListener {
        void onAutomationClick(AutomationRule rule);
        void onAutomationChanged(AutomationRule rule, boolean enabled);
    }

    private final List<AutomationRule> rules;
    private final OnAutomationChangedListener listener;

    public AutomationRuleAdapter(
            List<AutomationRule> rules,
            OnAutomationChangedListener listener
    ) {
        // Null input becomes an empty list; otherwise the given list is used as is.
        this.rules = rules != null ? rules : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_automation_rule, parent, false);
        return new RuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
        holder.bind(rules.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    /**
     * Looks up the row's views once, so recycled rows are rebound without new lookups.
     */
    static class RuleViewHolder extends RecyclerView.ViewHolder {
        private final TextView textName;
        private final TextView textPriority;
        private final TextView textDescription;
        private final TextView textCondition;
        private final TextView textAction;
        private final TextView textState;
        private final MaterialSwitch switchEnabled;

        RuleViewHolder(@NonNull View itemView) {
            super(itemView);

            textName = itemView.findViewById(R.id.textAutomationName);
            textPriority = itemView.findViewById(R.id.textAutomationPriority);
            textDescription = itemView.findViewById(R.id.textAutomationDescription);
            textCondition = itemView.findViewById(R.id.textAutomationCondition);
            textAction = itemView.findViewById(R.id.textAutomationAction);
            textState = itemView.findViewById(R.id.textAutomationState);
            switchEnabled = itemView.findViewById(R.id.switchAutomationEnabled);
        }

        void bind(
                AutomationRule rule,
                OnAutomationChangedListener listener
        ) {
            textName.setText(rule.getName());
            // The priority is concatenated as is, so a rule with priority 3 shows "Priority 3".
            textPriority.setText("Priority " + rule.getPriority());
            textDescription.setText(
                    rule.getDescription() != null
                            ? rule.getDescription()
                            : "No description"
            );

            textCondition.setText(formatCondition(rule));
            textAction.setText(formatAction(rule));

            // Styles the badge from the stored flag before the switch is touched, so the badge and
            // the switch agree after a rebind.
            configureState(itemView.getContext(), rule.isEnabled());

            // Clearing the old handler first matters on recycled rows: otherwise setChecked below
            // could fire the handler bound to the previous rule and toggle that rule instead.
            switchEnabled.setOnCheckedChangeListener(null);
            switchEnabled.setChecked(rule.isEnabled());
            switchEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The rule is changed in place. No notify call is made, so only this row's badge
                // is refreshed.
                rule.setEnabled(isChecked);
                configureState(itemView.getContext(), isChecked);

                if (listener != null) {
                    listener.onAutomationChanged(rule, isChecked);
                }
            });

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAutomationClick(rule);
                }
            });
        }

        /**
         * Only the first condition is shown, even when a rule has several, as sensor id, operator
         * symbol and value: a sensor id s1 with LESS_THAN and 30 gives "s1 < 30.0".
         */
        private String formatCondition(AutomationRule rule) {
            if (rule.getConditions() == null || rule.getConditions().isEmpty()) {
                return "No conditions";
            }

            AutomationCondition condition = rule.getConditions().get(0);

            return condition.getSensorId()
                    + " "
                    + formatOperator(condition.getOperator())
                    + " "
                    + formatValue(condition.getComparisonValue());
        }

        /**
         * Only the first action is described. Durations are in seconds and are divided by 60 with
         * integer division, so 150 seconds adds " for 2 min"; a null or non-positive duration adds
         * nothing.
         */
        private String formatAction(AutomationRule rule) {
            if (rule.getActions() == null || rule.getActions().isEmpty()) {
                return "No actions";
            }

            AutomationAction action = rule.getActions().get(0);
            // The null check is needed here because formatActionType switches on the value, and a
            // switch on a null enum throws.
            String actionText = action.getActionType() == null
                    ? "Action"
                    : formatActionType(action.getActionType());

            if (action.getDurationSeconds() != null
                    && action.getDurationSeconds() > 0) {
                int minutes = action.getDurationSeconds() / 60;
                actionText += " for " + minutes + " min";
            }

            return actionText;
        }

        private String formatOperator(
                AutomationCondition.Operator operator
        ) {
            // Null and any constant without a case both show "?".
            if (operator == null) return "?";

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

        /**
         * Formats with one decimal in the device locale, so 23.46 shows as "23.5", or with a comma
         * in locales that use one.
         */
        private String formatValue(Double value) {
            if (value == null) {
                return "No value";
            }

            return String.format(
                    Locale.getDefault(),
                    "%.1f",
                    value
            );
        }

        /**
         * Must not receive null; the caller substitutes "Action" first. Constants without a case
         * read "Run action".
         */
        private String formatActionType(
                AutomationAction.ActionType actionType
        ) {
            switch (actionType) {
                case START_IRRIGATION:
                    return "Start irrigation";

                case STOP_IRRIGATION:
                    return "Stop irrigation";

                case TURN_ON:
                    return "Turn on device";

                case TURN_OFF:
                    return "Turn off device";

                case CREATE_ALERT:
                    return "Create alert";

                case SET_VALUE:
                    return "Change value";

                case MQTT_COMMAND:
                    return "Send MQTT command";

                default:
                    return "Run action";
            }
        }

        /**
         * Called both on bind and from the switch handler, so the badge text and colors always
         * follow the latest enabled value: success colors when enabled, offline colors when
         * disabled.
         */
        private void configureState(Context context, boolean enabled) {
            int color;
            int background;

            if (enabled) {
                textState.setText("ACTIVE");
                color =
                        ContextCompat.getColor(context, R.color.iot_success);
                background =
                        ContextCompat.getColor(
                                context,
                                R.color.iot_success_background
                        );
            } else {
                textState.setText("DISABLED");
                color =
                        ContextCompat.getColor(context, R.color.iot_offline);
                background =
                        ContextCompat.getColor(
                                context,
                                R.color.iot_offline_background
                        );
            }

            textState.setTextColor(color);
            textState.setBackgroundTintList(
                    android.content.res.ColorStateList.valueOf(background)
            );
        }
    }
}
