package com.garvofen.aquariumnote.livestock;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.ScopedListActivity;

/**
 * One aquarium's livestock (extra "aquarium_id", from its page): the Livestock section's
 * LivestockFragment, scoped to that aquarium through the filter preferences the fragment reads.
 */
public class LivestockListActivity extends ScopedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestock_list);

        long aquariumId = getIntent().getLongExtra("aquarium_id", 0);
        setTitle(AquariumDatabase.getAquariumName(aquariumId));

        keepSectionFilter(savedInstanceState, "livestock_filter", "livestock_filter_aquarium_id",
                "livestock_filter_type", "livestock_filter_status");
        if (savedInstanceState == null) {
            // Every type and status of this aquarium, as the fragment's filter would store it.
            SharedPreferences.Editor editor = AppGlobals.preferences.edit();
            editor.putBoolean("livestock_filter", true);
            editor.putLong("livestock_filter_aquarium_id", aquariumId);
            editor.putString("livestock_filter_type", null);
            editor.putInt("livestock_filter_status", 0);
            editor.commit();

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, new LivestockFragment())
                    .commit();
        }
    }
}
