package com.example.iotplatform.features.automation;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener that runs one action whenever an item is selected. Clearing the selection
 * does nothing.
 */
class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private final Runnable onSelected;

    SimpleItemSelectedListener(Runnable onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onSelected.run();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
