package com.garvofen.aquariumnote.tools;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.DosageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * A dose calculator. Each product holds a name and an amount per volume of water; for the volume
 * entered at the top, each product row shows how much of it to dose (in the product's own unit,
 * with the volume in the unit of the product's water). The products are kept as a JSON string in
 * the preferences.
 */
public class DosageActivity extends Activity {
    static final String KEY_PRODUCTS = "key_dosage_products";

    private final ArrayList<ProductRow> rows = new ArrayList<>();
    private LinearLayout productsView;
    private View emptyView;
    private EditText volumeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dosage);
        setTitle(R.string.drawer_dosage);

        productsView = (LinearLayout) findViewById(R.id.tools_dosage_products);
        emptyView = findViewById(R.id.tools_dosage_empty);
        volumeInput = (EditText) findViewById(R.id.tools_dosage_volume);
        volumeInput.addTextChangedListener(new AfterTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                for (ProductRow row : rows) {
                    updateDosage(row, false);
                }
            }
        });

        loadProducts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tools_dosage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new) {
            DosageDialog.show(this, new ProductRow("", ""));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the product's dose for the volume entered, adding the product to the list when it is
     * not there yet. A change to the product itself (changed) is saved.
     */
    public void updateDosage(DosageListener listener, boolean changed) {
        ProductRow row = (ProductRow) listener;
        if (!rows.contains(row)) {
            rows.add(row);
            productsView.addView(row.view);
            emptyView.setVisibility(View.GONE);
        }
        row.showDose(parse(volumeInput.getText().toString()));
        if (changed) {
            saveProducts();
        }
    }

    /**
     * The number typed in a decimal field, or NaN when it holds none (empty or a bare point).
     */
    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private void loadProducts() {
        try {
            JSONArray array = new JSONArray(AppGlobals.preferences.getString(KEY_PRODUCTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ProductRow row = new ProductRow(object.getString("amount"), object.getString("water"));
                row.setProductName(object.getString("name"));
                updateDosage(row, false);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void saveProducts() {
        JSONArray array = new JSONArray();
        try {
            for (ProductRow row : rows) {
                array.put(new JSONObject()
                        .put("name", row.name)
                        .put("amount", row.amountInput.getText().toString())
                        .put("water", row.waterInput.getText().toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AppGlobals.preferences.edit().putString(KEY_PRODUCTS, array.toString()).apply();
    }

    /**
     * One product's row: its name (a tap renames it through DosageDialog), the amount to dose per
     * volume of water, and the dose for the volume entered.
     */
    private class ProductRow implements DosageListener {
        final View view;
        final EditText amountInput;
        final EditText waterInput;
        private final TextView nameView;
        private final TextView doseView;
        String name;

        ProductRow(String amount, String water) {
            view = getLayoutInflater().inflate(R.layout.list_item_dosage, productsView, false);
            nameView = (TextView) view.findViewById(R.id.tools_dosage_name);
            nameView.setTypeface(AppGlobals.boldTypeface);
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DosageDialog.show(DosageActivity.this, ProductRow.this);
                }
            });
            doseView = (TextView) view.findViewById(R.id.tools_dosage_dose);
            amountInput = (EditText) view.findViewById(R.id.tools_dosage_amount);
            waterInput = (EditText) view.findViewById(R.id.tools_dosage_water);
            // Every row's fields share their ids, so the saved products, not the window's
            // restored state, fill them after a rotation.
            amountInput.setSaveEnabled(false);
            waterInput.setSaveEnabled(false);
            amountInput.setText(amount);
            waterInput.setText(water);

            // Added after the stored values are set, so loading saves nothing.
            AfterTextWatcher watcher = new AfterTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    updateDosage(ProductRow.this, true);
                }
            };
            amountInput.addTextChangedListener(watcher);
            waterInput.addTextChangedListener(watcher);
        }

        @Override
        public void setProductName(String name) {
            this.name = name;
            nameView.setText(name);
        }

        /**
         * amount per water, scaled to the volume; nothing while a number is missing or the water
         * is zero.
         */
        void showDose(double volume) {
            double amount = parse(amountInput.getText().toString());
            double water = parse(waterInput.getText().toString());
            double dose = amount * volume / water;
            if (Double.isNaN(dose) || Double.isInfinite(dose)) {
                doseView.setText("");
            } else {
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);
                doseView.setText(getString(R.string.tools_dosage_dose, format.format(dose)));
            }
        }
    }

    private abstract static class AfterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
