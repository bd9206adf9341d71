package com.garvofen.aquariumnote.log;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class LastestLogView extends LinearLayout {
    public LastestLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogs(List<LogEntry> logs) {
    }
}
