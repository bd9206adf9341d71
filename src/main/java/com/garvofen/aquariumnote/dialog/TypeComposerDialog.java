/*
 * Collects a new type name and inserts it into a spinner's adapter just before its last entry. OK
 * stays disabled until the text field is non-empty. On dismissal, a spinner still left on its
 * final entry is moved back to position 0.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

public class TypeComposerDialog {
    public static void show(Context context, final Spinner spinner, final ArrayAdapter<String> adapter) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_type_composer, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.typeface);

        final EditText typeInput = (EditText) dialogView.findViewById(R.id.new_type);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                int count = adapter.getCount();
                // Inserting at count - 1 keeps the last entry last. For example, with 4 entries
                // the new text goes to position 3 and the former last entry moves to 4.
                adapter.insert(typeInput.getText().toString(), count - 1);
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNeutralButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();

        // Enables OK only while the field holds at least one character.
        typeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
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

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // If the selection is still on the final entry when the dialog closes, for example
                // after Cancel, it moves back to the first entry.
                if (spinner.getSelectedItemPosition() == spinner.getCount() - 1) {
                    spinner.setSelection(0);
                }
            }
        });

        dialog.show();
        // These follow show because getButton only returns the button once the dialog is shown.
        // Disabling OK stops an empty name being confirmed before any typing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }
}
