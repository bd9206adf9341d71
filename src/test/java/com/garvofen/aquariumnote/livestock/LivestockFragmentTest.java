package com.garvofen.aquariumnote.livestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.garvofen.aquariumnote.photo.PhotoItem2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LivestockFragment as MainActivity's Livestock section and as LivestockListActivity's list.
 */
@RunWith(RobolectricTestRunner.class)
public class LivestockFragmentTest {
    private long reef;
    private long planted;
    private LivestockItem neon;
    private LivestockItem shrimp;
    private LivestockItem clown;
    private Activity host;

    @Before
    public void setUp() {
        reef = LivestockData.aquarium("Reef", 0);
        planted = LivestockData.aquarium("Planted", 1);
        neon = LivestockData.livestock("Neon", "Fish", planted, 1, 2024, 4, 1, 2.5, 10);
        clown = LivestockData.livestock("Clownfish", "Fish", reef, 4, 2023, 0, 1, 30, 1);
        shrimp = LivestockData.livestock("Amano", "Shrimp", planted, 8, 2024, 6, 1, 4, 1);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /** Opens the Livestock section from MainActivity's section list. */
    private void openSection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        sections.performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        host = main;
    }

    private void openList(long aquariumId) {
        Intent intent = new Intent(AppGlobals.context, LivestockListActivity.class);
        intent.putExtra("aquarium_id", aquariumId);
        host = Robolectric.buildActivity(LivestockListActivity.class, intent).setup().get();
    }

    private ListView list() {
        return (ListView) host.findViewById(R.id.livestock_list);
    }

