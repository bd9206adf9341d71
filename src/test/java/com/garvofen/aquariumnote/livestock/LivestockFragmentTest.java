/*
 * Drives the livestock list screen through Robolectric in its two hosts: MainActivity's Livestock
 * section, which lists livestock from every aquarium, and LivestockListActivity, which is opened
 * with an aquarium_id and lists only that aquarium's rows. Each test seeds two aquariums and three
 * livestock rows through LivestockData and opens a host. It then acts through option-menu items,
 * context-menu items, dialogs and row views. It checks the adapter's names, the intents started,
 * the stored rows and the files on disk. Dialog buttons and sort choices lead to follow-up work on
 * the main looper, so helpers idle it before anything is asserted.
 */
package com.garvofen.aquariumnote.livestock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.photo.LivestockGalleryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** LivestockFragment as MainActivity's Livestock section and as LivestockListActivity's list. */
@RunWith(RobolectricTestRunner.class)
public class LivestockFragmentTest {
    /**
     * Ids of the two seeded aquariums: reef holds only Clownfish, while planted holds Neon and
     * Amano.
     */
    private long reef;
    private long planted;
    /**
     * The only Reef row, kept so tests can compare its id with started intents, stored rows and
     * file names.
     */
    private LivestockItem clown;
    /**
     * Set by the last openSection or openList call; list(), menu(), contextMenu() and sort() all
     * act on it, so one of those openers must run first.
     */
    private Activity host;

    @Before
    public void setUp() {
        reef = LivestockData.aquarium("Reef", 0);
        planted = LivestockData.aquarium("Planted", 1);
        // The last two arguments are price and quantity (Neon 2.5 x 10), and the year and month
        // arguments (2024/4, 2023/0, 2024/6) are what the newest-first sort orders by.
        LivestockData.livestock("Neon", "Fish", planted, 1, 2024, 4, 2.5, 10);
        clown = LivestockData.livestock("Clownfish", "Fish", reef, 4, 2023, 0, 30, 1);
        LivestockData.livestock("Amano", "Shrimp", planted, 8, 2024, 6, 4, 1);
    }

    @After
    public void tearDown() {
        // Closes the shared database instance so an open connection is not carried into the next
        // test.
        AquariumDatabase.getInstance(null).close();
    }

