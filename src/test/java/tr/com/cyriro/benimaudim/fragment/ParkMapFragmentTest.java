package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class ParkMapFragmentTest extends AppTestCase {

    private final Location fix = new Location(LocationManager.GPS_PROVIDER);

    @Before
    public void grantLocation() {
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix.setLatitude(41.0431);
        fix.setLongitude(29.0099);
        fix.setTime(System.currentTimeMillis());
    }

    @Test
    public void markingTheSpotStoresItAndDeleteRemovesIt() throws Exception {
        MainActivity main = startMain();
        ParkMapFragment map = openMap(main);
        click(map.getView(), R.id.map_marker_add);
        assertNull(DataManager.getInstance(app).getLocation());

        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle();
        assertEquals(View.VISIBLE, map.buttonMarkerAdd.getVisibility());
        click(map.getView(), R.id.map_marker_add);
        Location saved = DataManager.getInstance(app).getLocation();
        assertEquals(41.0431, saved.getLatitude(), 1e-9);
        assertEquals(29.0099, saved.getLongitude(), 1e-9);
        assertEquals(1, markers(map));
        assertEquals(View.VISIBLE, map.layoutMarkerSettings.getVisibility());

        click(map.getView(), R.id.map_marker_navigation);
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("geo:41.0431,29.0099", navigation.getDataString().substring(0, 19));

        click(map.getView(), R.id.map_marker_delete);
        assertNull(DataManager.getInstance(app).getLocation());
        assertEquals(0, markers(map));
        assertEquals(View.VISIBLE, map.buttonMarkerAdd.getVisibility());
    }

    @Test
    public void aSavedSpotIsShownWhenTheMapOpensAgain() throws Exception {
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = startMain();
        click(openMap(main).getView(), R.id.map_marker_add);
        main.onBackPressed();
        settle();

        ParkMapFragment map = openMap(main);
        assertEquals(1, markers(map));
        assertEquals(View.VISIBLE, map.layoutMarkerSettings.getVisibility());
        assertEquals(View.GONE, map.buttonMarkerAdd.getVisibility());
    }

    private ParkMapFragment openMap(MainActivity main) {
        click(main.findViewById(R.id.main_container), R.id.home_park_help);
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ParkMapFragment) {
                return (ParkMapFragment) page;
            }
        }
        throw new AssertionError("no map page");
    }

    /** The map stand-in keeps its markers but has no accessor for them. */
    private static int markers(ParkMapFragment map) throws Exception {
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        return ((List<?>) markers.get(map.googleMap)).size();
    }
}
