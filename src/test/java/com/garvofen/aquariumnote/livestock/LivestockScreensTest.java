/*
 * Exercises the livestock editor and the per-livestock photo gallery through Robolectric, starting
 * each with the extras LivestockFragment sends: aquarium_id or livestock_id, plus request_code.
 * Each test seeds Reef, Planted and one Otto row in Reef. It then types into fields, answers
 * system image pickers and date dialogs, and checks the stored row, the copied files and the view
 * state. Helpers idle the main looper after clicks so dialog callbacks and posted work finish
 * before assertions run. The shared database is closed after each test.
 */
package com.garvofen.aquariumnote.livestock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.photo.LivestockGalleryActivity;
import com.garvofen.aquariumnote.photo.LivestockPhotoItem;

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

/** LivestockEditActivity and LivestockGalleryActivity, started as LivestockFragment starts them. */
@RunWith(RobolectricTestRunner.class)
public class LivestockScreensTest {
    private long reef;
    private long planted;
    /**
     * Otto lives in Reef with price 3; the edit test checks that both stay unchanged.
     */
    private LivestockItem otto;

    @Before
    public void setUp() {
        reef = LivestockData.aquarium("Reef", 0);
        planted = LivestockData.aquarium("Planted", 1);
        otto = LivestockData.livestock("Otto", "Fish", reef, 1, 2024, 0, 3, 2);
    }

    @After
    public void tearDown() {
        // Closes the shared database instance so the next test does not inherit it.
        AquariumDatabase.getInstance(null).close();
    }

