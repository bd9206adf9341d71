/*
 * Collects a date range and export formats for the log and hands them to the caller on OK. The
 * start date defaults to the first of the current month and the end date to today. Each date label
 * opens a date picker seeded with its current value, and the picker's callback writes into the
 * shared Calendar and refreshes the label. The listener receives these same Calendar objects, so
 * it gets whatever the pickers last set.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.util.Calendar;

public class ExportLogDialog {

    /**
     * Called with the two Calendars, which keep the time of day from when the dialog was opened,
     * and with format flags of which at least one is true.
     */
    public interface ExportLogListener {
        public void onExport(Calendar startDate, Calendar endDate,
                             Boolean html, Boolean xml);
    }

    public static void show(final Context context, final ExportLogListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View inputView = layoutInflater.inflate(R.layout.dialog_export_log, null);

        TextView message = (TextView) inputView.findViewById(R.id.dialog_message);
        message.setTypeface(AppGlobals.titleTypeface);

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        final Calendar startDate = Calendar.getInstance();
        // Only the day changes, so the range starts on the first of the current month at the
        // current clock time; opened on the 17th, it starts on the 1st.
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        final TextView startDateView = (TextView) inputView.findViewById(R.id.start_date);
        startDateView.setText(AquariumUtils.formatDateWithWeekday(startDate));
        // Sets only year, month and day on the captured Calendar, so its time fields keep the
        // values they had when the dialog opened.
        final DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startDate.set(Calendar.YEAR, year);
                startDate.set(Calendar.MONTH, monthOfYear);
                startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                startDateView.setText(AquariumUtils.formatDateWithWeekday(startDate));
            }
        };
        startDateView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // A new picker is created on every tap from the Calendar's current values, so
                // reopening it shows the date last chosen.
                DatePickerDialog startDateDialog = AquariumUtils.createDatePicker(
                        context,
                        startDateListener,
                        startDate.get(Calendar.YEAR),
                        startDate.get(Calendar.MONTH),
                        startDate.get(Calendar.DAY_OF_MONTH)
                );
                startDateDialog.show();
            }
        });

        final Calendar endDate = Calendar.getInstance();
        final TextView endDateView = (TextView) inputView.findViewById(R.id.end_date);
        // The label uses a separate fresh Calendar, which shows the same day that endDate holds at
        // this point.
        endDateView.setText(AquariumUtils.formatDateWithWeekday(Calendar.getInstance()));
        final DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endDate.set(Calendar.YEAR, year);
                endDate.set(Calendar.MONTH, monthOfYear);
                endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                endDateView.setText(AquariumUtils.formatDateWithWeekday(endDate));
            }
        };
        endDateView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                DatePickerDialog endDateDialog = AquariumUtils.createDatePicker(
                        context,
                        endDateListener,
                        endDate.get(Calendar.YEAR),
                        endDate.get(Calendar.MONTH),
                        endDate.get(Calendar.DAY_OF_MONTH)
                );
                endDateDialog.show();
            }
        });

        final CheckBox htmlCheckBox = (CheckBox) inputView.findViewById(R.id.export_html);
        final CheckBox xmlCheckBox = (CheckBox) inputView.findViewById(R.id.export_xml);

        dialogBuilder.setView(inputView);

        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Boolean html = htmlCheckBox.isChecked();
                        Boolean xml = xmlCheckBox.isChecked();
                        // if nothing is clicked, choose HTML format
                        if (!xml && !html) html = true;
                        // The Calendars are passed as references, so the listener gets the same
                        // objects the pickers changed.
                        listener.onExport(startDate, endDate, html, xml);
                    }
                });

        dialogBuilder.setNeutralButton(R.string.cancel, null);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
