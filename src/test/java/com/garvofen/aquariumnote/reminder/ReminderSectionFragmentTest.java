/*
 * Robolectric tests that drive the reminders screen of MainActivity as a user would, then check
 * the lists on screen and the stored data. Each test first writes aquariums and reminders through
 * AquariumDatabase with the static helpers. It then calls openReminders, which launches
 * MainActivity, picks the Reminders entry and fills the task list so that its rows can be clicked.
 * Actions go through real clicks, the shadow main looper and the latest dialog shown. Results are
 * read back from the database and from the shadow AlarmManager, and the database is closed after
 * every test.
 */
package com.garvofen.aquariumnote.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.log.LogEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderSectionFragmentTest {

    /**
     * Set by openReminders, so every test calls that before reading rows or menus.
     */
    private MainActivity activity;
    /**
     * The reminders list found once the section opens; openReminders populates it so that
     * getChildAt returns row views.
     */
    private ListView taskList;

    /**
     * Stores an aquarium with the given name and returns the id that insertAquarium gives back,
     * which the tests use to look up its logs.
     */
    private static long aquarium(String name) {
        Aquarium aquarium = new Aquarium();
        aquarium.setName(name);
        aquarium.setInt1(1);
        return AquariumDatabase.insertAquarium(aquarium);
    }

    /**
     * Stores a reminder due the given number of days from the start of today, at hour 8 with empty
     * notes; for example, days -2 makes it two days overdue and days 1 puts it on tomorrow.
     */
    private static Reminder task(String name, int days, int repeatWeeks, boolean alarm) {
        Calendar date = AquariumUtils.getTodayStart();
        date.add(Calendar.DATE, days);
        Reminder task = new Reminder();
        task.setName(name);
        task.setYear(date.get(Calendar.YEAR));
        task.setMonth(date.get(Calendar.MONTH));
        task.setDay(date.get(Calendar.DATE));
        // A repeat value above zero turns repeating on; with repeat cycle 1, a value of 1 moves
        // the task on by seven days when it is checked off, as
        // checkOffLogsToEachAquariumAndMovesRepeatingTaskOn expects.
        task.setRepeat(repeatWeeks > 0 ? 1 : 0);
        task.setRepeatValue(repeatWeeks);
        task.setRepeatCycle(1);
        task.setNotification(alarm ? 1 : 0);
        task.setHour(8);
        task.setNotes("");
        AquariumDatabase.insertReminder(task);
        // The alarm is scheduled only after the insert, for the reminder as stored.
        if (alarm) {
            task.setAlarm(AppGlobals.context);
        }
        return task;
    }

    /**
     * Runs every task queued on the main looper, so posted list updates and dialog results land
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shadow of the app's AlarmManager, whose scheduled alarms the tests count and compare with a
     * reminder's alarm time.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppGlobals.context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Starts the app and picks Reminders in the section list, as a user does. */
    private void openReminders() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The section list sits in the drawer, so the sections menu action opens the drawer when
        // it is closed.
        if (!activity.isDrawerOpen()) {
            shadowOf(activity).clickMenuItem(R.id.action_sections);
        }
        ListView sections = activity.findViewById(R.id.section_list);
        shadowOf(sections).populateItems();
        // The Reminders entry is third from the end of the section list, the same index the first
        // test reads the due count from.
        shadowOf(sections).performItemClick(sections.getCount() - 3);
        // Lets the switch to the section finish before the task list is looked up.
        idle();
        taskList = activity.findViewById(R.id.task_list);
        // Creates the row views, which are needed to click a row's check or notes icon.
        shadowOf(taskList).populateItems();
    }

    /** The tasks listed, without the ad footer. */
    private int rows() {
        return taskList.getCount() - taskList.getFooterViewsCount();
    }

    private String nameAt(int position) {
        return ((Reminder) taskList.getAdapter().getItem(position)).getName();
    }

    /**
     * Selects a context menu item for the row at the given position. The item hands back menu info
     * naming that row, and the call goes through onMenuItemSelected with the context menu feature,
     * the route a long-press menu takes; the looper is then idled.
     */
    private void contextItem(int id, int position) {
        final AdapterView.AdapterContextMenuInfo info =
                new AdapterView.AdapterContextMenuInfo(taskList.getChildAt(position), position, 0);
        RoboMenuItem item = new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
        idle();
    }

    /**
     * Four tasks at -2, 0, 1 and 5 days give a due count of 2, overdue plus today, so tomorrow's
     * task is not counted; each of the four day tabs shows because each has one task.
     */
    @Test
    public void sectionListShowsDueCountAndTasksSplitByDay() {
        task("Overdue task", -2, 0, false);
        task("Today task", 0, 0, false);
        task("Tomorrow task", 1, 0, false);
        task("Later task", 5, 0, false);
        openReminders();

        ListView sections = activity.findViewById(R.id.section_list);
        assertEquals(activity.getString(R.string.drawer_reminders_due, 2),
                sections.getAdapter().getItem(sections.getCount() - 3));
        assertEquals(activity.getString(R.string.drawer_reminders), activity.getTitle().toString());
        for (int id : new int[] {R.id.view_overdue, R.id.view_today, R.id.view_tomorrow,
                R.id.view_later}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // Today's list is shown first.
        assertEquals(1, rows());
        assertEquals("Today task", nameAt(0));
        // The today indicator is shown while today's list is selected and hidden once another tab
        // is picked.
        assertEquals(View.VISIBLE,
                activity.findViewById(R.id.indicator_today).getVisibility());

        activity.findViewById(R.id.view_overdue).performClick();
        assertEquals("Overdue task", nameAt(0));
        activity.findViewById(R.id.view_later).performClick();
        assertEquals("Later task", nameAt(0));
        assertEquals(View.INVISIBLE,
                activity.findViewById(R.id.indicator_today).getVisibility());
    }

    /**
     * A repeating task with an alarm, due today, is checked off while two aquariums are stored:
     * each aquarium gets one log, the task moves seven days on and its alarm is scheduled again.
     */
    @Test
    public void checkOffLogsToEachAquariumAndMovesRepeatingTaskOn() {
        long first = aquarium("Reef");
        long second = aquarium("Nano");
        Reminder task = task("Water change", 0, 1, true);
        // The notes are changed in a copy read back from the database, so the notes dialog opens
        // with 30%.
        Reminder saved = AquariumDatabase.getReminder(task.getId());
        saved.setNotes("30%");
        AquariumDatabase.updateReminder(saved);
        openReminders();
        // Notes changed from the row's icon just before it is checked off.
        taskList.getChildAt(0).findViewById(R.id.task_notes).performClick();
        android.app.Dialog notes = ShadowDialog.getLatestDialog();
        // The first edit click lets the notes be changed and the second stores them, so the
        // check-off must log 25% and not the 30% saved before.
        notes.findViewById(R.id.edit).performClick();
        ((EditText) notes.findViewById(R.id.notes)).setText("25%");
        notes.findViewById(R.id.edit).performClick();

        taskList.getChildAt(0).findViewById(R.id.task_check).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The dialog shows the next due date, today plus seven days for repeat value 1 with cycle
        // 1.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar next = AquariumUtils.getTodayStart();
        next.add(Calendar.DATE, 7);
        assertEquals(AquariumUtils.formatDateWithWeekday(next),
                ((TextView) dialog.findViewById(R.id.next_date)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        for (long aquariumId : new long[] {first, second}) {
            ArrayList<LogEntry> logs = AquariumDatabase.searchLogs(aquariumId, null);
            assertEquals(1, logs.size());
            // The log text is the notes, a double dagger separator, then the task name.
            assertEquals("25%\u2021Water change", logs.get(0).getLog());
        }
        Reminder moved = AquariumDatabase.getReminder(task.getId());
        assertEquals(next, moved.getDate());
        assertEquals("25%", moved.getNotes());
        // A single scheduled alarm at the moved task's alarm time shows that the alarm was moved
        // and not added to.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(moved.getAlarmTime().getTimeInMillis(), scheduled.get(0).triggerAtTime);
        // The task now sits in the later list only.
        assertEquals(View.GONE, activity.findViewById(R.id.view_today).getVisibility());
        // With today's tab gone, the list now shows the later tab, where the moved task is.
        assertEquals("Water change", nameAt(0));
    }

    /**
     * An overdue one-off task with aquarium selection 1, the value the edit screen's no-log choice
     * stores; checking it off hides the next date, writes no log, deletes the task and shows the
     * section description for the empty list.
     */
    @Test
    public void checkOffOneOffTaskWithNoAquariumChosenDeletesItWithoutLogs() {
        long aquariumId = aquarium("Reef");
        Reminder task = task("Buy food", -1, 0, false);
        task.setAquariumSelection(1);
        AquariumDatabase.updateReminder(task);
        openReminders();

        taskList.getChildAt(0).findViewById(R.id.task_check).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.next_date_group).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // searchLogs and getReminders return null when nothing is stored, which is what these
        // assertions rely on.
        assertNull(AquariumDatabase.searchLogs(aquariumId, null));
        assertNull(AquariumDatabase.getReminders());
        assertEquals(View.VISIBLE,
                activity.findViewById(R.id.section_description).getVisibility());
    }

    /**
     * A task due today is deferred by three days through the context menu; the stored date and the
     * single scheduled alarm both follow, and the task moves from the today tab to the later tab.
     */
    @Test
    public void deferMovesTaskAndItsAlarm() {
        Reminder task = task("Dose iron", 0, 0, true);
        openReminders();

        contextItem(R.id.action_defer_task, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The new date is typed into the dialog's date field in the format that formatDate gives.
        Calendar later = AquariumUtils.getTodayStart();
        later.add(Calendar.DATE, 3);
        ((TextView) dialog.findViewById(R.id.defer_date)).setText(AquariumUtils.formatDate(later));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Reminder deferred = AquariumDatabase.getReminder(task.getId());
        assertEquals(later, deferred.getDate());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(deferred.getAlarmTime().getTimeInMillis(), scheduled.get(0).triggerAtTime);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_later).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_today).getVisibility());
    }

    /**
     * Tasks at 3 and 5 days put Beta above Alpha at first, and choosing name sort in the dialog
     * reverses them.
     */
    @Test
    public void sortByNameReordersTheList() {
        task("Alpha", 3, 0, false);
        task("Beta", 5, 0, false);
        openReminders();
        // Newest first by default.
        assertEquals("Beta", nameAt(0));

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.sort_by_name)).setChecked(true);
        // The choice takes effect when the dialog is dismissed; key_task_sort_by is then read back
        // as 0, and the 1 passed below is only the fallback.
        dialog.dismiss();
        idle();

        assertEquals(0, AppGlobals.preferences.getInt("key_task_sort_by", 1));
        assertEquals("Alpha", nameAt(0));
        assertEquals("Beta", nameAt(1));
    }

    /**
     * New and Edit both start ReminderTaskEditActivity, with request codes 4001 and 4002; the new
     * screen is run from the started intent, and its result is fed back to MainActivity to refresh
     * the list.
     */
    @Test
    public void newAndEditOpenTheEditScreenAndItsResultRefreshesTheList() {
        task("Trim plants", 0, 0, false);
        openReminders();

        shadowOf(activity).clickMenuItem(R.id.action_new);
        Intent newIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderTaskEditActivity.class.getName(),
                newIntent.getComponent().getClassName());
        assertEquals(4001, newIntent.getIntExtra("request_code", 0));
        ReminderTaskEditActivity edit = Robolectric
                .buildActivity(ReminderTaskEditActivity.class, newIntent).setup().get();
        ((EditText) edit.findViewById(R.id.reminder_name)).setText("Feed fish");
        edit.findViewById(R.id.reminder_save).performClick();
        // Hands the OK result back to MainActivity as if the edit screen had returned, after which
        // the list holds two rows.
        shadowOf(activity).receiveResult(newIntent, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, rows());

        contextItem(R.id.action_edit_task, 1);
        Intent editIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReminderTaskEditActivity.class.getName(),
                editIntent.getComponent().getClassName());
        assertEquals(4002, editIntent.getIntExtra("request_code", 0));
        // The edit intent carries the id of the task in row 1, read back here to check that it
        // names the same task.
        long editedId = editIntent.getLongExtra("remindertask_id", -1);
        assertEquals(nameAt(1), AquariumDatabase.getReminder(editedId).getName());
    }

    /**
     * Two tasks fall due today, one with notes and an alarm; its notes are edited from the row,
     * then it is deleted from the context menu together with its alarm.
     */
    @Test
    public void deleteFromContextMenuAndNotesFromTheRow() {
        Reminder task = task("Test water", 0, 0, true);
        task.setNotes("KH kit");
        AquariumDatabase.updateReminder(task);
        Reminder other = task("Clean glass", 0, 0, false);
        openReminders();

        // Notes: the icon opens them, editing and switching back saves them.
        int row = "Test water".equals(nameAt(0)) ? 0 : 1;
        // The row was picked by name because both tasks share today's date; its notes icon opens
        // the dialog with the stored notes.
        taskList.getChildAt(row).findViewById(R.id.task_notes).performClick();
        android.app.Dialog notes = ShadowDialog.getLatestDialog();
        assertEquals("KH kit", ((EditText) notes.findViewById(R.id.notes)).getText().toString());
        notes.findViewById(R.id.edit).performClick();
        ((EditText) notes.findViewById(R.id.notes)).setText("GH kit");
        notes.findViewById(R.id.edit).performClick();
        // The second edit click alone saves the notes, with no other confirmation.
        assertEquals("GH kit", AquariumDatabase.getReminder(task.getId()).getNotes());

        contextItem(R.id.action_delete_task, row);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertNull(AquariumDatabase.getReminder(task.getId()));
        // Deleting the task also cancels its alarm, which leaves none scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(1, rows());
        assertEquals(other.getName(), nameAt(0));
    }

    @After
    public void tearDown() {
        // Closes the database instance after each test.
        AquariumDatabase.getInstance(null).close();
    }
}
