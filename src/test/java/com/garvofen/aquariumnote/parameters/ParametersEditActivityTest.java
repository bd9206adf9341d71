/*
 * Robolectric tests for ParametersEditActivity started as the add screen. setUp inserts one
 * aquarium, and addIntent builds the extras the page sends: the aquarium id, a date and time, a
 * focus type and a request code. row() and enter() find a field by the symbol it shows. The tests
 * fill fields and press save, then check the result code, finishing, the stored WaterTest and the
 * parameters dirty flag. The refusal cases check the toast text and that nothing was stored. The
 * last test drives the countdown timer dialog of the pH field and reads its label.
 */
package com.garvofen.aquariumnote.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.AquariumDatabase;
import com.garvofen.aquariumnote.AquariumUtils;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.aquarium.Aquarium;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParametersEditActivityTest {

    private long aquariumId;

    @Before
    public void setUp() {
        Aquarium aquarium = new Aquarium();
        aquarium.setName("Reef");
        aquarium.setInt1(1);
        aquariumId = AquariumDatabase.insertAquarium(aquarium);
    }

    @After
    public void tearDown() {
        AquariumDatabase.getInstance(null).close();
    }

    /** The intent the page's add_params_button sends. */
    private Intent addIntent() {
        // The date parts are stored as given; the save test reads back year 2024, month 2, day 20
        // at 18:30.
        Intent intent = new Intent(AppGlobals.context, ParametersEditActivity.class);
        intent.putExtra("aquarium_id", aquariumId);
        intent.putExtra("date_year", 2024);
        intent.putExtra("date_month", 2);
        intent.putExtra("date_day", 20);
        intent.putExtra("date_hour", 18);
        intent.putExtra("date_minute", 30);
        intent.putExtra("focus_type", -1);
        intent.putExtra("request_code", 6001);
        return intent;
    }

    /** The row of the parameter whose symbol is shown, or null. */
    private static View row(Activity activity, String symbol) {
        ViewGroup fields = (ViewGroup) activity.findViewById(R.id.parameters_fields);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View row = fields.getChildAt(i);
            TextView symbolView = (TextView) row.findViewById(R.id.parameters_field_symbol);
            if (symbol.equals(symbolView.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void enter(Activity activity, String symbol, String value) {
        ((EditText) row(activity, symbol).findViewById(R.id.parameters_field_value)).setText(value);
    }

    @Test
    public void addSavesTheEnabledValuesForTheAquarium() {
        ParametersEditActivity activity =
                Robolectric.buildActivity(ParametersEditActivity.class, addIntent()).setup().get();

        // The twelve built-in parameters are on for the first set, the user ones off.
        assertEquals(12, ((ViewGroup) activity.findViewById(R.id.parameters_fields)).getChildCount());
        // The NO3 row shows its unit next to the value.
        assertEquals("ppm", ((TextView) row(activity, "NO3")
                .findViewById(R.id.parameters_field_unit)).getText().toString());
        enter(activity, "pH", "7.2");
        // The padded value is stored trimmed, as "10".
        enter(activity, "NO3", " 10 ");
        ((EditText) activity.findViewById(R.id.parameters_note)).setText("after water change");
        activity.findViewById(R.id.parameters_save_button).performClick();

        // A successful save sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // getParameters returns the aquarium's stored tests; exactly one exists after a single
        // save.
        ArrayList<WaterTest> tests = AquariumDatabase.getParameters(aquariumId, true);
        assertEquals(1, tests.size());
        WaterTest test = tests.get(0);
        assertEquals("7.2", test.getPh());
        assertEquals("10", test.getNitrate());
        // A field left empty is stored as an empty string, not as null.
        assertEquals("", test.getAmmonia());
        assertEquals("after water change", test.getNote());
        assertEquals("2024 2 20 18:30", test.getYear() + " " + test.getMonth() + " " + test.getDay()
                + " " + test.getHour() + ":" + test.getMinute());
        assertTrue(AquariumUtils.isParametersCacheDirty(aquariumId));
    }

    @Test
    public void aTestWithoutAnyValueIsRefused() {
        ParametersEditActivity activity =
                Robolectric.buildActivity(ParametersEditActivity.class, addIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.parameters_note)).setText("only a note");
        enter(activity, "pH", "  ");
        activity.findViewById(R.id.parameters_save_button).performClick();

        assertEquals(activity.getString(R.string.parameters_message_no_value),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // getParameters returns null, not an empty list, when the aquarium has no tests; the
        // refused save therefore wrote nothing.
        assertNull(AquariumDatabase.getParameters(aquariumId, true));
        // The dirty flag stays clear because nothing was stored.
        assertFalse(AquariumUtils.isParametersCacheDirty(aquariumId));
    }

    @Test
    public void aValueThatIsNotANumberIsRefused() {
        ParametersEditActivity activity =
                Robolectric.buildActivity(ParametersEditActivity.class, addIntent()).setup().get();
        // A lone "." is not a number; it is refused with a message different from the no-value
        // one.
        enter(activity, "pH", ".");
        activity.findViewById(R.id.parameters_save_button).performClick();

        assertEquals(activity.getString(R.string.parameters_message_not_a_number),
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(AquariumDatabase.getParameters(aquariumId, true));
    }

    @Test
    public void timerStateShowsOnTheParameterField() {
        ParametersEditActivity activity =
                Robolectric.buildActivity(ParametersEditActivity.class, addIntent()).setup().get();
        View phRow = row(activity, "pH");
        TextView timerButton = (TextView) phRow.findViewById(R.id.parameters_field_timer);
        // Temperature keeps no timer steps.
        assertEquals(View.INVISIBLE,
                row(activity, "Temp").findViewById(R.id.parameters_field_timer).getVisibility());

        // Opens the timer dialog for the pH field.
        timerButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.timer_minute)).setText("00");
        ((EditText) dialog.findViewById(R.id.timer_second)).setText("02");
        // Starts a two-second countdown; the field's button label switches to the running text.
        dialog.findViewById(R.id.play_button).performClick();
        assertEquals(activity.getString(R.string.parameters_timer_running), timerButton.getText().toString());
        // The entered time is stored as step 1 of pH's timer and reads back formatted as 00:02.
        assertEquals("00:02", WaterTest.getTime(0, 1));

        // Advancing the paused main looper by three seconds passes the two-second countdown, so
        // the finish callback runs and the label shows the finished text for step 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.parameters_timer_finished, 1), timerButton.getText().toString());
        // Play on the 00:00 that the finish leaves keeps the step's time and starts nothing.
        dialog.findViewById(R.id.play_button).performClick();
        assertEquals("00:02", WaterTest.getTime(0, 1));
        assertEquals(activity.getString(R.string.parameters_timer_finished, 1), timerButton.getText().toString());

        // Stop resets the label to the plain timer title.
        dialog.findViewById(R.id.stop_button).performClick();
        assertEquals(activity.getString(R.string.title_timer), timerButton.getText().toString());
    }
}
