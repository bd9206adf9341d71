/*
 * Asks the user to confirm deleting a named item, optionally requiring a typed code and offering
 * to delete the item's photo too. The caller's listener runs only from OK, and its which argument
 * carries the photo choice rather than a button id. When secure delete is requested, OK starts
 * disabled, and a text watcher enables it only while the field matches the expected code.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

public class DeleteConfirmDialog {

    public static void show(Context context, String title, String itemName, boolean needSecureDelete, boolean hasPhoto, DialogInterface.OnClickListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null);

        TextView titleText = (TextView) dialogView.findViewById(R.id.dialog_message);
        titleText.setTypeface(AppGlobals.typeface);
        TextView nameText = (TextView) dialogView.findViewById(R.id.item_name);
        final EditText secureDeleteBox = (EditText) dialogView.findViewById(R.id.secure_delete);
        final CheckBox deletePhotoBox = (CheckBox) dialogView.findViewById(R.id.delete_photo);

        // Each extra control is made visible only when its flag asks for it; the text watcher
        // below is attached either way.
        if (needSecureDelete) secureDeleteBox.setVisibility(View.VISIBLE);
        if (hasPhoto) deletePhotoBox.setVisibility(View.VISIBLE);

        titleText.setText(title);
        nameText.setText(itemName);

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setView(dialogView);
        b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which becomes 1 when the photo box is checked and 0 otherwise, e.g. a checked
                // box calls listener.onClick(dialog, 1).
                int deletePhoto = 0;
                if (deletePhotoBox.isChecked()) deletePhoto = 1;

                listener.onClick(dialog, deletePhoto);
            }
        });
        b.setNeutralButton(R.string.cancel, null);

        final AlertDialog dialog = b.create();
        secureDeleteBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comparison ignores case; any other text, including an empty field, disables
                // OK again.
                if (s.toString().equalsIgnoreCase("123")) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });

        // AlertDialog creates its buttons only on show, so the keyboard request and the initial
        // disabling of OK must come after it, or getButton would return null.
        dialog.show();
        if (needSecureDelete) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
