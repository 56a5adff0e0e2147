package com.example.iotplatform.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.iotplatform.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Card showing one metric: an icon, a label, a value and an optional status line. The texts and
 * the icon colours come from the metric* XML attributes; screens then update the value and status
 * from code. It is clickable like any card.
 */
public class MetricCardView extends MaterialCardView {

    private TextView textMetricIcon;
    private TextView textMetricLabel;
    private TextView textMetricValue;
    private TextView textMetricStatus;

    public MetricCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_metric_card, this, true);

        textMetricIcon = findViewById(R.id.textMetricIcon);
        textMetricLabel = findViewById(R.id.textMetricLabel);
        textMetricValue = findViewById(R.id.textMetricValue);
        textMetricStatus = findViewById(R.id.textMetricStatus);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MetricCardView);
        try {
            textMetricIcon.setText(attributes.getString(R.styleable.MetricCardView_metricIcon));
            textMetricLabel.setText(attributes.getString(R.styleable.MetricCardView_metricLabel));
            textMetricValue.setText(attributes.getString(R.styleable.MetricCardView_metricValue));
            setMetricStatus(attributes.getString(R.styleable.MetricCardView_metricStatus));

            // Colours not given in XML keep the ones of the layout.
            if (attributes.hasValue(R.styleable.MetricCardView_metricIconColor)) {
                textMetricIcon.setTextColor(
                        attributes.getColor(R.styleable.MetricCardView_metricIconColor, 0)
                );
            }
            if (attributes.hasValue(R.styleable.MetricCardView_metricIconBackground)) {
                textMetricIcon.setBackgroundTintList(ColorStateList.valueOf(
                        attributes.getColor(R.styleable.MetricCardView_metricIconBackground, 0)
                ));
            }
        } finally {
            attributes.recycle();
        }
    }

    public void setMetricValue(String value) {
        textMetricValue.setText(value);
    }

    /**
     * A null or empty status hides the status line.
     */
    public void setMetricStatus(String status) {
        textMetricStatus.setText(status);
        textMetricStatus.setVisibility(
                status == null || status.isEmpty() ? View.GONE : View.VISIBLE
        );
    }
}
