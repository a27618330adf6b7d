/*
 * Checks the home screen of a logged-in user: each shortcut opens its screen, and for tabbed
 * screens the expected tab; the swipe panels holding shortcuts fill their parent's width; banners
 * loaded from the server fill the pager and act on tap. screen names the current fragment and adds
 * the tabbed pager's item when it has one. shownBanner scrolls the pager without animation and
 * picks the page view that sits at the scroll position.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.ExternalActivity;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class HomeFragmentTest extends AppTestCase {

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        login();
        MainActivity main = startMain();
        int[] buttons = {R.id.home_appointment, R.id.home_car_track, R.id.home_pending_process, R.id.home_payment,
                R.id.home_cancel_appointment, R.id.home_care_information, R.id.home_seven_rules, R.id.home_warning_signs,
                R.id.home_road_help, R.id.home_park_help};
        // Entries pair with buttons by index; a :n suffix is the tab the tabbed screen opens on.
        String[] screens = {"AppointmentFragment", "OperationsTabbedFragment:0", "OperationsTabbedFragment:1",
                "OperationsTabbedFragment:2", "OperationsTabbedFragment:3", "GeneralInfoTabbedFragment:0",
                "GeneralInfoTabbedFragment:1", "GeneralInfoTabbedFragment:2", "EmergencyNumberFragment", "ParkTabbedFragment:0"};
        // The buttons behind each swipe panel share its whole width, a quarter or more each.
        for (int i = 1; i < 8; i++) {
            View panel = (View) current(main).getView().findViewById(buttons[i]).getParent();
            // Each button's parent is its panel, whose width must equal that of the panel's own
            // parent.
            assertEquals(((View) panel.getParent()).getWidth(), panel.getWidth());
            // Integer division: with a 1080 px panel every button must be at least 270 px wide.
            assertTrue(panel.findViewById(buttons[i]).getWidth() >= panel.getWidth() / 4);
        }
        for (int i = 0; i < buttons.length; i++) {
            click(current(main).getView(), buttons[i]);
            assertEquals(screens[i], screen(main));
            main.onBackPressed();
            // Idling the main looper completes the back navigation so the next click finds the
            // home view.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bannersFromTheServerFillThePagerAndOpenTheirTargets() throws Exception {
        login();
        MainActivity main = startMain();
        ViewPager pager = current(main).getView().findViewById(R.id.viewPager);
        // Banners load asynchronously, so the test waits until the adapter holds 5 pages.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        assertEquals(5, pager.getAdapter().getCount());

        // Banner 2 opens its page inside the app's ExternalActivity, passing the address as the
        // url extra.
        shownBanner(pager, 2).performClick();
        Intent internal = shadowOf(main).getNextStartedActivity();
        assertEquals(ExternalActivity.class.getName(), internal.getComponent().getClassName());
        assertEquals("https://www.service.example/kampanyalar.html", internal.getStringExtra("url"));

        // Banner 3 hands its address to an outside view intent instead.
        shownBanner(pager, 3).performClick();
        Intent external = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://www.service.example/", external.getDataString());

        // Banner 4 starts nothing and leaves the home screen current.
        shownBanner(pager, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("HomeFragment", screen(main));

        // Banner 1 replaces home with a fragment rather than starting an activity.
        shownBanner(pager, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TestDriveFragment", screen(main));
    }

    /** Scrolls the banner into view and gives the page the user now sees. */
    private static View shownBanner(ViewPager pager, int position) {
        // false skips the scroll animation, so after idling the scroll position is final.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too; the one whose left edge equals
            // the scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("banner " + position + " not shown");
    }

    private static String screen(MainActivity main) {
        Fragment fragment = current(main);
        ViewPager pager = fragment.getView().findViewById(R.id.base_tabbed_pager);
        // Only tabbed screens have a base_tabbed_pager; for others findViewById gives null and the
        // bare class name is returned.
        return fragment.getClass().getSimpleName() + (pager == null ? "" : ":" + pager.getCurrentItem());
    }
}
