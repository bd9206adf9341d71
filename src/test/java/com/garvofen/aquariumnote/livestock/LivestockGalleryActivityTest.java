package com.garvofen.aquariumnote.livestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.photo.LivestockGalleryActivity;
import com.garvofen.aquariumnote.photo.PhotoItem2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LivestockGalleryActivityTest {
    private LivestockItem neon;

    @Before
    public void setUp() {
        long planted = LivestockData.aquarium("Planted", 0);
        neon = LivestockData.livestock("Neon", "Fish", planted, 1, 2024, 4, 1, 2.5, 10);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /** As a row's photo starts it. */
    private LivestockGalleryActivity open() {
        Intent intent = new Intent(AppGlobals.context, LivestockGalleryActivity.class);
        intent.putExtra("livestock_id", neon.getId());
        return Robolectric.buildActivity(LivestockGalleryActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static PhotoItem2 photo(long livestockId, String file, int year, String notes) throws Exception {
        LivestockData.file(AquariumUtils.getAlbumDir(), file, file);
        PhotoItem2 photo = new PhotoItem2();
        photo.setGoodsId(livestockId);
        photo.setFileName(file);
        photo.setYear(year);
        photo.setImagePath(notes);
        AquariumDatabase.insertLivestockPhoto(photo);
        return photo;
    }

    private void addPhoto(LivestockGalleryActivity activity, String notes) throws Exception {
        click(activity, R.id.livestock_gallery_add);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = LivestockData.file(activity.getCacheDir(), notes + ".jpg", notes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.livestock_gallery_photo_notes)).setText(notes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addTwoPhotosWithNotesAndPageBetweenThem() throws Exception {
        LivestockGalleryActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.livestock_gallery_empty).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        addPhoto(activity, "first");
        addPhoto(activity, "second");
        assertEquals("2/2", text(activity, R.id.item_position));
        assertEquals("second", text(activity, R.id.notes_edit));
        assertFalse(activity.findViewById(R.id.livestock_gallery_next).isEnabled());

        click(activity, R.id.livestock_gallery_previous);
        assertEquals("1/2", text(activity, R.id.item_position));
        assertEquals("first", text(activity, R.id.notes_edit));
        assertFalse(activity.findViewById(R.id.livestock_gallery_previous).isEnabled());

        ArrayList<PhotoItem2> photos = AquariumDatabase.getLivestockPhotos(neon.getId());
        assertEquals(2, photos.size());
        assertEquals("first", LivestockData.read(new File(AquariumUtils.getAlbumDir(), photos.get(0).getFileName())));
    }

    @Test
    public void pagesFollowTheGallerySortOrder() throws Exception {
        photo(neon.getId(), "old.jpg", 2022, "old");
        photo(neon.getId(), "new.jpg", 2025, "new");
        photo(neon.getId(), "mid.jpg", 2023, "mid");
        LivestockGalleryActivity activity = open();

        click(activity, R.id.livestock_gallery_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(R.id.sort_by_newest);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // The shown photo stays shown, now last of new, mid, old.
        assertEquals("old", text(activity, R.id.notes_edit));
        assertEquals("3/3", text(activity, R.id.item_position));
        click(activity, R.id.livestock_gallery_previous);
        assertEquals("mid", text(activity, R.id.notes_edit));

        click(activity, R.id.livestock_gallery_sort);
        dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(R.id.sort_by_oldest);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        click(activity, R.id.livestock_gallery_next);
        assertEquals("new", text(activity, R.id.notes_edit));
        assertEquals("3/3", text(activity, R.id.item_position));
    }

    @Test
    public void deleteRemovesThePhotoAndItsFile() throws Exception {
        PhotoItem2 photo = photo(neon.getId(), "neon.jpg", 2024, "");
        LivestockGalleryActivity activity = open();
        assertEquals("1/1", text(activity, R.id.item_position));

        click(activity, R.id.livestock_gallery_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(AquariumDatabase.getLivestockPhotos(neon.getId()).isEmpty());
        assertFalse(new File(AquariumUtils.getAlbumDir(), photo.getFileName()).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.livestock_gallery_empty).getVisibility());
        assertFalse(activity.findViewById(R.id.livestock_gallery_delete).isEnabled());
    }
}
