/*
 * Robolectric tests of the goods list as GoodsSectionFragment shows it in two hosts:
 * MainActivity's Goods section and GoodsListActivity for a single aquarium. setUp inserts two
 * aquariums and three goods (Heater and Food in Tank A, Net in Tank B), whose prices, quantities
 * and years drive the expense, sort and paging checks. Helpers find the fragment in whichever
 * container its host uses, read the row names from the list without footer rows, build a single
 * row view, and deliver a context-menu choice for a given position. Tests that click dialog
 * buttons or menu entries then idle the main looper, so posted handlers run before the asserts.
 */
package com.garvofen.aquariumnote.goods;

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
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.photo.GoodsPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * GoodsSectionFragment as MainActivity (the Goods section) and GoodsListActivity (an aquarium
 * page's goods button) host it, and GoodsPhotoActivity as a row's photo starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSectionTest {
    /**
     * Ids of the aquariums and goods from setUp. Tests use them to look rows up again and to build
     * photo file names of the form goods_<id>.jpg.
     */
    private long tankA;
    private long tankB;
    private long heater;
    private long food;
    private long net;

    @Before
    public void setUp() {
        tankA = addAquarium("Tank A", 0);
        tankB = addAquarium("Tank B", 1);
        // Prices are per item unless key_unit_price says they are unit prices.
        heater = addGoods("Heater", "Heater", tankA, 2, 30, 2024);
        // The years 2024, 2022 and 2023 give the newest-first order Heater, Net, Food that
        // sortByNameThenNewest expects.
        food = addGoods("Food", "Food", tankA, 4, 2.5, 2022);
        net = addGoods("Net", "Other", tankB, 1, 5, 2023);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /**
     * The sequence orders the aquarium rows, so Tank A (0) comes before Tank B (1) in the section
     * list.
     */
    private long addAquarium(String name, int sequence) {
        Aquarium aquarium = new Aquarium();
        aquarium.setName(name);
        aquarium.setInt1(1);
        aquarium.setSequence(sequence);
        return AquariumDatabase.insertAquarium(aquarium);
    }

    private long addGoods(String name, String type, long aquariumId, int quantity, double price,
                          int year) {
        GoodsItem goods = new GoodsItem();
        goods.setName(name);
        goods.setType(type);
        goods.setAquariumId(aquariumId);
        goods.setQuantity(quantity);
        goods.setPrice(price);
        goods.setYear(year);
        goods.setNotes("");
        return AquariumDatabase.insertGoods(goods);
    }

    /**
     * Runs every task already queued on the main looper, so clicks and reloads that were posted
     * take effect before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog's button handler posts the click, so the looper runs it. */
    private static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** MainActivity with its Goods section chosen in the section list. */
    private MainActivity startSection() {
        // setup() completes the activity's start before the section list is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView sections = (ListView) activity.findViewById(R.id.section_list);
        // Two aquarium rows, then Livestock, Goods.
        sections.performItemClick(null, 3, 3);
        idle();
        return activity;
    }

    private GoodsListActivity startList(long aquariumId) {
        Intent intent = new Intent().putExtra("aquarium_id", aquariumId);
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    private static GoodsSectionFragment fragment(Activity activity) {
        // The fragment is found by its host's container id: R.id.container in MainActivity and
        // R.id.goods_list_container in GoodsListActivity.
        int container = activity instanceof MainActivity ? R.id.container : R.id.goods_list_container;
        return (GoodsSectionFragment) activity.getFragmentManager().findFragmentById(container);
    }

    private static ListView list(Activity activity) {
        // getView() is only available once the fragment's view has been created, so these helpers
        // are called after the host's setup.
        return (ListView) fragment(activity).getView().findViewById(R.id.goods_list);
    }

    private static ArrayList<String> names(Activity activity) {
        ListView list = list(activity);
        ArrayList<String> names = new ArrayList<>();
        // Subtracting the footer count keeps the loop on goods rows only, each cast to GoodsItem.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((GoodsItem) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    private static View row(Activity activity, int position) {
        ListView list = list(activity);
        // Passing a null convertView makes the adapter inflate and bind a fresh row for the
        // position. Tests then click that row's children with the listeners the adapter attached.
        return list.getAdapter().getView(position, null, list);
    }

    private static void contextItem(Activity activity, int itemId, int position) {
        // The menu info carries only the position, with a null target view and id 0, so the
        // handler has to work from the position.
        final AdapterView.AdapterContextMenuInfo info =
                new AdapterView.AdapterContextMenuInfo(null, position, 0);
        // onMenuItemSelected with FEATURE_CONTEXT_MENU reaches onContextItemSelected in the
        // activity and its fragments, as a long-press menu choice would.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    @Test
    public void sectionShowsAllGoods() {
        MainActivity activity = startSection();
        assertEquals(activity.getString(R.string.goods), activity.getTitle().toString());
        assertEquals(3, names(activity).size());
        TextView name = (TextView) row(activity, names(activity).indexOf("Food"))
                .findViewById(R.id.goods_name);
        // Each row shows the name followed by the quantity in parentheses: Food was inserted with
        // quantity 4.
        assertEquals("Food (4)", name.getText().toString());
    }

    @Test
    public void listActivityShowsOnlyItsAquarium() {
        GoodsListActivity activity = startList(tankB);
        assertEquals("Tank B", activity.getTitle().toString());
        assertEquals(1, names(activity).size());
        assertEquals("Net", names(activity).get(0));
        // The list activity shows only one aquarium's goods, and the filter info bar is visible
        // for it.
        assertEquals(View.VISIBLE,
                fragment(activity).getView().findViewById(R.id.filter_info).getVisibility());
    }

    @Test
    public void listActivityPutsTheSectionsOwnFilterBack() {
        // The section's saved filter shows only type Food. The list activity for Tank B must still
        // show Net, and after it finishes and pauses, the section started next must again show
        // only Food.
        AppGlobals.preferences.edit().putBoolean("goods_filter", true)
                .putString("goods_filter_type", "Food").commit();
        ActivityController<GoodsListActivity> list = Robolectric.buildActivity(
                GoodsListActivity.class, new Intent().putExtra("aquarium_id", tankB)).setup();
        assertEquals("[Net]", names(list.get()).toString());
        list.get().finish();
        // Pausing runs the list activity's pause handling before the section reads the
        // preferences.
        list.pause();
        assertEquals("[Food]", names(startSection()).toString());
    }

    @Test
    public void newFromListDefaultsToItsAquariumAndRefreshes() {
        GoodsListActivity activity = startList(tankA);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_new));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoodsEditActivity.class.getName(), started.intent.getComponent().getClassName());
        // The list's new-goods menu entry uses the add request code 3001 and carries the list's
        // aquarium as the default.
        assertEquals(3001, started.requestCode);
        assertEquals(tankA, started.intent.getLongExtra("aquarium_id", 0));

        GoodsEditActivity edit =
                Robolectric.buildActivity(GoodsEditActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.goods_edit_name)).setText("CO2 kit");
        edit.findViewById(R.id.goods_edit_save).performClick();
        // The editor's own result intent is handed back, so the list must reload and grow from two
        // Tank A rows to three.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());

        assertTrue(names(activity).contains("CO2 kit"));
        assertEquals(3, names(activity).size());
    }

    @Test
    public void contextEditOpensEditorWithTheRow() {
        MainActivity activity = startSection();
        int position = names(activity).indexOf("Net");
        contextItem(activity, R.id.action_edit_goods, position);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3002, started.requestCode);
        assertEquals(net, started.intent.getLongExtra("goods_id", 0));

        // The row is renamed directly in the database and the result intent is empty, so the new
        // name can only appear if the list reloads from the database.
        GoodsItem goods = AquariumDatabase.getGoods(net);
        goods.setName("Big net");
        AquariumDatabase.updateGoods(goods);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(names(activity).contains("Big net"));
    }

    @Test
    public void contextDeleteRemovesRowAndPhoto() throws Exception {
        GoodsListActivity activity = startList(tankA);
        // A photo file named after Food's id, which the delete confirmation must remove along with
        // the row.
        File photo = new File(activity.getFilesDir(), "goods_" + food + ".jpg");
        Files.write(photo.toPath(), new byte[] {1});
        contextItem(activity, R.id.action_delete_goods, names(activity).indexOf("Food"));
        clickOk(ShadowAlertDialog.getLatestAlertDialog());

        assertNull(AquariumDatabase.getGoods(food));
        assertFalse(photo.exists());
        assertEquals(1, names(activity).size());
    }

    @Test
    public void photoOpensViewerAtTappedRowAndPages() throws Exception {
        GoodsListActivity activity = startList(tankA);
        // Only Heater gets a photo file. Food, the tapped row, has none, yet the viewer is still
        // expected to open at Food's position.
        Files.write(new File(activity.getFilesDir(), "goods_" + heater + ".jpg").toPath(), new byte[] {1});
        int tapped = names(activity).indexOf("Food");
        row(activity, tapped).findViewById(R.id.goods_photo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tapped, intent.getIntExtra("item_position", -1));

        GoodsPhotoActivity viewer =
                Robolectric.buildActivity(GoodsPhotoActivity.class, intent).setup().get();
        TextView title = (TextView) viewer.findViewById(R.id.photo_date);
        assertEquals("Food (4)", title.getText().toString());
        View previous = viewer.findViewById(R.id.goods_photo_previous);
        View next = viewer.findViewById(R.id.goods_photo_next);
        (tapped == 0 ? next : previous).performClick();
        idle();
        title = (TextView) viewer.findViewById(R.id.photo_date);
        assertEquals("Heater (2)", title.getText().toString());
        // The viewer's photo_dday field shows the aquarium name, Tank A, for the paged-to row.
        assertEquals("Tank A", ((TextView) viewer.findViewById(R.id.photo_dday)).getText().toString());
        assertEquals(tapped == 0, previous.isEnabled());
        assertEquals(tapped != 0, next.isEnabled());
    }

    @Test
    public void filterByTypeNarrowsTheSection() {
        MainActivity activity = startSection();
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner type = (Spinner) dialog.findViewById(R.id.item_type);
        // The Food entry is chosen by matching its text rather than a fixed spinner position.
        for (int i = 0; i < type.getCount(); i++) {
            if ("Food".equals(type.getItemAtPosition(i))) type.setSelection(i);
        }
        clickOk(dialog);

        assertEquals(1, names(activity).size());
        assertEquals("Food", names(activity).get(0));
        // The remove-filter control restores all three rows without an idle, so the reload happens
        // within the click.
        fragment(activity).getView().findViewById(R.id.remove_filter).performClick();
        assertEquals(3, names(activity).size());
    }

    @Test
    public void sortByNameThenNewest() {
        MainActivity activity = startSection();
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A sort option is clicked and the dialog dismissed before idling, so the reload that
        // follows has run. Sorting by name gives Food, Heater, Net.
        dialog.findViewById(R.id.sort_by_name).performClick();
        dialog.dismiss();
        idle();
        assertEquals("[Food, Heater, Net]", names(activity).toString());

        shadowOf(activity).clickMenuItem(R.id.action_sort);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Newest first by year: Heater 2024, Net 2023, Food 2022.
        dialog.findViewById(R.id.sort_by_newest).performClick();
        dialog.dismiss();
        idle();
        assertEquals("[Heater, Net, Food]", names(activity).toString());
    }

    @Test
    public void expensesWithUnitPricingOffAndOn() {
        MainActivity activity = startSection();
        shadowOf(activity).clickMenuItem(R.id.action_expenses);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With key_unit_price off, each price is taken as it stands: 30 + 2.5 + 5 = 37.5, with
        // quantities ignored.
        assertEquals(AquariumUtils.formatCurrency(true, 37.5),
                ((TextView) dialog.findViewById(R.id.total_expenses)).getText().toString());

        AppGlobals.preferences.edit().putBoolean("key_unit_price", true).commit();
        shadowOf(activity).clickMenuItem(R.id.action_expenses);
        dialog = ShadowDialog.getLatestDialog();
        // 30 x 2 + 2.5 x 4 + 5 x 1
        assertEquals(AquariumUtils.formatCurrency(true, 75),
                ((TextView) dialog.findViewById(R.id.total_expenses)).getText().toString());
    }

    @Test
    public void exportWritesHtmlAndXmlAndSends() throws Exception {
        GoodsItem goods = AquariumDatabase.getGoods(food);
        goods.setName("Food <b>");
        goods.setNotes("flakes & pellets");
        AquariumDatabase.updateGoods(goods);
        // AsyncTask work runs inline, so the export files and the share intent exist when clickOk
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = startSection();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.export_html)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.export_xml)).setChecked(true);
        clickOk(dialog);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT. One stream Uri is expected for each
        // checked format.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Both exports are written to the external cache dir as goods.xml and goods.html.
        String xml = new String(Files.readAllBytes(
                new File(activity.getExternalCacheDir(), "goods.xml").toPath()), "UTF-8");
        String html = new String(Files.readAllBytes(
                new File(activity.getExternalCacheDir(), "goods.html").toPath()), "UTF-8");
        // Only Heater and Net are checked with literal markup, because Food's renamed text
        // contains characters that the export must escape.
        for (String name : new String[] {"Heater", "Net"}) {
            assertTrue(xml.contains("<Name>" + name + "</Name>"));
            assertTrue(html.contains("<td>" + name + "</td>"));
        }
        // Typed text with & and < parses back as typed, and the page shows it as typed.
        Document parsed = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        // A DOM parse rejects a raw & or <, so a successful parse whose text contains the typed
        // strings shows both were escaped in the XML.
        assertTrue(parsed.getDocumentElement().getTextContent().contains("Food <b>"));
        assertTrue(parsed.getDocumentElement().getTextContent().contains("flakes & pellets"));
        // Html.fromHtml turns the page's entities back into the typed characters, so the text the
        // page shows can be compared with the input.
        String shown = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        assertTrue(shown.contains("Food <b>") && shown.contains("flakes & pellets"));
    }

    @Test
    public void exportOfNoGoodsSaysSoForGoods() {
        MainActivity activity = startSection();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1: no aquarium, which holds no goods here.
        ((Spinner) dialog.findViewById(R.id.belonging_aquarium)).setSelection(1);
        clickOk(dialog);

        assertEquals(activity.getString(R.string.message_no_goods), ShadowToast.getTextOfLatestToast());
        // With nothing to export, no share chooser is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void notesIconEditsTheNotes() {
        GoodsItem goods = AquariumDatabase.getGoods(net);
        goods.setNotes("mesh");
        AquariumDatabase.updateGoods(goods);
        GoodsListActivity activity = startList(tankB);

        // Net's notes are set before the list is built, and its row is expected to show the notes
        // icon.
        View notes = row(activity, 0).findViewById(R.id.goods_notes);
        assertEquals(View.VISIBLE, notes.getVisibility());
        notes.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View edit = dialog.findViewById(R.id.edit);
        // The first click on edit is followed by typing into the notes field, and the second click
        // saves it. The unchanged name shows that only the notes were written.
        edit.performClick();
        ((EditText) dialog.findViewById(R.id.notes)).setText("fine mesh");
        edit.performClick();

        assertEquals("fine mesh", AquariumDatabase.getGoods(net).getNotes());
        assertEquals("Net", AquariumDatabase.getGoods(net).getName());
    }
}
