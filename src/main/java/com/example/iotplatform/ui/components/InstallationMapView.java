/*
 * Custom view that draws the installation map and resolves taps on it. setMarkers replaces the
 * view's own copy of the list and asks for a redraw. onDraw paints a rounded background, an inset
 * outline, then one circle per marker scaled from its fractional coordinates. onTouchEvent claims
 * the gesture on ACTION_DOWN, and on ACTION_UP it finds the nearest marker within 24 dp and
 * reports it to the listener. Drawing and hit-testing use the same scaling, so each circle and its
 * tap target share a centre.
 */
package com.example.iotplatform.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.MapMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain schematic of the installation: the greenhouse outline with each marker drawn at its
 * fractional x/y position, coloured by status. A tap on a marker reports it to the listener.
 */
public class InstallationMapView extends View {

    public interface OnMarkerClickListener {
        void onMarkerClick(MapMarker marker);
    }

    /**
     * A single Paint is reused by every drawing step, so each step sets its style and colour
     * first; skipping one carries over the previous step's settings.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MapMarker> markers = new ArrayList<>();
    private OnMarkerClickListener listener;

    public InstallationMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkers(List<MapMarker> newMarkers) {
        // Copying into the view's own list means later changes to the caller's list have no effect
        // until setMarkers is called again; passing null just clears the markers.
        markers.clear();
        if (newMarkers != null) {
            markers.addAll(newMarkers);
        }
        // Schedules onDraw so the new markers appear.
        invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_surface));
        // The corner radius is 20 dp; at density 2.0 that is 40 px.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), dp(20f), dp(20f), paint);

        // The greenhouse outline, inset from the edges.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2f));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_divider));
        canvas.drawRect(dp(12f), dp(12f), getWidth() - dp(12f), getHeight() - dp(12f), paint);

        paint.setStyle(Paint.Style.FILL);
        for (MapMarker marker : markers) {
            paint.setColor(ContextCompat.getColor(getContext(), getStatusColor(marker)));
            // Each marker is a 10 dp radius circle; for example, x = 0.25 on an 800 px wide view
            // puts its centre at 200 px.
            canvas.drawCircle(marker.getX() * getWidth(), marker.getY() * getHeight(), dp(10f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN makes the view the target of the gesture; without it the
        // view would not receive ACTION_UP and no tap would be reported.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Called before the marker lookup, so any click listener and accessibility click
            // handling run even when the tap hits no marker.
            performClick();
            MapMarker marker = findMarker(event.getX(), event.getY());
            if (marker != null && listener != null) {
                listener.onMarkerClick(marker);
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * The nearest marker within a finger's reach of the tap, or null when the tap lands on none.
     */
    private MapMarker findMarker(float x, float y) {
        MapMarker nearest = null;
        // Starts at the 24 dp limit and shrinks to each closer marker found. At density 2.0 the
        // limit is 48 px, so with markers 30 px and 20 px away the 20 px one wins. Because the
        // test is <=, a later marker at the same distance replaces an earlier one.
        double nearestDistance = dp(24f);

        for (MapMarker marker : markers) {
            double distance = Math.hypot(marker.getX() * getWidth() - x, marker.getY() * getHeight() - y);
            if (distance <= nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }

        return nearest;
    }

    private int getStatusColor(MapMarker marker) {
        if (marker.getStatus() == MapMarker.Status.ONLINE) {
            return R.color.iot_success;
        }
        if (marker.getStatus() == MapMarker.Status.WARNING) {
            return R.color.iot_warning;
        }
        // OFFLINE and a null status both fall through to here.
        return R.color.iot_offline;
    }

    private float dp(float value) {
        // Converts dp to pixels using the screen density; at density 3.0, 12 dp becomes 36 px.
        return value * getResources().getDisplayMetrics().density;
    }
}
