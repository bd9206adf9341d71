/*
 * Asks the user for a target aquarium, then copies a livestock or goods item into it. The spinner
 * lists aquarium names from AquariumDatabase. On OK, the chosen name is turned back into an
 * aquarium id, the item is inserted under that id, its photo file is copied to the name keyed by
 * the new row id, and the listener's onDone runs. Cancel closes the dialog without copying
 * anything or calling the listener.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumItem;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.goods.GoodsItem;
import com.garvofen.aquariumnote.livestock.LivestockItem;

import java.io.File;
import java.util.ArrayList;

public class CopyItemDialog {

    public static void show(Context context, String title, AquariumItem item, final OnDoneListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_copy_item, null);
        TextView titleText = (TextView) dialogView.findViewById(R.id.title_dialog);
        titleText.setTypeface(AppGlobals.typeface);
        titleText.setText(title);

        TextView itemName = (TextView) dialogView.findViewById(R.id.item_name);
        itemName.setText(item.getName());

        final Spinner aquariumSpinner = (Spinner) dialogView.findViewById(R.id.aquarium);

        // connect the aquarium spinner with names of aquariums.
        ArrayList<String> aquariumNames = AquariumDatabase.getAquariumNames();
        ArrayAdapter<String> aquariumAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, aquariumNames);
        aquariumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aquariumSpinner.setAdapter(aquariumAdapter);

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setView(dialogView);
        b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The spinner holds names, not ids, so the selection is resolved back to an id
                // through the database before inserting.
                String selectedAquariumName = (String)aquariumSpinner.getSelectedItem();
                long selectedAquariumId = AquariumDatabase.getAquariumIdByName(selectedAquariumName);
                String imageFilename;
                File inFile;
                File outFile;
                // Precondition: item is a LivestockItem or a GoodsItem; any other subtype fails
                // the cast in the else branch.
                if (item instanceof LivestockItem) {
                    LivestockItem livestockItem = (LivestockItem) item;
                    // The caller's item object is reused for the insert. Its aquarium id is
                    // switched to the target, and afterwards both the id and the aquarium id are
                    // set back, so the item still describes the original row when the dialog
                    // returns.
                    long originalId = livestockItem.getId();
                    long originalAquariumId = livestockItem.getAquariumId();
                    livestockItem.setAquariumId(selectedAquariumId);
                    long newId = AquariumDatabase.insertLivestock(livestockItem);
                    livestockItem.setId(originalId);
                    livestockItem.setAquariumId(originalAquariumId);

                    // Photos are named by type and row id, so the copy gets its own file. Example:
                    // livestock row 7 copied as new row 12 reads livestock_7.jpg and writes
                    // livestock_12.jpg.
                    imageFilename = "livestock_" + livestockItem.getId() + ".jpg";
                    inFile = new File(context.getFilesDir(), imageFilename);
                    imageFilename = "livestock_" + newId + ".jpg";
                    outFile = new File(context.getFilesDir(), imageFilename);
                } else {
                    GoodsItem goodsItem = (GoodsItem) item;
                    long originalId = goodsItem.getId();
                    long originalAquariumId = goodsItem.getAquariumId();
                    goodsItem.setAquariumId(selectedAquariumId);
                    long newId = AquariumDatabase.insertGoods(goodsItem);
                    goodsItem.setId(originalId);
                    goodsItem.setAquariumId(originalAquariumId);

                    // Goods use the same naming, e.g. goods_7.jpg copied to goods_12.jpg when the
                    // insert returns 12.
                    imageFilename = "goods_" + goodsItem.getId() + ".jpg";
                    inFile = new File(context.getFilesDir(), imageFilename);
                    imageFilename = "goods_" + newId + ".jpg";
                    outFile = new File(context.getFilesDir(), imageFilename);
                }

                AquariumUtils.copyFile(inFile, outFile);

                // onDone runs only after both the database insert and the file copy have been
                // issued.
                listener.onDone();
            }
        });
        b.setNeutralButton(R.string.cancel, null);
        AlertDialog dialog = b.create();
        dialog.show();
    }

    public interface OnDoneListener {
        void onDone();
    }
}
