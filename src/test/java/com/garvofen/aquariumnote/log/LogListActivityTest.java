/*
 * Robolectric tests for the log list of one aquarium. setUp seeds a reef aquarium with four logs
 * and a pond aquarium with one, then starts LogListActivity with the reef's id, so each test
 * begins with exactly those four logs on screen. The helpers read LogEntry ids from the list
 * adapter and the visible text of a row. The tests drive search, the month filter menu, a row
 * click, the context delete and the export through the activity's own views and dialogs. They then
 * check the adapter, the database, the written files and the activities dirty flag kept by
 * AquariumUtils.
 */
package com.garvofen.aquariumnote.log;

import static com.garvofen.aquariumnote.log.LogEditActivityTest.addAquarium;
import static com.garvofen.aquariumnote.log.LogEditActivityTest.addLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LogListActivityTest {

    private long aquariumId;
    /**
     * Ids of the four reef logs, named by their dates so the expected newest-first order reads
     * plainly in the assertions.
     */
    private long jan31, feb1, feb20, feb21;
    private LogListActivity activity;

    @Before
    public void setUp() {
        aquariumId = addAquarium("Reef");
        // The pond log on 20 February also contains "Dosed iron"; it must stay out of every list,
        // search and export, which shows that the screen filters by aquarium id.
        long otherId = addAquarium("Pond");
        // Months are stored zero-based: 0 is January, 1 February.
        jan31 = addLog(aquariumId, 2024, 0, 31, 9, "Dosed iron");
        feb1 = addLog(aquariumId, 2024, 1, 1, 9, "Trimmed stems");
        // The text holds a separator: the part after it becomes the row title and the part before
        // it the body. The ampersand also checks that the export escapes it.
        feb20 = addLog(aquariumId, 2024, 1, 20, 9, "Fed & watched\u2021Feed shrimp");
        feb21 = addLog(aquariumId, 2024, 1, 21, 9, "Dosed potassium");
        addLog(otherId, 2024, 1, 20, 9, "Dosed iron in the pond");

        // The intent the aquarium page's list_log_button sends (request 1003).
        Intent intent = new Intent();
        intent.putExtra("aquarium_id", aquariumId);
        // setup() runs the whole create, start and resume sequence, so the list is already filled
        // when each test starts.
        activity = Robolectric.buildActivity(LogListActivity.class, intent).setup().get();
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.log_list);
    }

    /**
     * Reads the adapter's items rather than the ListView's children, so every row counts whether
     * or not it has been laid out.
     */
    private ArrayList<Long> shownIds() {
        ArrayList<Long> ids = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((LogEntry) adapter.getItem(i)).getId());
        }
        return ids;
    }

    /**
     * Returns null for a view that is not VISIBLE, so a test can tell a hidden title apart from an
     * empty one.
     */
    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listsTheAquariumsLogsNewestFirstWithReminderTitles() {
        // Newest first: 21 Feb, 20 Feb, 1 Feb, 31 Jan, with no pond log.
        assertEquals(java.util.Arrays.asList(feb21, feb20, feb1, jan31), shownIds());
        // Position 1 is the 20 February log, the only one with a separator.
        View reminderRow = list().getAdapter().getView(1, null, list());
        assertEquals("Feed shrimp", text(reminderRow, R.id.log_title));
        assertEquals("Fed & watched", text(reminderRow, R.id.log_text));
        View plainRow = list().getAdapter().getView(0, null, list());
        // A log without a separator hides the title view, so text() returns null here.
        assertNull(text(plainRow, R.id.log_title));
        assertEquals("Dosed potassium", text(plainRow, R.id.log_text));
    }

    @Test
    public void searchFindsLogsByAWord() {
        ((EditText) activity.findViewById(R.id.log_search_text)).setText("dosed");
        activity.findViewById(R.id.log_search_button).performClick();
        // The lower-case query matches "Dosed iron" and "Dosed potassium" and leaves out the other
        // two reef logs.
        assertEquals(java.util.Arrays.asList(feb21, jan31), shownIds());
    }

    @Test
    public void monthFilterShowsOnlyThatMonth() {
        shadowOf(activity).clickMenuItem(R.id.log_action_month);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.calendar_year)).setSelection(0);
        ((Spinner) dialog.findViewById(R.id.calendar_month)).setSelection(0);
        // With index 0 chosen in both spinners, only the 31 January log is left.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the reload posted by the dialog before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(jan31), shownIds());

        shadowOf(activity).clickMenuItem(R.id.log_action_show_all);
        // show_all drops the month filter and brings back all four logs.
        assertEquals(4, shownIds().size());
    }

    @Test
    public void clickingARowEditsThatLog() {
        // Position 2 in newest-first order is the 1 February log; the row view may be null because
        // only the position and id are used.
        list().performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(feb1, intent.getLongExtra("log_id", -1));
    }

    @Test
    public void deleteRemovesTheLogAndMarksThePanel() {
        final View row = list().getAdapter().getView(0, null, list());
        // The overridden getMenuInfo supplies what a long-press on row 0 would supply: that row's
        // view, position 0 and the 21 February id.
        RoboMenuItem item = new RoboMenuItem(R.id.action_delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, feb21);
            }
        };
        activity.onContextItemSelected(item);
        // The delete only happens after the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AquariumDatabase.getLog(feb21));
        assertEquals(java.util.Arrays.asList(feb20, feb1, jan31), shownIds());
        // A delete must mark the aquarium's activities cache dirty so it gets rebuilt.
        assertTrue(AquariumUtils.isActivitiesCacheDirty(aquariumId));
    }

    /**
     * Clicks a date field of the export dialog, sets the picker it opens (the month is zero-based)
     * and confirms it.
     */
    private static void pickDate(AlertDialog exportDialog, int viewId, int year, int month, int day) {
        exportDialog.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportWritesExactlyTheRangeAsHtmlAndXmlAndSendsBoth() throws Exception {
        // Runs AsyncTask background work on the calling thread, so both files exist once the
        // looper has been idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).clickMenuItem(R.id.action_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both ends are inclusive: 1 to 20 February.
        pickDate(dialog, R.id.start_date, 2024, 1, 1);
        pickDate(dialog, R.id.end_date, 2024, 1, 20);
        ((CheckBox) dialog.findViewById(R.id.export_html)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.export_xml)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 1 and 20 February are inside the range. 31 January, 21 February and the pond log all
        // contain "Dosed" and are outside it. A reminder is written as "title: body" with the
        // ampersand escaped.
        for (String name : new String[] {"logs.html", "logs.xml"}) {
            String content = new String(Files.readAllBytes(
                    new File(activity.getExternalCacheDir(), name).toPath()), StandardCharsets.UTF_8);
            assertTrue(name, content.contains("Trimmed stems"));
            assertTrue(name, content.contains("Feed shrimp: Fed &amp; watched"));
            assertFalse(name, content.contains("Dosed"));
        }

        // The share goes through a chooser that wraps one ACTION_SEND_MULTIPLE holding two content
        // URIs from the app's file provider.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("com.garvofen.aquariumnote.fileprovider", uri.getAuthority());
        }
    }

    @Test
    public void onLogAddedWithoutAContextMarksThatLogsAquarium() {
        long otherId = addAquarium("Nano");
        long logId = addLog(otherId, 2024, 2, 2, 7, "\u2021Water change");
        // With no context, the aquarium to mark is found from the log id alone.
        LogListActivity.onLogAdded(null, logId);
        assertTrue(AquariumUtils.isActivitiesCacheDirty(otherId));
        // Only the log's own aquarium is marked; the reef stays clean.
        assertFalse(AquariumUtils.isActivitiesCacheDirty(aquariumId));
    }

    @After
    public void tearDown() {
        // Closes the shared database instance after every test.
        AquariumDatabase.getInstance(null).close();
    }
}
