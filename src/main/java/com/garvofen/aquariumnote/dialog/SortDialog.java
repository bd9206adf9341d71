/*
 * Lets the user choose how tasks are sorted, by name, newest or oldest, from a radio group. The
 * choice is saved to the "key_task_sort_by" preference at once, with no OK button. Closing the
 * dialog calls SortChangeListener so the caller can re-read the preference.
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

public class SortDialog {
    /**
     * Shared by every dialog instance. It writes 0 for name, 1 for newest or 2 for oldest, and
     * commit writes synchronously. Any other id leaves the value unchanged but still commits.
     */
    static RadioGroup.OnCheckedChangeListener sortListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            SharedPreferences.Editor editor = AppGlobals.preferences.edit();
            if (checkedId == R.id.sort_by_name) {
                editor.putInt("key_task_sort_by", 0);
            } else if (checkedId == R.id.sort_by_newest) {
                editor.putInt("key_task_sort_by", 1);
            } else if (checkedId == R.id.sort_by_oldest) {
                editor.putInt("key_task_sort_by", 2);
            }
            editor.commit();
        }
    };

    public static void show(Context context, final SortChangeListener listener) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_task_sort, null);

        TextView titleView = (TextView) dialogView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.typeface);

        // An unset key counts as 1, newest. A stored value outside 0–2 leaves checkedId at 0,
        // which matches none of the three buttons.
        int sortBy = AppGlobals.preferences.getInt("key_task_sort_by", 1);
        int checkedId = 0;
        if (sortBy == 0) {
            checkedId = R.id.sort_by_name;
        } else if (sortBy == 1) {
            checkedId = R.id.sort_by_newest;
        } else if (sortBy == 2) {
            checkedId = R.id.sort_by_oldest;
        }

        RadioGroup sortByGroup = (RadioGroup) dialogView.findViewById(R.id.sort_by_group);
        sortByGroup.check(checkedId);
        // Attached after check, so setting the initial button does not rewrite the preference.
        sortByGroup.setOnCheckedChangeListener(sortListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Every dismissal notifies the listener, even when the sort order did not change.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
             @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onSortChanged();
            }
        });
        dialog.show();
    }

    public interface SortChangeListener {
        void onSortChanged();
    }
}