    private static <T extends Activity> T start(Class<T> type, String extra, long id, int requestCode) {
        // buildActivity starts the screen with no caller, so the request code the fragment would
        // use travels as the request_code extra.
        Intent intent = new Intent(AppGlobals.context, type).putExtra(extra, id).putExtra("request_code", requestCode);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets posted callbacks and opened dialogs settle before the caller looks at them.
        ShadowLooper.idleMainLooper();
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the system picker the click started with this file. */
    private static void pick(Activity activity, int button, File file) {
        click(activity, button);
        // The click must start an ACTION_GET_CONTENT request for images; the file URI goes back as
        // the result data, as a picker would return it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void newLivestockWithPhotoIsStoredInTheGivenAquarium() throws Exception {
        LivestockEditActivity activity = start(LivestockEditActivity.class, "aquarium_id", planted, 2001);
        // aquarium_id preselects that aquarium in the aquarium spinner.
        assertEquals("Planted", ((Spinner) activity.findViewById(R.id.livestock_edit_aquarium)).getSelectedItem());
        File picked = LivestockData.image(activity.getCacheDir(), "picked.png");
        pick(activity, R.id.livestock_edit_photo, picked);
        type(activity, R.id.livestock_edit_name, "Neon tetra");
        type(activity, R.id.livestock_edit_quantity, "10");
        type(activity, R.id.livestock_edit_price, "12,505");
        ((RadioGroup) activity.findViewById(R.id.livestock_edit_gender)).check(R.id.livestock_gender_female);
        type(activity, R.id.notes, "School of ten");
        click(activity, R.id.save_button);

        // Saving finishes with RESULT_OK and returns the new row's id as livestock_id.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long id = shadowOf(activity).getResultIntent().getLongExtra("livestock_id", -1);
        LivestockItem item = AquariumDatabase.getLivestock(id);
        assertEquals("Neon tetra/Fish/School of ten", item.getName() + "/" + item.getType() + "/" + item.getNotes());
        assertEquals(planted, item.getAquariumId());
        assertEquals(10, item.getCurrentQuantity());
        assertEquals(12.5, item.getPrice(), 0.001);
        // Female is stored as gender 2, and a new row starts with status 1.
        assertEquals(2, item.getGender());
        assertEquals(1, item.getStatus());
        // The picked image is copied into the files directory as livestock_<id>.jpg with the same
        // content.
        assertEquals(LivestockData.read(picked), LivestockData.read(new File(activity.getFilesDir(), "livestock_" + id + ".jpg")));
    }

    @Test
    public void emptyNameIsRefused() {
        LivestockEditActivity activity = start(LivestockEditActivity.class, "aquarium_id", reef, 2001);
        // A name of only spaces counts as empty.
        type(activity, R.id.livestock_edit_name, "   ");
        click(activity, R.id.save_button);
        assertEquals(activity.getString(R.string.livestock_message_no_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // getLivestockList(0, null, 0) is expected to return every row here; a count of 1 means
        // only Otto exists, so nothing was inserted.
        assertEquals(1, AquariumDatabase.getLivestockList(0, null, 0).size());
    }

    @Test
    public void editToDeadWithAnEndDate() {
        LivestockEditActivity activity = start(LivestockEditActivity.class, "livestock_id", otto.getId(), 2002);
        assertEquals("Otto", text(activity, R.id.livestock_edit_name));
        // end_date_group is hidden for the loaded status and shown once dead is checked.
        assertEquals(View.GONE, activity.findViewById(R.id.end_date_group).getVisibility());
        ((RadioGroup) activity.findViewById(R.id.status_group)).check(R.id.livestock_status_dead);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_date_group).getVisibility());
        click(activity, R.id.end_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is stored exactly as passed here, 2, with nothing added.
        picker.updateDate(2024, 2, 5);
        ok(picker);
        click(activity, R.id.save_button);

        LivestockItem saved = AquariumDatabase.getLivestock(otto.getId());
        // Dead is stored as status 4. Aquarium, price and row count stay as before, so the edit
        // updates the row in place.
        assertEquals(4, saved.getStatus());
        assertEquals("2024-2-5", saved.getYear2() + "-" + saved.getMonth2() + "-" + saved.getDate2());
        assertEquals(reef, saved.getAquariumId());
        assertEquals(3.0, saved.getPrice(), 0.001);
        assertEquals(1, AquariumDatabase.getLivestockList(0, null, 0).size());
    }

    @Test
    public void lastTypeEntryAddsANewType() {
        LivestockEditActivity activity = start(LivestockEditActivity.class, "aquarium_id", reef, 2001);
        Spinner spinner = (Spinner) activity.findViewById(R.id.livestock_edit_type);
        // The last spinner entry is the add-a-type action rather than a type.
        spinner.setSelection(spinner.getCount() - 1);
        // Spinner selection callbacks are posted, so the new-type dialog exists only after idling.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.new_type)).setText("Loach");
        ok(dialog);
        assertEquals("Loach", spinner.getSelectedItem());

        type(activity, R.id.livestock_edit_name, "Kuhli");
        click(activity, R.id.save_button);
        // The new type is saved with the row, and filtering on it finds that row.
        assertEquals("Loach", AquariumDatabase.getLivestockList(0, "Loach", 0).get(0).getType());
    }

    @Test
    public void galleryAddsTwoPhotosWithNotesAndPagesBetweenThem() throws Exception {
        LivestockGalleryActivity activity = start(LivestockGalleryActivity.class, "livestock_id", otto.getId(), 8001);
        // RESULT_OK is set as soon as the gallery starts, before any photo is added.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.livestock_gallery_empty).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        for (String notes : new String[] {"first", "second"}) {
            // Each picked file's content equals its notes, so a stored file can later be matched
            // to its notes.
            pick(activity, R.id.livestock_gallery_add, LivestockData.file(activity.getCacheDir(), notes, notes));
            // Picking opens a notes dialog, and OK stores the photo with the typed notes.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.livestock_gallery_photo_notes)).setText(notes);
            ok(dialog);
        }
        assertEquals("2/2 second", text(activity, R.id.item_position) + " " + text(activity, R.id.notes_edit));
        // The second photo is shown as 2 of 2, and next is disabled on the last page.
        assertFalse(activity.findViewById(R.id.livestock_gallery_next).isEnabled());
        click(activity, R.id.livestock_gallery_previous);
        assertEquals("1/2 first", text(activity, R.id.item_position) + " " + text(activity, R.id.notes_edit));

        LivestockPhotoItem first = AquariumDatabase.getLivestockPhotos(otto.getId()).get(0);
        // The photo is copied into the album directory under the stored file name.
        assertEquals("first", LivestockData.read(new File(AquariumUtils.getAlbumDir(), first.getFileName())));
    }

    private static void sort(Activity activity, int option) {
        // As in the list's sort dialog, the order applies by checking a radio button and then
        // dismissing.
        click(activity, R.id.livestock_gallery_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(option);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void galleryPagesFollowTheSortOrder() throws Exception {
        // Inserted out of date order: 2022, 2025, then 2023.
        LivestockData.photo(otto.getId(), "old.jpg", 2022, "old");
        LivestockData.photo(otto.getId(), "new.jpg", 2025, "new");
        LivestockData.photo(otto.getId(), "mid.jpg", 2023, "mid");
        LivestockGalleryActivity activity = start(LivestockGalleryActivity.class, "livestock_id", otto.getId(), 8001);

        // The shown photo stays shown: last of new, mid, old.
        sort(activity, R.id.sort_by_newest);
        assertEquals("3/3 old", text(activity, R.id.item_position) + " " + text(activity, R.id.notes_edit));
        click(activity, R.id.livestock_gallery_previous);
        assertEquals("mid", text(activity, R.id.notes_edit));
        // Oldest first orders old, mid, new. mid stays shown as 2/3, so one next reaches new at
        // 3/3.
        sort(activity, R.id.sort_by_oldest);
        click(activity, R.id.livestock_gallery_next);
        assertEquals("3/3 new", text(activity, R.id.item_position) + " " + text(activity, R.id.notes_edit));
    }

    @Test
    public void galleryDeletesThePhotoAndItsFile() throws Exception {
        LivestockPhotoItem photo = LivestockData.photo(otto.getId(), "otto.jpg", 2024, "");
        LivestockGalleryActivity activity = start(LivestockGalleryActivity.class, "livestock_id", otto.getId(), 8001);
        assertEquals("1/1", text(activity, R.id.item_position));
        click(activity, R.id.livestock_gallery_delete);
        // Delete asks for confirmation first; OK removes both the row and the album file.
        ok(ShadowDialog.getLatestDialog());

        assertTrue(AquariumDatabase.getLivestockPhotos(otto.getId()).isEmpty());
        assertFalse(new File(AquariumUtils.getAlbumDir(), photo.getFileName()).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.livestock_gallery_empty).getVisibility());
        // With no photos left, delete is disabled.
        assertFalse(activity.findViewById(R.id.livestock_gallery_delete).isEnabled());
    }
}
