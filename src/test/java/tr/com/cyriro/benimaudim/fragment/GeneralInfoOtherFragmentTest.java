/*
 * Opens pages of the side menu's general-info group and checks each page's toolbar title and web
 * button. openInfoPage expands group 1 and turns a child index into the flat list position a click
 * needs. The first test follows the warranty page's button to a view intent; the second walks
 * children 2 to 7 and expects the button on the warranty page only.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class GeneralInfoOtherFragmentTest extends AppTestCase {

    @Test
    public void warrantyPageButtonOpensTheWarrantyWebPage() {
        MainActivity main = startMain();
        View page = openInfoPage(main, 3);
        assertEquals(app.getString(R.string.audi_garanti_plus), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());

        click(page, R.id.go_to_web_page_button);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.service.example/warranty-plus.html", web.getDataString());
    }

    @Test
    public void eachInfoMenuEntryShowsItsTitleAndOnlyTheWarrantyPageHasTheWebButton() {
        MainActivity main = startMain();
        int[] titles = {R.string.audi_kasko, R.string.audi_garanti_plus, R.string.audi_express_service,
                R.string.audi_mobilite_garantisi, R.string.audi_online_team, R.string.audi_self_reception};
        for (int i = 0; i < titles.length; i++) {
            // Child 2 + i matches titles[i]; i of 1 is child 3, the warranty page the first test
            // uses.
            View page = openInfoPage(main, 2 + i);
            assertEquals(app.getString(titles[i]), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, page.findViewById(R.id.go_to_web_page_button).getVisibility());
        }
    }

    /** Taps the child of the general-info group of the side menu (ids 25-30 sit at 2-7). */
    private View openInfoPage(MainActivity main, int child) {
        ExpandableListView menu = main.findViewById(R.id.menu_expandable_list);
        // The group must be expanded, or its children have no flat position to click.
        menu.expandGroup(1);
        // getPackedPositionForChild packs group 1 with the child index, and getFlatListPosition
        // maps that to the row index counting group headers above it.
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), 0);
        settle();
        return current(main).getView();
    }
}
