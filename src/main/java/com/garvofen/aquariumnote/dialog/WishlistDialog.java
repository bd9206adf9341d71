/*
 * Edits or creates a wishlist item's name and price in a dialog. On OK the fields are written into
 * the item. The item goes to WishlistActivity.addItem when its name was null and to updateItem
 * otherwise. OK is disabled while the name field is empty.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.PriceFormatWatcher;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.tools.WishlistActivity;
import com.garvofen.aquariumnote.tools.WishlistItem;

public class WishlistDialog {
    public static void show(final WishlistActivity activity, final WishlistItem item) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_wishlist, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.typeface);

        final EditText nameInput = (EditText) dialogView.findViewById(R.id.item_name2);
        AquariumUtils.applyCapitalizationSetting(nameInput);

        final EditText priceInput = (EditText) dialogView.findViewById(R.id.item_price);
        // Attached before setText, so the preset price also passes through the formatter.
        priceInput.addTextChangedListener(new PriceFormatWatcher(priceInput));

        nameInput.setText(item.getName());
        priceInput.setText(item.getPrice());

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameInput.getText().toString();
                String price = priceInput.getText().toString();

                // An empty price is saved as "0".
                if (price.length() == 0) {
                    price = "0";
                }

                // A null name marks an item that is not yet in the list. Both branches copy the
                // same fields before handing the item over.
                if (item.getName() == null) {
                    item.setName(name);
                    item.setPrice(price);
                    activity.addItem(item);
                } else {
                    item.setName(name);
                    item.setPrice(price);
                    activity.updateItem(item);
                }
            }
        });
        builder.setNeutralButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();

        // Attached after the fields are filled, so it reacts only to later edits.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
             }
        });

        // Does nothing on dismissal; closing without OK leaves the item unchanged.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                /* No action */
            }
        });

        dialog.show();
        // Runs after show, because the window and buttons exist only then.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Starts with OK disabled when the name is empty, such as for a new item whose name is
        // null.
        if (nameInput.getText().toString().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
