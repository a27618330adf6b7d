/*
 * Opens park help from the home screen and checks that it lands on the map tab with its title. It
 * then clicks tabs 1 to 3 and checks that each click sets the toolbar title, the pager index and
 * the page in front to the counter, note and photo pages, in that order.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class ParkTabbedFragmentTest extends AppTestCase {

    @Test
    public void parkHelpOpensOnTheMapAndTheTabsSwitchPages() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.main_container), R.id.home_park_help);
        settle();
        ViewPager pager = main.findViewById(R.id.base_tabbed_pager);
        assertEquals(ParkTabbedFragment.class, current(main).getClass());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Harita", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());

        String[] titles = {"Sayaç", "Not", "Fotoğraf"};
        Class<?>[] pages = {ParkCounterFragment.class, ParkNoteFragment.class, ParkPhotoFragment.class};
        // Tabs start at 1 because tab 0 is already checked; the arrays are indexed with tab - 1,
        // so tab 1 maps to the counter entries.
        for (int tab = 1; tab <= 3; tab++) {
            ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(tab).performClick();
            settle();
            assertEquals(titles[tab - 1], ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(pages[tab - 1], shownPage(main).getClass());
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    /** The pager's primary page, the only one left with its menu visible. */
    private static Fragment shownPage(MainActivity main) {
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            // The first child fragment with its menu visible is taken; if none has it, null is
            // returned and the test fails on it.
            if (page.isMenuVisible()) {
                return page;
            }
        }
        return null;
    }
}
