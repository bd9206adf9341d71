/*
 * Runs a three-step countdown for one water-test parameter inside an alert dialog hosted by a
 * ParametersEditActivity. Each step has its own stored mm:ss time and instruction text, read and
 * written through WaterTest; refreshFields loads them into the inputs, while the save and play
 * buttons write the time back. Playing starts a CountDownTimer that rewrites the inputs every
 * second, and timerState gates step switching, the play button and the input watchers. The object
 * outlives its dialog: show can be called again while counting, and the host hears of start, stop
 * and finish through its onTimer callbacks.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;
import com.garvofen.aquariumnote.parameters.ParametersEditActivity;
import com.garvofen.aquariumnote.parameters.WaterTest;

import java.util.concurrent.TimeUnit;

public class TimerDialog {

    /**
     * Null until play is first pressed. It is kept across show calls, so a hidden dialog's
     * countdown can still be cancelled.
     */
    private CountDownTimer countDownTimer;
    private ParametersEditActivity activity;
    private View parameterView;
    private int parameterId;
    /**
     * The current step. selectStep matches 1 and 2 exactly and treats any other value as step 3.
     */
    private int step = 1;
    /**
     * 1 while a countdown is running, 0 otherwise. The play handler sets it; refreshFields and
     * onFinish reset it.
     */
    private int timerState;

    /**
     * These view fields are reassigned on every show. The countdown callbacks read the fields
     * rather than captured locals, so after a re-show they update the newly inflated views.
     */
    private View timeButton;
    private TextView step1Text;
    private View step1View;
    private TextView step2Text;
    private View step2View;
    private TextView step3Text;
    private View step3View;
    private TextView saveButton;
    private EditText instructionEdit;
    private ImageView playButton;
    private ImageView stopButton;
    private EditText minuteInput;
    private EditText secondInput;
    private ViewGroup timeContainer;

    /**
     * step is the step the next show selects and loads; it must be set before show because
     * selectStep reads it there.
     */
    public TimerDialog(ParametersEditActivity activity, View parameterView, int parameterId, int step) {
        this.activity = activity;
        this.parameterView = parameterView;
        this.parameterId = parameterId;
        this.step = step;
    }

    /**
     * Bolds the chosen step's label and colours the time button for it. Reloading the fields is
     * optional so that a re-show during a countdown can restyle without overwriting the running
     * values.
     */
    private void selectStep(int step, boolean refreshFields) {
        this.step = step;
        if (step == 1) {
            step1Text.setTypeface(null, Typeface.BOLD);
            step2Text.setTypeface(null, Typeface.NORMAL);
            step3Text.setTypeface(null, Typeface.NORMAL);
            timeButton.setBackgroundColor(activity.getResources().getColor(R.color.timer_step1));
        } else if (step == 2) {
            step1Text.setTypeface(null, Typeface.NORMAL);
            step2Text.setTypeface(null, Typeface.BOLD);
            step3Text.setTypeface(null, Typeface.NORMAL);
            timeButton.setBackgroundColor(activity.getResources().getColor(R.color.timer_step2));
        } else {
            step1Text.setTypeface(null, Typeface.NORMAL);
            step2Text.setTypeface(null, Typeface.NORMAL);
            step3Text.setTypeface(null, Typeface.BOLD);
            timeButton.setBackgroundColor(activity.getResources().getColor(R.color.timer_step3));
        }
        if (refreshFields) {
            refreshFields();
        }
    }

    /**
     * Loads the step's stored time, split on the colon, and its instruction into the inputs,
     * unlocks them and marks the timer idle. Examples: 05:30 gives 05 and 30; 05: splits to one
     * token, because String.split drops the trailing empty part, so seconds become 00; :30 gives
     * 00 and 30. An empty token is still passed to updatePlayButton, whose parse fails and leaves
     * the icon unchanged.
     */
    private void refreshFields() {
        String time = WaterTest.getTime(parameterId, step);
        String[] tokens = time.split(":");
        if (tokens.length > 1) {
            String minute = tokens[0].length() == 0 ? "00" : tokens[0];
            minuteInput.setText(minute);
            String second = tokens[1].length() == 0 ? "00" : tokens[1];
            secondInput.setText(second);
            updatePlayButton(tokens[0], tokens[1]);
        } else {
            String minute = tokens[0].length() == 0 ? "00" : tokens[0];
            minuteInput.setText(minute);
            secondInput.setText("00");
            updatePlayButton(tokens[0], "00");
        }

        minuteInput.setEnabled(true);
        secondInput.setEnabled(true);
        String insertion = WaterTest.getInsertion(parameterId, step);
        instructionEdit.setText(insertion);

        // The stop handler relies on this reset to leave the counting state after cancelling.
        timerState = 0;
    }

    /**
     * Stops the countdown without touching timerState or the views; does nothing if play was never
     * pressed.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds a fresh view on each call. The step, save, play and stop handlers are wired first,
     * but the inputs and the time container are looked up later. The final selectStep call, which
     * reads them through refreshFields and updatePlayButton, must therefore stay after all the
     * lookups.
     */
    public void show() {
        Log.d("appdev", "timer status 1: " + timerState);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_timer, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setTypeface(AppGlobals.typeface);
        TextView subTitle = (TextView) view.findViewById(R.id.parameter_name);
        subTitle.setText(AppGlobals.context.getString(R.string.parameter) + " : " +  WaterTest.getSymbol(parameterId));

        timeButton = view.findViewById(R.id.time_button);
        step1Text = (TextView) view.findViewById(R.id.text_step1);

        step1View = view.findViewById(R.id.step1);
        step1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step switching is ignored while counting, since the countdown keeps writing into
                // the shared inputs.
                if (timerState != 1) selectStep(1, true);
            }
        });
        step2View = view.findViewById(R.id.step2);
        step2Text = (TextView) view.findViewById(R.id.text_step2);
        step2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerState != 1) selectStep(2, true);
            }
        });
        step3View = view.findViewById(R.id.step3);
        step3Text = (TextView) view.findViewById(R.id.text_step3);
        step3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerState != 1) selectStep(3, true);
            }
        });

        instructionEdit = (EditText) view.findViewById(R.id.instruction);

        saveButton = (TextView) view.findViewById(R.id.save_instruction);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the current inputs and instruction for the selected step. An empty minute
                // or second field is stored as 00, so two blank fields become 00:00.
                String startTime = minuteInput.getText().toString();
                String endTime = secondInput.getText().toString();
                startTime = (startTime.length() == 0) ? "00" : startTime;
                endTime = (endTime.length() == 0) ? "00" : endTime;

                WaterTest.setTime(parameterId, step, startTime + ":" + endTime);
                WaterTest.setInsertion(parameterId, step, instructionEdit.getText().toString());

                AppGlobals.toast.setText(R.string.done);
                AppGlobals.toast.show();
            }
        });

        playButton = (ImageView) view.findViewById(R.id.play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while counting, so a second timer is not started over the first, and
                // for a zero time (e.g. the 00:00 a finished countdown leaves), so the step's
                // stored time is kept.
                if (timerState == 1 || (minuteInput.getText().toString()
                        + secondInput.getText().toString()).matches("0*")) return;

                // The inputs are locked and unfocused so they cannot be edited while onTick
                // rewrites them.
                minuteInput.setEnabled(false);
                secondInput.setEnabled(false);
                minuteInput.clearFocus();
                secondInput.clearFocus();
                String startTime = minuteInput.getText().toString();
                String endTime = secondInput.getText().toString();
                startTime = (startTime.length() == 0) ? "00" : startTime;
                endTime = (endTime.length() == 0) ? "00" : endTime;

                // The shown time is stored before counting starts, which lets stop restore the
                // starting value through refreshFields.
                WaterTest.setTime(parameterId, step, startTime + ":" + endTime);

                playButton.setImageResource(R.drawable.ic_action_play_inactive);
                String minuteString = minuteInput.getText().toString();
                minuteString = minuteString.length() == 0 ? "0" : minuteString;
                // Set before any onTick setText, so the input watchers skip updatePlayButton for
                // the whole countdown.
                timerState = 1;
                activity.onTimerStart(parameterView);

                int minute = Integer.parseInt(minuteString);
                String secondString = secondInput.getText().toString();
                secondString = secondString.length() == 0 ? "0" : secondString;
                int second = Integer.parseInt(secondString);

                // Example: 02 and 30 give (2 * 60 + 30) * 1000 = 150000 ms, ticked every 1000 ms.
                int milliSeconds = (minute * 60 + second) * 1000;

                countDownTimer = new CountDownTimer(milliSeconds, 1000) {
                    @Override
                    public void onFinish() {
                        // A failure to play the sound is only printed, so the reset below still
                        // runs.
                        try {
                            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(AppGlobals.context, notificationSound);
                            r.play();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These setText calls run while timerState is still 1, so the watchers
                        // leave the play icon inactive, as the play handler set it.
                        minuteInput.setText("00");
                        secondInput.setText("00");
                        // Unlocked, so the time can be edited and a tap ends the blink.
                        minuteInput.setEnabled(true);
                        secondInput.setEnabled(true);
                        timerState = 0;

                        // Blinks the time by fading alpha from 0 to 1 in 50 ms and reversing
                        // forever, until the stop button or a click or focus on either input
                        // clears it.
                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(50);
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        timeContainer.startAnimation(anim);
                        activity.onTimerFinished(parameterView, parameterId, step);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining time into whole minutes and leftover seconds.
                        // Example: 149500 ms gives 2 minutes and 149 - 120 = 29 seconds, shown as
                        // 02 and 29.
                        int minute = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                        int second = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        minuteInput.setText(String.format("%02d", minute));
                        secondInput.setText(String.format("%02d", second));
                    }
                }.start();
            }
        });

        stopButton = (ImageView) view.findViewById(R.id.stop_button);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the countdown, clears the blink and tells the host. refreshFields then
                // reloads the time stored at play and sets timerState back to 0.
                if (countDownTimer != null) countDownTimer.cancel();
                timeContainer.clearAnimation();
                activity.onTimerStop(parameterView);
                refreshFields();
            }
        });

        minuteInput = (EditText) view.findViewById(R.id.timer_minute);
        minuteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works only while idle; during a countdown the text changes from onTick would
                // otherwise recompute the icon. An empty field counts as 0.
                if (timerState != 1) {
                    String minute = s.toString();
                    minute = (minute.length() == 0) ? "0" : minute;
                    String second = secondInput.getText().toString();
                    second = (second.length() == 0) ? "0" : second;
                    updatePlayButton(minute, second);
                }
            }
        });
        minuteInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeContainer.clearAnimation();
            }
        });
        minuteInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                timeContainer.clearAnimation();
            }
        });
        secondInput = (EditText) view.findViewById(R.id.timer_second);
        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the minute watcher: while idle, any change recomputes the icon, with an
                // empty field counted as 0.
                if (timerState != 1) {
                    String minute = minuteInput.getText().toString();
                    minute = (minute.length() == 0) ? "0" : minute;
                    String second = s.toString();
                    second = (second.length() == 0) ? "0" : second;
                    updatePlayButton(minute, second);
                }
            }
        });
        secondInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeContainer.clearAnimation();
            }
        });
        secondInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                timeContainer.clearAnimation();
            }
        });

        timeContainer = (ViewGroup) view.findViewById(R.id.timer_time);

        // On a re-show during a countdown, the stored values are not reloaded. The running timer's
        // next tick fills the new inputs, which are only locked here.
        if (timerState != 1) {
            selectStep(step, true);
        } else {
            minuteInput.setEnabled(false);
            secondInput.setEnabled(false);
            selectStep(step, false);
        }

        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setView(view);
        // Hiding only dismisses the dialog; the countdown keeps running and still calls
        // onTimerFinished on the host.
        b.setPositiveButton(R.string.hide, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // just hide this dialog.
            }
        });
        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the inactive play icon for 0:00, or when the minute or second part is above 60, and
     * the active one otherwise. Example: 61 and 00 give the inactive icon. Text that does not
     * parse leaves the icon as it is. Only the icon changes; the play handler itself rejects just
     * an all-zero time.
     */
    public void updatePlayButton(String minuteString, String secondString) {
        try {
            int minute = Integer.parseInt(minuteString);
            int second = Integer.parseInt(secondString);

            if (minute == 0 && second == 0 || minute > 60 || second > 60) {
                playButton.setImageResource(R.drawable.ic_action_play_inactive);
            } else {
                playButton.setImageResource(R.drawable.ic_action_play);
            }
        } catch (NumberFormatException e) {
            // ignore input that is not a number
        }
    }
}