    /** MainActivity's section list: Reef, Planted, Livestock, ... */
    private void openSection() {
        // setup() takes the activity through create, start and resume, so the section list is laid
        // out before it is clicked.
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) host.findViewById(R.id.section_list)).performItemClick(null, 2, 0);
        // Idling runs whatever the click posted, so livestock_list exists before list() looks it
        // up.
        ShadowLooper.idleMainLooper();
    }

    /** As the aquarium page's livestock_button starts it. */
    private void openList(long aquariumId) {
        // Same extra the new-item intent carries later; it limits the list to that aquarium.
        Intent intent = new Intent(AppGlobals.context, LivestockListActivity.class).putExtra("aquarium_id", aquariumId);
        host = Robolectric.buildActivity(LivestockListActivity.class, intent).setup().get();
    }

    private ListView list() {
        return (ListView) host.findViewById(R.id.livestock_list);
    }

    private List<String> names() {
        ArrayList<String> names = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Null entries are skipped, so only rows backed by a LivestockItem count toward sizes
            // and order.
            if (adapter.getItem(i) != null) names.add(((LivestockItem) adapter.getItem(i)).getName());
        }
        return names;
    }

    private void menu(int id) {
        // FEATURE_OPTIONS_PANEL routes the item through the activity's options-menu path, as a
        // toolbar tap would.
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
    }

    private AlertDialog contextMenu(int id) {
        // A plain RoboMenuItem has no menu info, so this subclass supplies an
        // AdapterContextMenuInfo for position 0, the first row, which is the row the context
        // action works on.
        host.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        // For actions that only start an activity, this is whatever alert dialog was last shown,
        // and callers ignore it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void select(Dialog dialog, int id, int position) {
        ((Spinner) dialog.findViewById(id)).setSelection(position);
    }

    private static void check(Dialog dialog, int id, boolean checked) {
        ((CheckBox) dialog.findViewById(id)).setChecked(checked);
    }

    private static void ok(AlertDialog dialog) {
        // performClick runs the positive button's listener, and the idle afterwards runs anything
        // it posted, such as a list reload.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void sort(int option) {
        menu(R.id.action_sort);
        // No OK button is pressed: checking a radio button and then dismissing is what applies the
        // order, and the idle lets the reordered list settle.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(option);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sectionShowsAllAndTheAquariumListOnlyItsOwn() {
        openSection();
        // All three seeded rows, from both aquariums.
        assertEquals(3, names().size());
        assertEquals(View.GONE, host.findViewById(R.id.filter_info).getVisibility());
        menu(R.id.action_new);
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // From the section the new-item request uses code 2001 and passes aquarium_id 0, not the
        // id of any real aquarium.
        assertEquals(2001, started.requestCode);
        assertEquals(0, started.intent.getLongExtra("aquarium_id", -1));

        openList(planted);
        // Only Planted's rows, in the order Neon then Amano; Clownfish from Reef is absent.
        assertEquals(Arrays.asList("Neon", "Amano"), names());
        assertEquals("Planted", ((TextView) host.findViewById(R.id.filter_aquarium)).getText().toString());
        menu(R.id.action_new);
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LivestockEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(planted, started.intent.getLongExtra("aquarium_id", -1));
        // The editor's RESULT_OK reloads the list.
        LivestockData.livestock("Cherry", "Shrimp", planted, 1, 2024, 8, 1, 5);
        // receiveResult hands the result back with the original request intent, and the reload
        // must then pick up the Cherry row inserted just before.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("Neon", "Amano", "Cherry"), names());
    }

    @Test
    public void theAquariumListLeavesTheSectionAsItWas() {
        Intent intent = new Intent(AppGlobals.context, LivestockListActivity.class).putExtra("aquarium_id", planted);
        // The controller is kept so the same list instance can be recreated, finished and paused
        // in that order.
        ActivityController<LivestockListActivity> list = Robolectric.buildActivity(LivestockListActivity.class, intent).setup();
        // A rotation keeps what the list is to put back.
        list.recreate();
        // finish() followed by pause() takes the list through leaving. After that, the section
        // must again show every aquarium's rows with no filter bar.
        list.get().finish();
        list.pause();
        openSection();
        assertEquals(3, names().size());
        assertEquals(View.GONE, host.findViewById(R.id.filter_info).getVisibility());
    }

    @Test
    public void filterByAquariumTypeAndStatusThenClear() {
        openSection();
        menu(R.id.action_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Planted plus Fish, with sold unchecked, leaves only Neon: Amano is a Shrimp and
        // Clownfish is in Reef.
        select(dialog, R.id.belonging_aquarium, 3); // all, none, Reef, Planted
        select(dialog, R.id.item_type, 1);          // all, Fish, ...
        check(dialog, R.id.filter_sold, false);
        ok(dialog);
        assertEquals(Arrays.asList("Neon"), names());
        // filter_info shows whenever any criterion narrows the list.
        assertEquals(View.VISIBLE, host.findViewById(R.id.filter_info).getVisibility());

        menu(R.id.action_filter);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        select(dialog, R.id.belonging_aquarium, 0);
        select(dialog, R.id.item_type, 0);
        // With no aquarium or type restriction, alive and missing unchecked and sold checked,
        // Clownfish and Amano are kept and Neon is dropped.
        check(dialog, R.id.filter_alive, false);
        check(dialog, R.id.filter_missing, false);
        check(dialog, R.id.filter_sold, true);
        ok(dialog);
        assertEquals(Arrays.asList("Clownfish", "Amano"), names());

        // remove_filter clears every criterion at once, returning all three rows and hiding the
        // bar.
        host.findViewById(R.id.remove_filter).performClick();
        assertEquals(3, names().size());
        assertEquals(View.GONE, host.findViewById(R.id.filter_info).getVisibility());

        // Leaving out sold alone is a filter; every status checked is none.
        menu(R.id.action_filter);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        check(dialog, R.id.filter_sold, false);
        ok(dialog);
        assertEquals(View.VISIBLE, host.findViewById(R.id.filter_info).getVisibility());
        menu(R.id.action_filter);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        check(dialog, R.id.filter_sold, true);
        ok(dialog);
        assertEquals(View.GONE, host.findViewById(R.id.filter_info).getVisibility());
    }

    @Test
    public void sortByNameThenByNewestDate() {
        openSection();
        sort(R.id.sort_by_name);
        assertEquals(Arrays.asList("Amano", "Clownfish", "Neon"), names());
        // Newest first follows year then month: 2024/6 Amano, then 2024/4 Neon, then 2023/0
        // Clownfish.
        sort(R.id.sort_by_newest);
        assertEquals(Arrays.asList("Amano", "Neon", "Clownfish"), names());
    }

    @Test
    public void expensesOfTheShownListWithUnitPrices() {
        // With key_unit_price on, each price counts per unit and is multiplied by the row's
        // quantity. commit() stores it before the list opens.
        AppGlobals.preferences.edit().putBoolean("key_unit_price", true).commit();
        openList(planted);
        menu(R.id.action_expenses);
        // 2.50 x 10 + 4 x 1
        TextView total = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.total_expenses);
        // Only Planted's rows count, so Clownfish's 30 is left out: 25 + 4 = 29, formatted through
        // AquariumUtils.formatCurrency with true as its first argument.
        assertEquals(AquariumUtils.formatCurrency(true, 29), total.getText().toString());
    }

    @Test
    public void exportWritesHtmlAndXmlAndOffersThem() throws Exception {
        // The name and notes contain < and &, which must survive both export formats unchanged.
        LivestockItem otto = LivestockData.livestock("Otto <i>", "Fish", planted, 1, 2024, 2, 3, 2);
        otto.setNotes("algae & biofilm");
        AquariumDatabase.updateLivestock(otto);
        // AsyncTask work runs inline, so the export finishes inside the OK click and the files
        // exist when they are read below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openSection();
        menu(R.id.action_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 3 is Planted, so the export covers Neon, Amano and Otto but not Clownfish.
        select(dialog, R.id.belonging_aquarium, 3);
        check(dialog, R.id.export_html, true);
        check(dialog, R.id.export_xml, true);
        ok(dialog);

        // Both files land in the host's external cache directory, as livestock.xml and
        // livestock.html.
        String xml = LivestockData.read(new File(host.getExternalCacheDir(), "livestock.xml"));
        assertTrue(xml.contains("<Name>Neon</Name>") && xml.contains("<Name>Amano</Name>"));
        assertFalse(xml.contains("Clownfish"));
        String html = LivestockData.read(new File(host.getExternalCacheDir(), "livestock.html"));
        assertTrue(html.contains("<td>Neon</td>"));
        // Typed text with & and < parses back as typed, and the page shows it as typed.
        String parsed = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(host.getExternalCacheDir(), "livestock.xml")).getDocumentElement().getTextContent();
        assertTrue(parsed.contains("Otto <i>") && parsed.contains("algae & biofilm"));
        String shown = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        assertTrue(shown.contains("Otto <i>") && shown.contains("algae & biofilm"));
        // The started intent wraps the share intent in EXTRA_INTENT, and that share intent carries
        // both exported files as streams.
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void contextEditAndRowPhotoOpenTheirScreens() {
        openList(reef);
        contextMenu(R.id.action_edit_livestock);
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // Context edit uses request code 2002 and passes the id of the row at menu position 0, the
        // only Reef row.
        assertEquals(2002, started.requestCode);
        assertEquals(clown.getId(), started.intent.getLongExtra("livestock_id", -1));

        // getView builds a fresh row view for position 0, and clicking its photo starts the
        // gallery with code 8001.
        list().getAdapter().getView(0, null, list()).findViewById(R.id.livestock_photo).performClick();
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(8001, started.requestCode);
        assertEquals(LivestockGalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(clown.getId(), started.intent.getLongExtra("livestock_id", -1));
    }

    /** Clownfish's list image and one gallery photo; returns the gallery file. */
    private File clownPhotos() throws Exception {
        // livestock_<id>.jpg in the files directory is the row's list image; its content string is
        // what the copy test reads back.
        LivestockData.file(AppGlobals.context.getFilesDir(), "livestock_" + clown.getId() + ".jpg", "clown-photo");
        // Records one gallery photo for Clownfish; its file lives in the album directory under the
        // stored file name.
        return new File(AquariumUtils.getAlbumDir(), LivestockData.photo(clown.getId(), "clown.jpg", 2024, "").getFileName());
    }

    @Test
    public void deleteWithPhotosRemovesRowsAndFiles() throws Exception {
        File photo = clownPhotos();
        openList(reef);
        AlertDialog dialog = contextMenu(R.id.action_delete_livestock);
        // With delete_photo checked, the delete also removes the list image and the gallery file.
        check(dialog, R.id.delete_photo, true);
        ok(dialog);

        assertNull(AquariumDatabase.getLivestock(clown.getId()));
        assertTrue(AquariumDatabase.getLivestockPhotos(clown.getId()).isEmpty());
        assertFalse(new File(host.getFilesDir(), "livestock_" + clown.getId() + ".jpg").exists());
        assertFalse(photo.exists());
        assertTrue(names().isEmpty());
    }

    @Test
    public void deleteWithoutPhotosKeepsTheAlbumFiles() throws Exception {
        File photo = clownPhotos();
        openList(reef);
        // Without delete_photo, the gallery rows still go but the album file stays on disk.
        ok(contextMenu(R.id.action_delete_livestock));
        assertTrue(AquariumDatabase.getLivestockPhotos(clown.getId()).isEmpty());
        assertTrue(photo.exists());
    }

    @Test
    public void copyToAnotherAquariumTakesThePhoto() throws Exception {
        clownPhotos();
        openList(reef);
        AlertDialog dialog = contextMenu(R.id.action_copy_livestock);
        select(dialog, R.id.aquarium, 1); // Reef, Planted
        ok(dialog);

        assertEquals(host.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        // key_sort_by 0 fixes the order getLivestockList returns, and the copy is expected first
        // among Planted's Fish, ahead of Neon.
        AppGlobals.preferences.edit().putInt("key_sort_by", 0).commit();
        LivestockItem copy = AquariumDatabase.getLivestockList(planted, "Fish", 0).get(0);
        assertEquals("Clownfish", copy.getName());
        // The copy gets its own list image named after its new id, with the original's content.
        assertEquals("clown-photo", LivestockData.read(new File(host.getFilesDir(), "livestock_" + copy.getId() + ".jpg")));
        // Copying leaves the original row in Reef.
        assertEquals(reef, AquariumDatabase.getLivestock(clown.getId()).getAquariumId());
    }

    @Test
    public void notesButtonEditsTheNotes() {
        clown.setNotes("Hosts an anemone");
        AquariumDatabase.updateLivestock(clown);
        openList(reef);
        list().getAdapter().getView(0, null, list()).findViewById(R.id.livestock_notes).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText notes = (EditText) dialog.findViewById(R.id.notes);
        assertEquals("Hosts an anemone", notes.getText().toString());
        // The edit button is pressed once before typing and once after; the second press is what
        // writes the new notes to the database.
        dialog.findViewById(R.id.edit).performClick();
        notes.setText("Moved to the frag rack");
        dialog.findViewById(R.id.edit).performClick();
        assertEquals("Moved to the frag rack", AquariumDatabase.getLivestock(clown.getId()).getNotes());
    }
}
