/*
 * Opens the authorized service list from side menu entry 6 and checks its filtering and row
 * buttons. names reads adapter items past any header rows, so the assertions see only services, in
 * the order shown. The first test changes the city and insurance spinners and expects a list
 * sorted by name and narrowed by both; the second uses one row's buttons to show its insurances,
 * launch a geo map intent and open the appointment form preset to that service.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.AuthorizedService;

public class AuthorizedServiceFragmentTest extends ServiceScreenCase {

    private View services() throws Exception {
        home(0);
        return menu(6);
    }

    private static List<String> names(View screen) {
        ListView list = screen.findViewById(R.id.listview_authorized_service);
        List<String> names = new ArrayList<>();
        // getCount includes header views, so starting after them makes every getItemAtPosition an
        // AuthorizedService.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            names.add(((AuthorizedService) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    @Test
    public void servicesAreSortedByNameAndFilteredByCityAndInsurance() throws Exception {
        View screen = services();
        View city = screen.findViewById(R.id.spinner_city);
        View insurance = screen.findViewById(R.id.spinner_insurances);
        assertEquals(Arrays.asList("Anadolu Yakası Yetkili Servis", "Başkent Yetkili Servis", "Boğaziçi Yetkili Servis",
                "Ege Yetkili Servis"), names(screen));

        // City 2 alone leaves one service; city 0 then restores all so the insurance filter is
        // seen on its own.
        select(city, 2);
        assertEquals(Arrays.asList("Başkent Yetkili Servis"), names(screen));
        select(city, 0);
        select(insurance, 4);
        assertEquals(Arrays.asList("Anadolu Yakası Yetkili Servis"), names(screen));
        // Both filters apply together: city 1 with insurance 2 leaves one service.
        select(city, 1);
        select(insurance, 2);
        assertEquals(Arrays.asList("Boğaziçi Yetkili Servis"), names(screen));
    }

    @Test
    public void rowButtonsListInsurancesOpenTheMapAndStartAnAppointmentThere() throws Exception {
        // Child 1 is the row of the first service by name, as the appointment form checked below
        // confirms.
        View row = ((ListView) services().findViewById(R.id.listview_authorized_service)).getChildAt(1);

        click(row, R.id.button_insurances);
        // Each insurance name ends with a newline, the last one included.
        assertEquals("Örnek Sigorta\nKartal Sigorta\n", dialogMessage());
        click(row, R.id.button_open_map);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the first 19 characters, the geo scheme and coordinates, are compared, so anything
        // after them is ignored.
        assertEquals("geo:40.9923,29.1244", map.getDataString().substring(0, 19));

        click(row, R.id.button_appointment);
        settle();
        View form = current(main).getView();
        assertEquals("İstanbul", ((Spinner) form.findViewById(R.id.appointment_city)).getSelectedItem().toString());
        assertEquals("Anadolu Yakası Yetkili Servis",
                ((Spinner) form.findViewById(R.id.appointment_service)).getSelectedItem().toString());
    }
}
