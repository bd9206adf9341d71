/*
 * Builds the aquarium form. It loads the aquarium when the id extra names one that exists, and
 * otherwise starts a new one marked running. Two Calendar fields hold the chosen start and end
 * dates: they are filled from the aquarium when editing and changed by AquariumUtils.pickDate when
 * a date view is clicked. The status radio group decides whether the end date shows, both at setup
 * and on each change. Save checks the name, copies every field into the same Aquarium object and
 * writes it by update or insert before finishing.
 */
package com.garvofen.aquariumnote.aquarium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;

import java.util.Calendar;

/**
 * Adds an aquarium, or edits the one whose id comes in the extra "aquarium_id". Saving returns
 * RESULT_OK with the aquarium's id under "aquarium_id".
 */
public class AquariumEditActivity extends Activity implements View.OnClickListener {

    private EditText nameEdit;
    private TextView startDateView;
    private Spinner typeSpinner;
    private EditText sizeEdit;
    private EditText volumeEdit;
    private EditText lightingEdit;
    private EditText filtrationEdit;
    private EditText co2SystemEdit;
    private EditText dosingEdit;
    private EditText substrateEdit;
    private Spinner parameterSetSpinner;
    private RadioGroup statusGroup;
    private View endDateGroup;
    private TextView endDateView;
    private EditText notesEdit;

