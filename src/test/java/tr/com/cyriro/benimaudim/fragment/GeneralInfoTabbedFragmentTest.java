/*
 * Opens care information from the home screen, checks the title and 18 entries on the first tab,
 * then taps the second tab and expects its title and 7 entries. shownEntries finds the pager's
 * primary page among the child fragments by its visible menu, because neighbouring pages are kept
 * as child fragments too.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class GeneralInfoTabbedFragmentTest extends AppTestCase {

    @Test
    public void careInformationAndSevenRulesTabsListTheirEntries() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.main_container), R.id.home_care_information);
        settle();
        assertEquals("Bakım Bilgileri", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(18, shownEntries(main));

        ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(1).performClick();
        settle();
        assertEquals("7 Servis Prensibi", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(7, shownEntries(main));
    }

    /** Entries of the list on the pager's primary page, the only one left with its menu visible. */
    private static int shownEntries(MainActivity main) {
        // The first child fragment is not necessarily the page on screen, so each is checked for a
        // visible menu.
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible()) {
                return ((RecyclerView) page.getView().findViewById(R.id.service_info_recycler)).getAdapter().getItemCount();
            }
        }
        // -1 when no page has its menu visible, which makes the count assertion fail.
        return -1;
    }
}
