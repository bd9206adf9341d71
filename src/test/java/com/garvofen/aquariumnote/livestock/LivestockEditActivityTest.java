package com.garvofen.aquariumnote.livestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LivestockEditActivityTest {
    private long reef;
    private long planted;

    @Before
    public void setUp() {
        reef = LivestockData.aquarium("Reef", 0);
        planted = LivestockData.aquarium("Planted", 1);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /** As LivestockFragment's new action sends it. */
    private LivestockEditActivity startNew(long aquariumId) {
        Intent intent = new Intent(AppGlobals.context, LivestockEditActivity.class);
        intent.putExtra("request_code", 2001);
        intent.putExtra("aquarium_id", aquariumId);
        return Robolectric.buildActivity(LivestockEditActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newLivestockWithPhotoIsStoredInTheGivenAquarium() throws Exception {
        LivestockEditActivity activity = startNew(planted);
        assertEquals("Planted", ((Spinner) activity.findViewById(R.id.livestock_edit_aquarium)).getSelectedItem());

        activity.findViewById(R.id.livestock_edit_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = LivestockData.image(activity.getCacheDir(), "picked.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        type(activity, R.id.livestock_edit_name, "Neon tetra");
        ((Spinner) activity.findViewById(R.id.livestock_edit_type)).setSelection(0);
        type(activity, R.id.livestock_edit_quantity, "10");
        type(activity, R.id.livestock_edit_current_quantity, "8");
        type(activity, R.id.livestock_edit_price, "12,505");
        ((RadioGroup) activity.findViewById(R.id.livestock_edit_gender)).check(R.id.livestock_gender_female);
        type(activity, R.id.notes, "School of ten");
        activity.findViewById(R.id.save_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long id = shadowOf(activity).getResultIntent().getLongExtra("livestock_id", -1);
        LivestockItem item = AquariumDatabase.getLivestock(id);
        assertEquals("Neon tetra", item.getName());
        assertEquals("Fish", item.getType());
        assertEquals(planted, item.getAquariumId());
        assertEquals(10, item.getQuantity());
        assertEquals(8, item.getCurrentQuantity());
        assertEquals(12.5, item.getPrice(), 0.001);
        assertEquals(2, item.getGender());
        assertEquals(1, item.getStatus());
        assertEquals("School of ten", item.getNotes());
        assertEquals(LivestockData.read(picked), LivestockData.read(new File(activity.getFilesDir(), "livestock_" + id + ".jpg")));
    }

    @Test
    public void emptyNameIsRefused() {
        LivestockEditActivity activity = startNew(reef);
        type(activity, R.id.livestock_edit_name, "   ");
        activity.findViewById(R.id.save_button).performClick();

        assertEquals(activity.getString(R.string.livestock_message_no_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(AquariumDatabase.getLivestockList(0, null, 0).isEmpty());
    }

    @Test
    public void editToDeadKeepsTheEndDate() {
        LivestockItem item = LivestockData.livestock("Otto", "Fish", reef, 1, 2024, 0, 10, 3, 2);
        Intent intent = new Intent(AppGlobals.context, LivestockEditActivity.class);
        intent.putExtra("livestock_id", item.getId());
        intent.putExtra("request_code", 2002);
        LivestockEditActivity activity = Robolectric.buildActivity(LivestockEditActivity.class, intent).setup().get();
        assertEquals("Otto", ((EditText) activity.findViewById(R.id.livestock_edit_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.end_date_group).getVisibility());

        ((RadioGroup) activity.findViewById(R.id.status_group)).check(R.id.livestock_status_dead);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_date_group).getVisibility());
        activity.findViewById(R.id.end_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.save_button).performClick();

        LivestockItem saved = AquariumDatabase.getLivestock(item.getId());
        assertEquals(4, saved.getStatus());
        assertEquals(2024, saved.getYear2());
        assertEquals(2, saved.getMonth2());
        assertEquals(5, saved.getDate2());
        assertEquals(reef, saved.getAquariumId());
        assertEquals(3.0, saved.getPrice(), 0.001);
        assertEquals(1, AquariumDatabase.getLivestockList(0, null, 0).size());
    }

    @Test
    public void lastTypeEntryAddsANewType() {
        LivestockEditActivity activity = startNew(reef);
        Spinner spinner = (Spinner) activity.findViewById(R.id.livestock_edit_type);
        spinner.setSelection(spinner.getCount() - 1);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_type)).setText("Loach");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Loach", spinner.getSelectedItem());

        type(activity, R.id.livestock_edit_name, "Kuhli");
        activity.findViewById(R.id.save_button).performClick();
        assertEquals("Loach", AquariumDatabase.getLivestockList(0, null, 0).get(0).getType());
        assertTrue(AquariumDatabase.getLivestockTypes().contains("Loach"));
    }
}