    private List<String> names() {
        ArrayList<String> names = new ArrayList<>();
        ListAdapter adapter = list().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                names.add(((LivestockItem) adapter.getItem(i)).getName());
            }
        }
        return names;
    }

    private void menu(int id) {
        host.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
    }

    private void contextMenu(int id, final int position) {
        host.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        });
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sectionShowsAllAndTheAquariumListOnlyItsOwn() {
        openSection();
        assertEquals(3, names().size());
        assertEquals(View.GONE, host.findViewById(R.id.filter_info).getVisibility());
        menu(R.id.action_new);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        assertEquals(0, started.intent.getLongExtra("aquarium_id", -1));

        openList(planted);
        assertEquals(Arrays.asList("Neon", "Amano"), names());
        assertEquals("Planted", ((TextView) host.findViewById(R.id.filter_aquarium)).getText().toString());
        menu(R.id.action_new);
        started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LivestockEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(planted, started.intent.getLongExtra("aquarium_id", -1));
        // The editor's RESULT_OK (2001) reloads the list.
        LivestockData.livestock("Cherry", "Shrimp", planted, 1, 2024, 8, 1, 1, 5);
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("Neon", "Amano", "Cherry"), names());
    }

    @Test
    public void filterByAquariumTypeAndStatusThenClear() {
        openSection();
        menu(R.id.action_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // [all aquariums, no aquarium, Reef, Planted]
        ((Spinner) dialog.findViewById(R.id.belonging_aquarium)).setSelection(3);
        ((Spinner) dialog.findViewById(R.id.item_type)).setSelection(1);
        ((CheckBox) dialog.findViewById(R.id.filter_sold)).setChecked(false);
        ok(dialog);
        assertEquals(Arrays.asList("Neon"), names());
        assertEquals(View.VISIBLE, host.findViewById(R.id.filter_info).getVisibility());

        // Dead and sold only, every aquarium and type
        menu(R.id.action_filter);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.belonging_aquarium)).setSelection(0);
        ((Spinner) dialog.findViewById(R.id.item_type)).setSelection(0);
        ((CheckBox) dialog.findViewById(R.id.filter_alive)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.filter_missing)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.filter_sold)).setChecked(true);
        ok(dialog);
        assertEquals(Arrays.asList("Clownfish", "Amano"), names());

        host.findViewById(R.id.remove_filter).performClick();
        assertEquals(3, names().size());
        assertEquals(View.GONE, host.findViewById(R.id.filter_info).getVisibility());
    }

    @Test
    public void sortByNameThenByNewestDate() {
        openSection();
        menu(R.id.action_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(R.id.sort_by_name);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Amano", "Clownfish", "Neon"), names());

        menu(R.id.action_sort);
        dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(R.id.sort_by_newest);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Amano", "Neon", "Clownfish"), names());
    }

    @Test
    public void expensesOfTheShownList() {
        AppGlobals.preferences.edit().putBoolean("key_unit_price", true).commit();
        openList(planted);
        menu(R.id.action_expenses);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 2.50 x 10 + 4 x 1
        assertEquals(AquariumUtils.formatCurrency(true, 29),
                ((TextView) dialog.findViewById(R.id.total_expenses)).getText().toString());
    }

    @Test
    public void exportWritesHtmlAndXmlAndOffersThem() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openSection();
        menu(R.id.action_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.belonging_aquarium)).setSelection(3);
        ((CheckBox) dialog.findViewById(R.id.export_html)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.export_xml)).setChecked(true);
        ok(dialog);

        String xml = LivestockData.read(new File(host.getExternalCacheDir(), "livestock.xml"));
        assertTrue(xml.contains("<Name>Neon</Name>"));
        assertTrue(xml.contains("<Name>Amano</Name>"));
        assertFalse(xml.contains("Clownfish"));
        assertTrue(LivestockData.read(new File(host.getExternalCacheDir(), "livestock.html")).contains("<td>Neon</td>"));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void contextEditOpensTheEditor() {
        openList(reef);
        contextMenu(R.id.action_edit_livestock, 0);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2002, started.requestCode);
        assertEquals(clown.getId(), started.intent.getLongExtra("livestock_id", -1));
    }

    @Test
    public void deleteWithPhotosRemovesRowsAndFiles() throws Exception {
        File image = LivestockData.file(AppGlobals.context.getFilesDir(), "livestock_" + clown.getId() + ".jpg", "x");
        File photo = LivestockData.file(AquariumUtils.getAlbumDir(), "clown.jpg", "y");
        PhotoItem2 row = new PhotoItem2();
        row.setGoodsId(clown.getId());
        row.setFileName("clown.jpg");
        AquariumDatabase.insertLivestockPhoto(row);

        openList(reef);
        contextMenu(R.id.action_delete_livestock, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.delete_photo)).setChecked(true);
        ok(dialog);

        assertNull(AquariumDatabase.getLivestock(clown.getId()));
        assertTrue(AquariumDatabase.getLivestockPhotos(clown.getId()).isEmpty());
        assertFalse(image.exists());
        assertFalse(photo.exists());
        assertTrue(names().isEmpty());
    }

    @Test
    public void deleteWithoutPhotosKeepsTheAlbumFiles() throws Exception {
        File photo = LivestockData.file(AquariumUtils.getAlbumDir(), "clown.jpg", "y");
        PhotoItem2 row = new PhotoItem2();
        row.setGoodsId(clown.getId());
        row.setFileName("clown.jpg");
        AquariumDatabase.insertLivestockPhoto(row);

        openList(reef);
        contextMenu(R.id.action_delete_livestock, 0);
        ok(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(AquariumDatabase.getLivestockPhotos(clown.getId()).isEmpty());
        assertTrue(photo.exists());
    }

    @Test
    public void copyToAnotherAquariumTakesThePhoto() throws Exception {
        LivestockData.file(AppGlobals.context.getFilesDir(), "livestock_" + clown.getId() + ".jpg", "clown-photo");
        openList(reef);
        contextMenu(R.id.action_copy_livestock, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.aquarium)).setSelection(1);
        ok(dialog);

        assertEquals(host.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        ArrayList<LivestockItem> copies = AquariumDatabase.getLivestockList(planted, "Fish", 0);
        assertEquals(2, copies.size());
        LivestockItem copy = copies.get(0).getName().equals("Clownfish") ? copies.get(0) : copies.get(1);
        assertEquals("Clownfish", copy.getName());
        assertEquals("clown-photo", LivestockData.read(new File(host.getFilesDir(), "livestock_" + copy.getId() + ".jpg")));
        assertEquals(reef, AquariumDatabase.getLivestock(clown.getId()).getAquariumId());
    }

    @Test
    public void notesButtonEditsTheNotes() {
        clown.setNotes("Hosts an anemone");
        AquariumDatabase.updateLivestock(clown);
        openList(reef);
        View row = list().getAdapter().getView(0, null, list());
        row.findViewById(R.id.livestock_notes).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText notes = (EditText) dialog.findViewById(R.id.notes);
        assertEquals("Hosts an anemone", notes.getText().toString());
        dialog.findViewById(R.id.edit).performClick();
        notes.setText("Moved to the frag rack");
        dialog.findViewById(R.id.edit).performClick();
        assertEquals("Moved to the frag rack", AquariumDatabase.getLivestock(clown.getId()).getNotes());
    }

    @Test
    public void photoOpensTheGallery() {
        openList(reef);
        View row = list().getAdapter().getView(0, null, list());
        row.findViewById(R.id.livestock_photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(8001, started.requestCode);
        assertEquals(LivestockGalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(clown.getId(), started.intent.getLongExtra("livestock_id", -1));
    }
}
