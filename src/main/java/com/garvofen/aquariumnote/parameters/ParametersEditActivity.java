package com.garvofen.aquariumnote.parameters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.TimerDialog;

import java.util.Calendar;

/**
 * Adds a water test (request 6001, from the aquarium page) or edits one (6002, from
 * ParametersFragment, with "params_id"). Both callers send "aquarium_id", the date and time as
 * "date_year" .. "date_minute" (month zero-based) and "focus_type", the parameter whose field
 * gets the cursor (-1 for none). One field is shown per parameter enabled for the aquarium's set.
 */
public class ParametersEditActivity extends Activity implements View.OnClickListener {

    /** Field order, as in ParameterSelectDialog and the export: temperature first. */
    private static final int[] PARAMETER_IDS =
            {1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};

    private TextView dateView;
    private TextView timeView;
    private EditText noteEdit;
    // Indexed by parameter id; null for parameters not enabled for the set.
    private EditText[] valueEdits = new EditText[24];
    private TimerDialog[] timerDialogs = new TimerDialog[24];

    private long aquariumId;
    private WaterTest waterTest;
    private boolean editing;
    private Calendar date = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameters_edit);

        Intent intent = getIntent();
        aquariumId = intent.getLongExtra("aquarium_id", -1);
        long paramsId = intent.getLongExtra("params_id", -1);
        date.set(intent.getIntExtra("date_year", date.get(Calendar.YEAR)),
                intent.getIntExtra("date_month", date.get(Calendar.MONTH)),
                intent.getIntExtra("date_day", date.get(Calendar.DATE)),
                intent.getIntExtra("date_hour", date.get(Calendar.HOUR_OF_DAY)),
                intent.getIntExtra("date_minute", date.get(Calendar.MINUTE)));

        if (paramsId != -1) {
            waterTest = AquariumDatabase.getParameter(paramsId, aquariumId,
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE),
                    date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
        }
        editing = waterTest != null;
        if (!editing) {
            waterTest = new WaterTest();
        }
        setTitle(editing ? R.string.parameters_edit_title_edit : R.string.parameters_edit_title_add);

        dateView = (TextView) findViewById(R.id.parameters_date);
        dateView.setOnClickListener(this);
        timeView = (TextView) findViewById(R.id.parameters_time);
        timeView.setOnClickListener(this);
        noteEdit = (EditText) findViewById(R.id.parameters_note);
        findViewById(R.id.parameters_save_button).setOnClickListener(this);
        showDate();

        int set = AquariumDatabase.getAquarium(aquariumId).getParameterMask();
        ViewGroup fields = (ViewGroup) findViewById(R.id.parameters_fields);
        LayoutInflater inflater = getLayoutInflater();
        for (final int id : PARAMETER_IDS) {
            if (!WaterTest.isParameterEnabled(set, id)) {
                continue;
            }
            final View row = inflater.inflate(R.layout.list_item_parameters_edit, fields, false);
            ((TextView) row.findViewById(R.id.parameters_field_symbol)).setText(WaterTest.getSymbol(id));
            ((TextView) row.findViewById(R.id.parameters_field_unit)).setText(WaterTest.getUnit(id));
            EditText valueEdit = (EditText) row.findViewById(R.id.parameters_field_value);
            valueEdit.setText(waterTest.getParameterValue(id));
            valueEdits[id] = valueEdit;

            View timerButton = row.findViewById(R.id.parameters_field_timer);
            if (id == 1) {
                // Temperature is read, not tested: WaterTest keeps no timer steps for it.
                timerButton.setVisibility(View.INVISIBLE);
            } else {
                timerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One dialog per parameter, kept so a running timer can be reopened.
                        if (timerDialogs[id] == null) {
                            timerDialogs[id] = new TimerDialog(ParametersEditActivity.this, row, id, 1);
                        }
                        timerDialogs[id].show();
                    }
                });
            }
            fields.addView(row);
        }
        noteEdit.setText(waterTest.getNote());

        int focusType = intent.getIntExtra("focus_type", -1);
        if (focusType >= 0 && focusType < valueEdits.length && valueEdits[focusType] != null) {
            EditText focusEdit = valueEdits[focusType];
            focusEdit.requestFocus();
            focusEdit.setSelection(focusEdit.getText().length());
        }
    }

    @Override
    protected void onDestroy() {
        for (TimerDialog timerDialog : timerDialogs) {
            if (timerDialog != null) {
                timerDialog.cancelTimer();
            }
        }
        super.onDestroy();
    }

    private void showDate() {
        dateView.setText(AquariumUtils.formatDateWithWeekday(date));
        timeView.setText(AquariumUtils.formatTimeWithAmPm(this, date));
    }

    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            date.set(year, month, day);
            showDate();
        }
    };

    private TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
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
            case R.id.parameters_date:
                AquariumUtils.createDatePicker(this, dateListener, date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH), date.get(Calendar.DATE)).show();
                break;
            case R.id.parameters_time:
                new TimePickerDialog(this, timeListener, date.get(Calendar.HOUR_OF_DAY),
                        date.get(Calendar.MINUTE),
                        android.text.format.DateFormat.is24HourFormat(this)).show();
                break;
            case R.id.parameters_save_button:
                save();
                break;
        }
    }

    private void save() {
        boolean hasValue = false;
        for (int id = 0; id < valueEdits.length; id++) {
            if (valueEdits[id] != null) {
                String value = valueEdits[id].getText().toString().trim();
                if (value.length() > 0) {
                    // The list and the charts read each value as a number: a lone point is refused.
                    try {
                        Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        AppGlobals.toast.setText(R.string.parameters_message_not_a_number);
                        AppGlobals.toast.show();
                        valueEdits[id].requestFocus();
                        return;
                    }
                    hasValue = true;
                }
                setParameterValue(waterTest, id, value);
            }
        }
        if (!hasValue) {
            AppGlobals.toast.setText(R.string.parameters_message_no_value);
            AppGlobals.toast.show();
            return;
        }

        waterTest.setYear(date.get(Calendar.YEAR));
        waterTest.setMonth(date.get(Calendar.MONTH));
        waterTest.setDay(date.get(Calendar.DATE));
        waterTest.setHour(date.get(Calendar.HOUR_OF_DAY));
        waterTest.setMinute(date.get(Calendar.MINUTE));
        // The database keeps the aquarium id in the "aquarium" column through dateMillis.
        waterTest.setDateMillis(aquariumId);
        waterTest.setNote(noteEdit.getText().toString());

        if (editing) {
            AquariumDatabase.updateParameter(waterTest);
        } else {
            AquariumDatabase.insertParameter(waterTest);
        }
        AquariumUtils.setParametersCacheDirty(aquariumId);

        Intent result = new Intent();
        result.putExtra("aquarium_id", aquariumId);
        result.putExtra("params_id", waterTest.getRowId());
        setResult(RESULT_OK, result);
        finish();
    }

    private static void setParameterValue(WaterTest test, int id, String value) {
        switch (id) {
            case 0: test.setPh(value); break;
            case 1: test.setTemperature(value); break;
            case 2: test.setAmmonia(value); break;
            case 3: test.setNitrite(value); break;
            case 4: test.setNitrate(value); break;
            case 5: test.setPhosphate(value); break;
            case 6: test.setSalinity(value); break;
            case 7: test.setAlkalinity(value); break;
            case 8: test.setCalcium(value); break;
            case 9: test.setMagnesium(value); break;
            case 10: test.setTds(value); break;
            case 11: test.setOrp(value); break;
            case 12: test.setUserParameter1(value); break;
            case 13: test.setUserParameter2(value); break;
            case 14: test.setUserParameter3(value); break;
            case 15: test.setUserParameter4(value); break;
            case 16: test.setUserParameter5(value); break;
            case 17: test.setUserParameter6(value); break;
            case 18: test.setUserParameter7(value); break;
            case 19: test.setUserParameter8(value); break;
            case 20: test.setUserParameter9(value); break;
            case 21: test.setUserParameter10(value); break;
            case 22: test.setUserParameter11(value); break;
            case 23: test.setUserParameter12(value); break;
        }
    }

    /* TimerDialog's callbacks: the parameter's row shows the state of its timer. */

    public void onTimerStart(View parameterView) {
        showTimerState(parameterView, getString(R.string.parameters_timer_running), R.color.red_text);
    }

    public void onTimerFinished(View parameterView, int parameterId, int step) {
        showTimerState(parameterView, getString(R.string.parameters_timer_finished, step),
                R.color.green_parameter_value);
    }

    public void onTimerStop(View parameterView) {
        showTimerState(parameterView, getString(R.string.title_timer), R.color.gray_text);
    }

    private void showTimerState(View parameterView, String text, int colorId) {
        TextView timerButton = (TextView) parameterView.findViewById(R.id.parameters_field_timer);
        timerButton.setText(text);
        timerButton.setTextColor(getResources().getColor(colorId));
    }
}
