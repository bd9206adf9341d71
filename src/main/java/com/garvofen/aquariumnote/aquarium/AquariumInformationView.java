package com.garvofen.aquariumnote.aquarium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AquariumInformationView extends LinearLayout {
    public AquariumInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set(Aquarium aquarium) {
    }
}
