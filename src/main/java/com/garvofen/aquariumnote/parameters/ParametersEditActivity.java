package com.garvofen.aquariumnote.parameters;

import android.app.Activity;
import android.view.View;

public class ParametersEditActivity extends Activity {
    public void onTimerStart(View parameterView) {
    }

    public void onTimerFinished(View parameterView, int parameterId, int step) {
    }

    public void onTimerStop(View parameterView) {
    }
}
