/*
 * Robolectric tests for ReminderTaskEditActivity, started with the same extras the reminders
 * section sends. Each test fills in or checks the screen's fields and clicks save. It then reads
 * the stored reminders and the scheduled alarms from the shadow AlarmManager. One test fires the
 * scheduled alarm's intent and checks that a notification titled with the task name is posted.
 */
package com.garvofen.aquariumnote.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;


import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTaskEditActivityTest {

    /**
     * The application context, also used to reach the alarm and notification services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** As ReminderSectionFragment starts it. */
    private ReminderTaskEditActivity start(int requestCode, long taskId) {
        // Request code 4001 opens an empty screen for a new task and 4002 opens a stored one; the
        // task id extra is added only when taskId is not -1.
        Intent intent = new Intent(context, ReminderTaskEditActivity.class);
        if (taskId != -1) {
            intent.putExtra("remindertask_id", taskId);
        }
        intent.putExtra("request_code", requestCode);
        return Robolectric.buildActivity(ReminderTaskEditActivity.class, intent).setup().get();
    }

    @Test
    public void newTaskIsSavedWithItsAlarmWhichPostsANotification() throws Exception {
        ReminderTaskEditActivity activity = start(4001, -1);
        ((EditText) activity.findViewById(R.id.reminder_name)).setText("Water change");
        ((CheckBox) activity.findViewById(R.id.reminder_repeat)).setChecked(true);
        ((EditText) activity.findViewById(R.id.reminder_repeat_value)).setText("2");
        ((Spinner) activity.findViewById(R.id.reminder_repeat_cycle)).setSelection(1);
        ((CheckBox) activity.findViewById(R.id.reminder_alarm)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.reminder_log_none)).setChecked(true);
        ((EditText) activity.findViewById(R.id.reminder_notes)).setText("30%");
        activity.findViewById(R.id.reminder_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        ArrayList<Reminder> tasks = AquariumDatabase.getReminders();
        assertEquals(1, tasks.size());
        Reminder task = tasks.get(0);
        assertEquals("Water change", task.getName());
        assertTrue(task.isRepeating());
        assertEquals(2, task.getRepeatValue());
        assertEquals(1, task.getRepeatCycle());
        assertTrue(task.hasAlarm());
        // Choosing the no-log option stored aquarium selection 1, and spinner position 1 stored
        // repeat cycle 1.
        assertEquals(1, task.getAquariumSelection());
        assertEquals("30%", task.getNotes());

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The only scheduled alarm fires at the saved task's alarm time.
        assertEquals(task.getAlarmTime().getTimeInMillis(), scheduled.get(0).triggerAtTime);

        // The alarm goes off: its intent reaches the receiver the manifest declares.
        scheduled.get(0).operation.send();
        // Sending the pending intent queues the broadcast; idling the main looper delivers it, so
        // the notification is posted before it is read.
        ShadowLooper.idleMainLooper();
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Water change",
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /**
     * A reminder stored with an alarm but no aquarium selection set; the edit screen shows its
     * name, a checked alarm box, the log-all option chosen and its date with the weekday.
     */
    @Test
    public void editShowsTheTaskAndTurningTheAlarmOffCancelsIt() {
        Reminder task = new Reminder();
        task.setName("Clean filter");
        task.setYear(2030);
        task.setMonth(4);
        task.setDay(3);
        task.setNotification(1);
        task.setHour(9);
        task.setNotes("");
        AquariumDatabase.insertReminder(task);
        task.setAlarm(context);

        ReminderTaskEditActivity activity = start(4002, task.getId());
        EditText name = activity.findViewById(R.id.reminder_name);
        assertEquals("Clean filter", name.getText().toString());
        CheckBox alarm = activity.findViewById(R.id.reminder_alarm);
        assertTrue(alarm.isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.reminder_log_all)).isChecked());
        assertEquals(com.garvofen.aquariumnote.AquariumUtils.formatDateWithWeekday(task.getDate()),
                ((TextView) activity.findViewById(R.id.reminder_date)).getText().toString());

        name.setText("Clean canister");
        alarm.setChecked(false);
        // Saving with the alarm box cleared keeps the stored day and cancels the scheduled alarm.
        activity.findViewById(R.id.reminder_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Reminder saved = AquariumDatabase.getReminder(task.getId());
        assertEquals("Clean canister", saved.getName());
        assertEquals(3, saved.getDay());
        assertFalse(saved.hasAlarm());
        // Still one reminder, so saving updated the task and did not add another.
        assertEquals(1, AquariumDatabase.getReminders().size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /**
     * A name of only spaces counts as empty: a toast is shown, the screen stays open and nothing
     * is stored, so getReminders returns null.
     */
    @Test
    public void emptyNameIsRefused() {
        ReminderTaskEditActivity activity = start(4001, -1);
        ((EditText) activity.findViewById(R.id.reminder_name)).setText("  ");
        activity.findViewById(R.id.reminder_save).performClick();

        assertEquals(activity.getString(R.string.reminder_message_no_name),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AquariumDatabase.getReminders());
    }

    @After
    public void tearDown() {
        // Closes the database instance after each test.
        AquariumDatabase.getInstance(null).close();
    }
}
