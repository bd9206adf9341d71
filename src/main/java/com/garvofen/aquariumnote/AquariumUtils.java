package com.garvofen.aquariumnote;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers shared by the screens: date and price formatting, the latest-panel dirty flags,
 * pickers and menus, files and photos, sending exports, and the ad space.
 */
public class AquariumUtils {

    /**
     * The ad-free purchase. Nothing in the app sets it, so the app answers unpaid; tests may set
     * it themselves.
     */
    public static boolean adFree = false;

    public static boolean isAdFree() {
        return adFree;
    }

    /**
     * Shows fragment in the activity's view with id ad_space, when the activity has one and the
     * app is not ad-free.
     */
    public static void replaceAdFragment(Activity activity, Fragment fragment) {
        if (isAdFree()) {
            return;
        }
        if (activity.findViewById(R.id.ad_space) != null) {
            activity.getFragmentManager().beginTransaction()
                    .replace(R.id.ad_space, fragment)
                    .commit();
        }
    }

    /* Dates */

    /**
     * The pattern follows the low two bits of key_date_format: 0 month first, 1 day first, 2 (the
     * default) year first. DeferDialog parses what formatDate wrote with this same format.
     */
    public static DateFormat getDateFormat() {
        int order = AppGlobals.preferences.getInt("key_date_format", 2) & 3;
        String pattern;
        if (order == 0) {
            pattern = "MM/dd/yyyy";
        } else if (order == 1) {
            pattern = "dd/MM/yyyy";
        } else {
            pattern = "yyyy/MM/dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Month and day without the year, in the order of key_date_format.
     */
    public static String getShortDatePattern() {
        int order = AppGlobals.preferences.getInt("key_date_format", 2) & 3;
        return order == 1 ? "dd/MM" : "MM/dd";
    }

    public static String formatDate(Calendar calendar) {
        return getDateFormat().format(calendar.getTime());
    }

    public static String formatShortDate(Calendar calendar) {
        return new SimpleDateFormat(getShortDatePattern(), Locale.getDefault())
                .format(calendar.getTime());
    }

    /**
     * The date followed by the short weekday name, e.g. "2024/05/03 (Fri)".
     */
    public static String formatDateWithWeekday(Calendar calendar) {
        return formatDate(calendar) + " ("
                + new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime()) + ")";
    }

    /**
     * The long date of the device's locale, e.g. "May 3, 2024", for export headings.
     */
    public static String formatDateAdaptive(Calendar calendar) {
        return DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime());
    }

