/*
 * Runs a parking countdown. The user picks 0 to 23 hours and a minute step; starting computes an
 * expiry on the SystemClock.elapsedRealtime clock, saves it through DataManager, shows a
 * per-second CountDownTimer and schedules an alarm broadcast to CounterNotificationReceiver at
 * that expiry. When the view is recreated, a saved counter resumes if it has time left and is
 * removed otherwise. Cancelling stops the timer, clears the saved value and cancels the alarm, and
 * showActiveLayout switches between the picker and countdown layouts.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.Locale;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.CounterValue;
import tr.com.cyriro.benimaudim.receiver.CounterNotificationReceiver;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class ParkCounterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Durations in milliseconds; HOUR is 3,600,000.
     */
    private static final int SECOND = 1000;
    private static final int MINUTE = SECOND * 60;
    private static final int HOUR = MINUTE * 60;
    private static final int MAX_HOUR_VALUE = 23;
    /**
     * Zero-padded hours, minutes and seconds, so 1 h 2 min 5 s is shown as 01:02:05.
     */
    private static final String REMAIN_TIME_FORMAT = "%1$02d:%2$02d:%3$02d";

    private LinearLayout layoutDisabled;
    private NumberPicker numberPickerHour;
    private NumberPicker numberPickerMinute;
    private CheckBox checkBoxSound;
    private LinearLayout layoutEnabled;
    private ArcProgress arcProgress;
    private TextView textViewRemainTime;

    private DataManager dataManager;
    private CountDownTimer countDownTimer;
    private CounterValue counterValue;

    private AlarmManager alarmManager;

    public static ParkCounterFragment newInstance() {
        return new ParkCounterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_counter, container, false);

        layoutDisabled = (LinearLayout) view.findViewById(R.id.counter_layout_disabled);
        numberPickerHour = (NumberPicker) view.findViewById(R.id.counter_hour);
        numberPickerMinute = (NumberPicker) view.findViewById(R.id.counter_minute);
        checkBoxSound = (CheckBox) view.findViewById(R.id.counter_sound);
        layoutEnabled = (LinearLayout) view.findViewById(R.id.counter_layout_enabled);
        arcProgress = (ArcProgress) view.findViewById(R.id.counter_arc_progress);
        textViewRemainTime = (TextView) view.findViewById(R.id.counter_remain_time);

        numberPickerMinute.setMinValue(0);
        initNumberPickerMinute();

        numberPickerHour.setMinValue(0);
        numberPickerHour.setMaxValue(MAX_HOUR_VALUE);
        // Changing the hour rebuilds the minute list, because hour 0 uses a different minute
        // array, and resets the minute to its first entry.
        numberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                initNumberPickerMinute();
            }
        });

        view.findViewById(R.id.counter_start).setOnClickListener(this);
        view.findViewById(R.id.counter_cancel).setOnClickListener(this);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        dataManager = DataManager.getInstance(context);
        counterValue = dataManager.getParkCounter();

        if (counterValue != null) {
            // Example: an expiry at 5,000,000 ms of elapsed time, read at 4,100,000, leaves
            // 900,000 ms, so the countdown resumes for 15 minutes.
            long remainTime = counterValue.getExpireTimeInMilis() - SystemClock.elapsedRealtime();
            if (remainTime > 0) {
                startCountDownTimer(remainTime);
                showActiveLayout(true);
            } else {
                // counter is expired, remove it
                dataManager.removeParkCounter();
            }
        }

        return view;
    }

    /**
     * Fills the minute picker with the label array for the current hour; the value range is 0 up
     * to the array length minus one.
     */
    private void initNumberPickerMinute() {
        final int minuteResourceId;
        if (numberPickerHour.getValue() == 0) {
            minuteResourceId = R.array.park_counter_minutes_lower_one_hour;
        } else {
            minuteResourceId = R.array.park_counter_minutes_higher_one_hour;
        }

        String[] minutes = getResources().getStringArray(minuteResourceId);

        // The old labels are cleared before the range changes, so the picker never holds a label
        // array that does not fit the new range.
        numberPickerMinute.setDisplayedValues(null);
        numberPickerMinute.setMaxValue(minutes.length - 1);
        numberPickerMinute.setDisplayedValues(minutes);
        numberPickerMinute.setValue(0);
    }

    @Override
    public void onClick(View v) {
        new ActivateClickedViewRunnable(v);
        switch (v.getId()) {
            case R.id.counter_start:
                Analytics.getInstance(context).sendAction(R.string.fa_category_demand, R.string.fa_demand_park_start_counter);
                startCounter();
                break;
            case R.id.counter_cancel:
                cancelCounter();
                break;
        }
    }

    private void startCounter() {
        // show active items
        showActiveLayout(true);

        long now = SystemClock.elapsedRealtime();
        long hour = numberPickerHour.getValue();
        long minute = numberPickerMinute.getValue();

        if (hour == 0) {
            // under an hour, the minute index is shifted by one
            minute += 1;
        }

        // Each minute index stands for 15 minutes. With hour 0 and index 1, minute becomes 2,
        // giving 30 minutes; with hour 2 and index 1, the time is 2 h 15 min. Because of the
        // shift, an hour of 0 never yields a zero-length counter.
        long expireTime = now + (HOUR * hour) + (MINUTE * minute * 15);
        // The expiry is saved together with the start time so the progress total can be rebuilt
        // after the view is recreated.
        counterValue = new CounterValue(expireTime, now);
        dataManager.saveParkCounter(counterValue);
        startCountDownTimer(expireTime - now);

        // Uses the same elapsed-realtime clock as expireTime and wakes the device.
        // FLAG_CANCEL_CURRENT in the helper replaces any earlier pending alarm intent.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                expireTime, getNotificationPendingIntent(false));
    }

    /**
     * counterValue must be set before this call, because the anonymous timer reads it during
     * construction to fix totalTime. The timer ticks once per second.
     */
    private void startCountDownTimer(long remainTime) {
        countDownTimer = new CountDownTimer(remainTime, SECOND) {

            Locale locale = Locale.getDefault();
            long totalTime = counterValue.getExpireTimeInMilis() -
                    counterValue.getStartTimeInMilis();

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms left gives h 1, m 2, s 5.
                int h = (int) (millisUntilFinished / HOUR);
                int m = (int) ((millisUntilFinished / MINUTE) % 60);
                int s = (int) ((millisUntilFinished / SECOND) % 60);

                String remainTime = String.format(locale, REMAIN_TIME_FORMAT, h, m, s);
                textViewRemainTime.setText(remainTime);

                // Progress is the remaining share of the original duration. With a 1,800,000 ms
                // total and 900,000 ms left it shows 50, so a resumed counter continues from the
                // same point.
                int remainPercent = (int) ((millisUntilFinished * 100L) / totalTime);
                arcProgress.setProgress(remainPercent);
            }

            @Override
            public void onFinish() {
                // Only the layout is switched here; the expired saved counter is removed the next
                // time onCreateView finds no time left.
                showActiveLayout(false);
            }
        }.start();
    }

    private void cancelCounter() {
        showActiveLayout(false);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        textViewRemainTime.setText(null);
        dataManager.removeParkCounter();
        counterValue = null;

        // FLAG_NO_CREATE returns the existing matching PendingIntent or null if none exists.
        // Intent matching ignores extras, so the current sound checkbox does not affect the
        // lookup.
        PendingIntent pendingIntent = getNotificationPendingIntent(true);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    private PendingIntent getNotificationPendingIntent(boolean exists) {
        Intent intent = new Intent(context, CounterNotificationReceiver.class);
        intent.putExtra("intentKeySound", checkBoxSound.isChecked());
        int flag = exists ? PendingIntent.FLAG_NO_CREATE :
                PendingIntent.FLAG_CANCEL_CURRENT;
        // The lookup in cancelCounter and the creation in startCounter use the same request code
        // and target, so they refer to the same pending alarm.
        return PendingIntent.getBroadcast(context, 1881,
                intent, flag);
    }

    private void showActiveLayout(boolean active) {
        layoutEnabled.setVisibility(active ? View.VISIBLE : View.GONE);
        layoutDisabled.setVisibility(active ? View.GONE : View.VISIBLE);
    }

    @Nullable
    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Only the on-screen timer is stopped; the alarm and the saved counter stay, so the expiry
        // broadcast still fires and a new view resumes the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
