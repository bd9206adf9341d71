package com.garvofen.aquariumnote;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Toast;

import com.garvofen.aquariumnote.parameters.ParametersListActivity;

/**
 * Process-wide values. AquariumApplication.onCreate fills them before any screen or the database
 * reads them.
 */
public class AppGlobals {
    public static SharedPreferences preferences;
    public static Context context;
    public static Toast toast;
    public static Typeface typeface;
    public static Typeface titleTypeface;
    public static Typeface dateTypeface;
    public static Typeface boldTypeface;
    // Set by ParametersFragment.bindArguments and read back there when its fragments are
    // recreated, so it holds the ParametersListActivity they belong to.
    public static ParametersListActivity currentActivity;
    // Set when AquariumListDialog's rows are dragged into a new order.
    public static boolean orderChanged;
}
