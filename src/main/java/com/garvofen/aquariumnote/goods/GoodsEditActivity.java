package com.garvofen.aquariumnote.goods;

import android.app.Activity;

public class GoodsEditActivity extends Activity {
}
