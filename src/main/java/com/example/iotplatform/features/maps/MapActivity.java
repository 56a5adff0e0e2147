/*
 * Shows the markers of the current greenhouse on an installation map, with a one-line status
 * summary and a detail panel for the marker the user taps. onCreate sets up navigation and binds
 * the views. loadMap then fetches the markers for the inherited greenhouseId, counts them by
 * status and hands them to the map view. Taps reported by the map call showMarker, which fills the
 * panel and has configureStatus color the status badge. The panel stays as laid out until the
 * first tap.
 */
package com.example.iotplatform.features.maps;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.MapMarker;
import com.example.iotplatform.core.navigation.BaseNavigationActivity;
import com.example.iotplatform.core.repository.MapMockDataProvider;
import com.example.iotplatform.ui.components.InstallationMapView;

import java.util.List;

public class MapActivity extends BaseNavigationActivity {

    private TextView textMapGreenhouse;
    private TextView textMapSummary;
    private TextView textSelectedMarkerIcon;
    private TextView textSelectedMarkerName;
    private TextView textSelectedMarkerDescription;
    private TextView textSelectedMarkerStatus;
    private InstallationMapView installationMapView;

    /**
     * Marker list last loaded by loadMap; the same list object is passed to the map view.
     */
    private List<MapMarker> markers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookups in bindViews target views of the layout passed here, and loadMap reads the
        // fields bindViews sets, so these three calls keep this order.
        initializeNavigation(R.layout.activity_map, R.id.navigationMap);
        bindViews();
        loadMap();
    }

    private void bindViews() {
        textMapGreenhouse = findViewById(R.id.textMapGreenhouse);
        textMapSummary = findViewById(R.id.textMapSummary);

        textSelectedMarkerIcon = findViewById(R.id.textSelectedMarkerIcon);
        textSelectedMarkerName = findViewById(R.id.textSelectedMarkerName);
        textSelectedMarkerDescription = findViewById(R.id.textSelectedMarkerDescription);
        textSelectedMarkerStatus = findViewById(R.id.textSelectedMarkerStatus);

        installationMapView = findViewById(R.id.installationMapView);
    }

    private void loadMap() {
        textMapGreenhouse.setText(greenhouseName);

        markers = MapMockDataProvider.getMarkers(greenhouseId);

        int onlineCount = 0;
        int warningCount = 0;
        int offlineCount = 0;

        // The final else counts every status other than ONLINE and WARNING, including null, as
        // offline, so the three counts always add up to the list size; e.g. 3 online, 1 warning
        // and 1 null-status marker give "5 elements · 3 online · 1 warning · 1 offline".
        for (MapMarker marker : markers) {
            if (marker.getStatus() == MapMarker.Status.ONLINE) {
                onlineCount++;
            } else if (marker.getStatus() == MapMarker.Status.WARNING) {
                warningCount++;
            } else {
                offlineCount++;
            }
        }

        String summary = markers.size() + " elements · "
                + onlineCount + " online · "
                + warningCount + " warning · "
                + offlineCount + " offline";

        textMapSummary.setText(summary);

        installationMapView.setMarkers(markers);
        // Selection is driven entirely by the map view: each marker click it reports is routed to
        // showMarker.
        installationMapView.setOnMarkerClickListener(this::showMarker);
    }

    private void showMarker(MapMarker marker) {
        textSelectedMarkerIcon.setText(getMarkerLetter(marker.getType()));
        textSelectedMarkerName.setText(marker.getName());
        textSelectedMarkerDescription.setText(
                marker.getDescription() == null
                        ? "No description"
                        : marker.getDescription()
        );

        MapMarker.Status status = marker.getStatus();

        // A null status is shown as OFFLINE, and configureStatus gives it the offline colors
        // through its final branch, so the label and the color agree.
        if (status == null) {
            textSelectedMarkerStatus.setText("OFFLINE");
        } else {
            textSelectedMarkerStatus.setText(status.name());
        }

        configureStatus(status);
    }

    private void configureStatus(MapMarker.Status status) {
        int textColor;
        int backgroundColor;

        if (status == MapMarker.Status.ONLINE) {
            textColor = ContextCompat.getColor(this, R.color.iot_success);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_success_background);
        } else if (status == MapMarker.Status.WARNING) {
            textColor = ContextCompat.getColor(this, R.color.iot_warning);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_warning_background);
        } else {
            textColor = ContextCompat.getColor(this, R.color.iot_offline);
            backgroundColor = ContextCompat.getColor(this, R.color.iot_offline_background);
        }

        textSelectedMarkerStatus.setTextColor(textColor);
        // The background color is applied as a tint over whatever background drawable the view
        // has, rather than replacing that drawable.
        textSelectedMarkerStatus.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
    }

    private String getMarkerLetter(MapMarker.Type type) {
        // A null type gives "N", and any type not listed in the switch falls to "S".
        if (type == null) {
            return "N";
        }

        switch (type) {
            case ENERGY_NODE:
                return "E";
            case IRRIGATION_NODE:
                return "R";
            case WEATHER_NODE:
                return "M";
            case CAMERA:
                return "C";
            case GAS_NODE:
                return "G";
            default:
                return "S";
        }
    }
}
