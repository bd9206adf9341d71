package com.garvofen.aquariumnote.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * The aquarium page's latest-parameters panel. Its first child, from the layout, is the header
 * with add_params_button and list_params_button; setParameters puts one row per parameter below
 * it.
 */
public class LatestParametersView extends LinearLayout {
    public LatestParametersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For each parameter enabled for the set, the newest value among tests (newest first), coloured
     * by WaterTest.getValueColor, and its change from the test before it that has a value for the
     * same parameter. Parameters no test holds are left out.
     */
    public void setParameters(int set, List<WaterTest> tests) {
        // Only the rows added here go; the header with the buttons stays.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }

        int rows = 0;
        if (tests != null) {
            for (int type = 0; type < 24; type++) {
                if (!WaterTest.isParameterEnabled(set, type)) {
                    continue;
                }
                String value = null;
                String previous = null;
                for (WaterTest test : tests) {
                    String testValue = test.getParameterValue(type);
                    if (testValue.length() == 0) {
                        continue;
                    }
                    if (value == null) {
                        value = testValue;
                    } else {
                        previous = testValue;
                        break;
                    }
                }
                if (value != null) {
                    addRow(set, type, value, previous);
                    rows++;
                }
            }
        }
        if (rows == 0) {
            TextView empty = new TextView(getContext());
            empty.setTypeface(AppGlobals.typeface);
            empty.setTextColor(getResources().getColor(R.color.gray_text));
            empty.setText(R.string.page_no_tests);
            addView(empty);
        }
    }

    private void addRow(int set, int type, String value, String previous) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);

        TextView symbolView = new TextView(getContext());
        symbolView.setTypeface(AppGlobals.typeface);
        symbolView.setTextColor(getResources().getColor(R.color.black_text));
        symbolView.setText(WaterTest.getSymbol(type));
        row.addView(symbolView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView valueView = new TextView(getContext());
        valueView.setTypeface(AppGlobals.boldTypeface);
        valueView.setTextColor(WaterTest.getValueColor(value, set, type));
        String unit = WaterTest.getUnit(type);
        valueView.setText(unit.length() > 0 ? value + " " + unit : value);
        row.addView(valueView);

        TextView deltaView = new TextView(getContext());
        deltaView.setTypeface(AppGlobals.typeface);
        deltaView.setPadding((int) AquariumUtils.dpToPx(8), 0, 0, 0);
        if (previous != null) {
            String delta = calculateDelta(previous, value);
            deltaView.setText(delta);
            deltaView.setTextColor(WaterTest.getTrendColor(value, delta, set, type));
        }
        row.addView(deltaView);

        addView(row);
    }

    /**
     * current minus previous as a signed decimal ("+0.3", "-12", "0"), which Float.parseFloat, and
     * so WaterTest.getTrendColor, reads back. "" when either is not a number.
     */
    public static String calculateDelta(String previous, String current) {
        try {
            BigDecimal delta = new BigDecimal(current.trim()).subtract(new BigDecimal(previous.trim()));
            if (delta.signum() == 0) {
                return "0";
            }
            String text = delta.stripTrailingZeros().toPlainString();
            return delta.signum() > 0 ? "+" + text : text;
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }
}
