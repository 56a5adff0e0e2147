/*
 * Shows the alerts for one greenhouse in a list, with counters for open critical and warning
 * alerts and a toggle that filters them by resolution status. allAlerts is loaded once in onCreate
 * and stays the single source: each filter builds a new list of references into it, and showAlerts
 * installs a fresh AlertAdapter for whatever list it is given. The adapter's acknowledge and
 * resolve callbacks change an alert's status in place and then re-run the checked filter so the
 * list reflects the change. Resolving also recounts the metric cards.
 */
package com.example.iotplatform.features.alerts;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.iotplatform.R;
import com.example.iotplatform.adapters.AlertAdapter;
import com.example.iotplatform.core.models.Alert;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.core.repository.AlertMockDataProvider;
import com.example.iotplatform.ui.components.MetricCardView;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.List;

public class AlertsActivity extends BaseNavigationActivity {

    private TextView textAlertsGreenhouse;
    private TextView textAlertSummary;

    private MetricCardView cardCriticalAlerts;
    private MetricCardView cardWarningAlerts;

    private MaterialButtonToggleGroup toggleAlertFilter;
    private RecyclerView recyclerAlerts;

    /**
     * Every filter and the counters read from this list. Status changes made through a filtered
     * list show up here because both lists hold the same Alert objects.
     */
    private List<Alert> allAlerts;
    private AlertAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeNavigation(
                R.layout.activity_alerts,
                R.id.navigationAlerts
        );

        bindViews();
        // Must run after bindViews because it writes to the bound views. greenhouseName and
        // greenhouseId are not declared in this class, so they come from the superclass.
        loadAlerts();
        configureFilters();
    }

    private void bindViews() {
        textAlertsGreenhouse = findViewById(R.id.textAlertsGreenhouse);
        textAlertSummary = findViewById(R.id.textAlertSummary);

        cardCriticalAlerts = findViewById(R.id.cardCriticalAlerts);
        cardWarningAlerts = findViewById(R.id.cardWarningAlerts);

        toggleAlertFilter = findViewById(R.id.toggleAlertFilter);
        recyclerAlerts = findViewById(R.id.recyclerAlerts);
    }

    private void loadAlerts() {
        textAlertsGreenhouse.setText(greenhouseName);

        allAlerts = AlertMockDataProvider.getAlerts(greenhouseId);

        recyclerAlerts.setLayoutManager(new LinearLayoutManager(this));

        showAlerts(allAlerts);
        updateCounters();
    }

    private void configureFilters() {
        toggleAlertFilter.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The group also reports the button that became unchecked. Acting only on the checked
            // event stops one switch from rendering the list twice.
            if (!isChecked) {
                return;
            }

            if (checkedId == R.id.buttonFilterActive) {
                filterActiveAlerts();
            } else if (checkedId == R.id.buttonFilterResolved) {
                filterResolvedAlerts();
            } else {
                showAlerts(allAlerts);
            }
        });
    }

    private void filterActiveAlerts() {
        List<Alert> filtered = new ArrayList<>();

        for (Alert alert : allAlerts) {
            // Active means anything that is not RESOLVED, so ACKNOWLEDGED alerts stay in this
            // view.
            if (alert.getStatus() != Alert.Status.RESOLVED) {
                filtered.add(alert);
            }
        }

        showAlerts(filtered);
    }

    private void filterResolvedAlerts() {
        List<Alert> filtered = new ArrayList<>();

        for (Alert alert : allAlerts) {
            if (alert.getStatus() == Alert.Status.RESOLVED) {
                filtered.add(alert);
            }
        }

        showAlerts(filtered);
    }

    private void showAlerts(List<Alert> alerts) {
        // A new adapter is built on every call instead of updating the old one, so callers only
        // pass the list to display. Example: 5 alerts with 2 resolved under the active filter give
        // 3 rows and "3 alerts shown".
        adapter = new AlertAdapter(
                alerts,
                new AlertAdapter.OnAlertActionListener() {
                    @Override
                    public void onAcknowledge(Alert alert) {
                        acknowledgeAlert(alert);
                    }

                    @Override
                    public void onResolve(Alert alert) {
                        resolveAlert(alert);
                    }
                }
        );

        recyclerAlerts.setAdapter(adapter);
        textAlertSummary.setText(alerts.size() + " alerts shown");
    }

    private void acknowledgeAlert(Alert alert) {
        // The counters are not updated here. They skip only RESOLVED alerts, so moving an alert to
        // ACKNOWLEDGED leaves both counts unchanged.
        alert.setStatus(Alert.Status.ACKNOWLEDGED);
        Toast.makeText(this, "Alert acknowledged", Toast.LENGTH_SHORT).show();
        refreshCurrentFilter();
    }

    private void resolveAlert(Alert alert) {
        alert.setStatus(Alert.Status.RESOLVED);
        Toast.makeText(this, "Alert resolved", Toast.LENGTH_SHORT).show();
        updateCounters();
        refreshCurrentFilter();
    }

    private void refreshCurrentFilter() {
        // getCheckedButtonId returns View.NO_ID when nothing is checked. That value lands in the
        // last branch, which shows every alert.
        int checkedId = toggleAlertFilter.getCheckedButtonId();

        if (checkedId == R.id.buttonFilterActive) {
            filterActiveAlerts();
        } else if (checkedId == R.id.buttonFilterResolved) {
            filterResolvedAlerts();
        } else {
            showAlerts(allAlerts);
        }
    }

    private void updateCounters() {
        int critical = 0;
        int warnings = 0;

        // Example: an open CRITICAL, a resolved CRITICAL and an acknowledged WARNING give critical
        // 1 and warnings 1. Priorities other than these two are not counted.
        for (Alert alert : allAlerts) {
            if (alert.getStatus() == Alert.Status.RESOLVED) {
                continue;
            }

            if (alert.getPriority() == Alert.Priority.CRITICAL) {
                critical++;
            } else if (alert.getPriority() == Alert.Priority.WARNING) {
                warnings++;
            }
        }

        cardCriticalAlerts.setMetricValue(String.valueOf(critical));
        cardWarningAlerts.setMetricValue(String.valueOf(warnings));
    }
}
