package com.garvofen.aquariumnote.livestock;

import android.app.Activity;

public class LivestockListActivity extends Activity {
}
