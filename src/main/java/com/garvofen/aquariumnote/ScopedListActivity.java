package com.garvofen.aquariumnote;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * An aquarium's list that hosts a section's fragment, scoped to the aquarium through the filter
 * preferences the section shares. The section's own values are kept and written back when the
 * list closes, so the section shows afterwards what it showed before.
 */
public abstract class ScopedListActivity extends Activity {

    // The section's values of the borrowed keys, null for a key not stored.
    private HashMap<String, Object> sectionFilter;

    /**
     * Keeps the section's values of keys, before the list writes its own. A list built again (a
     * rotation) takes over what the first one kept.
     */
    protected void keepSectionFilter(Bundle savedInstanceState, String... keys) {
        if (savedInstanceState != null) {
            sectionFilter =
                    (HashMap<String, Object>) savedInstanceState.getSerializable("section_filter");
            return;
        }
        Map<String, ?> all = AppGlobals.preferences.getAll();
        sectionFilter = new HashMap<>();
        for (String key : keys) {
            sectionFilter.put(key, all.get(key));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("section_filter", sectionFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) {
            return;
        }
        SharedPreferences.Editor editor = AppGlobals.preferences.edit();
        for (Map.Entry<String, Object> entry : sectionFilter.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            } else {
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }
}
