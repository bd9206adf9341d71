/*
 * Edits one reminder task in a form and writes it back. onCreate loads the task by id, or starts a
 * new Reminder, and fills the widgets. The date and time pickers write into the date and alarmTime
 * calendars, not into the task. Only save copies the widgets and calendars into the Reminder,
 * stores it, and then sets or cancels its alarm. The repeat and alarm checkboxes share one
 * listener that shows or hides their options.
 */
package com.garvofen.aquariumnote.reminder;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.util.Calendar;

/**
 * Adds a task (request 4001), or edits the one whose id comes in "remindertask_id" (4002). Saving
 * stores the task, sets or cancels its alarm and returns RESULT_OK.
 */
public class ReminderTaskEditActivity extends Activity implements View.OnClickListener {

    private EditText nameEdit;
    private TextView dateView;
    private CheckBox repeatCheck;
    private View repeatGroup;
    private EditText repeatValueEdit;
    private Spinner repeatCycleSpinner;
    private CheckBox alarmCheck;
    private TextView alarmTimeView;
    private RadioGroup aquariumSelectionGroup;
    private EditText notesEdit;

    private Reminder reminder;
    /**
     * True only when an id came in and the database returned a task for it. An unknown id opens
     * the form as a new task.
     */
    private boolean editing;
    // The task's day, and the alarm's hour and minute.
    private Calendar date = Calendar.getInstance();
    /**
     * save reads only its hour and minute. For a new task it starts at the current time.
     */
    private Calendar alarmTime = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_task_edit);

        nameEdit = (EditText) findViewById(R.id.reminder_name);
        dateView = (TextView) findViewById(R.id.reminder_date);
        dateView.setOnClickListener(this);
        repeatCheck = (CheckBox) findViewById(R.id.reminder_repeat);
        repeatGroup = findViewById(R.id.reminder_repeat_group);
        repeatValueEdit = (EditText) findViewById(R.id.reminder_repeat_value);
        repeatCycleSpinner = (Spinner) findViewById(R.id.reminder_repeat_cycle);
        alarmCheck = (CheckBox) findViewById(R.id.reminder_alarm);
        alarmTimeView = (TextView) findViewById(R.id.reminder_alarm_time);
        alarmTimeView.setOnClickListener(this);
        aquariumSelectionGroup = (RadioGroup) findViewById(R.id.reminder_aquarium_selection);
        notesEdit = (EditText) findViewById(R.id.reminder_notes);
        findViewById(R.id.reminder_save).setOnClickListener(this);

        // -1 means no id was passed, which is the add case.
        long taskId = getIntent().getLongExtra("remindertask_id", -1);
        if (taskId != -1) {
            reminder = AquariumDatabase.getReminder(taskId);
        }
        editing = reminder != null;

        if (editing) {
            setTitle(R.string.reminder_title_edit);
            nameEdit.setText(reminder.getName());
            // getDate returns a new Calendar at the start of the day, so picker edits reach the
            // task only through save.
            date = reminder.getDate();
            repeatCheck.setChecked(reminder.isRepeating());
            repeatValueEdit.setText(String.valueOf(reminder.getRepeatValue()));
            // A stored cycle outside the spinner's range leaves the spinner at its default. save
            // then stores that position in place of the old value.
            if (reminder.getRepeatCycle() >= 0
                    && reminder.getRepeatCycle() < repeatCycleSpinner.getCount()) {
                repeatCycleSpinner.setSelection(reminder.getRepeatCycle());
            }
            alarmCheck.setChecked(reminder.hasAlarm());
            alarmTime.set(Calendar.HOUR_OF_DAY, reminder.getHour());
            alarmTime.set(Calendar.MINUTE, reminder.getMinute());
            // Aquarium selection: 0 logs to all aquariums by default, 1 to none.
            aquariumSelectionGroup.check(reminder.getAquariumSelection() == 1
                    ? R.id.reminder_log_none : R.id.reminder_log_all);
            notesEdit.setText(reminder.getNotes());
        } else {
            setTitle(R.string.reminder_title_new);
            reminder = new Reminder();
            // A new task starts with interval 1, today's date, and both checkboxes unchecked.
            repeatValueEdit.setText("1");
            aquariumSelectionGroup.check(R.id.reminder_log_all);
        }

        // Attached after the setChecked calls above, so opening a task that already has an alarm
        // does not ask for the permission. For the same reason, showOptions is called once by hand
        // below.
        CompoundButton.OnCheckedChangeListener checkListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        showOptions();
                        // Since Android 13 the alarm's notification needs the user's consent.
                        if (buttonView == alarmCheck && isChecked
                                && Build.VERSION.SDK_INT >= 33
                                && checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                                        != PackageManager.PERMISSION_GRANTED) {
                            // Request code 0 is the only permission request made here.
                            requestPermissions(
                                    new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
                        }
                    }
                };
        repeatCheck.setOnCheckedChangeListener(checkListener);
        alarmCheck.setOnCheckedChangeListener(checkListener);
        showOptions();
        dateView.setText(AquariumUtils.formatDateWithWeekday(date));
        alarmTimeView.setText(AquariumUtils.formatTimeWithAmPm(this, alarmTime));
    }

    /**
     * The repeat interval and the alarm time are shown only while they are turned on.
     */
    private void showOptions() {
        repeatGroup.setVisibility(repeatCheck.isChecked() ? View.VISIBLE : View.GONE);
        alarmTimeView.setVisibility(alarmCheck.isChecked() ? View.VISIBLE : View.GONE);
    }

    private DatePickerDialog.OnDateSetListener dateListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker's month is zero-based, as Calendar.set expects. The time part of
                    // date is never read by save.
                    date.set(year, month, day);
                    dateView.setText(AquariumUtils.formatDateWithWeekday(date));
                }
            };

    private TimePickerDialog.OnTimeSetListener timeListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    alarmTime.set(Calendar.HOUR_OF_DAY, hour);
                    alarmTime.set(Calendar.MINUTE, minute);
                    alarmTimeView.setText(AquariumUtils.formatTimeWithAmPm(
                            ReminderTaskEditActivity.this, alarmTime));
                }
            };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_date:
                // The picker opens on the date currently chosen.
                AquariumUtils.createDatePicker(this, dateListener,
                        date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH),
                        date.get(Calendar.DATE)).show();
                break;
            case R.id.reminder_alarm_time:
                // The clock style follows the system's 24-hour setting.
                new TimePickerDialog(this, timeListener,
                        alarmTime.get(Calendar.HOUR_OF_DAY),
                        alarmTime.get(Calendar.MINUTE),
                        android.text.format.DateFormat.is24HourFormat(this)).show();
                break;
            case R.id.reminder_save:
                save();
                break;
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        // A blank or all-space name shows a toast and keeps the form open with nothing stored.
        if (name.length() == 0) {
            AppGlobals.toast.setText(R.string.reminder_message_no_name);
            AppGlobals.toast.show();
            return;
        }

        reminder.setName(name);
        reminder.setYear(date.get(Calendar.YEAR));
        reminder.setMonth(date.get(Calendar.MONTH));
        reminder.setDay(date.get(Calendar.DATE));

        // An interval under 1 would keep the task on the same day, so it counts as 1.
        String value = repeatValueEdit.getText().toString().trim();
        reminder.setRepeat(repeatCheck.isChecked() ? 1 : 0);
        // The value is stored even when repeat is off. For example, "" gives 1, "0" gives max(1,
        // 0) = 1, and "3" gives 3.
        reminder.setRepeatValue(Math.max(1, value.length() > 0 ? Integer.parseInt(value) : 1));
        // Position 0 means days and 1 weeks; Reminder treats any other value as months.
        reminder.setRepeatCycle(repeatCycleSpinner.getSelectedItemPosition());

        reminder.setNotification(alarmCheck.isChecked() ? 1 : 0);
        reminder.setHour(alarmTime.get(Calendar.HOUR_OF_DAY));
        reminder.setMinute(alarmTime.get(Calendar.MINUTE));
        // 1 only when the none button is checked; otherwise 0, which is all.
        reminder.setAquariumSelection(
                aquariumSelectionGroup.getCheckedRadioButtonId() == R.id.reminder_log_none ? 1 : 0);
        reminder.setNotes(notesEdit.getText().toString());

        if (editing) {
            AquariumDatabase.updateReminder(reminder);
        } else {
            AquariumDatabase.insertReminder(reminder);
        }

        // The alarm's request code is the task id, so the id must be known here.
        if (reminder.hasAlarm()) {
            // The alarm fires at the task's day at hour:minute, for example 8:30 on the chosen
            // date. AlarmManager fires a time already past at once.
            reminder.setAlarm(this);
        } else {
            // Clears any alarm set earlier for this id when the box is now unchecked.
            reminder.cancelAlarm(this);
        }

        // Only a successful save returns RESULT_OK; leaving another way keeps the default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