    /**
     * Either the loaded row or a new instance; save writes into this same object, so an update
     * keeps the row's id.
     */
    private Aquarium aquarium;
    /**
     * True only when the id extra led to a stored aquarium; an id that finds nothing falls back to
     * adding.
     */
    private boolean editing;
    // Months are zero-based, as in Calendar.MONTH and as the aquarium stores them.
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aquarium_edit);

        nameEdit = (EditText) findViewById(R.id.aquarium_name);
        startDateView = (TextView) findViewById(R.id.start_date);
        startDateView.setOnClickListener(this);
        typeSpinner = (Spinner) findViewById(R.id.aquarium_type);
        sizeEdit = (EditText) findViewById(R.id.aquarium_size);
        volumeEdit = (EditText) findViewById(R.id.aquarium_volume);
        lightingEdit = (EditText) findViewById(R.id.aquarium_lighting);
        filtrationEdit = (EditText) findViewById(R.id.aquarium_filtration);
        co2SystemEdit = (EditText) findViewById(R.id.aquarium_co2_system);
        dosingEdit = (EditText) findViewById(R.id.aquarium_dosing);
        substrateEdit = (EditText) findViewById(R.id.aquarium_substrate);
        parameterSetSpinner = (Spinner) findViewById(R.id.parameter_set);
        statusGroup = (RadioGroup) findViewById(R.id.status_group);
        endDateGroup = findViewById(R.id.end_date_group);
        endDateView = (TextView) findViewById(R.id.end_date);
        endDateView.setOnClickListener(this);
        notesEdit = (EditText) findViewById(R.id.notes);
        findViewById(R.id.save_button).setOnClickListener(this);

        long aquariumId = getIntent().getLongExtra("aquarium_id", -1);
        if (aquariumId != -1) {
            aquarium = AquariumDatabase.getAquarium(aquariumId);
        }
        // Without the extra, aquarium is still null here, so the screen adds a new one.
        editing = aquarium != null;

        if (editing) {
            setTitle(R.string.title_edit_aquarium);
            nameEdit.setText(aquarium.getName());
            // Setting three fields keeps the time of day from getInstance; save reads back only
            // YEAR, MONTH and DATE, so the time never reaches the aquarium.
            startDate.set(aquarium.getYear(), aquarium.getMonth(), aquarium.getDay());
            // A stored type outside the spinner's range, such as 5 with four entries, leaves the
            // spinner on its first item, and saving then stores 0.
            if (aquarium.getType() >= 0 && aquarium.getType() < typeSpinner.getCount()) {
                typeSpinner.setSelection(aquarium.getType());
            }
            sizeEdit.setText(aquarium.getSize());
            volumeEdit.setText(aquarium.getVolume());
            lightingEdit.setText(aquarium.getLighting());
            filtrationEdit.setText(aquarium.getFiltration());
            co2SystemEdit.setText(aquarium.getCo2System());
            dosingEdit.setText(aquarium.getDosing());
            substrateEdit.setText(aquarium.getSubstrate());
            // WaterTest reads 0 as the first set, 1 as the second and anything else as the third.
            int set = aquarium.getParameterMask();
            // A stored 7 selects position 2, and save writes 2 back, so an odd stored value is
            // normalised on the next save.
            parameterSetSpinner.setSelection(set == 0 || set == 1 ? set : 2);
            if (aquarium.getStatus() == 1) {
                statusGroup.check(R.id.status_running);
            } else {
                statusGroup.check(R.id.status_ended);
                // A running aquarium leaves endDate at today, so switching it to ended offers
                // today as the end date.
                endDate.set(aquarium.getYear2(), aquarium.getMonth2(), aquarium.getDate2());
            }
            notesEdit.setText(aquarium.getNotes());
        } else {
            setTitle(R.string.title_add_aquarium);
            // A new Aquarium starts with every field zero or null; save fills all but id, and sets
            // sequence only on insert.
            aquarium = new Aquarium();
            statusGroup.check(R.id.status_running);
        }

        // Attached after the initial check above, so that check raises no callback; the direct
        // showEndDate call below covers the starting state instead.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showEndDate();
            }
        });
        showEndDate();
        // Shown once here; later picks go through pickDate, which receives the view along with the
        // Calendar.
        startDateView.setText(AquariumUtils.formatDate(startDate));
        endDateView.setText(AquariumUtils.formatDate(endDate));
    }

    /**
     * The end date is shown only for an ended aquarium.
     */
    private void showEndDate() {
        if (statusGroup.getCheckedRadioButtonId() == R.id.status_ended) {
            endDateGroup.setVisibility(View.VISIBLE);
        } else {
            endDateGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date:
                AquariumUtils.pickDate(this, startDate, startDateView);
                break;
            case R.id.end_date:
                AquariumUtils.pickDate(this, endDate, endDateView);
                break;
            case R.id.save_button:
                save();
                break;
        }
    }

    /**
     * A blank or whitespace-only name shows a toast and returns before any field of the aquarium
     * is touched.
     */
    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            AppGlobals.toast.setText(R.string.message_no_aquarium_name);
            AppGlobals.toast.show();
            return;
        }

        aquarium.setName(name);
        // MONTH stays zero-based, matching what getStartDate passes back to Calendar.set.
        aquarium.setYear(startDate.get(Calendar.YEAR));
        aquarium.setMonth(startDate.get(Calendar.MONTH));
        aquarium.setDay(startDate.get(Calendar.DATE));
        aquarium.setType(typeSpinner.getSelectedItemPosition());
        aquarium.setSize(sizeEdit.getText().toString());
        aquarium.setVolume(volumeEdit.getText().toString());
        aquarium.setLighting(lightingEdit.getText().toString());
        aquarium.setFiltration(filtrationEdit.getText().toString());
        aquarium.setCo2System(co2SystemEdit.getText().toString());
        aquarium.setDosing(dosingEdit.getText().toString());
        aquarium.setSubstrate(substrateEdit.getText().toString());
        aquarium.setNotes(notesEdit.getText().toString());

        // Status 1 is running, 0 ended.
        if (statusGroup.getCheckedRadioButtonId() == R.id.status_ended) {
            aquarium.setInt1(0);
            aquarium.setYear2(endDate.get(Calendar.YEAR));
            aquarium.setMonth2(endDate.get(Calendar.MONTH));
            aquarium.setDate2(endDate.get(Calendar.DATE));
        } else {
            // Only int1 changes here, so an aquarium switched back to running keeps its old
            // end-date fields in the row.
            aquarium.setInt1(1);
        }
        // The position 0, 1 or 2 is stored as it is.
        aquarium.setInt2(parameterSetSpinner.getSelectedItemPosition());

        if (editing) {
            AquariumDatabase.updateAquarium(aquarium);
        } else {
            // A new aquarium goes after the others.
            aquarium.setSequence(AquariumDatabase.countAquariums());
            AquariumDatabase.insertAquarium(aquarium);
        }

        Intent result = new Intent();
        // For a new aquarium, this is whatever id insertAquarium left in the object.
        result.putExtra("aquarium_id", aquarium.getId());
        setResult(RESULT_OK, result);
        finish();
    }
}
