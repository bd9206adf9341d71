/*
 * Robolectric tests for DosageActivity, opened from the section list with the intent that
 * WishlistActivityTest.clickSection returns. Products are added through the New menu item and its
 * name dialog, and each new row then gets an amount per volume of water. The dose in every row
 * follows the tank volume entered. The tests also check that products are read back by a new
 * instance and that typed numbers survive a recreate.
 */
package com.garvofen.aquariumnote.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DosageActivityTest {

    private static DosageActivity openDosage() {
        // No aquarium yet: Livestock, Goods, Reminders, Wishlist, Dosage.
        Intent intent = WishlistActivityTest.clickSection(4);
        // The section click must have started DosageActivity before the activity is built from
        // that intent.
        assertEquals(DosageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DosageActivity.class, intent).setup().get();
    }

    /** New in the menu, the name in DosageDialog, then the amount per water in the new row. */
    private static void addProduct(DosageActivity activity, String name, String amount, String water) {
        shadowOf(activity).clickMenuItem(R.id.action_new);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // OK stays disabled until a name is typed.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.product_name)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new product is the last child of the products layout.
        View row = product(activity, products(activity).getChildCount() - 1);
        ((EditText) row.findViewById(R.id.tools_dosage_amount)).setText(amount);
        ((EditText) row.findViewById(R.id.tools_dosage_water)).setText(water);
    }

    private static LinearLayout products(DosageActivity activity) {
        return (LinearLayout) activity.findViewById(R.id.tools_dosage_products);
    }

    private static View product(DosageActivity activity, int index) {
        return products(activity).getChildAt(index);
    }

    private static String text(DosageActivity activity, int index, int id) {
        return ((TextView) product(activity, index).findViewById(id)).getText().toString();
    }

    private static void enterVolume(DosageActivity activity, String volume) {
        ((EditText) activity.findViewById(R.id.tools_dosage_volume)).setText(volume);
    }

    /**
     * The dose is amount times volume over water: 5 per 100 at volume 60 gives 3, and 1 per 40
     * gives 1.5; with no volume entered the dose stays blank.
     */
    @Test
    public void showsEachProductsDoseForTheVolume() {
        DosageActivity activity = openDosage();
        addProduct(activity, "Iron", "5", "100");
        addProduct(activity, "Potassium", "1", "40");
        assertEquals("", text(activity, 0, R.id.tools_dosage_dose));

        enterVolume(activity, "60");
        assertEquals("Dose: 3", text(activity, 0, R.id.tools_dosage_dose));
        assertEquals("Dose: 1.5", text(activity, 1, R.id.tools_dosage_dose));

        // A changed amount follows at once; water of 0 gives no dose.
        ((EditText) product(activity, 1).findViewById(R.id.tools_dosage_amount)).setText("2");
        // Amount 2 per 40 at volume 60 gives 3, shown as soon as the text changes.
        assertEquals("Dose: 3", text(activity, 1, R.id.tools_dosage_dose));
        ((EditText) product(activity, 0).findViewById(R.id.tools_dosage_water)).setText("0");
        assertEquals("", text(activity, 0, R.id.tools_dosage_dose));
    }

    /**
     * Products added in one instance are listed again by a new one, in the same order and with the
     * empty view hidden; at volume 200 the doses are 5 × 200 / 100 = 10 and 1 × 200 / 40 = 5.
     */
    @Test
    public void productsPersist() {
        DosageActivity activity = openDosage();
        addProduct(activity, "Iron", "5", "100");
        addProduct(activity, "Potassium", "1", "40");
        activity.finish();

        // A new instance, as after a restart, reads the products back.
        DosageActivity again = openDosage();
        assertEquals(2, products(again).getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.tools_dosage_empty).getVisibility());
        assertEquals("Potassium", text(again, 1, R.id.tools_dosage_name));
        assertEquals("1", text(again, 1, R.id.tools_dosage_amount));
        enterVolume(again, "200");
        assertEquals("Dose: 10", text(again, 0, R.id.tools_dosage_dose));
        assertEquals("Dose: 5", text(again, 1, R.id.tools_dosage_dose));
    }

    @Test
    public void aRotationKeepsEachProductsNumbers() {
        ActivityController<DosageActivity> controller = Robolectric.buildActivity(
                DosageActivity.class, WishlistActivityTest.clickSection(4)).setup();
        addProduct(controller.get(), "Iron", "5", "100");
        addProduct(controller.get(), "Potassium", "1", "40");

        // recreate rebuilds the activity as a configuration change does, and the amount and water
        // typed into each row must still be there afterwards.
        DosageActivity rotated = controller.recreate().get();
        assertEquals("5", text(rotated, 0, R.id.tools_dosage_amount));
        assertEquals("100", text(rotated, 0, R.id.tools_dosage_water));
        assertEquals("1", text(rotated, 1, R.id.tools_dosage_amount));
    }

    @After
    public void tearDown() {
        // Closes the database instance after each test.
        AquariumDatabase.getInstance(null).close();
    }
}
