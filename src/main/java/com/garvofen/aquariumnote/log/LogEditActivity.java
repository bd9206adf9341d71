/*
 * Shows one log's date, time and text for adding or editing: onCreate loads the entry by id or
 * creates one for the aquarium, splits a reminder's log into its title and notes, and shows the
 * date. The date and time pickers write into the shared date Calendar and refresh both labels
 * through showDate. save copies that Calendar and the text into the entry, joins the reminder
 * title back on, writes the row and marks the aquarium's cached latest logs dirty.
 */
package com.garvofen.aquariumnote.log;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.util.Calendar;

/**
 * Adds a log to the aquarium in the extra "aquarium_id" (the page's add_log_button, request 5001),
 * or edits the log whose id comes in "log_id" (LogListActivity). Saving marks the aquarium's
 * latest-logs panel dirty and returns RESULT_OK with "log_id" and "aquarium_id".
 */
public class LogEditActivity extends Activity implements View.OnClickListener {

    private TextView dateView;
    private TextView timeView;
    private TextView titleView;
    private EditText textEdit;

    private LogEntry entry;
    private boolean editing;
    // The title part of a log a reminder wrote ("notes‡title"); null for a plain log.
    private String reminderTitle;
    // Months are zero-based, as in Calendar.MONTH and as the log table stores them.
    private Calendar date = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_edit);

        dateView = (TextView) findViewById(R.id.log_date);
        dateView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.log_time);
        timeView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.log_title);
        textEdit = (EditText) findViewById(R.id.log_text);
        findViewById(R.id.save_button).setOnClickListener(this);

        // -1, or an id with no row, leads to adding a new log.
        long logId = getIntent().getLongExtra("log_id", -1);
        if (logId != -1) {
            entry = AquariumDatabase.getLog(logId);
        }
        editing = entry != null;

        if (editing) {
            setTitle(R.string.log_title_edit);
            // The entry's Calendar replaces the field; the picker listeners read the field each
            // time they run, so they edit this one.
            date = entry.getDate();
            // parts[0] is the reminder title or null, parts[1] the notes or the whole text.
            String[] parts = LogListActivity.splitLog(entry.getLog());
            reminderTitle = parts[0];
            textEdit.setText(parts[1]);
        } else {
            setTitle(R.string.log_title_add);
            entry = new LogEntry();
            // Without an "aquarium_id" extra the new log gets aquarium -1.
            entry.setAquariumId(getIntent().getLongExtra("aquarium_id", -1));
        }

        // The title line shows only for a reminder's log; a plain log hides it.
        if (reminderTitle != null) {
            titleView.setText(reminderTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        showDate();
    }

    private void showDate() {
        dateView.setText(AquariumUtils.formatDateWithWeekday(date));
        timeView.setText(AquariumUtils.formatTimeWithAmPm(this, date));
    }

    /**
     * Created with the field initialisers before onCreate runs, which works because date is only
     * read when the listener fires.
     */
    private DatePickerDialog.OnDateSetListener dateListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // set(year, month, day) keeps the hour and minute already in date.
                    date.set(year, month, day);
                    showDate();
                }
            };

    private TimePickerDialog.OnTimeSetListener timeListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    date.set(Calendar.HOUR_OF_DAY, hour);
                    date.set(Calendar.MINUTE, minute);
                    showDate();
                }
            };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.log_date:
                AquariumUtils.createDatePicker(this, dateListener,
                        date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH),
                        date.get(Calendar.DATE)).show();
                break;
            case R.id.log_time:
                // is24HourFormat follows the device's 12 or 24 hour setting.
                new TimePickerDialog(this, timeListener,
                        date.get(Calendar.HOUR_OF_DAY),
                        date.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(this)).show();
                break;
            case R.id.save_button:
                save();
                break;
        }
    }

    private void save() {
        String text = textEdit.getText().toString().trim();
        // A reminder's log keeps its title, so only a plain log needs text of its own.
        if (text.length() == 0 && reminderTitle == null) {
            AppGlobals.toast.setText(R.string.log_message_no_text);
            AppGlobals.toast.show();
            return;
        }

        entry.setYear(date.get(Calendar.YEAR));
        entry.setMonth(date.get(Calendar.MONTH));
        entry.setDay(date.get(Calendar.DATE));
        entry.setHour(date.get(Calendar.HOUR_OF_DAY));
        entry.setMinute(date.get(Calendar.MINUTE));
        // Rebuilds "notes‡title" with U+2021 between, the form splitLog takes apart; notes "20%"
        // and title "Water change" give "20%‡Water change", empty notes give "‡Water change".
        entry.setLog(reminderTitle == null ? text : text + "\u2021" + reminderTitle);

        if (editing) {
            AquariumDatabase.updateLog(entry);
        } else {
            AquariumDatabase.insertLog(entry);
        }
        // Done after the write so the aquarium page's cached latest logs are marked stale and
        // include this change.
        AquariumUtils.setActivitiesCacheDirty(entry.getAquariumId());

        Intent result = new Intent();
        // Read after insertLog, so a new log's id goes back with its aquarium id.
        result.putExtra("log_id", entry.getId());
        result.putExtra("aquarium_id", entry.getAquariumId());
        setResult(RESULT_OK, result);
        finish();
    }
}
