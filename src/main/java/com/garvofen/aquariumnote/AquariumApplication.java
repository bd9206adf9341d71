package com.garvofen.aquariumnote;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Fills AppGlobals, sets up the list rows' image loader and then opens the database. The order
 * matters: the database's onCreate and onUpgrade write to the preferences, and WaterTest reads the
 * database in its static initialiser.
 */
public class AquariumApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        AppGlobals.context = context;
        AppGlobals.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppGlobals.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        AppGlobals.typeface = Typeface.create("sans-serif", Typeface.NORMAL);
        AppGlobals.titleTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        AppGlobals.dateTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        AppGlobals.boldTypeface = Typeface.create("sans-serif", Typeface.BOLD);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

        AquariumDatabase.getInstance(this);
    }
}
