/*
 * Drives MainActivity and AquariumEditActivity under Robolectric through the menus, the edit form
 * and the reorder dialog, then checks the stored aquariums. Each edit screen is built as its own
 * activity, so the tests take its result intent and hand it to MainActivity with receiveResult.
 * All data goes through AquariumDatabase, which is closed after each test.
 */
package com.garvofen.aquariumnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.aquarium.AquariumEditActivity;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // Closes the shared database so the next test's Robolectric application starts with no
        // open connection.
        AquariumDatabase.getInstance(null).close();
    }

    /**
     * Builds a fresh edit screen for the given intent, fills name and volume, then presses save.
     * It returns the activity so callers can check whether it finished and what result it set.
     */
    private static AquariumEditActivity save(Intent intent, String name) {
        AquariumEditActivity edit = Robolectric.buildActivity(AquariumEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.aquarium_name)).setText(name);
        ((EditText) edit.findViewById(R.id.aquarium_volume)).setText("120 L");
        edit.findViewById(R.id.save_button).performClick();
        return edit;
    }

    @Test
    public void aFreshStartShowsTheSectionListWithoutPageButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no aquariums stored, the section list (drawer) stays open and the page navigation
        // is gone.
        assertTrue(main.isDrawerOpen());
        assertEquals(View.GONE, main.findViewById(R.id.page_navigation).getVisibility());
    }

    @Test
    public void aquariumsAreAddedRefusedWithoutNameAndEdited() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_aquarium));
        // The add action must start AquariumEditActivity for a result. The test pops that request
        // here to reuse its intent.
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AquariumEditActivity.class.getName(), add.getComponent().getClassName());

        // A name of only spaces is refused: the screen stays open and shows the no-name toast.
        AquariumEditActivity refused = save(add, "  ");
        assertFalse(refused.isFinishing());
        assertEquals(main.getString(R.string.message_no_aquarium_name), ShadowToast.getTextOfLatestToast());

        // The same add intent serves both saves. Each call builds a new activity, so two separate
        // aquariums are added.
        save(add, "Nano");
        AquariumEditActivity second = save(add, "Reef");
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // The new row's id comes back under "aquarium_id"; -1 is used only as the default for a
        // missing extra.
        long id = shadowOf(second).getResultIntent().getLongExtra("aquarium_id", -1);
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, shadowOf(second).getResultIntent());
        assertEquals("Reef", AquariumDatabase.getAquariumName(id));
        // The new aquarium's page is shown, no longer covered by the section list.
        assertEquals("Reef", main.getTitle().toString());
        assertFalse(main.isDrawerOpen());

        Intent edit = new Intent(main, AquariumEditActivity.class).putExtra("aquarium_id", id);
        AquariumEditActivity editing = Robolectric.buildActivity(AquariumEditActivity.class, edit).setup().get();
        assertEquals("Reef", ((EditText) editing.findViewById(R.id.aquarium_name)).getText().toString());
        // Saving through an intent that carries "aquarium_id" changes that row instead of adding
        // one: the count stays 2, the order stays the same and the new volume is stored.
        save(edit, "Big reef");
        List<Aquarium> all = AquariumDatabase.getAquariums();
        assertEquals(2, all.size());
        assertEquals("Nano", all.get(0).getName());
        assertEquals("Big reef", all.get(1).getName());
        assertEquals("120 L", all.get(1).getVolume());
    }

    @Test
    public void aDraggedAquariumKeepsItsNewPlace() {
        for (String name : new String[] {"A", "B", "C"}) {
            // Each sequence equals the current count, so A, B and C get 0, 1 and 2.
            AquariumDatabaseTest.aquarium(name, AquariumDatabase.countAquariums());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_reorder));
        Dialog dialog = ShadowDialog.getLatestDialog();
        DragSortListView list = (DragSortListView) dialog.findViewById(R.id.string_list);
        // The dialog's list is measured and laid out by hand so its rows have real positions for
        // the touch events below.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);

        View handle = list.getChildAt(0).findViewById(R.id.drag_handle);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // The handle's rectangle is moved into the list's coordinates, because the touch events
        // are given to the list.
        list.offsetDescendantRectToMyCoords(handle, rect);
        float x = rect.centerX();
        // One pixel above the third row's bottom edge keeps the drop point inside that row.
        float bottom = list.getChildAt(2).getBottom() - 1;
        long now = SystemClock.uptimeMillis();
        // Down on A's handle, a move to C's row, then up drags A from first place to last.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, rect.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, bottom, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bottom, 0));
        dialog.dismiss();

        List<Aquarium> all = AquariumDatabase.getAquariums();
        assertEquals("B", all.get(0).getName());
        assertEquals("C", all.get(1).getName());
        assertEquals("A", all.get(2).getName());
    }

    @Test
    public void updateNoticesAreShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_notices));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The length check only proves the notices text was filled in, whatever its wording.
        assertTrue(((TextView) dialog.findViewById(R.id.notices)).getText().length() > 20);
    }
}
