/*
 * Exercises the park counter page, the second tab of the park help screen, through its views.
 * Start stores a CounterValue with start and expiry times, shows the running layout and schedules
 * an elapsed-realtime wakeup alarm whose pending intent targets CounterNotificationReceiver with
 * the sound flag. Cancel clears the stored value, removes the alarm and shows the idle layout. The
 * second test checks the span used when the pickers are left untouched, and that a stored counter
 * shows as running when the page is opened again.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.CounterValue;
import tr.com.cyriro.benimaudim.receiver.CounterNotificationReceiver;

public class ParkCounterFragmentTest extends AppTestCase {

    /**
     * Milliseconds in one minute, so expected spans read as 90 * MINUTE.
     */
    private static final long MINUTE = 60 * 1000;

    @Test
    public void startSetsTheAlarmWithSoundAndCancelRemovesIt() {
        MainActivity main = startMain();
        View counter = openCounter(main);
        ((NumberPicker) counter.findViewById(R.id.counter_hour)).setValue(1);
        ((NumberPicker) counter.findViewById(R.id.counter_minute)).setValue(2);
        ((CheckBox) counter.findViewById(R.id.counter_sound)).setChecked(true);
        // On a small screen the page scrolls to the start button rather than squeezing it away.
        assertTrue(counter.findViewById(R.id.counter_start).getHeight() > 0);
        // With the hour picker at 1 and the minute picker at 2, the expected span is 90 minutes;
        // it is checked from the stored start and expiry, not from the pickers.
        click(counter, R.id.counter_start);

        CounterValue stored = DataManager.getInstance(app).getParkCounter();
        assertEquals(90 * MINUTE, stored.getExpireTimeInMilis() - stored.getStartTimeInMilis());
        assertEquals(View.VISIBLE, counter.findViewById(R.id.counter_layout_enabled).getVisibility());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The trigger time equals the stored expiry, so the stored times are on the
        // elapsed-realtime clock that ELAPSED_REALTIME_WAKEUP uses, not on wall-clock time.
        assertEquals(stored.getExpireTimeInMilis(), alarm.getTriggerAtMs());
        // The saved intent of the alarm's PendingIntent is what the receiver gets when the alarm
        // fires.
        Intent fires = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CounterNotificationReceiver.class.getName(), fires.getComponent().getClassName());
        // The extra defaults to false here, so the assertion passes only if the checked sound box
        // put true into the intent.
        assertTrue(fires.getBooleanExtra("intentKeySound", false));

        click(counter, R.id.counter_cancel);
        assertNull(DataManager.getInstance(app).getParkCounter());
        // A null next alarm shows that cancel removed the scheduled alarm as well as the stored
        // counter.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(View.VISIBLE, counter.findViewById(R.id.counter_layout_disabled).getVisibility());
    }

    @Test
    public void underAnHourTheFirstEntryIsFifteenMinutesAndARunningCounterResumes() {
        MainActivity main = startMain();
        // The pickers keep the values the page starts with, so the 15 minute span is the page's
        // starting duration when under an hour.
        click(openCounter(main), R.id.counter_start);
        CounterValue stored = DataManager.getInstance(app).getParkCounter();
        assertEquals(15 * MINUTE, stored.getExpireTimeInMilis() - stored.getStartTimeInMilis());

        // After leaving the park screen and opening it again, the running layout can only come
        // from the counter that is still stored.
        main.onBackPressed();
        settle();
        assertEquals(View.VISIBLE, openCounter(main).findViewById(R.id.counter_layout_enabled).getVisibility());
    }

    /**
     * Opens park help from the home screen, clicks tab 1 of the park tabs and finds the counter
     * page among the child fragments of the screen on top. It fails the test instead of returning
     * null when no such page exists.
     */
    private View openCounter(MainActivity main) {
        click(main.findViewById(R.id.main_container), R.id.home_park_help);
        settle();
        ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(1).performClick();
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ParkCounterFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no counter page");
    }
}
