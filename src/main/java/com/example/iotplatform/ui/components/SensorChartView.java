/*
 * Draws a line chart of sensor readings on a rounded card. A background and a grid are always
 * drawn. With fewer than two readings only an empty-state message follows; otherwise it draws
 * value and time labels, a filled area under the line, and a ring on the last reading. The setters
 * store new values and call invalidate, so onDraw rebuilds everything from current state each
 * time. calculateRange gives the padded value span that the labels, line and marker all use to
 * turn a value into a y position.
 */
package com.example.iotplatform.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.iotplatform.R;
import com.example.iotplatform.core.models.SensorReading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SensorChartView extends View {

    /**
     * One Paint serves every draw step, so each step sets the style, color and sizes it relies on.
     * Settings it leaves unset, such as text alignment or stroke cap, carry over from earlier
     * steps.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    /**
     * Holds its own copy of the elements, so later changes to the caller's list do not reach the
     * chart until setReadings is called again.
     */
    private final List<SensorReading> readings = new ArrayList<>();
    private String unit = "";
    private String timePattern = "HH:mm";

    /**
     * Insets of the plot area in pixels, computed once in init. The left and bottom insets are
     * larger to leave room for value and time labels.
     */
    private float chartPaddingLeft;
    private float chartPaddingTop;
    private float chartPaddingRight;
    private float chartPaddingBottom;

    public SensorChartView(Context context) {
        super(context);
        init();
    }

    public SensorChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SensorChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        chartPaddingLeft = dp(48f);
        chartPaddingTop = dp(18f);
        chartPaddingRight = dp(18f);
        chartPaddingBottom = dp(38f);
        // A software layer lets the shadow set with setShadowLayer in drawData render on a path;
        // hardware-accelerated drawing does not draw such shadows on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Passing null clears the chart, which then shows the empty state.
     */
    public void setReadings(List<SensorReading> newReadings) {
        readings.clear();
        if (newReadings != null) {
            readings.addAll(newReadings);
        }
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    public void setTimePattern(String pattern) {
        this.timePattern = pattern == null ? "HH:mm" : pattern;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawGrid(canvas);

        // At least two readings are needed because drawData divides by size - 1 to space points
        // along x.
        if (readings.size() < 2) {
            drawEmptyState(canvas);
            return;
        }

        ChartRange range = calculateRange();
        drawAxisLabels(canvas, range);
        drawData(canvas, range);
        drawLatestPoint(canvas, range);
    }

    private void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_surface));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), dp(20f), dp(20f), paint);
    }

    private void drawGrid(Canvas canvas) {
        float left = chartPaddingLeft;
        float top = chartPaddingTop;
        float right = getWidth() - chartPaddingRight;
        float bottom = getHeight() - chartPaddingBottom;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_divider));

        int horizontalLines = 4;
        for (int i = 0; i <= horizontalLines; i++) {
            // Runs i from 0 to 4, giving five lines that include both plot edges; for example, a
            // plot 200 px tall gets lines at top + 0, 50, 100, 150 and 200.
            float y = top + (bottom - top) * i / horizontalLines;
            canvas.drawLine(left, y, right, y, paint);
        }

        int verticalLines = 4;
        for (int i = 0; i <= verticalLines; i++) {
            float x = left + (right - left) * i / verticalLines;
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }

    private void drawAxisLabels(Canvas canvas, ChartRange range) {
        float left = chartPaddingLeft;
        float top = chartPaddingTop;
        float right = getWidth() - chartPaddingRight;
        float bottom = getHeight() - chartPaddingBottom;

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(10f));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_text_tertiary));
        paint.setTextAlign(Paint.Align.RIGHT);

        int horizontalLines = 4;
        for (int i = 0; i <= horizontalLines; i++) {
            // Labels run from maximum at the top to minimum at the bottom; for a range of -1.8 to
            // 11.8, i = 2 gives 5.0.
            double value = range.maximum - (range.maximum - range.minimum) * i / horizontalLines;
            float y = top + (bottom - top) * i / horizontalLines;
            String label = String.format(Locale.getDefault(), "%.1f", value);
            canvas.drawText(label, left - dp(8f), y + dp(4f), paint);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        SimpleDateFormat formatter = new SimpleDateFormat(timePattern, Locale.getDefault());
        int timeLabels = 4;
        for (int i = 0; i <= timeLabels; i++) {
            // Picks five evenly spread reading indices; with 7 readings, 6 * i / 4 rounds to 0, 2,
            // 3, 5 and 6. Each label shows that reading's time.
            int readingIndex = Math.round((readings.size() - 1) * i / (float) timeLabels);
            SensorReading reading = readings.get(readingIndex);
            float x = left + (right - left) * i / timeLabels;
            String time = formatter.format(new Date(reading.getTimestamp()));
            canvas.drawText(time, x, bottom + dp(23f), paint);
        }

        if (!unit.isEmpty()) {
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(dp(10f));
            // Places the unit in the card's top-left corner, outside the plot insets, using the
            // tertiary text color set above.
            canvas.drawText(unit, dp(8f), dp(13f), paint);
        }
    }

    private void drawData(Canvas canvas, ChartRange range) {
        float left = chartPaddingLeft;
        float top = chartPaddingTop;
        float right = getWidth() - chartPaddingRight;
        float bottom = getHeight() - chartPaddingBottom;

        linePath.reset();
        fillPath.reset();

        for (int i = 0; i < readings.size(); i++) {
            SensorReading reading = readings.get(i);
            // A null value is drawn at range.minimum, which gives a ratio of 0, so that point sits
            // on the plot's bottom edge.
            double value = reading.getValue() == null ? range.minimum : reading.getValue();
            // Points are spaced by index, not by timestamp, so uneven time gaps still plot at
            // equal spacing.
            float x = left + (right - left) * i / (float) (readings.size() - 1);
            // calculateRange always returns maximum greater than minimum, so this division never
            // divides by zero.
            float ratio = (float) ((value - range.minimum) / (range.maximum - range.minimum));
            float y = bottom - (bottom - top) * ratio;

            if (i == 0) {
                linePath.moveTo(x, y);
                // The fill outline starts on the baseline under the first point, follows the line,
                // and then drops to the bottom-right corner before closing, which encloses the
                // area under the curve.
                fillPath.moveTo(x, bottom);
                fillPath.lineTo(x, y);
            } else {
                linePath.lineTo(x, y);
                fillPath.lineTo(x, y);
            }
        }

        fillPath.lineTo(right, bottom);
        fillPath.close();

        int primaryColor = ContextCompat.getColor(getContext(), R.color.iot_primary);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryColor);
        // setColor also sets alpha, so a faint alpha of 28 must be applied after it, and alpha is
        // reset to 255 before the line stroke.
        paint.setAlpha(28);
        canvas.drawPath(fillPath, paint);

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(primaryColor);
        paint.setShadowLayer(dp(5f), 0, dp(2f), 0x30000000);
        canvas.drawPath(linePath, paint);
        // Clears the shadow so later drawing with this Paint, including the marker and the next
        // frame's background, is not shadowed.
        paint.clearShadowLayer();
    }

    private void drawLatestPoint(Canvas canvas, ChartRange range) {
        // No marker is drawn when the newest reading has no value.
        SensorReading latest = readings.get(readings.size() - 1);
        if (latest.getValue() == null) {
            return;
        }

        float top = chartPaddingTop;
        float right = getWidth() - chartPaddingRight;
        float bottom = getHeight() - chartPaddingBottom;
        float ratio = (float) ((latest.getValue() - range.minimum) / (range.maximum - range.minimum));
        // The last point in drawData has i = size - 1, which gives x = right, so the marker sits
        // on the end of the line.
        float x = right;
        float y = bottom - (bottom - top) * ratio;

        int primaryColor = ContextCompat.getColor(getContext(), R.color.iot_primary);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_surface));
        // A surface-colored disc, slightly larger than the ring, hides the line under the marker
        // before the ring is stroked on top.
        canvas.drawCircle(x, y, dp(7f), paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(3f));
        paint.setColor(primaryColor);
        canvas.drawCircle(x, y, dp(6f), paint);
    }

    private void drawEmptyState(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(14f));
        paint.setColor(ContextCompat.getColor(getContext(), R.color.iot_text_secondary));
        canvas.drawText("Not enough historical data", getWidth() / 2f, getHeight() / 2f, paint);
    }

    private ChartRange calculateRange() {
        // These start values are sentinels: any real value replaces them, and a minimum still at
        // MAX_VALUE means no reading had a value.
        double minimum = Double.MAX_VALUE;
        double maximum = -Double.MAX_VALUE;

        for (SensorReading reading : readings) {
            if (reading.getValue() == null) {
                continue;
            }
            minimum = Math.min(minimum, reading.getValue());
            maximum = Math.max(maximum, reading.getValue());
        }

        // No non-null values: fall back to a unit range
        if (minimum == Double.MAX_VALUE) {
            minimum = 0;
            maximum = 1;
        }

        double difference = maximum - minimum;
        // Widens a flat range so the span is never zero; if every value is 20, difference becomes
        // max(2, 1) = 2, padding is 0.36, and the range is 19.64 to 20.36.
        if (difference < 0.001) {
            difference = Math.max(Math.abs(maximum) * 0.1, 1.0);
        }

        // Adds 18% of the span as a margin at each end; values from 10 to 20 give a range of 8.2
        // to 21.8.
        double padding = difference * 0.18;
        return new ChartRange(minimum - padding, maximum + padding);
    }

    private float dp(float value) {
        // Converts density-independent units to pixels; at density 2, dp(48) returns 96.
        float density = getResources().getDisplayMetrics().density;
        return value * density;
    }

    private static class ChartRange {
        private final double minimum;
        private final double maximum;

        private ChartRange(double minimum, double maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
        }
    }
}
