/*
 * Asks which aquarium's items to export and in which formats, then passes the choice to the
 * caller's listener. The aquarium spinner shows two fixed entries ahead of the stored aquarium
 * names. On OK the selected name becomes an id: 0 for all aquariums, -1 for items in no aquarium,
 * and otherwise the id looked up by name.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;

import java.util.List;

public class ExportItemDialog {

    /**
     * Receives the chosen aquarium id (0 for all, -1 for none, otherwise a database id) and the
     * two format flags, at least one of which is true.
     */
    public interface ExportItemListener {
        public void onExport(long aquariumId, Boolean html, Boolean xml);
    }

    public static void show(final Context context, final ExportItemListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View inputView = layoutInflater.inflate(R.layout.dialog_export_item, null);

        TextView titleView = (TextView) inputView.findViewById(R.id.title_dialog);
        titleView.setTypeface(AppGlobals.titleTypeface);

        final Spinner aquariumSpinner = (Spinner) inputView.findViewById(R.id.belonging_aquarium);
        // initialize aquarium spinner
        List<String> aquariumNames = AquariumDatabase.getAquariumNames();
        final String allAquariums = context.getResources().getString(R.string.all_aquariums);
        final String notBelonging = context.getResources().getString(R.string.not_belonging);
        // Inserting at index 0 twice leaves allAquariums first and notBelonging second, both ahead
        // of the database names.
        aquariumNames.add(0, notBelonging);
        aquariumNames.add(0, allAquariums);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_item, aquariumNames);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        aquariumSpinner.setAdapter(adapter);

        final CheckBox exportHtml = (CheckBox) inputView.findViewById(R.id.export_html);
        final CheckBox exportXml = (CheckBox) inputView.findViewById(R.id.export_xml);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(inputView);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        long aquariumId = 0;
                        Boolean html = exportHtml.isChecked();
                        Boolean xml = exportXml.isChecked();
                        // if nothing is clicked, choose HTML format
                        if (!xml && !html) html = true;
                        // The spinner holds only the strings from aquariumNames, so this cast
                        // holds; the name is compared, ignoring case, with the two fixed labels
                        // before the database is asked for an id.
                        String aquariumName = (String) aquariumSpinner.getSelectedItem();
                        if (aquariumName.equalsIgnoreCase(allAquariums)) {
                            aquariumId = 0;
                        }
                        else if (aquariumName.equalsIgnoreCase(notBelonging)) {
                            aquariumId = -1;
                        }
                        else {
                            aquariumId = AquariumDatabase.getAquariumIdByName(aquariumName);
                        }
                        // The listener is called only from OK; Cancel closes the dialog without
                        // any callback.
                        listener.onExport(aquariumId, html, xml);
                    }
                });
        dialogBuilder.setNeutralButton(R.string.cancel, null);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
