/*
 * Builds the goods form. It loads the goods by id, or starts new goods with quantity 1 and the
 * aquarium passed in. The type spinner ends with a composer entry and the aquarium spinner starts
 * with a no-aquarium entry, and save maps both back to stored values. A picked photo is first
 * copied to a cache file that outlives a rotation; save copies it to the photo file only after the
 * database write, when the goods' id is known. The chosen date lives in a Calendar that is carried
 * across recreation through the saved state.
 */
package com.garvofen.aquariumnote.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.PriceFormatWatcher;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.TypeComposerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adds goods (3001, with the extra "aquarium_id" as the aquarium chosen first) or edits the goods
 * whose id comes in "goods_id" (3002). The photo is picked with the system picker and kept as
 * goods_<id>.jpg in the files dir, where the list and PhotoViewFragment read it. Saving returns
 * RESULT_OK with the id under "goods_id".
 */
public class GoodsEditActivity extends Activity implements View.OnClickListener {

    /**
     * Differs from the codes the screen itself is started with, so this screen's own result is
     * recognised in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 3003;

    private EditText nameEdit;
    private Spinner typeSpinner;
    /**
     * Kept as a field because TypeComposerDialog is given it to insert a new type, and save maps
     * positions to type names through it.
     */
    private ArrayAdapter<String> typeAdapter;
    private Spinner aquariumSpinner;
    private TextView dateView;
    private EditText quantityEdit;
    private EditText priceEdit;
    private EditText notesEdit;
    private ImageView photoView;

