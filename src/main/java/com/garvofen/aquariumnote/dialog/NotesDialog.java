/*
 * Shows one record's notes in a dialog that opens read-only, with a single button that switches
 * between viewing and editing. The EditText's focusable-in-touch-mode flag holds that mode.
 * Leaving edit mode hides the keyboard and passes rowId and the current text to NoteSaveListener.
 * The dialog has no OK button, so that toggle is the only path that saves.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

public class NotesDialog {
    public static void show(final Activity activity, final long rowId, String title, String notes, final NoteSaveListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_notes, null);

        final EditText noteView = (EditText) dialogView.findViewById(R.id.notes);
        noteView.setText(notes);
        // Keeps the original background so edit mode can restore it, while the null background
        // gives the read-only look.
        final Drawable background = noteView.getBackground();
        noteView.setBackgroundDrawable(null);
        noteView.setFocusableInTouchMode(false);

        final TextView editButton = (TextView) dialogView.findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is the mode state: true means the user was editing, so this branch
                // saves and returns to read-only.
                if (noteView.isFocusableInTouchMode()) {
                    noteView.setFocusableInTouchMode(false);
                    noteView.clearFocus();
                    noteView.setBackgroundDrawable(null);
                    editButton.setText(activity.getText(R.string.edit));
                    AquariumUtils.hideKeyboardFrom(activity, noteView);
                    listener.onNoteSaved(rowId, noteView.getText().toString());
                } else {
                    noteView.setFocusableInTouchMode(true);
                    noteView.requestFocus();
                    noteView.setBackgroundDrawable(background);
                    editButton.setText(activity.getText(R.string.save));
                    AquariumUtils.showKeyboard(activity, noteView);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        // Set before show so the window resizes when the keyboard opens for editing.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
    }

    public interface NoteSaveListener {
        void onNoteSaved(long rowId, String notes);
    }
}
