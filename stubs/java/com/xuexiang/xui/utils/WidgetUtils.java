// Stand-in for the XUI library (no registry here serves it): fills a spinner with plain text items.
package com.xuexiang.xui.utils;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    public static void initSpinnerStyle(Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
