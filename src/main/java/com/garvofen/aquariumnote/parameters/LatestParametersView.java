package com.garvofen.aquariumnote.parameters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class LatestParametersView extends LinearLayout {
    public LatestParametersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParameters(int set, List<WaterTest> tests) {
    }

    public static String calculateDelta(String previous, String current) {
        return "";
    }
}
