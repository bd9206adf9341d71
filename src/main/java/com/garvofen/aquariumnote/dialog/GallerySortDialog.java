/*
 * Shows the gallery sort choice as radio buttons, and a checked button is saved at once to the
 * "key_gallery_sort_by" preference: 0 for newest first, 1 for oldest first. There is no OK button.
 * Closing the dialog by any means calls the listener's onDismissed, so the caller can apply the
 * saved order.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

public class GallerySortDialog {

    public interface GallerySortListener {
        public void onDismissed();
    }

    public static void show(final Context context, final GallerySortListener listener) {
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View inputView = inflater.inflate(R.layout.dialog_gallery_sort, null);

        TextView titleView = (TextView) inputView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.titleTypeface);

        // set the sort by options
        int sortBy = AppGlobals.preferences.getInt("key_gallery_sort_by", -1);
        // A stored 0 or 1 selects the matching button; an unset value or any other value leaves
        // selectedId at 0.
        int selectedId = 0;
        switch (sortBy) {
            case 0: selectedId = R.id.sort_by_newest; break;
            case 1: selectedId = R.id.sort_by_oldest; break;
        }
        RadioGroup sortByGroup = (RadioGroup) inputView.findViewById(R.id.sort_by_group);
        sortByGroup.check(selectedId);
        // The listener is attached after check(), so preselecting the saved option does not write
        // the preference again.
        sortByGroup.setOnCheckedChangeListener(sortListener);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(inputView);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismissed();
            }
        });
        dialog.show();
    }

    /**
     * One static listener serves every dialog; an id matching neither button falls back to 1, and
     * commit writes synchronously, so the value is stored before onDismissed can run.
     */
    static RadioGroup.OnCheckedChangeListener sortListener = new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            int sortBy = 1;
            if (checkedId == R.id.sort_by_newest) sortBy = 0;
            else if (checkedId == R.id.sort_by_oldest) sortBy = 1;
            SharedPreferences.Editor editor = AppGlobals.preferences.edit();
            editor.putInt("key_gallery_sort_by", sortBy);
            editor.commit();
        }
    };
}
