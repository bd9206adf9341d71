package com.garvofen.aquariumnote;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;

/**
 * Keeps a price field a plain decimal number: digits and one point, with no more fraction digits
 * than formatCurrency shows for the locale's currency (two for dollars, none for won). A comma
 * counts as the point. The text stays readable by Double.parseDouble.
 */
public class PriceFormatWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    public PriceFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * The price a watched field holds: 0 when it is empty or only a point.
     */
    public static double parse(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }

        int fractionDigits = NumberFormat.getCurrencyInstance().getMaximumFractionDigits();
        String text = s.toString();
        StringBuilder price = new StringBuilder();
        int point = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                // Digits past the allowed fraction are dropped, e.g. "12.345" becomes "12.34".
                if (point < 0 || price.length() - point <= fractionDigits) {
                    price.append(c);
                }
            } else if ((c == '.' || c == ',') && point < 0) {
                if (fractionDigits == 0) {
                    // A currency without fractions keeps only the whole part.
                    break;
                }
                point = price.length();
                price.append('.');
            }
        }

        String formatted = price.toString();
        if (!formatted.equals(text)) {
            formatting = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            formatting = false;
        }
    }
}