    private GoodsItem goods;
    private boolean editing;
    /**
     * When editing, this is replaced by the goods' own Calendar, so date picks then change that
     * object.
     */
    private Calendar date = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_edit);

        nameEdit = (EditText) findViewById(R.id.goods_edit_name);
        typeSpinner = (Spinner) findViewById(R.id.goods_edit_type);
        aquariumSpinner = (Spinner) findViewById(R.id.goods_edit_aquarium);
        dateView = (TextView) findViewById(R.id.goods_edit_date);
        dateView.setOnClickListener(this);
        quantityEdit = (EditText) findViewById(R.id.goods_edit_quantity);
        priceEdit = (EditText) findViewById(R.id.goods_edit_price);
        // The watcher trims the text as it is typed, so PriceFormatWatcher.parse in save gets a
        // plain decimal or a value that yields 0.
        priceEdit.addTextChangedListener(new PriceFormatWatcher(priceEdit));
        notesEdit = (EditText) findViewById(R.id.goods_edit_notes);
        photoView = (ImageView) findViewById(R.id.goods_edit_photo);
        photoView.setOnClickListener(this);
        findViewById(R.id.goods_edit_save).setOnClickListener(this);

        long goodsId = getIntent().getLongExtra("goods_id", -1);
        if (goodsId != -1) {
            goods = AquariumDatabase.getGoods(goodsId);
        }
        editing = goods != null;
        if (!editing) {
            goods = new GoodsItem();
            // 0 when the extra is absent; such an id fails the check below, so the spinner stays
            // on the no-aquarium entry.
            goods.setAquariumId(getIntent().getLongExtra("aquarium_id", 0));
            goods.setQuantity(1);
        }

        // The stored and default types, then an entry that composes a new type: TypeComposerDialog
        // puts the new one just before it and selects it.
        List<String> types = new ArrayList<>(AquariumDatabase.getGoodsTypes());
        types.add(getString(R.string.title_new_type));
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        // The loop stops before the composer entry; a type that matches nothing, including null on
        // new goods, leaves the first type selected. Matching ignores case, so a stored "filter"
        // selects a listed "Filter".
        for (int i = 0; i < types.size() - 1; i++) {
            if (types.get(i).equalsIgnoreCase(goods.getType())) {
                typeSpinner.setSelection(i);
                break;
            }
        }
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the composer entry; choosing it opens the dialog rather
                // than picking a type.
                if (position == typeAdapter.getCount() - 1) {
                    TypeComposerDialog.show(GoodsEditActivity.this, typeSpinner, typeAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 0 is no aquarium (id -1); the filter's "all aquariums" (0) also lands there.
        List<String> aquariumNames = AquariumDatabase.getAquariumNames();
        aquariumNames.add(0, getString(R.string.not_belonging));
        ArrayAdapter<String> aquariumAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, aquariumNames);
        aquariumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        aquariumSpinner.setAdapter(aquariumAdapter);
        // Ids of 0 or -1 skip the lookup. Names are matched ignoring case, so of two aquariums
        // with the same name the first is selected.
        if (goods.getAquariumId() > 0) {
            String aquariumName = AquariumDatabase.getAquariumName(goods.getAquariumId());
            for (int i = 1; i < aquariumNames.size(); i++) {
                if (aquariumNames.get(i).equalsIgnoreCase(aquariumName)) {
                    aquariumSpinner.setSelection(i);
                    break;
                }
            }
        }

        if (editing) {
            setTitle(R.string.goods_title_edit);
            nameEdit.setText(goods.getName());
            date = goods.getDate();
            // BigDecimal.valueOf goes through Double.toString, and stripping zeros turns 12.50
            // into "12.5" and 100.0 into "100", where plain string conversion would show "100.0".
            priceEdit.setText(BigDecimal.valueOf(goods.getPrice()).stripTrailingZeros().toPlainString());
            notesEdit.setText(goods.getNotes());
            // The stored photo shows first; after a rotation a picked photo shown below replaces
            // it.
            showPhoto(new File(getFilesDir(), "goods_" + goods.getId() + ".jpg"));
        } else {
            setTitle(R.string.goods_title_add);
        }
        quantityEdit.setText(String.valueOf(goods.getQuantity()));

        // After a rotation the chosen date comes back from the state, and the picked photo from
        // its cache file, which survives the recreation.
        if (savedInstanceState != null) {
            date.setTimeInMillis(savedInstanceState.getLong("goods_date", date.getTimeInMillis()));
            showPhoto(getPickedFile());
        } else {
            // A fresh open deletes a picked file left by an earlier unsaved visit, so save cannot
            // attach it to these goods.
            getPickedFile().delete();
        }
        dateView.setText(AquariumUtils.formatDate(date));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the date is put here; the picked photo survives as its cache file.
        outState.putLong("goods_date", date.getTimeInMillis());
    }

    /**
     * Where the picked photo waits until the goods are saved and their id is known.
     */
    private File getPickedFile() {
        return new File(getCacheDir(), "goods_picked.jpg");
    }

    private void showPhoto(File file) {
        if (file.exists()) {
            photoView.setImageBitmap(AquariumUtils.decodeSampledBitmap(file.getPath(), 256, 256));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_edit_date:
                AquariumUtils.pickDate(this, date, dateView);
                break;
            case R.id.goods_edit_photo:
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.setType("image/*");
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pickIntent, REQUEST_PICK_PHOTO);
                break;
            case R.id.goods_edit_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            // Copied at once: the picker's read grant may not outlive this screen.
            if (AquariumUtils.copyUri(this, data.getData(), getPickedFile())) {
                showPhoto(getPickedFile());
            }
        }
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            AppGlobals.toast.setText(R.string.goods_message_no_name);
            AppGlobals.toast.show();
            return;
        }

        goods.setName(name);
        // The composer entry is never saved as a type: it stands for no choice, as the first type.
        int typePosition = typeSpinner.getSelectedItemPosition();
        if (typePosition < 0 || typePosition == typeAdapter.getCount() - 1) {
            typePosition = 0;
        }
        // With types [A, B, composer], a selection of position 2 saves A.
        goods.setType(typeAdapter.getItem(typePosition));
        int aquariumPosition = aquariumSpinner.getSelectedItemPosition();
        // Position 0, or -1 when nothing is selected, becomes aquarium id -1; any other position
        // looks the id up by the shown name.
        if (aquariumPosition <= 0) {
            goods.setAquariumId(-1);
        } else {
            goods.setAquariumId(AquariumDatabase.getAquariumIdByName(
                    (String) aquariumSpinner.getSelectedItem()));
        }
        goods.setYear(date.get(Calendar.YEAR));
        // MONTH stays zero-based, as Calendar gives it.
        goods.setMonth(date.get(Calendar.MONTH));
        goods.setDay(date.get(Calendar.DATE));
        try {
            // An empty or non-numeric quantity, such as "" or "2x", saves 1.
            goods.setQuantity(Integer.parseInt(quantityEdit.getText().toString()));
        } catch (NumberFormatException e) {
            goods.setQuantity(1);
        }
        // An empty field or a lone point saves a price of 0.
        goods.setPrice(PriceFormatWatcher.parse(priceEdit.getText().toString()));
        goods.setNotes(notesEdit.getText().toString());

        if (editing) {
            AquariumDatabase.updateGoods(goods);
        } else {
            AquariumDatabase.insertGoods(goods);
        }

        // Copied only after the database write, so goods.getId can name the photo file for new
        // goods too.
        File picked = getPickedFile();
        if (picked.exists()) {
            AquariumUtils.copyFile(picked, new File(getFilesDir(), "goods_" + goods.getId() + ".jpg"));
            // Deleted once copied, so the next visit does not find it as a pending pick.
            picked.delete();
            // The list keeps loaded photos in memory under the file's name.
            ImageLoader.getInstance().clearMemoryCache();
        }

        Intent result = new Intent();
        // For new goods, this is whatever id insertGoods left in the object.
        result.putExtra("goods_id", goods.getId());
        setResult(RESULT_OK, result);
        finish();
    }
}
