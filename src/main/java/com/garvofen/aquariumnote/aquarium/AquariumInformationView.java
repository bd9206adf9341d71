package com.garvofen.aquariumnote.aquarium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

/**
 * The aquarium's equipment, one "label: value" line per field that has a value, in the order of
 * the edit screen: size, volume, lighting, filtration, CO2 system, dosing, substrate.
 */
public class AquariumInformationView extends LinearLayout {
    public AquariumInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the lines shown with the aquarium's, so it can be called again after an edit.
     */
    public void set(Aquarium aquarium) {
        removeAllViews();
        addLine(R.string.aquarium_size, aquarium.getSize());
        addLine(R.string.aquarium_volume, aquarium.getVolume());
        addLine(R.string.aquarium_lighting, aquarium.getLighting());
        addLine(R.string.aquarium_filtration, aquarium.getFiltration());
        addLine(R.string.aquarium_co2_system, aquarium.getCo2System());
        addLine(R.string.aquarium_dosing, aquarium.getDosing());
        addLine(R.string.aquarium_substrate, aquarium.getSubstrate());
    }

    private void addLine(int labelId, String value) {
        if (value == null || value.trim().length() == 0) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setTypeface(AppGlobals.typeface);
        line.setTextColor(getResources().getColor(R.color.black_text));
        line.setText(getResources().getString(labelId) + ": " + value);
        addView(line);
    }
}
