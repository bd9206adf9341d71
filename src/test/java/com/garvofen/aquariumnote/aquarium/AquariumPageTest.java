/*
 * Checks the aquarium page that MainActivity puts in R.id.container. Each test seeds rows straight
 * into AquariumDatabase, starts MainActivity and idles the main looper, then reads the page's
 * views. text() flattens a subtree into one line per TextView, so whole panels compare as a single
 * string. popup() runs a command from the overflow menu. Other screens are not run: their results
 * go back through receiveResult, and the tests save the data and set the cache dirty flags
 * themselves, as those screens would.
 */
package com.garvofen.aquariumnote.aquarium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.MainActivity;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.dialog.ExpensesDialog;
import com.garvofen.aquariumnote.goods.GoodsItem;
import com.garvofen.aquariumnote.livestock.LivestockItem;
import com.garvofen.aquariumnote.log.LogEditActivity;
import com.garvofen.aquariumnote.log.LogEntry;
import com.garvofen.aquariumnote.parameters.LatestParametersView;
import com.garvofen.aquariumnote.parameters.ParametersEditActivity;
import com.garvofen.aquariumnote.parameters.WaterTest;
import com.garvofen.aquariumnote.photo.GalleryActivity;
import com.garvofen.aquariumnote.photo.PhotoItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

