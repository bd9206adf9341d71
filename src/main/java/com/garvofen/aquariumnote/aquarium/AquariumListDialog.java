/*
 * Shows a dialog of aquarium names that the user reorders by dragging a handle, and saves the new
 * order when the dialog closes. setItems must run after construction and before the dialog is
 * shown or dismissed, because it creates the adapter that both the drop listener and dismiss read.
 * A drop moves one name inside the adapter and raises the shared AppGlobals.orderChanged flag.
 * dismiss checks that flag, stores each name's row position as its aquarium's sequence, and
 * schedules an app restart.
 */
package com.garvofen.aquariumnote.aquarium;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class AquariumListDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private DragSortListView listView;
    private AquariumNameAdapter adapter;

    public AquariumListDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_aquarium_list);

        titleView = (TextView) findViewById(R.id.title_list_dialog);
        titleView.setTypeface(AppGlobals.titleTypeface);

        listView = (DragSortListView) findViewById(R.id.string_list);
    }

    public void setItems(String title,
                         ArrayList<String> items,
                         AdapterView.OnItemClickListener listener) {
        titleView.setText(title);

        // A new adapter is built on each call, so calling setItems again replaces the whole list
        // instead of appending to it.
        adapter = new AquariumNameAdapter(
                context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1);

        adapter.addAll(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        listView.setDropListener(dropListener);

        // The controller both draws the floating row and reads touches, so it is set as the float
        // view manager and as the touch listener. Only drags that start on the drag_handle view
        // move a row, and swipe-to-remove is off.
        DragSortController controller = new DragSortController(listView);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setBackgroundColor(context.getResources().getColor(R.color.drag_sort_background));

        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setDragEnabled(true);
    }

    private DragSortListView.DropListener dropListener =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    // Dropping a row where it started leaves the list and the flag alone. Example:
                    // with A, B, C, drop(0, 2) removes A, giving B, C, then inserts it at 2,
                    // giving B, C, A.
                    if (from != to) {
                        String item = adapter.getItem(from);
                        adapter.remove(item);
                        adapter.insert(item, to);
                        // The flag lives in AppGlobals, not in this dialog; dismiss reads and
                        // clears it.
                        AppGlobals.orderChanged = true;
                    }
                }
            };

    @Override
    public void dismiss() {
        super.dismiss();
        // Store the new order and restart the app so the pages follow it
        if (AppGlobals.orderChanged) {
            AppGlobals.orderChanged = false;
            // Aquariums are found again by name, and each gets its row index as sequence: the
            // first row gets 0. A name with no matching aquarium is skipped but still uses up its
            // index.
            int n = adapter.getCount();
            for (int i = 0; i < n; i++) {
                String name = adapter.getItem(i);
                Aquarium aquarium = AquariumDatabase.getAquariumByName(name);
                if (aquarium != null) {
                    aquarium.setSequence(i);
                    AquariumDatabase.updateAquarium(aquarium);
                }
            }
            // Called only after every row's sequence has been written, so the restarted app reads
            // the new order.
            AquariumUtils.restartAppAfterDelay(2000, R.string.message_restarting_app);
        }
    }

    private class AquariumNameAdapter extends ArrayAdapter<String> {
        private Context context;
        /**
         * Keeps the row's name view in the row's tag, so a recycled row needs no second view
         * lookup.
         */
        class ViewHolder {
            public TextView nameView;
        }

        public AquariumNameAdapter(Context context, int resource, int textViewResourceId) {
            super(context, resource, textViewResourceId);
            this.context  = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A row is inflated only when the list offers none to recycle; a recycled row already
            // carries its holder.
            if (convertView == null) {
                LayoutInflater inflater = ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE));
                view = inflater.inflate(R.layout.list_item_aquarium_list, parent, false);

                holder = new ViewHolder();
                holder.nameView = (TextView)view.findViewById(R.id.aquarium_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder)convertView.getTag();
            }

            String name = getItem(position);
            // A null item leaves the row's text as it was.
            if (name != null) {
                holder.nameView.setText(name);
            }
            return view;
        }
    }
}
