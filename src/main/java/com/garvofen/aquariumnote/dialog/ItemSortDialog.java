/*
 * Shows item sort options whose changes are saved immediately. The radio buttons store 0 for name,
 * 1 for newest and 2 for oldest under "key_sort_by", and the checkbox stores
 * "key_sort_and_group_by_type". Both listeners are static and write straight to the shared
 * preferences, so the dialog keeps no state of its own and has no OK button. The caller learns of
 * changes through onDismissed whenever the dialog closes.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

public class ItemSortDialog {

    public interface ItemSortListener {
        public void onDismissed();
    }

    public static void show(final Context context, final ItemSortListener listener) {
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View inputView = inflater.inflate(R.layout.dialog_item_sort, null);

        TextView titleView = (TextView) inputView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.titleTypeface);

        // set the sort by options
        int sortBy = AppGlobals.preferences.getInt("key_sort_by", -1);
        // Values 0 to 2 pick the matching button; any other value, including the unset default -1,
        // leaves selectedId at 0.
        int selectedId = 0;
        switch (sortBy) {
            case 0: selectedId = R.id.sort_by_name; break;
            case 1: selectedId = R.id.sort_by_newest; break;
            case 2: selectedId = R.id.sort_by_oldest; break;
        }
        RadioGroup sortByGroup = (RadioGroup) inputView.findViewById(R.id.sort_by_group);
        sortByGroup.check(selectedId);
        // The listener is attached after check(), so setting the saved option does not write it
        // back.
        sortByGroup.setOnCheckedChangeListener(sortByListener);

        // group by type options
        boolean checked = AppGlobals.preferences.getBoolean("key_sort_and_group_by_type", false);
        CheckBox groupByType = (CheckBox) inputView.findViewById(R.id.group_by_type);
        groupByType.setChecked(checked);
        // Here too, setChecked runs before the listener is attached, so opening the dialog does
        // not rewrite the stored flag.
        groupByType.setOnCheckedChangeListener(groupByTypeListener);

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

    static RadioGroup.OnCheckedChangeListener sortByListener = new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            SharedPreferences.Editor editor = AppGlobals.preferences.edit();
            // An id outside the three buttons puts nothing, so the commit below then saves no
            // change.
            if (checkedId == R.id.sort_by_name)
                editor.putInt("key_sort_by", 0);
            else if (checkedId == R.id.sort_by_newest)
                editor.putInt("key_sort_by", 1);
            else if (checkedId == R.id.sort_by_oldest)
                editor.putInt("key_sort_by", 2);
            editor.commit();
        }
    };

    static CompoundButton.OnCheckedChangeListener groupByTypeListener =
            new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // commit writes synchronously, so the flag is stored before the dialog can be
                    // dismissed and onDismissed runs.
                    SharedPreferences.Editor editor = AppGlobals.preferences.edit();
                    editor.putBoolean("key_sort_and_group_by_type", isChecked);
                    editor.commit();
                }
            };
}
