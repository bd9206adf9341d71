/*
 * Lets the user pick a year and month, then reports the choice through MonthYearSelectListener.
 * The year list comes from the database for either logs or parameters of one record, chosen by
 * mode. Both spinners share one selection listener that recounts the records for the shown month
 * and writes the result into the found_count view. OK only reports when at least one year exists.
 * The month passed on is the zero-based spinner position.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;

import java.util.List;
import java.util.Calendar;

public class MonthYearDialog {
    public static void show(final Activity activity,
                            final MonthYearSelectListener listener, final long rowId, final int mode) {
        View dialogView = null;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Defaults to 2 when the key is unset, which picks the year-first layout. Both layouts
        // must provide every view id looked up below.
        int dateFormat = AppGlobals.preferences.getInt("key_date_format", 2);
        // the low two bits hold the date order; 2 means year first
        int dateScheme = dateFormat & 3;
        if (dateScheme == 2) {
            dialogView = inflater.inflate(R.layout.dialog_year_month_select, null);
        } else {
            dialogView = inflater.inflate(R.layout.dialog_month_year_select, null);
        }

        TextView titleView = (TextView) dialogView.findViewById(R.id.title_list_dialog);
        titleView.setTypeface(AppGlobals.typeface);

        // The labels run "1" to "12", but months are handled by position, which is zero-based like
        // Calendar.MONTH, so label "3" sits at position 2.
        String months[] = new String[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = String.valueOf(i + 1);
        }

        Calendar c = Calendar.getInstance();
        final View finalDialogView = dialogView;
        final Spinner yearSpinner = (Spinner) finalDialogView.findViewById(R.id.calendar_year);
        final ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        List<String> years = null;
        // Mode 0 reads the years of logs for rowId, and any other value reads parameter years.
        // Each year string must parse as an integer, since both handlers below call
        // Integer.parseInt on it.
        if (mode == 0) {
            years = AquariumDatabase.getLogYears(rowId);
        } else {
            years = AquariumDatabase.getParameterYears(rowId);
        }
        yearAdapter.addAll(years);
        yearSpinner.setAdapter(yearAdapter);
        // Selects the last year in the list.
        yearSpinner.setSelection(yearAdapter.getCount() - 1);

        final Spinner monthSpinner = (Spinner) finalDialogView.findViewById(R.id.calendar_month);
        final ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        // Preselects the current month, because Calendar.MONTH and the spinner position use the
        // same zero-based range.
        monthSpinner.setSelection(c.get(Calendar.MONTH));

        final TextView foundCountView = (TextView) finalDialogView.findViewById(R.id.found_count);
        // One listener serves both spinners, so a change in either one reads both current
        // positions and recounts with the same mode choice as the year query. With an empty year
        // list the count shown is 0.
        AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int count = 0;
                if (yearAdapter.getCount() > 0) {
                    int i = yearSpinner.getSelectedItemPosition();
                    int year = Integer.parseInt(yearAdapter.getItem(i));
                    int month = monthSpinner.getSelectedItemPosition();
                    if (mode == 0) {
                        count = AquariumDatabase.countLogsForMonth(rowId, year, month);
                    } else {
                        count = AquariumDatabase.countParametersForMonth(rowId, year, month);
                    }
                }
                String eventCount = activity.getResources().getString(R.string.found_event_count);
                foundCountView.setText(String.format(eventCount, count));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /* Do nothing */
            }
        };
        yearSpinner.setOnItemSelectedListener(selectionListener);
        monthSpinner.setOnItemSelectedListener(selectionListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(finalDialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no years there is nothing to report, so OK just closes the dialog without
                // calling the listener.
                if (yearAdapter.getCount() > 0) {
                    int i = yearSpinner.getSelectedItemPosition();
                    int year = Integer.parseInt(yearAdapter.getItem(i));
                    int month = monthSpinner.getSelectedItemPosition();
                    listener.onMonthYearSelected(year, month);
                }
            }
        });
        // Cancel closes the dialog without any callback.
        builder.setNeutralButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Receives the year as a number and the month as a zero-based index.
     */
    public interface MonthYearSelectListener {
        void onMonthYearSelected(int year, int month);
    }
}
