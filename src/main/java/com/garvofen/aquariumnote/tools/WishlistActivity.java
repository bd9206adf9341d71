package com.garvofen.aquariumnote.tools;

import android.app.Activity;

public class WishlistActivity extends Activity {
    public void addItem(WishlistItem item) {
    }

    public void updateItem(WishlistItem item) {
    }
}
