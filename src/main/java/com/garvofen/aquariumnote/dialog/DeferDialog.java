/*
 * Lets the user move a reminder to another date. The chosen date lives only as text in the date
 * field: the picker writes it there, and OK parses it back, cancels the old alarm, stores the new
 * year, month and day, re-arms the alarm if the reminder has one, and reports true. The reminder
 * and the date field are static so the static date-set listener can reach them, which means each
 * show call replaces what that listener writes to. Cancel reports false, and the back key finishes
 * the host activity.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.reminder.Reminder;

import java.text.ParseException;
import java.util.Calendar;

public class DeferDialog {

    private static Reminder reminder;
    private static TextView dateText;

    public static void show(final Context context, Reminder item, boolean dismissOnTouch, final OnDeferResultListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_defer, null);
        reminder = item;

        TextView nameText = (TextView) dialogView.findViewById(R.id.name);
        nameText.setText(reminder.getName());

        dateText = (TextView) dialogView.findViewById(R.id.defer_date);
        Calendar calendar = item.getDate();
        dateText.setText(AquariumUtils.formatDate(calendar));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at today's date, not at the reminder's current date.
                Calendar now = Calendar.getInstance();
                DatePickerDialog picker = AquariumUtils.createDatePicker(context, dateSetListener, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
                picker.show();
            }
        });

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setView(dialogView);
        b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The alarm is cancelled while the reminder still holds its old date; a new one is
                // set below only if hasAlarm is true.
                reminder.cancelAlarm(context);

                String dateString = dateText.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // If the field text does not parse, calendar keeps the current moment, so the
                // reminder moves to today.
                try {
                    calendar.setTime(AquariumUtils.getDateFormat().parse(dateString));
                } catch (ParseException e) {
                    // do nothing.
                }
                // Calendar.MONTH is zero-based, matching the zero-based monthOfYear the date
                // picker supplies.
                reminder.setYear(calendar.get(Calendar.YEAR));
                reminder.setMonth(calendar.get(Calendar.MONTH));
                reminder.setDay(calendar.get(Calendar.DATE));

                AquariumDatabase.updateReminder(reminder);
                if (reminder.hasAlarm()) {
                    reminder.setAlarm(context);
                }
                listener.onResult(true);
            }
        });
        b.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onResult(false);
            }
        });

        AlertDialog dialog = b.create();
        // dismissOnTouch decides whether a touch outside closes the dialog; closing that way
        // reaches neither button handler, so the listener is not called.
        dialog.setCanceledOnTouchOutside(dismissOnTouch);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and finishes the host, which requires context to be an
                // Activity. The key is consumed and no result is reported.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ((Activity)context).finish();
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    final static DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picked date is written into the calendar from reminder.getDate() only to format
            // the field text. The reminder's own setters run only on OK, from the reparsed text.
            Calendar calendar = reminder.getDate();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);

            dateText.setText(AquariumUtils.formatDate(calendar));
        }
    };

    public interface OnDeferResultListener {
        void onResult(boolean apply);
    }
}