    /**
     * Hours and minutes, with AM/PM unless the device uses the 24-hour clock.
     */
    public static String formatTimeWithAmPm(Context context, Calendar calendar) {
        String pattern = android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * The days from start to end, both counted, so a start on the end day gives "1 day".
     */
    public static String formatCountingDays(Calendar start, Calendar end) {
        long millis = startOfDay(end).getTimeInMillis() - startOfDay(start).getTimeInMillis();
        // Rounded, so a day made shorter or longer by a clock change still counts as one.
        int days = (int) Math.round((double) millis / DateUtils.DAY_IN_MILLIS) + 1;
        return AppGlobals.context.getResources().getQuantityString(R.plurals.counting_days, days, days);
    }

    public static String formatCountingDaysFromNow(Calendar start) {
        return formatCountingDays(start, Calendar.getInstance());
    }

    public static Calendar getTodayStart() {
        return startOfDay(Calendar.getInstance());
    }

    public static Calendar getTomorrowStart() {
        Calendar tomorrow = getTodayStart();
        tomorrow.add(Calendar.DATE, 1);
        return tomorrow;
    }

    /**
     * The calendar's time with seconds and milliseconds dropped. The calendar itself is left as
     * it was.
     */
    public static Date clearSeconds(Calendar calendar) {
        Calendar copy = (Calendar) calendar.clone();
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy.getTime();
    }

    /**
     * The key getLogsInDateRange and getParametersInDateRange compare: year*10000+month*100+day,
     * with the month zero-based as the tables store it.
     */
    public static int dayKey(Calendar date) {
        return date.get(Calendar.YEAR) * 10000 + date.get(Calendar.MONTH) * 100
                + date.get(Calendar.DATE);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public static DatePickerDialog createDatePicker(Context context,
            DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        return new DatePickerDialog(context, listener, year, month, day);
    }

    /**
     * Opens a date picker on calendar's day. The picked day is set in calendar and shown in view.
     */
    public static void pickDate(Context context, final Calendar calendar, final TextView view) {
        createDatePicker(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                calendar.set(year, month, day);
                view.setText(formatDate(calendar));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
    }

    /* Prices */

    /**
     * The amount with the fraction digits of the locale's currency, e.g. "$12.50" with the symbol
     * and "12.50" without it.
     */
    public static String formatCurrency(boolean withSymbol, double amount) {
        NumberFormat currency = NumberFormat.getCurrencyInstance();
        if (withSymbol) {
            return currency.format(amount);
        }
        NumberFormat number = NumberFormat.getNumberInstance();
        number.setMinimumFractionDigits(currency.getMinimumFractionDigits());
        number.setMaximumFractionDigits(currency.getMaximumFractionDigits());
        return number.format(amount);
    }

    /* Latest-panel dirty flags, one pair per aquarium, kept in the preferences */

    public static boolean isActivitiesCacheDirty(long aquariumId) {
        return AppGlobals.preferences.getBoolean("activities_cache_dirty_" + aquariumId, false);
    }

    public static void setActivitiesCacheDirty(long aquariumId) {
        AppGlobals.preferences.edit().putBoolean("activities_cache_dirty_" + aquariumId, true).apply();
    }

    public static void clearActivitiesCacheDirty(long aquariumId) {
        AppGlobals.preferences.edit().remove("activities_cache_dirty_" + aquariumId).apply();
    }

    public static boolean isParametersCacheDirty(long aquariumId) {
        return AppGlobals.preferences.getBoolean("parameters_cache_dirty_" + aquariumId, false);
    }

    public static void setParametersCacheDirty(long aquariumId) {
        AppGlobals.preferences.edit().putBoolean("parameters_cache_dirty_" + aquariumId, true).apply();
    }

    public static void clearParametersCacheDirty(long aquariumId) {
        AppGlobals.preferences.edit().remove("parameters_cache_dirty_" + aquariumId).apply();
    }

    /* Views */

    public static float dpToPx(float dp) {
        return dp * AppGlobals.context.getResources().getDisplayMetrics().density;
    }

    public static PopupMenu createPopupMenu(Context context, View anchor, int menuId,
            PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.inflate(menuId);
        menu.setOnMenuItemClickListener(listener);
        return menu;
    }

    /**
     * The app has no capitalization preference, so names typed in the field start each word with
     * a capital letter.
     */
    public static void applyCapitalizationSetting(EditText editText) {
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Grayscale (saturation 0), for the photos of ended aquariums and of livestock no longer
     * alive.
     */
    public static ColorMatrixColorFilter getGrayscaleFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * Lets a list photo fade in over half a second the first time its image is shown, so rows
     * bound again while scrolling don't flicker.
     */
    public static class FadeInImageListener extends SimpleImageLoadingListener {
        private final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (view != null && loadedImage != null && displayedImages.add(imageUri)) {
                FadeInBitmapDisplayer.animate(view, 500);
            }
        }
    }

    /* Files and photos */

    /**
     * Where gallery photos are kept: the app's Pictures folder on external storage.
     */
    public static File getAlbumDir() {
        return AppGlobals.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Tells the media index that the file at path was added, changed or removed.
     */
    public static void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(AppGlobals.context, new String[] {path}, null, null);
    }

    /**
     * Copies what uri holds (e.g. a picked image) to out. Returns false when it can't be copied.
     */
    public static boolean copyUri(Context context, Uri uri, File out) {
        try {
            return copy(context.getContentResolver().openInputStream(uri), out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in to out, replacing out. Nothing happens when in does not exist, e.g. an item
     * without a photo.
     */
    public static void copyFile(File in, File out) {
        if (!in.exists()) {
            return;
        }
        try {
            copy(new FileInputStream(in), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all of input to out and closes input. A copy that fails leaves no partial out.
     */
    private static boolean copy(InputStream input, File out) {
        try (InputStream in = input; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return false;
        }
    }

    /**
     * Decodes the image file at path at the largest power-of-two reduction that still covers
     * reqWidth x reqHeight. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Offers the files at uris to a mail (or other sending) app chosen by the user, with subject
     * as the chooser's title and the mail's subject, text as the mail's text, and read access to
     * the files.
     */
    public static void sendEmail(Activity activity, String subject, String text,
            ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Shows the message, then after delayMillis starts MainActivity in a new task in place of the
     * old one, so it is built again from the database.
     */
    public static void restartAppAfterDelay(int delayMillis, int messageId) {
        AppGlobals.toast.setText(messageId);
        AppGlobals.toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AppGlobals.context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppGlobals.context.startActivity(intent);
            }
        }, delayMillis);
    }

    /* Small conversions */

    public static boolean containsIgnoreCase(String value, String[] values) {
        for (String item : values) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
