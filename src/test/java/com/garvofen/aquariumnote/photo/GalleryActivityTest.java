/*
 * Robolectric tests for GalleryActivity, the photo grid of one aquarium. setUp inserts the
 * aquarium and makes AsyncTask work run on the calling thread, so thumbnail results only wait for
 * the main looper. makeImage writes a JPEG to the cache dir. storePhoto copies a JPEG into the
 * album dir and inserts a gallery row for it, and choose long-presses a thumbnail and picks an
 * item from its popup menu. The tests cover adding through the system picker, the sort dialog,
 * deleting own and linked files, and setting the aquarium photo from the main page.
 */
package com.garvofen.aquariumnote.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    private long aquariumId;

    @Before
    public void setUp() {
        Aquarium aquarium = new Aquarium();
        aquarium.setName("Reef");
        aquarium.setYear(2024);
        aquarium.setMonth(0);
        aquarium.setDay(1);
        aquarium.setInt1(1);
        aquariumId = AquariumDatabase.insertAquarium(aquarium);
        // Thumbnails decode on the calling thread; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /** A JPEG of the given size, written outside the album dir. */
    private File makeImage(String name, int width, int height) throws Exception {
        // The file goes to the app cache dir, so a test can tell a copy in the album dir apart
        // from its source.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        // The stream is closed before the file is read or copied.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A gallery row with its file in the album dir, as an added photo has. */
    private PhotoItem storePhoto(String fileName, int year, int month, int day, int link) throws Exception {
        File image = makeImage(fileName, 400, 300);
        // The gallery reads files from the album dir, so a stored photo needs its copy there.
        AquariumUtils.copyFile(image, new File(AquariumUtils.getAlbumDir(), fileName));
        PhotoItem photo = new PhotoItem();
        photo.setAquariumId(aquariumId);
        photo.setYear(year);
        photo.setMonth(month);
        photo.setDay(day);
        photo.setFileName(fileName);
        // The link value decides whether a delete also removes the file: 0 removes it, 1 keeps it,
        // as the delete test shows.
        photo.setLink(link);
        AquariumDatabase.insertGalleryPhoto(photo);
        return photo;
    }

    private GalleryActivity startGallery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        intent.putExtra("aquarium_id", aquariumId);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<Long> shownIds(GalleryActivity activity) {
        GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getItemId gives the row's PhotoItem id, which the tests compare with getId().
            ids.add(grid.getAdapter().getItemId(i));
        }
        return ids;
    }

    /** Long-presses the thumbnail at position and picks menuId from its menu. */
    private static void choose(GalleryActivity activity, int position, int menuId) {
        GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
        // Calls the long-click listener directly with the laid-out child, instead of simulating a
        // touch.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position,
                grid.getAdapter().getItemId(position));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(menuId);
        // Calls the popup's listener directly, as a tap on that menu item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void addThreePhotosWithThePicker_showsThreeLoadedThumbnails() throws Exception {
        GalleryActivity activity = startGallery();
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 3; i++) {
            File picked = makeImage("picked" + i + ".jpg", 800, 600);
            assertTrue(shadow.clickMenuItem(R.id.gallery_action_add));
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        // Lets the posted thumbnail results reach the grid before it is checked.
        idle();

        ArrayList<PhotoItem> rows = AquariumDatabase.getGalleryPhotos(aquariumId);
        assertEquals(3, rows.size());
        Calendar today = Calendar.getInstance();
        // The three picked images have the same size, colour and quality, so picked0's byte count
        // stands for every copy.
        byte[] pickedBytes = Files.readAllBytes(new File(activity.getCacheDir(), "picked0.jpg").toPath());
        for (PhotoItem row : rows) {
            // An added photo is dated today and has link 0.
            assertEquals(today.get(Calendar.YEAR), row.getYear());
            assertEquals(today.get(Calendar.MONTH), row.getMonth());
            assertEquals(today.get(Calendar.DATE), row.getDay());
            assertEquals(0, row.getLink());
            File copy = new File(AquariumUtils.getAlbumDir(), row.getFileName());
            assertEquals(pickedBytes.length, copy.length());
        }

        GridView grid = (GridView) activity.findViewById(R.id.gallery_grid);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            // ImageLoader's decode at 200x200 or more: an 800x600 photo comes back halved.
            Drawable thumbnail = ((ImageView) grid.getChildAt(i).findViewById(R.id.gallery_thumbnail)).getDrawable();
            // The placeholder drawable has been replaced by the decoded bitmap.
            assertFalse(thumbnail instanceof ImageLoader.AsyncDrawable);
            // An 800 by 600 picture comes back as a 400-pixel-wide thumbnail.
            assertEquals(400, ((BitmapDrawable) thumbnail).getBitmap().getWidth());
        }
    }

    @Test
    public void sortDialog_ordersNewestOrOldestFirst() throws Exception {
        // The photos are inserted out of date order; month 11 (zero-based) of 2023 makes a.jpg the
        // oldest.
        long middle = storePhoto("b.jpg", 2024, 5, 10, 0).getId();
        long oldest = storePhoto("a.jpg", 2023, 11, 31, 0).getId();
        long newest = storePhoto("c.jpg", 2024, 5, 11, 0).getId();
        GalleryActivity activity = startGallery();

        int[] choices = {R.id.sort_by_oldest, R.id.sort_by_newest};
        long[][] expected = {{oldest, middle, newest}, {newest, middle, oldest}};
        for (int i = 0; i < 2; i++) {
            assertTrue(shadowOf(activity).clickMenuItem(R.id.gallery_action_sort));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((RadioGroup) dialog.findViewById(R.id.sort_by_group)).check(choices[i]);
            // Dismissing the dialog applies the choice. The preference stores 1 for oldest first
            // and 0 for newest first.
            dialog.dismiss();
            idle();
            assertEquals(i == 0 ? 1 : 0, AppGlobals.preferences.getInt("key_gallery_sort_by", -1));
            ArrayList<Long> ids = shownIds(activity);
            assertEquals(expected[i][0], (long) ids.get(0));
            assertEquals(expected[i][1], (long) ids.get(1));
            assertEquals(expected[i][2], (long) ids.get(2));
        }
    }

    @Test
    public void delete_removesTheRowAndItsOwnFileButKeepsALinkedFile() throws Exception {
        // Sort 1 puts the oldest photo first, so position 0 is own.jpg (1 January).
        AppGlobals.preferences.edit().putInt("key_gallery_sort_by", 1).commit();
        PhotoItem own = storePhoto("own.jpg", 2024, 0, 1, 0);
        PhotoItem linked = storePhoto("linked.jpg", 2024, 0, 2, 1);
        GalleryActivity activity = startGallery();

        choose(activity, 0, R.id.gallery_action_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(AquariumDatabase.getGalleryPhoto(own.getId()));
        // A photo with link 0 loses its file along with its row.
        assertFalse(new File(AquariumUtils.getAlbumDir(), "own.jpg").exists());
        assertEquals(1, shownIds(activity).size());

        choose(activity, 0, R.id.gallery_action_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(AquariumDatabase.getGalleryPhoto(linked.getId()));
        // A linked photo keeps its file; only the row goes.
        assertTrue(new File(AquariumUtils.getAlbumDir(), "linked.jpg").exists());
        assertEquals(0, shownIds(activity).size());
    }

    @Test
    public void setAsAquariumPhoto_fromThePage_reloadsThePageHeader() throws Exception {
        storePhoto("tank.jpg", 2024, 0, 1, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main page's gallery button starts GalleryActivity for a result, passing the current
        // aquarium id.
        main.findViewById(R.id.gallery_button).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(aquariumId, request.getLongExtra("aquarium_id", -1));

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, request).setup().get();
        // Setting the aquarium photo copies the album file to aquarium_<id>.jpg in the files dir,
        // sets RESULT_OK and finishes.
        choose(gallery, 0, R.id.gallery_action_set_aquarium_photo);

        File photoFile = new File(gallery.getFilesDir(), "aquarium_" + aquariumId + ".jpg");
        assertArrayEquals(Files.readAllBytes(new File(AquariumUtils.getAlbumDir(), "tank.jpg").toPath()),
                Files.readAllBytes(photoFile.toPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());

        // Handing the result back makes the main page reload its header, which then shows the
        // 400-pixel-wide photo.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        idle();
        ImageView header = (ImageView) main.findViewById(R.id.aquarium_photo);
        assertEquals(400, ((BitmapDrawable) header.getDrawable()).getBitmap().getWidth());
    }
}
