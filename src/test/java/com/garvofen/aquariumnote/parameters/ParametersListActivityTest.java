/*
 * Robolectric tests for ParametersListActivity, which shows one page per parameter with previous
 * and next buttons; each page is a ParametersFragment holding a value list and a chart. setUp
 * inserts an aquarium and three water tests. openPhPage starts the activity and steps from the
 * temperature page to the pH page. Native graphics make charts draw real pixels, which countPixels
 * samples to check highlight and line colours. The tests cover list order and colours, chart
 * highlighting, editing through the context menu and its result, delete, the month filter, the
 * multi-parameter graph and the export.
 */
package com.garvofen.aquariumnote.parameters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParametersListActivityTest {

    private long aquariumId;
    private ParametersListActivity activity;

    @Before
    public void setUp() {
        Aquarium aquarium = new Aquarium();
        aquarium.setName("Reef");
        aquarium.setInt1(1);
        aquariumId = AquariumDatabase.insertAquarium(aquarium);
        // Months are zero-based: March 5 and 20, April 10.
        addTest(2, 5, "7.11", "5");
        // 9.52 is the pH value the page shows in the red out-of-range colour.
        addTest(2, 20, "9.52", "20");
        // The April test has no nitrate, so the NO3 page lists only two values.
        addTest(3, 10, "6.83", null);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /**
     * Each test is stored for 2024 at 09:00 with the given zero-based month.
     */
    private void addTest(int month, int day, String ph, String nitrate) {
        WaterTest test = new WaterTest();
        test.setDateMillis(aquariumId);
        test.setYear(2024);
        test.setMonth(month);
        test.setDay(day);
        test.setHour(9);
        test.setPh(ph);
        test.setNitrate(nitrate);
        AquariumDatabase.insertParameter(test);
    }

    /** Starts the list as the page does (1004, aquarium_id) and moves to the pH page. */
    private ParametersFragment openPhPage() {
        Intent intent = new Intent(AppGlobals.context, ParametersListActivity.class);
        intent.putExtra("aquarium_id", aquariumId);
        activity = Robolectric.buildActivity(ParametersListActivity.class, intent).setup().get();
        // The first page is temperature; previous is disabled there, so the first next leads to
        // pH.
        assertEquals("Temp (\u00b0C)", title());
        assertFalse(activity.findViewById(R.id.parameters_previous).isEnabled());
        activity.findViewById(R.id.parameters_next).performClick();
        assertEquals("pH", title());
        return page();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.parameters_page_title)).getText().toString();
    }

    private ParametersFragment page() {
        // Idles the looper and then runs pending fragment transactions, so the page swapped in by
        // previous or next is committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        return (ParametersFragment) activity.getFragmentManager()
                .findFragmentById(R.id.parameters_page_container);
    }

    private static ListView list(ParametersFragment page) {
        return (ListView) page.getView().findViewById(R.id.value_list);
    }

    /** The rows' values as the adapter shows them (the ad footer has none). */
    private static String values(ParametersFragment page) {
        ListAdapter adapter = list(page).getAdapter();
        String values = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView value = (TextView) adapter.getView(i, null, list(page)).findViewById(R.id.parameter_value);
            // Rows without a parameter_value view, such as the footer, add nothing; trim() removes
            // the last space.
            values += value != null ? value.getText() + " " : "";
        }
        return values.trim();
    }

    /** Chooses an item of a row's context menu, as the framework hands it to the fragment. */
    private void contextItem(ParametersFragment page, int itemId, final int position) {
        RoboMenuItem item = new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                // Only the position matters to the fragment; the view is null and the id 0.
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
        // Dispatching with FEATURE_CONTEXT_MENU goes through the activity to its fragments, the
        // same route a real context menu takes.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
    }

    /**
     * Measures and lays the view out at exactly 400 by 300, draws it into an ARGB bitmap and
     * counts the pixels within 40 of the colour on each channel. The tolerance lets antialiased
     * edges count.
     */
    private static int countPixels(View view, int color) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(p) - Color.red(color)) < 40
                        && Math.abs(Color.green(p) - Color.green(color)) < 40
                        && Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void eachParameterPageListsItsTestsNewestFirstWithColours() {
        ParametersFragment phPage = openPhPage();
        // Newest first: 10 April (6.83), 20 March (9.52), 5 March (7.11).
        assertEquals("6.83 9.52 7.11", values(phPage));
        // Row 1 holds 9.52, which is shown in the red value colour.
        View outOfRange = list(phPage).getAdapter().getView(1, null, list(phPage));
        assertEquals(activity.getResources().getColor(R.color.red_parameter_value),
                ((TextView) outOfRange.findViewById(R.id.parameter_value)).getCurrentTextColor());

        // Neighbours: ammonia has no values, nitrate lists only the tests that have one.
        activity.findViewById(R.id.parameters_next).performClick();
        assertEquals("NH3 (ppm)", title());
        // No test has an ammonia value, so the NH3 list is empty.
        assertEquals("", values(page()));
        // Two more steps pass NO2 and reach NO3.
        activity.findViewById(R.id.parameters_next).performClick();
        activity.findViewById(R.id.parameters_next).performClick();
        assertEquals("NO3 (ppm)", title());
        // The April test without nitrate is skipped, leaving 20 then 5.
        assertEquals("20 5", values(page()));
        activity.findViewById(R.id.parameters_previous).performClick();
        assertEquals("NO2 (ppm)", title());
    }

    @Test
    public void clickingARowMarksItsPointOnTheChartInItsColour() {
        // The axis runs from getMin to getMax: widened so an out-of-range value is on the chart.
        AppGlobals.preferences.edit().putString("key_ph_ideal_max", "8.5")
                .putString("key_ph_max", "10").commit();
        // The preference edits must be committed before the page opens so its chart axis uses
        // them.
        ParametersFragment phPage = openPhPage();
        ViewGroup chartHolder = (ViewGroup) phPage.getView().findViewById(R.id.chart_holder);
        assertEquals(View.VISIBLE, chartHolder.getVisibility());
        View chart = chartHolder.getChildAt(0);
        int red = activity.getResources().getColor(R.color.red_parameter_value);
        // Before any row is selected the chart has no red pixels.
        assertEquals(0, countPixels(chart, red));

        ListView list = list(phPage);
        // Selecting row 1 (9.52, out of range) marks its point in red.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(countPixels(chart, red) > 0);

        // Selecting row 0 moves the mark; no red remains, so the earlier mark is cleared.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, countPixels(chart, red));
    }

    @Test
    public void editFromARowAndTheResultRefreshesThePage() {
        ParametersFragment phPage = openPhPage();
        // Edit on row 1 (9.52) starts the edit screen for a result with request code 6002.
        contextItem(phPage, R.id.action_edit_parameters, 1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6002, started.requestCode);
        assertEquals(ParametersEditActivity.class.getName(), started.intent.getComponent().getClassName());

        // Starts the edit activity with exactly the intent that was sent, so its extras drive the
        // focus and the loaded values.
        ParametersEditActivity edit =
                Robolectric.buildActivity(ParametersEditActivity.class, started.intent).setup().get();
        // focus_type puts the cursor in the pH field, which holds the test's value.
        TextView focused = (TextView) edit.getWindow().getDecorView().findFocus();
        assertEquals("9.52", focused.getText().toString());
        focused.setText("8.1");
        edit.findViewById(R.id.parameters_save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Returning the result reloads the page: 8.1 replaces 9.52 in place. The count stays at 3,
        // so the save updated the row and did not insert a new one.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("6.83 8.1 7.11", values(page()));
        assertEquals(3, AquariumDatabase.getParameters(aquariumId, true).size());
    }

    @Test
    public void deleteFromARowRemovesTheTestAndMarksThePanel() {
        ParametersFragment phPage = openPhPage();
        // Clears the flag first so that the later assertion proves the delete set it.
        AquariumUtils.clearParametersCacheDirty(aquariumId);
        // Row 0 is the 10 April test, 6.83.
        contextItem(phPage, R.id.action_delete_parameters, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, AquariumDatabase.getParameters(aquariumId, true).size());
        assertTrue(AquariumUtils.isParametersCacheDirty(aquariumId));
        assertEquals("9.52 7.11", values(page()));
    }

    @Test
    public void monthFilterKeepsTheTestsOfThatMonth() {
        openPhPage();
        shadowOf(activity).clickMenuItem(R.id.parameters_action_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.calendar_month)).setSelection(2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity exposes the filtered list, newest first, so the 20 March test comes first.
        ArrayList<WaterTest> march = activity.getParameters();
        assertEquals(2, march.size());
        assertEquals(20, march.get(0).getDay());
        assertEquals("9.52 7.11", values(page()));

        shadowOf(activity).clickMenuItem(R.id.parameters_action_clear_filter);
        // Clearing the filter brings back all three tests.
        assertEquals(3, activity.getParameters().size());
    }

    @Test
    public void chartOpensTheGraphOfTheChosenParameters() {
        ParametersFragment phPage = openPhPage();
        // The fullscreen button opens a chooser with the page's own parameter already checked.
        phPage.getView().findViewById(R.id.fullscreen_graph).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.parameter_list);
        // Rows: Temp, pH (checked, the page's), NH3, NO2, NO3...
        choices.getAdapter().getView(4, null, choices).findViewById(R.id.item_check).performClick();
        // Confirming the choice starts GraphActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(aquariumId, intent.getLongExtra("aquarium_id", -1));
        // The page's parameter comes first, then the row-4 choice; the legend below keeps the same
        // order, pH then NO3.
        assertArrayEquals(new int[] {0, 4}, intent.getIntArrayExtra("param_types"));

        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        ViewGroup legend = (ViewGroup) graph.findViewById(R.id.graph_legend);
        assertEquals("pH", ((TextView) legend.getChildAt(0)).getText().toString());
        assertEquals("NO3 (ppm)", ((TextView) legend.getChildAt(1)).getText().toString());
        View chart = ((ViewGroup) graph.findViewById(R.id.graph_holder)).getChildAt(0);
        // Each legend colour must appear in the drawn chart, so both series were plotted.
        assertTrue(countPixels(chart, ((TextView) legend.getChildAt(0)).getCurrentTextColor()) > 0);
        assertTrue(countPixels(chart, ((TextView) legend.getChildAt(1)).getCurrentTextColor()) > 0);
    }

    @Test
    public void exportWritesTheTestsOfTheRangeAndSendsBothFiles() throws Exception {
        // A user parameter past the ninth, read from its own column (it once wrote the day).
        ParameterMeta meta = AquariumDatabase.getParameterMeta(10);
        meta.setSymbol("Si");
        AquariumDatabase.updateParameterMeta(meta);
        // Reloads the user parameter metadata so WaterTest sees the new symbol.
        WaterTest.reloadUserParameters();
        // The parameter must be enabled in the preferences to take part.
        AppGlobals.preferences.edit().putBoolean("key_parameter_user10", true).commit();
        WaterTest test = AquariumDatabase.getParameters(aquariumId, true).get(1);
        test.setUserParameter10("1.5");
        AquariumDatabase.updateParameter(test);
        openPhPage();
        // Runs the export task on the calling thread so the files are written when the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).clickMenuItem(R.id.parameters_action_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The range 10 March to 30 April keeps 20 March (9.52) and 10 April (6.83) and drops 5
        // March (7.11).
        pickDate(dialog, R.id.start_date, 2, 10);
        pickDate(dialog, R.id.end_date, 3, 30);
        // HTML is checked to start with.
        dialog.findViewById(R.id.export_xml).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        String html = read("parameters.html");
        String xml = read("parameters.xml");
        assertTrue(html.contains("9.52") && html.contains("6.83") && !html.contains("7.11"));
        assertTrue(xml.contains("<pH>9.52</pH>") && xml.contains("<pH>6.83</pH>") && !xml.contains("7.11"));
        assertTrue(xml.contains("<Si>1.5</Si>"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The subject repeats the page title, the text the date range.
        assertEquals("Reef / " + activity.getString(R.string.title_parameters),
                send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the two formatted dates joined by " ~ ".
        assertEquals(AquariumUtils.formatDate(new GregorianCalendar(2024, 2, 10)) + " ~ "
                + AquariumUtils.formatDate(new GregorianCalendar(2024, 3, 30)),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Unlike the log test's helper, this one fixes the year at 2024 and gets the picker from
     * ShadowDialog.
     */
    private void pickDate(AlertDialog dialog, int viewId, int month, int day) {
        dialog.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads an exported file from the external cache dir as UTF-8.
     */
    private String read(String name) throws Exception {
        File file = new File(activity.getExternalCacheDir(), name);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
