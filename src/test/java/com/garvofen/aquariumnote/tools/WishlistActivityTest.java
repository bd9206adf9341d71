/*
 * Drives WishlistActivity through Robolectric as a user would. The activity is reached by clicking
 * its row in MainActivity's section list, items are added through the new-item menu action and its
 * dialog, and rows are read back from the list's own views. The tests check that the dialog's OK
 * button stays off until a name is typed, that an empty price shows as $0.00, that tapping a row
 * edits it in place, and that removing asks for confirmation first. Persistence is checked through
 * a second activity instance and through the string kept in AppGlobals.preferences under
 * WishlistActivity.KEY_WISHLIST.
 */
package com.garvofen.aquariumnote.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.AquariumDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WishlistActivityTest {

    /** Opens the wishlist as a user does: its row of MainActivity's section list. */
    static Intent clickSection(int row) {
        // setup() takes the activity through create, start and resume, so the section list exists
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView sections = (ListView) main.findViewById(R.id.section_list);
        // A null view is enough here: performItemClick hands the position and id to the list's
        // item click listener, and the row index is passed as both.
        sections.performItemClick(null, row, row);
        // Robolectric records the intent MainActivity tried to start but does not launch it, so
        // callers build the next activity from this intent themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    private static WishlistActivity openWishlist() {
        // No aquarium yet: Livestock, Goods, Reminders, Wishlist, Dosage.
        Intent intent = clickSection(3);
        // If the row at index 3 leads anywhere else, the test fails here instead of on a missing
        // view later.
        assertEquals(WishlistActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WishlistActivity.class, intent).setup().get();
    }

    private static AlertDialog fillDialog(String name, String price) {
        // The latest dialog is the one opened by the last menu click or row tap; calling this
        // twice returns the same open dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.item_name2)).setText(name);
        ((EditText) dialog.findViewById(R.id.item_price)).setText(price);
        return dialog;
    }

    private static void add(WishlistActivity activity, String name, String price) {
        shadowOf(activity).clickMenuItem(R.id.action_new);
        fillDialog(name, price).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main thread, so the list is up to date before the
        // next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String[] row(WishlistActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.tools_wishlist_list);
        // Robolectric does not lay views out by itself; without this measure and layout,
        // getChildAt has no row views and returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // getChildAt counts shown rows, so a position only matches an item while every row fits in
        // the 1000 by 2000 box.
        return new String[] {
                ((TextView) list.getChildAt(position).findViewById(R.id.tools_wishlist_name)).getText().toString(),
                ((TextView) list.getChildAt(position).findViewById(R.id.tools_wishlist_price)).getText().toString()};
    }

    @Test
    public void addKeepsOkOffForEmptyNameAndStoresEmptyPriceAsZero() {
        WishlistActivity activity = openWishlist();
        shadowOf(activity).clickMenuItem(R.id.action_new);
        AlertDialog dialog = fillDialog("", "12.5");
        // A price alone does not enable OK; the name is what turns it on.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        fillDialog("Heater", "12.5");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // No idle here; the add that follows idles the looper for both saves.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        add(activity, "Net", "");

        ListView list = (ListView) activity.findViewById(R.id.tools_wishlist_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Heater", row(activity, 0)[0]);
        // The stored 12.5 is shown with a dollar sign and two decimals.
        assertEquals("$12.50", row(activity, 0)[1]);
        assertEquals("$0.00", row(activity, 1)[1]);
    }

    @Test
    public void tapEditsItemAndListPersists() {
        WishlistActivity activity = openWishlist();
        add(activity, "Heater", "12.5");
        add(activity, "Net", "3");

        ListView list = (ListView) activity.findViewById(R.id.tools_wishlist_list);
        list.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Net", ((EditText) dialog.findViewById(R.id.item_name2)).getText().toString());
        fillDialog("Big net", "4.25").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still two items, so the edit replaced Net instead of adding a row.
        assertEquals(2, list.getAdapter().getCount());

        // A new instance, as after a restart, reads the list back.
        WishlistActivity again = openWishlist();
        ListView list2 = (ListView) again.findViewById(R.id.tools_wishlist_list);
        assertEquals(2, list2.getAdapter().getCount());
        assertEquals("Heater", row(again, 0)[0]);
        assertEquals("Big net", row(again, 1)[0]);
        assertEquals("$4.25", row(again, 1)[1]);
    }

    @Test
    public void removeAsksFirst() {
        WishlistActivity activity = openWishlist();
        add(activity, "Heater", "12.5");
        add(activity, "Net", "3");
        ListView list = (ListView) activity.findViewById(R.id.tools_wishlist_list);
        // Called only for its layout, since the long click below needs a real child view.
        row(activity, 0);

        // Long press on the first row opens the context menu; its one item is delete.
        list.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the item about to go, and the count below shows nothing is
        // removed before OK.
        assertEquals("Heater", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Net", row(activity, 0)[0]);
        // A fresh instance sees one item, so the removal was stored and not only shown.
        assertEquals(1, ((ListView) openWishlist().findViewById(R.id.tools_wishlist_list)).getAdapter().getCount());
        assertTrue(AppGlobals.preferences.getString(WishlistActivity.KEY_WISHLIST, "").contains("Net"));
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included.
        AquariumDatabase.getInstance(null).close();
    }
}
