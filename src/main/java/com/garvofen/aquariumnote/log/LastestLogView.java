package com.garvofen.aquariumnote.log;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.util.Calendar;
import java.util.List;

/**
 * The aquarium page's latest-logs panel. Its first child, from the layout, is the header with
 * add_log_button and list_log_button; setLogs puts one row per log below it.
 */
public class LastestLogView extends LinearLayout {
    public LastestLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the first logs of the list (newest first, as the database gives them), as many as
     * key_latest_activities_count. A null or empty list shows a line saying there are none.
     */
    public void setLogs(List<LogEntry> logs) {
        // Only the rows added here go; the header with the buttons stays.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }

        int maxCount = AppGlobals.preferences.getInt("key_latest_activities_count", 5);
        if (logs == null || logs.isEmpty()) {
            addRow(getResources().getString(R.string.page_no_logs), null);
            return;
        }
        for (int i = 0; i < logs.size() && i < maxCount; i++) {
            LogEntry log = logs.get(i);
            Calendar date = log.getDate();
            addRow(AquariumUtils.formatDate(date) + " "
                    + AquariumUtils.formatTimeWithAmPm(getContext(), date), formatText(log.getLog()));
        }
    }

    /**
     * Logs written by a reminder's check-off hold "notes‡title": the title comes first, then the
     * notes, when there are any.
     */
    private static String formatText(String text) {
        String[] parts = LogListActivity.splitLog(text);
        if (parts[0] == null) {
            return parts[1];
        }
        String notes = parts[1].trim();
        String title = parts[0].trim();
        return notes.length() > 0 ? title + "\n" + notes : title;
    }

    private void addRow(String header, String text) {
        TextView headerView = new TextView(getContext());
        headerView.setTypeface(AppGlobals.dateTypeface);
        headerView.setTextColor(getResources().getColor(R.color.gray_text));
        headerView.setText(header);
        addView(headerView);
        if (text != null) {
            TextView textView = new TextView(getContext());
            textView.setTypeface(AppGlobals.typeface);
            textView.setTextColor(getResources().getColor(R.color.black_text));
            textView.setText(text);
            addView(textView);
        }
    }
}
