/*
 * Tests LogEditActivity, which adds and edits aquarium log entries, through Robolectric. Static
 * helpers insert an aquarium and a log row directly through AquariumDatabase. Tests then open the
 * editor with aquarium_id to add or log_id to edit, set the date, time and text through its
 * dialogs and fields, and press save. They check the stored LogEntry and the aquarium's
 * activities-cache flag, and the shared database is closed after each test.
 */
package com.garvofen.aquariumnote.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LogEditActivityTest {

    /**
     * Package-visible and static; returns the id that insertAquarium assigns to the new aquarium.
     */
    static long addAquarium(String name) {
        Aquarium aquarium = new Aquarium();
        aquarium.setName(name);
        return AquariumDatabase.insertAquarium(aquarium);
    }

    /**
     * Minute is fixed at 0, and month is stored exactly as passed.
     */
    static long addLog(long aquariumId, int year, int month, int day, int hour, String text) {
        LogEntry entry = new LogEntry();
        entry.setAquariumId(aquariumId);
        entry.setYear(year);
        entry.setMonth(month);
        entry.setDay(day);
        entry.setHour(hour);
        entry.setMinute(0);
        entry.setLog(text);
        return AquariumDatabase.insertLog(entry);
    }

    /** The intent the aquarium page's add_log_button sends. */
    private static LogEditActivity openAdd(long aquariumId) {
        Intent intent = new Intent();
        intent.putExtra("aquarium_id", aquariumId);
        // Request code 5001 travels as an extra because buildActivity starts the editor with no
        // caller.
        intent.putExtra("request_code", 5001);
        return Robolectric.buildActivity(LogEditActivity.class, intent).setup().get();
    }

    @Test
    public void addSavesTheLogWithItsPickedDateAndTime() {
        long aquariumId = addAquarium("Reef");
        LogEditActivity activity = openAdd(aquariumId);

        activity.findViewById(R.id.log_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        datePicker.updateDate(2024, 1, 29);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date dialog's callback before the time view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.log_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        timePicker.updateTime(21, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.log_text)).setText("Water change 30%");
        activity.findViewById(R.id.save_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long logId = shadowOf(activity).getResultIntent().getLongExtra("log_id", -1);
        LogEntry saved = AquariumDatabase.getLog(logId);
        assertEquals("Water change 30%", saved.getLog());
        assertEquals(aquariumId, saved.getAquariumId());
        // February is stored as 1, as Calendar.MONTH counts.
        assertEquals(2024, saved.getYear());
        assertEquals(1, saved.getMonth());
        assertEquals(29, saved.getDay());
        // Hour and minute are read back through getInt1 and getInt2: 21 and 45.
        assertEquals(21, saved.getInt1());
        assertEquals(45, saved.getInt2());
        // A successful save marks the aquarium's activities cache dirty.
        assertTrue(AquariumUtils.isActivitiesCacheDirty(aquariumId));
    }

    @Test
    public void emptyTextIsRefused() {
        long aquariumId = addAquarium("Reef");
        LogEditActivity activity = openAdd(aquariumId);
        ((EditText) activity.findViewById(R.id.log_text)).setText("   ");
        activity.findViewById(R.id.save_button).performClick();

        assertEquals(activity.getString(R.string.log_message_no_text), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // searchLogs is expected to return null, not an empty list, when the aquarium has no logs,
        // and the cache stays clean because nothing was saved.
        assertNull(AquariumDatabase.searchLogs(aquariumId, null));
        assertFalse(AquariumUtils.isActivitiesCacheDirty(aquariumId));
    }

    @Test
    public void editingAReminderLogKeepsItsTitle() {
        long aquariumId = addAquarium("Reef");
        long logId = addLog(aquariumId, 2024, 4, 3, 8, "Old notes\u2021Clean filter");
        Intent intent = new Intent();
        intent.putExtra("log_id", logId);
        // Editing sends only log_id, with no request_code or aquarium_id.
        LogEditActivity activity = Robolectric.buildActivity(LogEditActivity.class, intent).setup().get();

        assertEquals("Clean filter", ((TextView) activity.findViewById(R.id.log_title)).getText().toString());
        EditText text = (EditText) activity.findViewById(R.id.log_text);
        assertEquals("Old notes", text.getText().toString());
        text.setText("Sponge rinsed");
        activity.findViewById(R.id.save_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<LogEntry> logs = AquariumDatabase.searchLogs(aquariumId, null);
        assertEquals(1, logs.size());
        // Saving joins the new text to the unchanged title with the same separator, and the month
        // 4 and day 3 are kept.
        assertEquals("Sponge rinsed\u2021Clean filter", logs.get(0).getLog());
        assertEquals(4, logs.get(0).getMonth());
        assertEquals(3, logs.get(0).getDay());
        assertTrue(AquariumUtils.isActivitiesCacheDirty(aquariumId));
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }
}
