package com.garvofen.aquariumnote.photo;

import android.app.Activity;

public class GoodsPhotoActivity extends Activity {
}
