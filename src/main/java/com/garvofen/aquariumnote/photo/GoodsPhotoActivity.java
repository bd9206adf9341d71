package com.garvofen.aquariumnote.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garvofen.aquariumnote.R;

/**
 * The goods' photos, from a row's photo in the goods list: "item_ids" holds the ids of the listed
 * goods in list order and "item_position" the tapped one. One PhotoViewFragment page is shown at a
 * time, with buttons to its neighbours.
 */
public class GoodsPhotoActivity extends Activity implements View.OnClickListener {

    private long[] ids;
    private int position;
    private View previousButton;
    private View nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_photo);

        previousButton = findViewById(R.id.goods_photo_previous);
        previousButton.setOnClickListener(this);
        nextButton = findViewById(R.id.goods_photo_next);
        nextButton.setOnClickListener(this);

        ids = getIntent().getLongArrayExtra("item_ids");
        if (savedInstanceState != null) {
            // The page itself is restored with its own saved state.
            position = savedInstanceState.getInt("item_position");
            updateButtons();
        } else {
            showPhoto(getIntent().getIntExtra("item_position", 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("item_position", position);
    }

    private void showPhoto(int pos) {
        position = pos;
        PhotoViewFragment page = PhotoViewFragment.newInstance();
        page.setPhotos(pos, ids);
        getFragmentManager().beginTransaction().replace(R.id.goods_photo_container, page).commit();
        updateButtons();
    }

    private void updateButtons() {
        previousButton.setEnabled(position > 0);
        nextButton.setEnabled(position < ids.length - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_photo_previous:
                showPhoto(position - 1);
                break;
            case R.id.goods_photo_next:
                showPhoto(position + 1);
                break;
        }
    }
}
