package com.garvofen.aquariumnote.reminder;

import android.app.Activity;

public class ReminderTaskEditActivity extends Activity {
}
