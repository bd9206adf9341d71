package com.garvofen.aquariumnote.goods;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.ScopedListActivity;

/**
 * One aquarium's goods, from its page's goods button (extra "aquarium_id"). It hosts the Goods
 * section's fragment, scoped to that aquarium through the goods filter the fragment reads.
 */
public class GoodsListActivity extends ScopedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);

        long aquariumId = getIntent().getLongExtra("aquarium_id", 0);
        setTitle(AquariumDatabase.getAquariumName(aquariumId));

        keepSectionFilter(savedInstanceState, "goods_filter", "goods_filter_aquarium_id",
                "goods_filter_type");
        if (savedInstanceState == null) {
            // The keys and values GoodsSectionFragment's filter dialog writes: this aquarium, all
            // types.
            SharedPreferences.Editor prefsEditor = AppGlobals.preferences.edit();
            prefsEditor.putBoolean("goods_filter", true);
            prefsEditor.putLong("goods_filter_aquarium_id", aquariumId);
            prefsEditor.putString("goods_filter_type", null);
            prefsEditor.commit();

            getFragmentManager().beginTransaction()
                    .add(R.id.goods_list_container, new GoodsSectionFragment())
                    .commit();
        }
    }
}
