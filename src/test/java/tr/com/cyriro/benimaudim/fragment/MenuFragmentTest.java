/*
 * Drives the main screen's side menu through the activity and checks where each entry leads.
 * choose packs a group or a group-and-child position, clicks the matching flat row of the
 * expandable list and drains the main looper. screen then names the fragment now on top, adding
 * the pager's current tab or the TAB argument so that tabbed and parameterised screens can be told
 * apart. The plate test checks that the menu plate spinner and the home screen plate spinner
 * select the same car, whichever of them changes.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class MenuFragmentTest extends AppTestCase {

    @Test
    public void serviceMenuItemsOpenTheirScreens() throws Exception {
        login();
        MainActivity main = startMain();
        // The group header is tapped before its children are, and the expected result for the
        // header itself is the home screen.
        assertEquals("HomeFragment", choose(main, 0, -1));
        // Entries are the expected results of screen for children 0 to 6 in menu order; the number
        // after a colon is the tab the screen opened on.
        String[] screens = {"AppointmentFragment", "OperationsTabbedFragment:3", "OperationsTabbedFragment:0",
                "CarHistoryFragment", "OperationsTabbedFragment:1", "OperationsTabbedFragment:2", "AuthorizedServiceFragment"};
        for (int child = 0; child < screens.length; child++) {
            assertEquals(screens[child], choose(main, 0, child));
        }
    }

    @Test
    public void infoDealerAndProfileMenuItemsOpenTheirScreens() throws Exception {
        login();
        MainActivity main = startMain();
        assertEquals("HomeFragment", choose(main, 1, -1));
        String[] screens = {"GeneralInfoTabbedFragment:0", "GeneralInfoTabbedFragment:1", "GeneralInfoOtherFragment:0",
                "GeneralInfoOtherFragment:1", "GeneralInfoOtherFragment:2", "GeneralInfoOtherFragment:3",
                "GeneralInfoOtherFragment:4", "GeneralInfoOtherFragment:5", "GeneralInfoTabbedFragment:2",
                "EmergencyNumberFragment"};
        for (int child = 0; child < screens.length; child++) {
            assertEquals(screens[child], choose(main, 1, child));
        }
        // Group 2 is only tapped as a header, and that alone is expected to open the dealers
        // screen.
        assertEquals("DealersFragment", choose(main, 2, -1));
        // Profile is a separate view in the menu layout rather than a list row, so it is clicked
        // by id.
        click(main.findViewById(R.id.main_menu), R.id.menu_profile);
        assertEquals("ProfileTabbedFragment:0", screen(main));
    }

    @Test
    public void choosingAPlateSelectsThatCarAndTheOtherPlateListFollows() throws Exception {
        login();
        MainActivity main = startMain();
        Spinner menuPlates = main.findViewById(R.id.menu_plate);
        Spinner homePlates = current(main).getView().findViewById(R.id.home_plates);

        menuPlates.setSelection(1);
        // Idling the main looper lets the pending selection callback run before the stored car and
        // the home spinner are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of both plate lists is the second car of the logged-in member, whose plate is
        // asserted here.
        assertEquals("34 XYZ 789", DataManager.getInstance(app).getSelectedCar().getLicensePlate());
        assertEquals(1, homePlates.getSelectedItemPosition());

        homePlates.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("34 ABC 123", DataManager.getInstance(app).getSelectedCar().getLicensePlate());
        assertEquals(0, menuPlates.getSelectedItemPosition());
    }

    /** Taps a group header (child -1) or an item of an open group in the side menu. */
    private static String choose(MainActivity main, int group, int child) {
        // getFlatListPosition turns the packed group or child position into the row index the list
        // actually shows, which counts group headers and the children of open groups.
        // performItemClick with that index runs the same handling as a user tap.
        ExpandableListView list = main.findViewById(R.id.menu_expandable_list);
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        list.performItemClick(null, list.getFlatListPosition(packed), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen(main);
    }

    private static String screen(MainActivity main) {
        Fragment fragment = current(main);
        ViewPager pager = fragment.getView().findViewById(R.id.base_tabbed_pager);
        // Only GeneralInfoOtherFragment carries its section in the TAB argument; any other screen
        // without a pager gets no suffix.
        String tab = fragment instanceof GeneralInfoOtherFragment ? ":" + fragment.getArguments().getInt("TAB") : "";
        // A screen counts as tabbed when its view holds a base_tabbed_pager, and then the pager's
        // page wins over the TAB suffix; for example, the operations screen on its fourth page
        // gives OperationsTabbedFragment:3.
        return fragment.getClass().getSimpleName() + (pager == null ? tab : ":" + pager.getCurrentItem());
    }
}
