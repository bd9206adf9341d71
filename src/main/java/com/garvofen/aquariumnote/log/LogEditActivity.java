package com.garvofen.aquariumnote.log;

import android.app.Activity;

public class LogEditActivity extends Activity {
}
