/*
 * Builds the add/edit form for one livestock item: onCreate loads the item from the database or
 * makes a new one with defaults, then fills the type and aquarium spinners, the date labels, the
 * radio groups and the photo from it. The fields item, startDate, endDate and photoFile carry the
 * state between the pickers, onActivityResult and save. save checks the name, copies every control
 * back into the item, writes it with an update or an insert, then moves any picked photo to the
 * file named by the row's id and returns that id.
 */
package com.garvofen.aquariumnote.livestock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.PriceFormatWatcher;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;
import com.garvofen.aquariumnote.dialog.TypeComposerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adds livestock (request 2001, extra "aquarium_id" for the aquarium it starts in) or edits the
 * livestock whose id comes in "livestock_id" (request 2002). The photo picked here is kept as
 * livestock_<id>.jpg in the files dir, where LivestockFragment's rows read it. Saving returns
 * RESULT_OK with the id under "livestock_id".
 */
public class LivestockEditActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the image picker; onActivityResult only acts on results that carry it.
     */
    private static final int PICK_PHOTO = 1;

    private EditText nameEdit;
    private Spinner typeSpinner;
    /**
     * Kept as a field because the spinner listener compares positions to its count and hands it to
     * TypeComposerDialog.
     */
    private ArrayAdapter<String> typeAdapter;
    private Spinner aquariumSpinner;
    /**
     * Same order as the aquarium spinner's entries, so a position below its size indexes it
     * directly and the position equal to its size is the "no aquarium" entry.
     */
    private List<Aquarium> aquariums;
    private TextView startDateView;
    private EditText quantityEdit;
    private EditText currentQuantityEdit;
    private EditText priceEdit;
    private RadioGroup genderGroup;
    private RadioGroup statusGroup;
    private View endDateGroup;
    private TextView endDateView;
    private EditText notesEdit;
    private ImageView photoView;

    private LivestockItem item;
    /**
     * True only when "livestock_id" named a row the database returned; it decides what onCreate
     * fills in and whether save updates or inserts.
     */
    private boolean editing;
    // The picked photo, copied from the picker into the cache dir and on save to the files dir;
    // null keeps the photo as it is.
    private File photoFile;
    private Calendar startDate = Calendar.getInstance();
    /**
     * Both start as today and only their year, month and day are used; a status changed to dead or
     * sold saves today as the end date unless one was picked.
     */
    private Calendar endDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestock_edit);

        nameEdit = (EditText) findViewById(R.id.livestock_edit_name);
        typeSpinner = (Spinner) findViewById(R.id.livestock_edit_type);
        aquariumSpinner = (Spinner) findViewById(R.id.livestock_edit_aquarium);
        startDateView = (TextView) findViewById(R.id.start_date);
        startDateView.setOnClickListener(this);
        quantityEdit = (EditText) findViewById(R.id.livestock_edit_quantity);
        currentQuantityEdit = (EditText) findViewById(R.id.livestock_edit_current_quantity);
        priceEdit = (EditText) findViewById(R.id.livestock_edit_price);
        priceEdit.addTextChangedListener(new PriceFormatWatcher(priceEdit));
        genderGroup = (RadioGroup) findViewById(R.id.livestock_edit_gender);
        statusGroup = (RadioGroup) findViewById(R.id.status_group);
        endDateGroup = findViewById(R.id.end_date_group);
        endDateView = (TextView) findViewById(R.id.end_date);
        endDateView.setOnClickListener(this);
        notesEdit = (EditText) findViewById(R.id.notes);
        photoView = (ImageView) findViewById(R.id.livestock_edit_photo);
        photoView.setOnClickListener(this);
        findViewById(R.id.save_button).setOnClickListener(this);

        // -1 means no id was sent; an id with no row also leaves item null, so both cases fall
        // through to adding.
        long livestockId = getIntent().getLongExtra("livestock_id", -1);
        if (livestockId != -1) {
            item = AquariumDatabase.getLivestock(livestockId);
        }
        editing = item != null;
        if (!editing) {
            // New livestock: one animal, status alive (bit 1), in the aquarium the caller passed,
            // or 0 when none came.
            item = new LivestockItem();
            item.setAquariumId(getIntent().getLongExtra("aquarium_id", 0));
            item.setQuantity(1);
            item.setStatus(1);
        }

        // The types, then a last entry that opens TypeComposerDialog, which adds a type just
        // before it.
        List<String> types = new ArrayList<>(AquariumDatabase.getLivestockTypes());
        // A type stored on the item but missing from the type table is added, so the spinner can
        // still select it; indexOf below would otherwise give -1.
        if (item.getType() != null && !types.contains(item.getType())) {
            types.add(item.getType());
        }
        types.add(getString(R.string.livestock_add_type));
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        if (item.getType() != null) {
            typeSpinner.setSelection(types.indexOf(item.getType()));
        }
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the add-type entry, so choosing it opens the composer
                // instead of acting as a type.
                if (position == typeAdapter.getCount() - 1) {
                    TypeComposerDialog.show(LivestockEditActivity.this, typeSpinner, typeAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The aquariums in their order, then "no aquarium" (id -1). Id 0 (all aquariums, as the
        // unfiltered section sends it) starts in the first one.
        aquariums = AquariumDatabase.getAquariums();
        List<String> names = new ArrayList<>();
        int aquariumPosition = 0;
        for (int i = 0; i < aquariums.size(); i++) {
            names.add(aquariums.get(i).getName());
            if (aquariums.get(i).getId() == item.getAquariumId()) {
                aquariumPosition = i;
            }
        }
        names.add(getString(R.string.not_belonging));
        // -1 selects the "no aquarium" entry; an id that matches no aquarium leaves position 0.
        if (item.getAquariumId() == -1) {
            aquariumPosition = aquariums.size();
        }
        ArrayAdapter<String> aquariumAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        aquariumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aquariumSpinner.setAdapter(aquariumAdapter);
        aquariumSpinner.setSelection(aquariumPosition);

        if (editing) {
            setTitle(R.string.livestock_title_edit);
            nameEdit.setText(item.getName());
            startDate.set(item.getYear(), item.getMonth(), item.getDay());
            // Only dead (4) and sold (8) carry an end date; for other statuses the stored year2
            // fields are ignored and endDate stays today.
            if (item.getStatus() == 4 || item.getStatus() == 8) {
                endDate.set(item.getYear2(), item.getMonth2(), item.getDate2());
            }
            // Zero or a negative price shows an empty field; toPlainString keeps the value out of
            // exponent notation.
            priceEdit.setText(item.getPrice() > 0 ? BigDecimal.valueOf(item.getPrice()).toPlainString() : "");
            notesEdit.setText(item.getNotes());
            // The same file name save writes, so an existing photo for this id is shown
            // downsampled to about 160 pixels.
            File imageFile = new File(getFilesDir(), "livestock_" + item.getId() + ".jpg");
            if (imageFile.exists()) {
                photoView.setImageBitmap(AquariumUtils.decodeSampledBitmap(imageFile.getPath(), 160, 160));
            }
        } else {
            setTitle(R.string.livestock_title_add);
        }
        quantityEdit.setText(String.valueOf(item.getQuantity()));
        // Left empty for new livestock, the current quantity follows the quantity on save.
        if (editing) {
            currentQuantityEdit.setText(String.valueOf(item.getCurrentQuantity()));
        }

        // Gender: 0 none, 1 male, 2 female. Status bits: 1 alive, 2 missing, 4 dead, 8 sold.
        switch (item.getGender()) {
            case 1: genderGroup.check(R.id.livestock_gender_male); break;
            case 2: genderGroup.check(R.id.livestock_gender_female); break;
            default: genderGroup.check(R.id.livestock_gender_none); break;
        }
        // Any status other than 2, 4 or 8, such as a combination of bits, shows as alive.
        switch (item.getStatus()) {
            case 2: statusGroup.check(R.id.livestock_status_missing); break;
            case 4: statusGroup.check(R.id.livestock_status_dead); break;
            case 8: statusGroup.check(R.id.livestock_status_sold); break;
            default: statusGroup.check(R.id.livestock_status_alive); break;
        }
        // Set after the initial check, so showEndDate is called once directly below for the
        // starting state.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showEndDate();
            }
        });
        showEndDate();
        startDateView.setText(AquariumUtils.formatDate(startDate));
        endDateView.setText(AquariumUtils.formatDate(endDate));
    }

    /**
     * The end date belongs to dead and sold livestock, the statuses the list shows it for.
     */
    private void showEndDate() {
        int checked = statusGroup.getCheckedRadioButtonId();
        if (checked == R.id.livestock_status_dead || checked == R.id.livestock_status_sold) {
            endDateGroup.setVisibility(View.VISIBLE);
        } else {
            endDateGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date:
                // Each date view edits its own Calendar; save reads startDate and endDate back
                // from these fields.
                AquariumUtils.pickDate(this, startDate, startDateView);
                break;
            case R.id.end_date:
                AquariumUtils.pickDate(this, endDate, endDateView);
                break;
            case R.id.livestock_edit_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
                break;
            case R.id.save_button:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri leaves photoFile and the preview as they
        // were.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Every pick overwrites this one cache file, so only the latest pick is kept.
            File picked = new File(getCacheDir(), "livestock_picked.jpg");
            // If the copy fails, photoFile keeps its earlier value and the preview does not
            // change.
            if (AquariumUtils.copyUri(this, data.getData(), picked)) {
                photoFile = picked;
                photoView.setImageBitmap(AquariumUtils.decodeSampledBitmap(photoFile.getPath(), 160, 160));
            }
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        // The name is trimmed, so a name of only spaces is refused with a toast and nothing is
        // saved.
        if (name.length() == 0) {
            AppGlobals.toast.setText(R.string.livestock_message_no_name);
            AppGlobals.toast.show();
            return;
        }

        item.setName(name);
        // The selected spinner text is stored as the type.
        item.setType((String) typeSpinner.getSelectedItem());
        int aquariumPosition = aquariumSpinner.getSelectedItemPosition();
        // Example: with three aquariums, positions 0 to 2 map to their ids and position 3, "no
        // aquarium", to -1.
        item.setAquariumId(aquariumPosition < aquariums.size() ? aquariums.get(aquariumPosition).getId() : -1);
        item.setYear(startDate.get(Calendar.YEAR));
        item.setMonth(startDate.get(Calendar.MONTH));
        item.setDay(startDate.get(Calendar.DATE));
        // Empty quantity saves 1; the current quantity falls back to the quantity just parsed, so
        // "5" with an empty current field saves 5 and 5.
        item.setQuantity(parseInt(quantityEdit, 1));
        item.setInt1(parseInt(currentQuantityEdit, item.getQuantity()));
        // PriceFormatWatcher parses the text it formatted while the user typed.
        item.setPrice(PriceFormatWatcher.parse(priceEdit.getText().toString()));

        // Radio ids map back to 0 none, 1 male, 2 female, stored through setInt2.
        int gender = genderGroup.getCheckedRadioButtonId();
        if (gender == R.id.livestock_gender_male) {
            item.setInt2(1);
        } else if (gender == R.id.livestock_gender_female) {
            item.setInt2(2);
        } else {
            item.setInt2(0);
        }

        // The inverse of the switch in onCreate; with no button checked the item is saved as
        // alive.
        int status = statusGroup.getCheckedRadioButtonId();
        if (status == R.id.livestock_status_missing) {
            item.setStatus(2);
        } else if (status == R.id.livestock_status_dead) {
            item.setStatus(4);
        } else if (status == R.id.livestock_status_sold) {
            item.setStatus(8);
        } else {
            item.setStatus(1);
        }
        // Other statuses leave year2, month2 and date2 untouched, so an item changed back to alive
        // keeps its old end date in the row.
        if (item.getStatus() == 4 || item.getStatus() == 8) {
            item.setYear2(endDate.get(Calendar.YEAR));
            item.setMonth2(endDate.get(Calendar.MONTH));
            item.setDate2(endDate.get(Calendar.DATE));
        }
        // The list reads the notes without a null check.
        item.setNotes(notesEdit.getText().toString());

        if (editing) {
            AquariumDatabase.updateLivestock(item);
        } else {
            AquariumDatabase.insertLivestock(item);
        }

        // Runs after the database write, so item.getId() is read after insertLivestock; the cache
        // copy is deleted once it is copied.
        if (photoFile != null) {
            AquariumUtils.copyFile(photoFile, new File(getFilesDir(), "livestock_" + item.getId() + ".jpg"));
            photoFile.delete();
            // The list would otherwise show the old photo from the loader's memory cache.
            ImageLoader.getInstance().clearMemoryCache();
        }

        // The caller gets the saved id, for a new item as well as an edited one.
        Intent result = new Intent();
        result.putExtra("livestock_id", item.getId());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Integer.parseInt does not trim, so " 5" also falls back to the default; "12" gives 12.
     */
    private static int parseInt(EditText edit, int empty) {
        try {
            return Integer.parseInt(edit.getText().toString());
        } catch (NumberFormatException e) {
            // Empty, or too long for an int.
            return empty;
        }
    }
}
