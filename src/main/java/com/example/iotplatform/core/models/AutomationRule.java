/*
 * Groups the conditions and actions of one automation rule for a greenhouse, together with its
 * enabled flag, priority and creation and update times. Conditions and actions live in two lists
 * owned by the rule. addCondition and addAction append to them, and the getters hand out the same
 * live lists, so a caller that modifies a returned list changes the rule itself.
 */
package com.example.iotplatform.core.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Regla de automatización: condiciones sobre sensores y acciones que se ejecutan.
 */
public class AutomationRule {

        private final String id;
        private final String greenhouseId;
        private final String name;
        private String description;
        /**
         * Defaults to false, so a new rule stays disabled until setEnabled(true) is called.
         */
        private boolean enabled;
        /**
         * Defaults to 0, and no range is enforced; any int is accepted.
         */
        private int priority;
        /**
         * Both times default to 0 and are never stamped automatically; changing the description or
         * the enabled flag does not touch updatedAt.
         */
        private long createdAt;
        private long updatedAt;
        private final List<AutomationCondition> conditions = new ArrayList<>();
        private final List<AutomationAction> actions = new ArrayList<>();

        public AutomationRule(String id, String greenhouseId, String name) {
                this.id = id;
                this.greenhouseId = greenhouseId;
                this.name = name;
        }

        public String getName() {
                return name;
        }

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public boolean isEnabled() {
                return enabled;
        }

        public void setEnabled(boolean enabled) {
                this.enabled = enabled;
        }

        public int getPriority() {
                return priority;
        }

        public void setPriority(int priority) {
                this.priority = priority;
        }

        public void setCreatedAt(long createdAt) {
                this.createdAt = createdAt;
        }

        public void setUpdatedAt(long updatedAt) {
                this.updatedAt = updatedAt;
        }

        /**
         * Conditions and actions keep the order in which they were added.
         */
        public List<AutomationCondition> getConditions() {
                return conditions;
        }

        /**
         * No null or duplicate check: adding the same condition twice leaves it in the list twice.
         */
        public void addCondition(AutomationCondition condition) {
                conditions.add(condition);
        }

        public List<AutomationAction> getActions() {
                return actions;
        }

        public void addAction(AutomationAction action) {
                actions.add(action);
        }
}
