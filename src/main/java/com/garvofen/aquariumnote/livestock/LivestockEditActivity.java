package com.garvofen.aquariumnote.livestock;

import android.app.Activity;

public class LivestockEditActivity extends Activity {
}
