/*
 * Shows the saved reminders in four date sections (overdue, today, tomorrow, later), and lets the
 * user complete, defer, edit, delete or add them. refreshLists reads every reminder from
 * AquariumDatabase, sorts each one into a section adapter and binds one adapter to the single task
 * list; tapping a section header swaps which adapter is bound. Ticking a task's checkbox opens a
 * completion dialog that writes log entries for the chosen aquariums, then moves a repeating task
 * to its next date or deletes a one-off task. The fields selectedTask, currentAdapter and
 * selectedIndicator are shared by the menus, the dialogs and the list, so each flow sets
 * selectedTask before it opens a dialog.
 */
package com.garvofen.aquariumnote.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AdFragment;
import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.DeferDialog;
import com.garvofen.aquariumnote.dialog.DeleteConfirmDialog;
import com.garvofen.aquariumnote.dialog.NotesDialog;
import com.garvofen.aquariumnote.dialog.SortDialog;
import com.garvofen.aquariumnote.log.LogEntry;
import com.garvofen.aquariumnote.log.LogListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * The host must be a MainActivity. Section headers route their clicks to onClick, and the sort
 * dialog calls back into onSortChanged.
 */
public class ReminderSectionFragment extends Fragment
        implements View.OnClickListener, SortDialog.SortChangeListener {

    /**
     * These four adapters are created once in onCreateView, then cleared and refilled on every
     * refreshLists.
     */
    private TaskAdapter overdueAdapter;
    private TaskAdapter todayAdapter;
    private TaskAdapter tomorrowAdapter;
    private TaskAdapter laterAdapter;
    /**
     * This is the adapter bound to taskList. The completion dialog, the context menu and the note
     * sync all index into it by list position, so it must match what is on screen.
     */
    private TaskAdapter currentAdapter;

    private View overdueSection;
    private View todaySection;
    private View tomorrowSection;
    private View laterSection;
    /**
     * This is the indicator now shown as selected. onClick hides it before moving the selection,
     * and TaskAdapter reads its id to lay out rows.
     */
    private ImageView selectedIndicator;
    private ImageView overdueIndicator;
    private ImageView todayIndicator;
    private ImageView tomorrowIndicator;
    private ImageView laterIndicator;

    /**
     * This is made visible only when the database returns no reminders at all.
     */
    private ViewGroup emptyDescription;
    private ListView taskList;

    /**
     * This is the task the open dialog or menu action works on. It is set just before each dialog
     * opens and read later by that dialog's listeners.
     */
    private Reminder selectedTask;
    /**
     * This is rebuilt for each completion dialog. Its checked states decide which aquariums get a
     * log entry when OK is pressed.
     */
    private CheckableItemAdapter dialogAdapter;

    /**
     * This is assigned in onAttach, so it is only usable once the fragment is attached.
     */
    MainActivity activity;

    private DeferDialog.OnDeferResultListener deferListener =
            new DeferDialog.OnDeferResultListener() {

                @Override
                public void onResult(boolean success) {

                    // A failed or cancelled defer leaves the lists as they are.
                    if (success) {
                        refreshLists();
                    }
                }
            };

    private DialogInterface.OnClickListener deleteListener =
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // selectedTask was set by onContextItemSelected before the confirm dialog
                    // opened. completeTask cancels the alarm, deletes the row and redraws.
                    completeTask(selectedTask);
                }
            };

    private NotesDialog.NoteSaveListener noteSaveListener = new NotesDialog.NoteSaveListener() {

        @Override
        public void onNoteSaved(long taskId, String notes) {
            // The stored reminder is read fresh, so only its notes differ from what is saved.
            Reminder reminderTask = AquariumDatabase.getReminder(taskId);
            reminderTask.setNotes(notes);
            AquariumDatabase.updateReminder(reminderTask);
            // The row's own copy takes them too, so checking it off logs and keeps the new notes.
            for (int i = 0; i < currentAdapter.getCount(); i++) {
                if (currentAdapter.getItem(i).getId() == taskId) currentAdapter.getItem(i).setNotes(notes);
            }
        }
    };

    private View.OnClickListener notesClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the task id that TaskAdapter.getView stores on the notes view.
            long taskId = (long) v.getTag();
            Reminder task = AquariumDatabase.getReminder(taskId);
            NotesDialog.show(
                activity, taskId, task.getName(), task.getNotes(), noteSaveListener
            );
        }
    };

    /**
     * The log date comes from the task's date but the hour and minute come from the moment of
     * completion. For example, a task due 3 March and logged at 18:45 gives an entry dated 3
     * March, 18:45.
     */
    private LogEntry buildLogEntry(
            String aquariumName, Calendar date, String taskTitle, String userNotes
    ) {
        // The aquarium id is resolved from the display name picked in the completion dialog.
        long aquariumId = AquariumDatabase.getAquariumIdByName(aquariumName);
        Calendar now = Calendar.getInstance();

        LogEntry entry = new LogEntry();
        entry.setAquariumId(aquariumId);
        entry.setYear(date.get(Calendar.YEAR));
        entry.setMonth(date.get(Calendar.MONTH));
        entry.setDay(date.get(Calendar.DAY_OF_MONTH));
        entry.setHour(now.get(Calendar.HOUR_OF_DAY));
        entry.setMinute(now.get(Calendar.MINUTE));
        // Notes and task title are joined by a double dagger
        entry.setLog(userNotes + "\u2021" + taskTitle);

        return entry;
    }

    /**
     * Builds the dialog shown when a task row is ticked. It lists the visible aquariums with
     * checkboxes and, for repeating tasks, shows an editable next date. The caller shows the
     * dialog, and the listeners act on selectedTask.
     */
    private AlertDialog createCompletionDialog(
            final Context context, final int position, final CheckBox checkBox
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_task_completed, null);

        TextView title = (TextView) view.findViewById(R.id.title_task_completed);
        title.setTypeface(AppGlobals.titleTypeface);

        final LinearLayout dateGroup = (LinearLayout) view.findViewById(R.id.next_date_group);
        TextView dateHeader = (TextView) view.findViewById(R.id.title_next_date);

        final TextView dateView = (TextView) view.findViewById(R.id.next_date);

        DatePickerDialog.OnDateSetListener dateSetListener =
                new DatePickerDialog.OnDateSetListener() {

                    // A fresh Calendar keeps the current time of day, and only the date fields
                    // change. The picked date is stored as the task's next date, and advanceTask
                    // later copies it into the due date.
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, day);

                        selectedTask.setNextDate(calendar);
                        String dateStr = AquariumUtils.formatDateWithWeekday(calendar);
                        dateView.setText(dateStr);
                    }
                };

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the task's current next date.
                Calendar calendar = selectedTask.getNextDate();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog =
                    AquariumUtils.createDatePicker(context, dateSetListener, year, month, day);
                datePickerDialog.show();
            }
        });

        // This must run before dialogAdapter.addAll below, because that method reads
        // selectedTask's aquarium selection to preselect rows.
        selectedTask = currentAdapter.getItem(position);

        // A task completed from the overdue or tomorrow section is dated today in memory, so its
        // log entries carry today's date. A repeating task then takes its next date in
        // advanceTask, and a one-off task is deleted, so only the logs keep this date.
        if (currentAdapter == overdueAdapter || currentAdapter == tomorrowAdapter) {
            Calendar today = AquariumUtils.getTodayStart();
            selectedTask.setYear(today.get(Calendar.YEAR));
            selectedTask.setMonth(today.get(Calendar.MONTH));
            selectedTask.setDay(today.get(Calendar.DAY_OF_MONTH));
        }

        ListView aquariumList = (ListView) view.findViewById(R.id.aquarium_list);
        dialogAdapter = new CheckableItemAdapter(
            context, android.R.layout.simple_list_item_1, android.R.id.text1
        );
        // The order of this list fixes which checkbox index stands for which aquarium.
        ArrayList<String> aquariumNames = AquariumDatabase.getVisibleAquariumNames();
        dialogAdapter.addAll(aquariumNames);
        aquariumList.setAdapter(dialogAdapter);

        // Only repeating tasks have a next date to show or change.
        if (selectedTask.isRepeating()) {
            String dateStr = AquariumUtils.formatDateWithWeekday(selectedTask.getNextDate());
            dateView.setText(dateStr);
        } else {
            dateGroup.setVisibility(View.GONE);
        }

        Button clearButton = (Button) view.findViewById(R.id.clear_all);
        Button selectButton = (Button) view.findViewById(R.id.select_all);
        // With one aquarium or none, the bulk select buttons are hidden.
        if (aquariumNames.size() > 1) {
            // Aquarium selection: 0 selects all aquariums, 1 selects none
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This selection is stored on the in-memory task, so it reaches updateReminder
                    // when a repeating task is advanced. Ticking single checkboxes does not change
                    // it.
                    selectedTask.setAquariumSelection(1);
                    dialogAdapter.clearAll();
                }
            });
            selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTask.setAquariumSelection(0);
                    dialogAdapter.selectAll();
                }
            });
        } else {
            clearButton.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
        }

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                /* Insert Log entries */
                ArrayList<String> aquariumNames = AquariumDatabase.getVisibleAquariumNames();
                boolean[] checkStates = dialogAdapter.getCheckedStates();
                for (int i = 0; i < checkStates.length; i++) {
                    if (checkStates[i]) {
                        LogEntry entry = buildLogEntry(
                            aquariumNames.get(i), selectedTask.getDate(),
                            selectedTask.getName(), selectedTask.getNotes()
                        );
                        AquariumDatabase.insertLog(entry);
                        LogListActivity.onLogAdded(null, entry.getId());
                    }
                }

                // A repeating task moves to its next date and stays saved. Any other task is
                // removed together with its alarm.
                if (selectedTask.isRepeating()) {
                    advanceTask(selectedTask);
                } else {
                    completeTask(selectedTask);
                }
            }
        });

        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancelling unticks the row so the task does not look done.
                checkBox.setChecked(false);
            }
        });

        AlertDialog alertDialog = builder.create();
        // The dismiss listener runs on every close, including after OK, Cancel or Back, so the row
        // checkbox never stays ticked. After OK, refreshLists rebuilds the rows anyway.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                checkBox.setChecked(false);
            }
        });

        alertDialog.setView(view);

        return alertDialog;
    }

    /**
     * The alarm is cancelled before the row is deleted, while the task still holds its alarm data.
     */
    private void completeTask(Reminder task) {

        task.cancelAlarm(activity);
        AquariumDatabase.deleteReminder(task);
        refreshLists();
    }

    /**
     * Hides and empties all four sections, then sorts every stored reminder into them again.
     * Within each section, tasks keep the order that getReminders returned.
     */
    private void refreshLists() {

        overdueSection.setVisibility(View.GONE);
        overdueIndicator.setVisibility(View.INVISIBLE);
        overdueAdapter.clear();

        todaySection.setVisibility(View.GONE);
        todayIndicator.setVisibility(View.INVISIBLE);
        todayAdapter.clear();

        tomorrowSection.setVisibility(View.GONE);
        tomorrowIndicator.setVisibility(View.INVISIBLE);
        tomorrowAdapter.clear();

        laterSection.setVisibility(View.GONE);
        laterIndicator.setVisibility(View.INVISIBLE);
        laterAdapter.clear();

        ArrayList<Reminder> results = AquariumDatabase.getReminders();
        // With no reminders, taskList keeps its previous adapter, which has just been cleared, so
        // the list shows empty under the description.
        if (results != null && results.size() > 0) {
            Calendar today = AquariumUtils.getTodayStart();
            Calendar tomorrow = AquariumUtils.getTomorrowStart();
            int size = results.size();
            ArrayList<Reminder> overdue = new ArrayList<>();
            ArrayList<Reminder> todayTasks = new ArrayList<>();
            ArrayList<Reminder> tomorrowTasks = new ArrayList<>();
            ArrayList<Reminder> laterTasks = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Calendar taskDate = results.get(i).getDate();
                // Calendar.equals compares the exact instant and the calendar settings. Only dates
                // that exactly match the start of today or tomorrow land in those two sections,
                // and any other date that is not before today falls into later.
                if (taskDate.before(today)) {
                    overdue.add(results.get(i));
                } else if (taskDate.equals(today)) {
                    todayTasks.add(results.get(i));
                } else if (taskDate.equals(tomorrow)) {
                    tomorrowTasks.add(results.get(i));
                } else {
                    laterTasks.add(results.get(i));
                }
            }

            // The last non-empty block wins the selection, so the priority is today, then overdue,
            // then tomorrow, then later. For example, with 2 overdue tasks, 0 today, 1 tomorrow
            // and 4 later, the overdue section is shown and all three non-empty headers are
            // visible.
            if (laterTasks.size() > 0) {
                laterAdapter.addAll(laterTasks);
                selectedIndicator = laterIndicator;
                currentAdapter = laterAdapter;
                laterSection.setVisibility(View.VISIBLE);
            }
            if (tomorrowTasks.size() > 0) {
                tomorrowAdapter.addAll(tomorrowTasks);
                selectedIndicator = tomorrowIndicator;
                currentAdapter = tomorrowAdapter;
                tomorrowSection.setVisibility(View.VISIBLE);
            }
            if (overdue.size() > 0) {
                overdueAdapter.addAll(overdue);
                selectedIndicator = overdueIndicator;
                currentAdapter = overdueAdapter;
                overdueSection.setVisibility(View.VISIBLE);
            }
            if (todayTasks.size() > 0) {
                todayAdapter.addAll(todayTasks);
                selectedIndicator = todayIndicator;
                currentAdapter = todayAdapter;
                todaySection.setVisibility(View.VISIBLE);
            }

            taskList.setAdapter(currentAdapter);
            selectedIndicator.setVisibility(View.VISIBLE);
            emptyDescription.setVisibility(View.INVISIBLE);
        } else {
            emptyDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves a repeating task's due date to its next date. For example, a next date of 12 June
     * makes the task's year, month and day 12 June.
     */
    private void advanceTask(Reminder reminder) {

        Calendar nextDate = reminder.getNextDate();
        reminder.setYear(nextDate.get(Calendar.YEAR));
        reminder.setMonth(nextDate.get(Calendar.MONTH));
        reminder.setDay(nextDate.get(Calendar.DAY_OF_MONTH));

        if (reminder.hasAlarm()) {
            // Cancelling first and then setting again registers the alarm for the new due date.
            reminder.cancelAlarm(activity);
            reminder.setAlarm(activity);
        }

        // The change is saved before the redraw, because refreshLists rereads everything from the
        // database.
        AquariumDatabase.updateReminder(reminder);
        refreshLists();
    }

    // Result of the task edit screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 4001 is the new-task screen and 4002 the edit screen, and the lists reload only when
        // that screen returns RESULT_OK. Every result still goes on to super.
        if (requestCode == 4001
                || requestCode == 4002) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                refreshLists();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // Attached to the activity
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The cast fails unless the host is MainActivity. The fragment must also be created with
        // arguments holding "section_number", which is passed to the activity.
        this.activity = (MainActivity) activity;
        Bundle args = getArguments();
        this.activity.onSectionAttached(args.getInt("section_number"));
    }

    // Context menu item of the task list
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // info.position indexes currentAdapter, the adapter bound to taskList when the menu
        // opened.
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.action_defer_task:
                // Each action sets selectedTask first, because its dialog's listener reads that
                // field later.
                selectedTask = currentAdapter.getItem(info.position);
                DeferDialog.show(getActivity(), selectedTask, true, deferListener);
                break;
            case R.id.action_edit_task:
                selectedTask = currentAdapter.getItem(info.position);
                Intent intent = new Intent(getActivity(), ReminderTaskEditActivity.class);
                // The id tells the edit screen which reminder to load. Request code 4002 brings
                // the result back to onActivityResult.
                intent.putExtra("remindertask_id", selectedTask.getId());
                intent.putExtra("request_code", 4002);
                startActivityForResult(intent, 4002);
                break;
            case R.id.action_delete_task:
                selectedTask = currentAdapter.getItem(info.position);
                DeleteConfirmDialog.show(
                    activity, getResources().getString(R.string.title_delete_task),
                    selectedTask.getName(), false, false, deleteListener
                );
                break;
        }

        // The method reports every item as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onSortChanged() {

        // A sort change only reruns refreshLists, so any new order must come from
        // AquariumDatabase.getReminders.
        refreshLists();
    }

    // Options menu creation
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // While the drawer is open, the menu is left as it is.
        if (activity.isDrawerOpen()) {
            return;
        }

        // Clearing removes any items already present before this section's menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.section_reminder, menu);
    }

    // View creation
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        setHasOptionsMenu(true);
        View view = inflater.inflate(
            R.layout.fragment_reminder_section, container, false
        );

        // Each header click goes to this fragment's onClick, which swaps the bound adapter.
        overdueSection = view.findViewById(R.id.view_overdue);
        overdueSection.setOnClickListener(this);
        todaySection = view.findViewById(R.id.view_today);
        todaySection.setOnClickListener(this);
        tomorrowSection = view.findViewById(R.id.view_tomorrow);
        tomorrowSection.setOnClickListener(this);
        laterSection = view.findViewById(R.id.view_later);
        laterSection.setOnClickListener(this);

        selectedIndicator = todayIndicator;
        overdueIndicator = (ImageView) view.findViewById(R.id.indicator_overdue);
        todayIndicator = (ImageView) view.findViewById(R.id.indicator_today);
        tomorrowIndicator = (ImageView) view.findViewById(R.id.indicator_tomorrow);
        laterIndicator = (ImageView) view.findViewById(R.id.indicator_later);

        taskList = (ListView) view.findViewById(R.id.task_list);
        // Long-pressing a row opens the context menu built in onCreateContextMenu.
        registerForContextMenu(taskList);
        // On older platform versions a footer must be added before setAdapter, and refreshLists
        // calls setAdapter further down.
        if (!AquariumUtils.isAdFree()) {
            View footerView = inflater.inflate(R.layout.list_item_footer, taskList, false);
            taskList.addFooterView(footerView, null, false);
        }

        // The adapters must exist before refreshLists runs, because it clears and fills all four.
        overdueAdapter = new TaskAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1);
        todayAdapter = new TaskAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1);
        tomorrowAdapter = new TaskAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1);
        laterAdapter = new TaskAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1);
        emptyDescription = (ViewGroup) view.findViewById(R.id.section_description);

        TextView overdueTitle = (TextView) view.findViewById(R.id.title_overdue);
        overdueTitle.setTypeface(AppGlobals.typeface);
        TextView todayTitle = (TextView) view.findViewById(R.id.title_today);
        todayTitle.setTypeface(AppGlobals.typeface);
        TextView tomorrowTitle = (TextView) view.findViewById(R.id.title_tomorrow);
        tomorrowTitle.setTypeface(AppGlobals.typeface);
        TextView laterTitle = (TextView) view.findViewById(R.id.title_later);
        laterTitle.setTypeface(AppGlobals.typeface);

        // This runs last, after every section view, indicator, adapter and list it touches has
        // been assigned.
        refreshLists();
        if (!AquariumUtils.isAdFree()) {
            AquariumUtils.replaceAdFragment(activity, new AdFragment());
        }

        return view;
    }

    // Options menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_new:
                Intent intent = new Intent(getActivity(), ReminderTaskEditActivity.class);
                intent.putExtra("request_code", 4001);
                startActivityForResult(intent, 4001);
                return true;
            case R.id.action_sort:
                SortDialog.show(activity, this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {

        // The old indicator is hidden first. An unmatched view id falls through and shows the same
        // indicator again.
        selectedIndicator.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            case R.id.view_overdue:
                selectedIndicator = overdueIndicator;
                currentAdapter = overdueAdapter;
                taskList.setAdapter(overdueAdapter);
                break;
            case R.id.view_today:
                selectedIndicator = todayIndicator;
                currentAdapter = todayAdapter;
                taskList.setAdapter(todayAdapter);
                break;
            case R.id.view_tomorrow:
                selectedIndicator = tomorrowIndicator;
                currentAdapter = tomorrowAdapter;
                taskList.setAdapter(tomorrowAdapter);
                break;
            case R.id.view_later:
                selectedIndicator = laterIndicator;
                currentAdapter = laterAdapter;
                taskList.setAdapter(laterAdapter);
                break;
            default:
                break;
        }
        selectedIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateContextMenu(
            ContextMenu menu, View v, ContextMenu.ContextMenuInfo info
    ) {

        super.onCreateContextMenu(menu, v, info);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_reminder, menu);
    }

    /**
     * Binds Reminder objects to task rows. Ticking a row's checkbox opens the completion dialog
     * for that position in currentAdapter.
     */
    private class TaskAdapter extends ArrayAdapter<Reminder> implements View.OnClickListener {

        private Context context;

        public TaskAdapter(Context context, int resource, int textViewResourceId) {

            super(context, resource, textViewResourceId);
            this.context = context;
        }

        class TaskViewHolder {
            public CheckBox checkBox;
            public TextView nameView;
            public TextView dateView;
            public ImageView alarmIcon;
            public TextView alarmView;
            public ImageView repeatIcon;
            public TextView repeatView;
            public View notesView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            TaskViewHolder holder;

            // A new row gets its holder and listeners once. Recycled rows reuse both and only have
            // their contents rebound.
            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                row = inflater.inflate(R.layout.list_item_task, parent, false);
                holder = new TaskViewHolder();
                holder.checkBox = (CheckBox) row.findViewById(R.id.task_check);
                holder.checkBox.setOnClickListener(this);
                holder.nameView = (TextView) row.findViewById(R.id.task_name);
                holder.nameView.setTypeface(AppGlobals.titleTypeface);
                holder.dateView = (TextView) row.findViewById(R.id.task_date);
                holder.dateView.setTypeface(AppGlobals.typeface);
                holder.alarmIcon = (ImageView) row.findViewById(R.id.task_alarm_icon);
                holder.alarmView = (TextView) row.findViewById(R.id.task_alarm);
                holder.alarmView.setTypeface(AppGlobals.typeface);
                holder.repeatIcon = (ImageView) row.findViewById(R.id.task_repeat_icon);
                holder.repeatView = (TextView) row.findViewById(R.id.task_repeat);
                holder.repeatView.setTypeface(AppGlobals.typeface);
                holder.notesView = row.findViewById(R.id.task_notes);
                holder.notesView.setOnClickListener(notesClickListener);
                row.setTag(holder);
            } else {
                holder = (TaskViewHolder) row.getTag();
            }

            Reminder task = getItem(position);
            if (task != null) {
                // The padding is 10 dp. In the later section the checkbox is hidden and a negative
                // left padding pulls the row content over its space.
                int padding = (int) AquariumUtils.dpToPx(10.0F);
                // The layout follows the selected section's indicator, not the adapter this row
                // belongs to.
                if (selectedIndicator.getId() == R.id.indicator_later) {
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    row.setPadding(-padding, padding, padding, 0);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    row.setPadding(padding, padding, padding, 0);
                }
                holder.nameView.setText(task.getName());
                holder.dateView.setText(AquariumUtils.formatDateWithWeekday(task.getDate()));

                if (task.hasAlarm()) {
                    holder.alarmIcon.setVisibility(View.VISIBLE);
                    holder.alarmView.setVisibility(View.VISIBLE);
                    String time = AquariumUtils.formatTimeWithAmPm(
                        ReminderSectionFragment.this.getActivity(), task.getAlarmTime()
                    );
                    holder.alarmView.setText(time);
                } else {
                    holder.alarmIcon.setVisibility(View.GONE);
                    holder.alarmView.setVisibility(View.GONE);
                }

                if (task.isRepeating()) {
                    holder.repeatIcon.setVisibility(View.VISIBLE);
                    holder.repeatView.setVisibility(View.VISIBLE);
                    holder.repeatView.setText(task.getRepeatText(ReminderSectionFragment.this.getActivity()));
                } else {
                    holder.repeatIcon.setVisibility(View.GONE);
                    holder.repeatView.setVisibility(View.GONE);
                }
            }

            // The position tag is how onClick knows which task was ticked.
            holder.checkBox.setTag(position);

            // The notes button stays visible only when notes exist. INVISIBLE keeps its space and
            // takes no clicks, so a stale id left on a recycled row is never used.
            if (task.getNotes().length() > 0) {
                holder.notesView.setTag(task.getId());
                holder.notesView.setVisibility(View.VISIBLE);
            } else {
                holder.notesView.setVisibility(View.INVISIBLE);
            }

            return row;
        }

        @Override
        public void onClick(final View v) {

            final CheckBox checkBox = (CheckBox) v;
            // Only ticking acts; unticking a row does nothing here.
            if (checkBox.isChecked()) {
                final int position = (int) v.getTag();
                // Show the completion dialog after a short delay
                Handler handler = new Handler();
                // The runnable uses the position captured at click time and shows the dialog 300
                // ms later on the thread that created the Handler.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog doneConfirm = createCompletionDialog(
                            activity, position, checkBox
                        );
                        doneConfirm.show();
                    }
                }, 300L);
            }
        }
    }

    /**
     * Lists aquarium names with checkboxes for the completion dialog. It keeps each checked state
     * in an array parallel to its items.
     */
    private class CheckableItemAdapter extends ArrayAdapter<String>
            implements View.OnClickListener {

        private Context context;
        /**
         * This has one flag per item and is only created by addAll. clearAll, selectAll and
         * getView depend on addAll having run first.
         */
        private boolean[] checked;

        public CheckableItemAdapter(Context context, int resource, int textViewResourceId) {

            super(context, resource, textViewResourceId);
            this.context = context;
        }

        /**
         * This unticks every row on screen by rebinding from the array.
         */
        public void clearAll() {

            for (int i = 0; i < checked.length; i++) {
                checked[i] = false;
            }
            notifyDataSetChanged();
        }

        @Override
        public void addAll(Collection<? extends String> c) {

            super.addAll(c);
            // The array is sized to this batch alone, so the adapter expects a single addAll per
            // dialog.
            checked = new boolean[c.size()];

            // A selection of 0 preselects every aquarium. Any other value leaves all rows
            // unticked.
            if (selectedTask.getAquariumSelection() == 0) {
                for (int i = 0; i < c.size(); i++) {
                    checked[i] = true;
                }
            }
        }

        /**
         * This returns the live array, not a copy, so later clicks are visible to the caller.
         */
        public boolean[] getCheckedStates() {

            return checked;
        }

        public void selectAll() {

            for (int i = 0; i < checked.length; i++) {
                checked[i] = true;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View row = convertView;
            CheckableItemHolder holder;

            if (row == null) {
                LayoutInflater inflater =
                        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                row = inflater.inflate(R.layout.list_item_with_check, parent, false);
                holder = new CheckableItemHolder();
                holder.nameView = (TextView) row.findViewById(R.id.item_name);
                holder.checkBox = (CheckBox) row.findViewById(R.id.item_check);
                holder.checkBox.setOnClickListener(this);
                row.setTag(holder);
            } else {
                holder = (CheckableItemHolder) row.getTag();
            }

            String itemText = getItem(position);
            if (itemText != null) {
                holder.nameView.setText(itemText);
                // The box is restored from the array, so a recycled row shows its own item's
                // state.
                holder.checkBox.setChecked(checked[position]);
            }

            holder.checkBox.setTag(position);

            return row;
        }

        @Override
        public void onClick(View v) {

            CheckBox checkBox = (CheckBox) v;
            int position = (int) v.getTag();
            // Each tap is written back to the array that getCheckedStates exposes.
            checked[position] = checkBox.isChecked();
        }

        class CheckableItemHolder {
            public TextView nameView;
            public CheckBox checkBox;
        }
    }
}
