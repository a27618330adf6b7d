/*
 * Opens the emergency number list from the home road-help button, checks its title and six
 * entries, and taps the first, expecting a dial intent whose tel: number has had its spaces
 * removed.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class EmergencyNumberFragmentTest extends AppTestCase {

    @Test
    public void roadHelpRowOpensTheDialerWithTheNumberWithoutSpaces() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.main_container), R.id.home_road_help);
        settle();
        assertEquals(app.getString(R.string.toolbar_title_emergency_number), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        ListView numbers = main.findViewById(R.id.emergency_number_list);
        assertEquals(6, numbers.getCount());

        // performItemClick runs the list's item listener as a real tap would.
        numbers.performItemClick(numbers.getChildAt(0), 0, 0);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only digits reach the dialer; spaces shown in the list are stripped.
        assertEquals("tel:4442834", dial.getDataString());
    }
}
