/*
 * Robolectric tests that drive GoodsEditActivity through its views. Each test builds the activity
 * from an intent, types into its fields, clicks save, and checks both the row read back from
 * AquariumDatabase and the activity's result. setUp inserts one aquarium whose id goes into the
 * default add intent. tearDown closes the database instance after every test.
 */
package com.garvofen.aquariumnote.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * GoodsEditActivity started as GoodsSectionFragment starts it: 3001 with "aquarium_id", 3002 with
 * "goods_id".
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsEditActivityTest {
    /**
     * Id of the aquarium inserted in setUp. newIntent passes it as "aquarium_id", and the saved
     * goods are compared against it.
     */
    private long tankId;

    @Before
    public void setUp() {
        Aquarium aquarium = new Aquarium();
        aquarium.setName("Tank A");
        aquarium.setInt1(1);
        tankId = AquariumDatabase.insertAquarium(aquarium);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before a
     * test types into them or clicks them.
     */
    private GoodsEditActivity start(Intent intent) {
        return Robolectric.buildActivity(GoodsEditActivity.class, intent).setup().get();
    }

    private Intent newIntent() {
        // An explicit component plus request_code 3001 and an aquarium id reproduce the add path.
        // Tests that need another aquarium overwrite the extra on the returned intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(
                "com.garvofen.aquariumnote", GoodsEditActivity.class.getName());
        intent.putExtra("request_code", 3001);
        intent.putExtra("aquarium_id", tankId);
        return intent;
    }

    /**
     * setText fires any TextWatcher attached to the field, so typed values pass through the same
     * formatting a user's typing would.
     */
    private void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void addsGoodsWithPickedPhoto() throws Exception {
        GoodsEditActivity activity = start(newIntent());
        text(activity, R.id.goods_edit_name, "Heater 100W");
        text(activity, R.id.goods_edit_quantity, "2");
        // Typing "12.505" and expecting 12.50 within 0.001 means the third digit must be dropped
        // rather than rounded, because 12.51 would miss by 0.01.
        text(activity, R.id.goods_edit_price, "12.505");
        text(activity, R.id.goods_edit_notes, "spare");
        ((Spinner) activity.findViewById(R.id.goods_edit_type)).setSelection(2);

        // The photo button must start a picker for result. The test takes that intent and answers
        // it with a file Uri as though the user had picked the file.
        activity.findViewById(R.id.goods_edit_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The source file gets four known bytes so the copy saved with the goods can be compared
        // byte for byte further down.
        File source = new File(activity.getCacheDir(), "camera.jpg");
        Files.write(source.toPath(), new byte[] {1, 2, 3, 4});
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(source)));

        activity.findViewById(R.id.goods_edit_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default -1 keeps a missing extra from matching a real row when getGoods looks it up.
        long id = shadowOf(activity).getResultIntent().getLongExtra("goods_id", -1);
        GoodsItem goods = AquariumDatabase.getGoods(id);
        assertEquals("Heater 100W", goods.getName());
        assertEquals(tankId, goods.getAquariumId());
        assertEquals(2, goods.getQuantity());
        // PriceFormatWatcher keeps the currency's two fraction digits.
        assertEquals(12.50, goods.getPrice(), 0.001);
        // Selecting spinner index 2 earlier must map to "Heater" in the type list the activity
        // loads.
        assertEquals("Heater", goods.getType());
        assertEquals("spare", goods.getNotes());
        // The photo is expected under the new row's id as filesDir/goods_<id>.jpg, so it can only
        // be written once save has produced that id.
        File photo = new File(activity.getFilesDir(), "goods_" + id + ".jpg");
        assertTrue(Arrays.equals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(photo.toPath())));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesEmptyName() {
        GoodsEditActivity activity = start(newIntent());
        // A name of spaces only must count as empty, so the check has to trim before testing.
        text(activity, R.id.goods_edit_name, "   ");
        activity.findViewById(R.id.goods_edit_save).performClick();

        assertEquals(activity.getString(R.string.goods_message_no_name),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // As these tests use it, getGoodsList with 0 reads goods across all aquariums. Zero rows
        // therefore means nothing was inserted.
        assertEquals(0, AquariumDatabase.getGoodsList(0, null).size());
    }

    @Test
    public void editsGoodsKeepingWhatIsNotChanged() {
        GoodsItem goods = new GoodsItem();
        goods.setName("Food");
        goods.setType("Food");
        goods.setAquariumId(tankId);
        goods.setQuantity(3);
        goods.setPrice(4.5);
        goods.setYear(2024);
        goods.setMonth(1);
        goods.setDay(29);
        goods.setNotes("flakes");
        long id = AquariumDatabase.insertGoods(goods);

        // Request code 3002 with only a goods id and no aquarium id, so the form must take the
        // aquarium and every other field from the stored row.
        Intent intent = new Intent().putExtra("goods_id", id).putExtra("request_code", 3002);
        GoodsEditActivity activity = start(intent);
        EditText name = (EditText) activity.findViewById(R.id.goods_edit_name);
        assertEquals("Food", name.getText().toString());
        // The loaded price 4.5 is expected to appear as "4.5" in the price field.
        assertEquals("4.5", ((EditText) activity.findViewById(R.id.goods_edit_price)).getText().toString());
        assertEquals("Tank A",
                ((Spinner) activity.findViewById(R.id.goods_edit_aquarium)).getSelectedItem());
        name.setText("Pellets");
        activity.findViewById(R.id.goods_edit_save).performClick();

        // Checking the list size is 1 shows the save updated the existing row instead of inserting
        // a second one.
        GoodsItem saved = AquariumDatabase.getGoodsList(0, null).get(0);
        assertEquals(1, AquariumDatabase.getGoodsList(0, null).size());
        assertEquals("Pellets", saved.getName());
        assertEquals("Food", saved.getType());
        assertEquals(4.5, saved.getPrice(), 0.001);
        // The day (29), type and price were never touched in the form, so their values here prove
        // save writes back the fields the user left alone.
        assertEquals(29, saved.getDay());
        assertEquals(tankId, saved.getAquariumId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void lastTypeComposesANewType() {
        GoodsEditActivity activity = start(newIntent());
        Spinner types = (Spinner) activity.findViewById(R.id.goods_edit_type);
        // The last spinner entry opens the new-type dialog. idle runs the selection handling that
        // the looper holds before the dialog is looked up.
        types.setSelection(types.getCount() - 1);
        shadowOf(activity.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_type)).setText("Substrate");
        // Idling after the positive click lets the new type reach the spinner before the name is
        // typed and saved.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();

        text(activity, R.id.goods_edit_name, "Aqua soil");
        activity.findViewById(R.id.goods_edit_save).performClick();
        ArrayList<GoodsItem> list = AquariumDatabase.getGoodsList(0, null);
        assertEquals("Substrate", list.get(0).getType());
        // Also offered from now on, before the composer entry.
        assertTrue(AquariumDatabase.getGoodsTypes().contains("Substrate"));
    }

    @Test
    public void filterAllAquariumsAddsToNoAquarium() {
        // Overwriting aquarium_id with 0 opens the editor with no aquarium chosen. The goods saved
        // then appear under -1, the no-aquarium list.
        Intent intent = newIntent().putExtra("aquarium_id", 0L);
        GoodsEditActivity activity = start(intent);
        assertEquals(activity.getString(R.string.not_belonging),
                ((Spinner) activity.findViewById(R.id.goods_edit_aquarium)).getSelectedItem());
        // A new item's quantity field starts at "1".
        assertEquals("1", ((TextView) activity.findViewById(R.id.goods_edit_quantity)).getText().toString());
        text(activity, R.id.goods_edit_name, "Net");
        activity.findViewById(R.id.goods_edit_save).performClick();
        assertEquals(1, AquariumDatabase.getGoodsList(-1, null).size());
    }
}
