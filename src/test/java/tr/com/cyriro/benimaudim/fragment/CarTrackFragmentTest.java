/*
 * Opens car tracking from the home shortcut and checks its two layouts: with an open work order
 * the state image and the texts for order, date, service, people, plate, kilometre, warranty date
 * and demands come from the server; for the car without an order only the empty layout shows.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.util.Arrays;

import tr.com.cyriro.benimaudim.R;

public class CarTrackFragmentTest extends ServiceScreenCase {

    @Test
    public void trackShowsTheStateOrderServiceAndOwnerFromTheServer() throws Exception {
        home(0);
        press(R.id.home_car_track);
        View track = page(CarTrackFragment.class).getView();

        assertEquals(View.VISIBLE, track.findViewById(R.id.car_track_scroll).getVisibility());
        // getCreatedFromResId tells which drawable resource the image was set from, as drawables
        // themselves cannot be compared directly.
        assertEquals(R.drawable.ic_state_waiting_expert,
                shadowOf(((ImageView) track.findViewById(R.id.car_track_state_image)).getDrawable()).getCreatedFromResId());
        // Demands are joined one per line, each ending with a newline; dates read day.month.year
        // hours:minutes.
        assertEquals(Arrays.asList("Aracınız işlemde", "IE-5001", "09.12.2026 08:45", "Boğaziçi Yetkili Servis",
                        "Ayşe Yılmaz", "Deniz Aydın", "34 ABC 123", "48250", "30.06.2027 00:00",
                        "Periyodik bakım\nÖn frenlerden ses geliyor\n"),
                texts(track, R.id.car_track_state, R.id.car_track_service_work, R.id.car_track_service_work_date,
                        R.id.car_track_service_name, R.id.car_track_dealer_name, R.id.car_track_owner,
                        R.id.car_track_plate, R.id.car_track_km, R.id.car_track_warranty_date, R.id.car_track_demands));
    }

    @Test
    public void carWithoutAnOrderShowsTheEmptyLayout() throws Exception {
        // home(1) uses the car with no open work order.
        home(1);
        press(R.id.home_car_track);
        View track = page(CarTrackFragment.class).getView();

        assertEquals(View.VISIBLE, track.findViewById(R.id.car_track_empty).getVisibility());
        assertEquals(View.GONE, track.findViewById(R.id.car_track_scroll).getVisibility());
    }
}
