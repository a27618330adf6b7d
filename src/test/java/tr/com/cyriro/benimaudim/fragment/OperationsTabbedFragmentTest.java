/*
 * Opens the operations screen from the home screen's car track button and clicks its four tabs in
 * turn. After each click it checks that the pager moved to that index, that the tab label and the
 * toolbar title both match that entry of the operations_tab string array, and that the matching
 * page fragment is marked visible to the user.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import tr.com.cyriro.benimaudim.R;

public class OperationsTabbedFragmentTest extends ServiceScreenCase {

    @Test
    public void eachTabShowsItsPage() throws Exception {
        home(0);
        press(R.id.home_car_track);
        ViewPager pager = current(main).getView().findViewById(R.id.base_tabbed_pager);
        ViewGroup tabs = current(main).getView().findViewById(R.id.base_tabbed_tab);
        String[] titles = app.getResources().getStringArray(R.array.operations_tab);
        Class<?>[] pages = {CarTrackFragment.class, PendingProcessesFragment.class, PaymentFragment.class,
                CancelAppointmentFragment.class};

        for (int tab = 0; tab < pages.length; tab++) {
            tabs.getChildAt(tab).performClick();
            settle();
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(titles[tab], text(tabs.getChildAt(tab), R.id.item_tab_name));
            // asSubclass narrows the Class<?> entry to the type page accepts, and fails at once if
            // an entry is not a BaseFragment.
            assertTrue(page(pages[tab].asSubclass(BaseFragment.class)).getUserVisibleHint());
            assertEquals(titles[tab], text(main.findViewById(R.id.main_toolbar), R.id.toolbar_title));
        }
    }
}
