package com.garvofen.aquariumnote.photo;

import android.app.Activity;

public class LivestockGalleryActivity extends Activity {
}
