/*
 * Lets the user tick water-test parameters in a list and returns their ids through
 * ParametersSelectListener. show builds the list from a fixed id order, keeping only ids that
 * WaterTest.isParameterEnabled accepts for filter. It shows each id's symbol and pre-ticks
 * selectedParameter if it is shown. Tick state lives in CheckableAdapter's boolean array. On OK
 * each ticked row's symbol is mapped back to an id with WaterTest.indexOfSymbol.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.parameters.WaterTest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParameterSelectDialog {
    /**
     * Position of the preselected parameter in the shown list, or -1 when it is not among the
     * enabled ones.
     */
    private int selectedIndex = -1;
    private CheckableAdapter adapter;
    private ParametersSelectListener listener;
    private Context context;
    /**
     * Display order of the 24 parameter ids, with id 1 placed before id 0.
     */
    private int parameterIds[] = {1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    private int filter;
    private int selectedParameter;

    public ParameterSelectDialog(Context context, int filter, int selectedParameter, ParametersSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.filter = filter;
        this.selectedParameter = selectedParameter;
    }

    public void show() {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_parameter_select, null);

        TextView titleView = (TextView) dialogView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.typeface);

        final ListView parameterView = (ListView) dialogView.findViewById(R.id.parameter_list);
        adapter = new CheckableAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1);

        List<String> enabledParameters = new ArrayList<String>();
        // Example: if only ids 1, 0 and 3 are enabled and selectedParameter is 3, the list holds
        // three symbols and selectedIndex becomes 2.
        for (int i = 0; i < parameterIds.length; i++) {
            if (WaterTest.isParameterEnabled(filter, parameterIds[i])) {
                if (selectedParameter == parameterIds[i]) {
                    // position of this parameter within the shown list
                    selectedIndex = enabledParameters.size();
                }

                enabledParameters.add(WaterTest.getSymbol(parameterIds[i]));
            }
        }
        adapter.addAll(enabledParameters);
        // This must follow addAll, because check writes into the array that addAll creates.
        if (selectedIndex >= 0) {
            adapter.check(selectedIndex);
        }
        parameterView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The ids come out in list order, so id 1 comes before id 0. If nothing is ticked
                // the listener gets an empty list.
                boolean[] checkedItems = adapter.getChecked();
                ArrayList<Integer> checkedParameterIds = new ArrayList<Integer>();
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        checkedParameterIds.add(WaterTest.indexOfSymbol(adapter.getItem(i)));
                    }
                }
                listener.onParametersSelected(checkedParameterIds);
            }
        });
        builder.setNeutralButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Keeps tick state in its own array instead of in row views, because ListView reuses row
     * views. getView restores each box from the array, and clicks write back to it.
     */
    private class CheckableAdapter extends ArrayAdapter<String> implements View.OnClickListener {
        private boolean[] checked;
        private Context context;

        public CheckableAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
            this.context = context;
         }

        public boolean[] getChecked() {
            return checked;
        }

        @Override
        public void addAll(Collection<? extends String> collection) {
            super.addAll(collection);
            // The array is sized to the added collection. That equals the item count only because
            // the adapter starts empty and addAll is called once here.
            checked = new boolean[collection.size()];
        }

        public void check(int position) {
            checked[position] = true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.list_item_with_check, parent, false);

                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.item_name);
                holder.checkBox = (CheckBox) view.findViewById(R.id.item_check);
                // The adapter itself handles clicks, and it is registered once for each newly
                // inflated row.
                holder.checkBox.setOnClickListener(this);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String name = getItem(position);
            if (name != null) {
                holder.nameView.setText(name);
                holder.checkBox.setChecked(checked[position]);
            }

            // The tag is reset on every bind because a reused box may now show another row, and
            // onClick reads it to find that row.
            holder.checkBox.setTag(Integer.valueOf(position));

            return view;
        }

        class ViewHolder {
            public TextView nameView;
            public CheckBox checkBox;
        }

        @Override
        public void onClick(View view) {
            CheckBox checkBox = (CheckBox) view;
            int position = (Integer) view.getTag();
            // Copies the box's new state into the array, which is what OK reads.
            checked[position] = checkBox.isChecked();
        }
    }

    public interface ParametersSelectListener {
        void onParametersSelected(ArrayList<Integer> parameterIds);
    }
}
