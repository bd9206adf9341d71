/*
 * Shows a modal prompt for a product name and keeps its OK button disabled while the name field is
 * empty. On OK the name is stored on the given listener, and the activity is then asked to update
 * its dosage with that listener. The activity supplies the layout inflater and the update step,
 * and the listener carries the entered name to it.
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
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.tools.DosageActivity;
import com.garvofen.aquariumnote.tools.DosageListener;

public class DosageDialog {

    public static void show(final DosageActivity activity, final DosageListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        final View inputView = inflater.inflate(R.layout.dialog_dosage, null);

        TextView titleView = (TextView) inputView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.titleTypeface);

        final EditText productName = (EditText) inputView.findViewById(R.id.product_name);
        AquariumUtils.applyCapitalizationSetting(productName);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(inputView);

        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The name is set on the listener before updateDosage runs, so the
                        // activity already sees the entered name when it works with the listener.
                        listener.setProductName(productName.getText().toString());
                        activity.updateDosage(listener, true);
                    }
                });

        dialogBuilder.setNeutralButton(R.string.cancel, null);
        // The dialog is built here, but its buttons only exist after show(), so the watcher below
        // looks up the OK button on each edit instead of holding a reference to it.
        final AlertDialog dialog = dialogBuilder.create();

        productName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Runs after every edit: clearing the field to zero characters disables OK, and
                // typing any character, even a space, enables it again.
                if (s.toString().length() == 0)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                else
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.show();

        // make the keyboard show right away
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // This check must come after show(), because getButton has no button to return before the
        // dialog is displayed; an empty field therefore starts with OK disabled until the first
        // character is typed.
        if (productName.getText().toString().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }
}
