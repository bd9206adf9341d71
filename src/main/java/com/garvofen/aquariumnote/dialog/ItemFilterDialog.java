/*
 * Edits a filter held in an AquariumItem: the aquarium, the item type and, for livestock, a set of
 * status flags. The spinners and checkboxes are preset from the item's current values. On OK they
 * are written back into the same item before the caller's click listener runs, so the caller reads
 * the filter from the item it passed in. Goods items use the aquarium and type controls too, but
 * their status checkboxes are hidden and not read.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumItem;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.livestock.LivestockItem;

import java.util.List;

public class ItemFilterDialog {

    /**
     * The caller's onClick is called only from OK, after the item has been updated; Cancel leaves
     * the item unchanged.
     */
    public static void show(
            final Context context, final AquariumItem item,
            final DialogInterface.OnClickListener onClick) {

        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        final View inputView = inflater.inflate(R.layout.dialog_item_filter, null);

        TextView titleView = (TextView) inputView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.titleTypeface);

        final Spinner aquariumSpinner = (Spinner) inputView.findViewById(R.id.belonging_aquarium);
        final Spinner itemTypeSpinner = (Spinner) inputView.findViewById(R.id.item_type);
        RelativeLayout statusGroup = (RelativeLayout) inputView.findViewById(R.id.status_group);
        final CheckBox aliveCheckBox = (CheckBox) inputView.findViewById(R.id.filter_alive);
        final CheckBox missingCheckBox = (CheckBox) inputView.findViewById(R.id.filter_missing);
        final CheckBox deadCheckBox = (CheckBox) inputView.findViewById(R.id.filter_dead);
        final CheckBox soldCheckBox = (CheckBox) inputView.findViewById(R.id.filter_sold);

        // initialize aquarium spinner
        List<String> aquariumNames = AquariumDatabase.getAquariumNames();
        final String allAquariums = context.getResources().getString(R.string.all_aquariums);
        final String notBelonging = context.getResources().getString(R.string.not_belonging);
        // The two inserts at index 0 put all aquariums at index 0 and not belonging at index 1,
        // which matches the selections used below.
        aquariumNames.add(0, notBelonging);
        aquariumNames.add(0, allAquariums);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item, aquariumNames);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        aquariumSpinner.setAdapter(adapter);

        // set the default value of the aquarium spinner
        if (item.getAquariumId() == 0) {
            aquariumSpinner.setSelection(0);
        }
        else if (item.getAquariumId() != -1) {
            boolean found = false;
            String aquariumName = AquariumDatabase.getAquariumName(item.getAquariumId());
            int size = aquariumNames.size();
            // The search also covers the two fixed labels, and if the name is not found the
            // selection falls back to all aquariums.
            for (int i = 0; i < size; i++) {
                if (aquariumNames.get(i).equalsIgnoreCase(aquariumName)) {
                    aquariumSpinner.setSelection(i);
                    found = true;
                    break;
                }
            }
            if (!found) aquariumSpinner.setSelection(0);
        }
        else {
            // select the second item (not belonging to aquarium)
            aquariumSpinner.setSelection(1);
        }

        // initialize item type spinner
        List<String> itemTypes;
        if (LivestockItem.class.isInstance(item)) {
            itemTypes = AquariumDatabase.getLivestockTypes();
        }
        else {
            itemTypes = AquariumDatabase.getGoodsTypes();
            // hide status group
            statusGroup.setVisibility(View.GONE);
        }
        final String allTypes = context.getResources().getString(R.string.all_types);
        // The all-types label goes first so that index 0 serves as the fallback when the item's
        // type is not in the list.
        itemTypes.add(0, allTypes);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item, itemTypes);
        typeAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        itemTypeSpinner.setAdapter(typeAdapter);
        // set the default value of the type spinner
        String itemType = item.getType();
        // A null type matches no entry, since equalsIgnoreCase returns false for null, so index 0
        // (all types) is selected.
        boolean found = false;
        int size = itemTypes.size();
        for (int i = 0; i < size; i++) {
            if (itemTypes.get(i).equalsIgnoreCase(itemType)) {
                itemTypeSpinner.setSelection(i);
                found = true;
                break;
            }
        }
        if (!found) itemTypeSpinner.setSelection(0);

        if (LivestockItem.class.isInstance(item)) {
            // populate status checkboxes (bit flags: 1 alive, 2 missing, 4 dead, 8 sold)
            int status = ((LivestockItem) item).getStatus();
            // A status of 0 means no restriction and shows every box checked; status 5 checks only
            // alive and dead.
            if (status == 0) {
                aliveCheckBox.setChecked(true);
                missingCheckBox.setChecked(true);
                deadCheckBox.setChecked(true);
                soldCheckBox.setChecked(true);
            }
            else {
                if ((status & 1) > 0) {
                    aliveCheckBox.setChecked(true);
                }
                if ((status & 2) > 0) {
                    missingCheckBox.setChecked(true);
                }
                if ((status & 4) > 0) {
                    deadCheckBox.setChecked(true);
                }
                if ((status & 8) > 0) {
                    soldCheckBox.setChecked(true);
                }
            }
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(inputView);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // save the selected options
                        String aquariumName = (String) aquariumSpinner.getSelectedItem();
                        // Reverses the preset mapping: all aquariums saves 0, not belonging saves
                        // -1, and any other name saves its database id.
                        if (aquariumName.equalsIgnoreCase(allAquariums)) {
                            item.setAquariumId(0);
                        }
                        else if (aquariumName.equalsIgnoreCase(notBelonging)) {
                            item.setAquariumId(-1);
                        }
                        else {
                            item.setAquariumId(AquariumDatabase.getAquariumIdByName(aquariumName));
                        }
                        String selectedType = (String) itemTypeSpinner.getSelectedItem();
                        if (selectedType.equalsIgnoreCase(allTypes)) {
                            // A null type stands for all types, matching how a null type presets
                            // the spinner to index 0.
                            item.setType(null);
                        }
                        else {
                            item.setType(selectedType);
                        }

                        if (LivestockItem.class.isInstance(item)) {
                            // The mask is built from the checked boxes: alive and sold give 1|8 =
                            // 9, all four give 15, and none give 0, which the preset above shows
                            // as all checked.
                            int status = 0;

                            if (aliveCheckBox.isChecked())   status |= 1;
                            if (missingCheckBox.isChecked()) status |= 2;
                            if (deadCheckBox.isChecked())    status |= 4;
                            if (soldCheckBox.isChecked())    status |= 8;
                            ((LivestockItem) item).setStatus(status);
                        }

                        // do something with the options
                        onClick.onClick(dialog, whichButton);
                    }
                });
        dialogBuilder.setNeutralButton(R.string.cancel, null);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
