package com.garvofen.aquariumnote.tools;

import android.app.Activity;

public class DosageActivity extends Activity {
    public void updateDosage(DosageListener listener, boolean changed) {
    }
}
