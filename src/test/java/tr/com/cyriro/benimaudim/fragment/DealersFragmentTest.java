/*
 * Opens the dealer screen from side menu position 2 and checks its city and dealer spinners: with
 * no city chosen all four dealers are listed, picking a city narrows both the dealer spinner and
 * the list, and picking a dealer leaves one row. That row's map button launches a geo view intent
 * with its coordinates and percent-encoded name.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.model.AuthorizedService;

public class DealersFragmentTest extends AppTestCase {

    @Test
    public void choosingACityLimitsTheDealersAndTheMapButtonOpensMaps() {
        MainActivity main = startMain();
        ((ExpandableListView) main.findViewById(R.id.menu_expandable_list)).performItemClick(null, 2, 0);
        settle();
        Spinner cities = main.findViewById(R.id.spinner_city);
        Spinner dealers = main.findViewById(R.id.spinner_insurances);
        ListView list = main.findViewById(R.id.listview_authorized_service);
        assertEquals("İstanbul", cities.getItemAtPosition(1).toString());
        // Five city entries, with İstanbul at position 1.
        assertEquals(5, cities.getCount());
        assertEquals(4, shown(list).size());

        cities.setSelection(1);
        settle();
        assertEquals(3, dealers.getCount());
        assertEquals(Arrays.asList("Kuzey Bayi", "Merkez Bayi"), shown(list));

        // Dealer position 2 leaves only the second of the city's two dealers.
        dealers.setSelection(2);
        settle();
        assertEquals(Arrays.asList("Merkez Bayi"), shown(list));
        // getView builds row 1, the first after the header, without relying on laid-out children,
        // so its map button can be clicked directly.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_dealer_map).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The name in the query is percent-encoded, its space becoming %20.
        assertEquals("geo:41.1086,29.0204?q=41.1086,29.0204(Merkez%20Bayi)", map.getDataString());
    }

    /** Names in the dealer list, after its header row. */
    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts at 1 to skip the header row at position 0.
        for (int i = 1; i < list.getCount(); i++) {
            names.add(((AuthorizedService) list.getItemAtPosition(i)).getName());
        }
        return names;
    }
}
