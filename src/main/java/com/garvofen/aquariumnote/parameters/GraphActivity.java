package com.garvofen.aquariumnote.parameters;

import android.app.Activity;

public class GraphActivity extends Activity {
}