/**
 * The aquarium page as MainActivity hosts it: header, panels, buttons, overflow popup, notes and
 * the return path through the dirty flags.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AquariumPageTest {

    /**
     * Set by start(). page() and the result and dialog checks read from it.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /**
     * Stores an aquarium that started a year ago today. Its end date is day 15 of month 0 of the
     * current year. The status goes in through setInt1: the tests pass 1 for a running aquarium
     * and 0 for an ended one. The sequence equals the current count, so each new aquarium goes
     * last. The returned value is the id from insertAquarium.
     */
    private static long addAquarium(String name, int status) {
        Aquarium aquarium = new Aquarium();
        aquarium.setName(name);
        Calendar today = Calendar.getInstance();
        aquarium.setYear(today.get(Calendar.YEAR) - 1);
        aquarium.setMonth(today.get(Calendar.MONTH));
        aquarium.setDay(today.get(Calendar.DATE));
        aquarium.setInt1(status);
        aquarium.setYear2(today.get(Calendar.YEAR));
        aquarium.setMonth2(0);
        aquarium.setDate2(15);
        aquarium.setSize("60x30x36 cm");
        aquarium.setVolume("54 L");
        aquarium.setFiltration("Canister");
        aquarium.setSequence(AquariumDatabase.countAquariums());
        return AquariumDatabase.insertAquarium(aquarium);
    }

    /**
     * Stores a log dated 2024, month 4, at hour 9. Only the day and the text vary.
     */
    private static void addLog(long aquariumId, int day, String text) {
        LogEntry log = new LogEntry();
        log.setAquariumId(aquariumId);
        log.setYear(2024);
        log.setMonth(4);
        log.setDay(day);
        log.setHour(9);
        log.setLog(text);
        AquariumDatabase.insertLog(log);
    }

    /**
     * Stores a water test for the given aquarium in month 4 of 2024. A null pH or nitrate leaves
     * that value unset.
     */
    private static void addTest(long aquariumId, int day, String ph, String nitrate) {
        WaterTest test = new WaterTest();
        test.setDateMillis(aquariumId);
        test.setYear(2024);
        test.setMonth(4);
        test.setDay(day);
        test.setPh(ph);
        test.setNitrate(nitrate);
        AquariumDatabase.insertParameter(test);
    }

    /** MainActivity started as the launcher does; the first aquarium's page is shown. */
    private AquariumPageFragment start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during startup, so the page's panels are filled before the test reads
        // them.
        ShadowLooper.idleMainLooper();
        return page();
    }

    private AquariumPageFragment page() {
        // The cast holds only while the container shows an aquarium page, which needs at least one
        // stored aquarium.
        return (AquariumPageFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    private View view(int id) {
        return page().getView().findViewById(id);
    }

    /**
     * Walks the tree depth first and adds each TextView's text followed by "\n". Buttons and
     * EditTexts count as TextViews. Other leaf views add nothing. For example, a row of "pH",
     * "9.5" and "+2.5" gives "pH\n9.5\n+2.5\n".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * Clicks the overflow view and then calls the listener of the popup it opened, with the wanted
     * item. Idling the looper afterwards runs the work that the command posts.
     */
    private void popup(int itemId) {
        view(R.id.aquarium_overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void runningPageShowsHeaderInformationAndDefaultPhoto() {
        long id = addAquarium("Reef", 1);
        start();
        Aquarium aquarium = AquariumDatabase.getAquarium(id);
        assertEquals("Reef", ((TextView) view(R.id.aquarium_name)).getText().toString());
        assertEquals(AquariumUtils.formatDate(aquarium.getStartDate()) + " ~ ",
                ((TextView) view(R.id.aquarium_date)).getText().toString());
        TextView days = (TextView) view(R.id.aquarium_days);
        assertEquals(AquariumUtils.formatCountingDaysFromNow(aquarium.getStartDate()), days.getText().toString());
        assertEquals(main.getColor(R.color.red_text), days.getCurrentTextColor());
        ImageView photo = (ImageView) view(R.id.aquarium_photo);
        // Checks which resource the photo drawable was built from; no colour filter means it is
        // not greyed.
        assertEquals(R.drawable.default_aquarium_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertNull(photo.getColorFilter());
        // Filled fields only, each with its label
        assertEquals("Size: 60x30x36 cm\nVolume: 54 L\nFiltration: Canister\n",
                text(view(R.id.aquarium_information)));
    }

    @Test
    public void endedPageShowsEndDateAndGrayPhoto() {
        long id = addAquarium("Old tank", 0);
        start();
        Aquarium aquarium = AquariumDatabase.getAquarium(id);
        TextView days = (TextView) view(R.id.aquarium_days);
        // An ended aquarium's day text starts with its formatted end date and a comma, and is grey
        // instead of red.
        assertTrue(days.getText().toString().startsWith(AquariumUtils.formatDate(aquarium.getEndDate()) + ", "));
        assertEquals(main.getColor(R.color.gray_text), days.getCurrentTextColor());
        assertNotNull(((ImageView) view(R.id.aquarium_photo)).getColorFilter());
    }

    @Test
    public void latestLogsShowNewestUpToTheCountAndKeepTheButtons() {
        long id = addAquarium("Reef", 1);
        for (int day = 1; day <= 6; day++) {
            addLog(id, day, "log " + day);
        }
        addLog(id, 7, "Rinsed the sponge\u2021Clean filter");
        start();
        String shown = text(view(R.id.aquarium_latest_activity));
        // Reminder logs show title, then notes; five logs by default, newest first
        assertTrue(shown, shown.contains("Clean filter\nRinsed the sponge\n"));
        assertTrue(shown.indexOf("log 6") < shown.indexOf("log 3"));
        assertTrue(shown.contains("log 3") && !shown.contains("log 2"));
        assertNotNull(view(R.id.add_log_button));

        // A count of 0 hides the panel. start() builds a new MainActivity so the setting is read
        // again.
        AppGlobals.preferences.edit().putInt("key_latest_activities_count", 0).commit();
        start();
        assertEquals(View.GONE, view(R.id.aquarium_latest_activity).getVisibility());
    }

    @Test
    public void latestParametersShowNewestValueColouredWithDeltaPerEnabledParameter() {
        long id = addAquarium("Reef", 1);
        // pH goes from 7.0 to 9.5, so the expected delta is 9.5 - 7.0 = +2.5. Nitrate is only set
        // on day 1.
        addTest(id, 1, "7.0", "10");
        addTest(id, 2, "9.5", null);
        // Switching off the temperature preference must remove its row entirely.
        AppGlobals.preferences.edit().putBoolean("key_parameter_temperature", false).commit();
        start();
        String shown = text(view(R.id.aquarium_latest_parameters));
        assertTrue(shown, shown.contains("pH\n9.5\n+2.5\n"));
        // Nitrate's newest value is the older test's, with no test before it
        assertTrue(shown, shown.contains("NO3\n10 ppm\n\n"));
        assertFalse(shown, shown.contains("Temp"));
        // The pH row is expected as the panel's second child: its value is child 1 and its delta
        // is child 2.
        ViewGroup phRow = (ViewGroup) ((ViewGroup) view(R.id.aquarium_latest_parameters)).getChildAt(1);
        // 9.5 is above pH's ideal 5..9 and rising: red value, red trend
        assertEquals(main.getColor(R.color.red_parameter_value), ((TextView) phRow.getChildAt(1)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.red_parameter_value), ((TextView) phRow.getChildAt(2)).getCurrentTextColor());
    }

    @Test
    public void deltaTextIsWhatGetTrendColorParses() {
        start();
        // The delta is the second value minus the first. A positive delta gets a "+", trailing
        // zeros are dropped and an equal pair gives "0". 12 to 10.0 gives "-2", and an empty value
        // gives "".
        assertEquals("+0.4", LatestParametersView.calculateDelta("7.0", "7.4"));
        assertEquals("-2", LatestParametersView.calculateDelta("12", "10.0"));
        assertEquals("0", LatestParametersView.calculateDelta("7.10", "7.1"));
        assertEquals("", LatestParametersView.calculateDelta("", "7"));
        // Above the ideal range but falling counts as good
        assertEquals(main.getColor(R.color.green_parameter_value),
                WaterTest.getTrendColor("9.5", LatestParametersView.calculateDelta("10", "9.5"), 0, 0));
    }

    @Test
    public void buttonsStartTheScreensOfTheirAreas() {
        long id = addAquarium("Reef", 1);
        start();
        // Each pair is a clicked view and the request code expected for it. A positive code means
        // the screen starts for a result; -1 means a plain start.
        int[][] buttons = {
                {R.id.add_log_button, 5001}, {R.id.list_log_button, 1003},
                {R.id.add_params_button, 6001}, {R.id.list_params_button, 1004},
                {R.id.gallery_button, 8001}, {R.id.aquarium_photo, 8001},
                {R.id.livestock_button, -1}, {R.id.goods_button, -1}};
        String[] targets = {"log.LogEditActivity", "log.LogListActivity",
                "parameters.ParametersEditActivity", "parameters.ParametersListActivity",
                "photo.GalleryActivity", "photo.GalleryActivity",
                "livestock.LivestockListActivity", "goods.GoodsListActivity"};
        for (int i = 0; i < buttons.length; i++) {
            view(buttons[i][0]).performClick();
            Intent intent;
            // Screens started for a result are taken from the result queue so their request code
            // can be checked. The others come from the plain start queue.
            if (buttons[i][1] > 0) {
                org.robolectric.shadows.ShadowActivity.IntentForResult started =
                        shadowOf(main).getNextStartedActivityForResult();
                assertEquals(buttons[i][1], started.requestCode);
                intent = started.intent;
            } else {
                intent = shadowOf(main).getNextStartedActivity();
            }
            assertEquals("com.garvofen.aquariumnote." + targets[i], intent.getComponent().getClassName());
            // Every button passes the shown aquarium's id under "aquarium_id".
            assertEquals(id, intent.getLongExtra("aquarium_id", 0));
            // Only the add-test button also passes focus_type -1 and the current year.
            if (buttons[i][0] == R.id.add_params_button) {
                assertEquals(-1, intent.getIntExtra("focus_type", 0));
                assertEquals(Calendar.getInstance().get(Calendar.YEAR), intent.getIntExtra("date_year", 0));
            }
        }
    }

    @Test
    public void logAndTestAddedFromThePageShowOnReturn() {
        long id = addAquarium("Reef", 1);
        start();
        view(R.id.add_log_button).performClick();
        Intent logRequest = shadowOf(main).getNextStartedActivity();
        assertEquals(LogEditActivity.class.getName(), logRequest.getComponent().getClassName());
        // What LogEditActivity does on save
        addLog(id, 3, "Fed frozen food");
        AquariumUtils.setActivitiesCacheDirty(id);
        shadowOf(main).receiveResult(logRequest, Activity.RESULT_OK, new Intent());
        assertTrue(text(view(R.id.aquarium_latest_activity)).contains("Fed frozen food"));
        // The reload must clear the flag, so a later return does not reload again.
        assertFalse(AquariumUtils.isActivitiesCacheDirty(id));

        view(R.id.add_params_button).performClick();
        Intent testRequest = shadowOf(main).getNextStartedActivity();
        assertEquals(ParametersEditActivity.class.getName(), testRequest.getComponent().getClassName());
        // Same steps for a water test: store it, mark the parameters cache dirty, return
        // RESULT_OK, then expect the value on the page and the flag cleared.
        addTest(id, 3, "6.8", null);
        AquariumUtils.setParametersCacheDirty(id);
        shadowOf(main).receiveResult(testRequest, Activity.RESULT_OK, new Intent());
        assertTrue(text(view(R.id.aquarium_latest_parameters)).contains("6.8"));
        assertFalse(AquariumUtils.isParametersCacheDirty(id));
        // The header rows with their buttons survive each reload
        assertEquals(1, countViews(view(R.id.aquarium_latest_parameters), R.id.list_params_button));
        assertEquals(1, countViews(view(R.id.aquarium_latest_activity), R.id.list_log_button));
    }

    /**
     * Counts the view itself and each descendant whose id matches. The count is 0 when none match.
     */
    private static int countViews(View view, int id) {
        int count = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countViews(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return count;
    }

    @Test
    public void editThroughAquariumEditActivityReloadsThePage() {
        long id = addAquarium("Reef", 1);
        addTest(id, 1, "7.0", null);
        start();
        popup(R.id.action_edit);
        org.robolectric.shadows.ShadowActivity.IntentForResult request =
                shadowOf(main).getNextStartedActivityForResult();
        // Edit from the overflow menu must start AquariumEditActivity with request code 1002.
        assertEquals(1002, request.requestCode);

        AquariumEditActivity edit = Robolectric.buildActivity(AquariumEditActivity.class, request.intent).setup().get();
        ((TextView) edit.findViewById(R.id.aquarium_name)).setText("Nano reef");
        ((TextView) edit.findViewById(R.id.aquarium_lighting)).setText("LED");
        // The third water-test set, where pH is switched off
        AppGlobals.preferences.edit().putBoolean("key_parameter_ph_3", false).commit();
        ((android.widget.Spinner) edit.findViewById(R.id.parameter_set)).setSelection(2);
        edit.findViewById(R.id.save_button).performClick();
        // The edit activity's own result code and intent are forwarded, so the page reloads as it
        // would after a real return.
        shadowOf(main).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals("Nano reef", ((TextView) view(R.id.aquarium_name)).getText().toString());
        assertEquals("Nano reef", main.getTitle().toString());
        assertTrue(text(view(R.id.aquarium_information)).contains("Lighting: LED"));
        // The pH test stored earlier is no longer shown, because the chosen set leaves pH out.
        assertFalse(text(view(R.id.aquarium_latest_parameters)).contains("pH"));
        assertEquals(2, AquariumDatabase.getAquarium(id).getParameterMask());
    }

    @Test
    public void deleteAfterTypedConfirmationKeepsItemsAndDropsThePage() throws Exception {
        // Reef gets data in every area, plus a gallery row with a real album file. The second
        // aquarium, Pond, is there for the page to fall back on.
        long id = addAquarium("Reef", 1);
        addAquarium("Pond", 1);
        addLog(id, 1, "log");
        addTest(id, 1, "7.0", null);
        LivestockItem fish = new LivestockItem();
        fish.setName("Clownfish");
        fish.setAquariumId(id);
        AquariumDatabase.insertLivestock(fish);
        File photoFile = new File(AquariumUtils.getAlbumDir(), "reef1.jpg");
        photoFile.getParentFile().mkdirs();
        assertTrue(photoFile.createNewFile());
        PhotoItem photo = new PhotoItem();
        photo.setAquariumId(id);
        photo.setFileName("reef1.jpg");
        AquariumDatabase.insertGalleryPhoto(photo);
        start();
        // The header image file is created only after start(), under the name aquarium_<id>.jpg in
        // the app's files directory.
        File header = new File(main.getFilesDir(), "aquarium_" + id + ".jpg");
        assertTrue(header.createNewFile());

        popup(R.id.action_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // OK stays disabled until the confirmation text is typed into the secure_delete field.
        assertFalse(ok.isEnabled());
        ((TextView) dialog.findViewById(R.id.secure_delete)).setText("123");
        assertTrue(ok.isEnabled());
        ((android.widget.CheckBox) dialog.findViewById(R.id.delete_photo)).setChecked(true);
        ok.performClick();
        ShadowLooper.idleMainLooper();

        assertNull(AquariumDatabase.getAquarium(id));
        // Livestock survives the delete, moved to aquarium id -1. Logs and tests come back as null
        // and gallery rows come back empty.
        assertEquals(-1, AquariumDatabase.getLivestock(fish.getId()).getAquariumId());
        assertNull(AquariumDatabase.searchLogs(id, null));
        assertNull(AquariumDatabase.getParameters(id, true));
        assertTrue(AquariumDatabase.getGalleryPhotos(id).isEmpty());
        assertFalse(photoFile.exists());
        assertFalse(header.exists());
        // MainActivity shows the remaining aquarium's page
        assertEquals("Pond", ((TextView) view(R.id.aquarium_name)).getText().toString());
    }

    @Test
    public void expensesShowTheItemsOrAMessageWhenThereAreNone() {
        long id = addAquarium("Reef", 1);
        start();
        popup(R.id.action_expenses);
        // With no livestock or goods, expenses shows the no-item toast and opens no dialog.
        assertEquals(main.getString(R.string.message_no_item), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        LivestockItem fish = new LivestockItem();
        fish.setName("Clownfish");
        fish.setPrice(10);
        fish.setAquariumId(id);
        AquariumDatabase.insertLivestock(fish);
        GoodsItem heater = new GoodsItem();
        heater.setName("Heater");
        heater.setPrice(5);
        heater.setAquariumId(id);
        AquariumDatabase.insertGoods(heater);
        popup(R.id.action_expenses);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExpensesDialog && dialog.isShowing());
        // The total is 10 for the fish plus 5 for the heater, so 15, formatted with
        // formatCurrency.
        assertEquals(AquariumUtils.formatCurrency(true, 15),
                ((TextView) dialog.findViewById(R.id.total_expenses)).getText().toString());
    }

    @Test
    public void shareOffersTheRenderedCardAsPngInAChooser() throws Exception {
        addAquarium("Reef", 1);
        start();
        popup(R.id.action_share);
        // Share starts a chooser that wraps an ACTION_SEND of a PNG given through a content URI.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.aquariumnote.fileprovider", uri.getAuthority());
        byte[] head = new byte[4];
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            assertEquals(4, in.read(head));
        }
        // The shared stream's first four bytes must be the PNG file signature, so the card is a
        // real PNG file.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
    }

    @Test
    public void notesButtonSavesTheAquariumsNotes() {
        long id = addAquarium("Reef", 1);
        start();
        view(R.id.notes_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View edit = dialog.findViewById(R.id.edit);
        // The first click on the edit view lets the notes be typed. The second click stores them
        // on the aquarium row.
        edit.performClick();
        ((TextView) dialog.findViewById(R.id.notes)).setText("Dose iron weekly");
        edit.performClick();
        assertEquals("Dose iron weekly", AquariumDatabase.getAquarium(id).getNotes());
    }
}
