package com.garvofen.aquariumnote.goods;

import android.app.Activity;

public class GoodsListActivity extends Activity {
}
