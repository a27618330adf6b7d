/*
 * Covers the park map page, the first tab of the park help screen, with fine location granted
 * before each test and one fixed GPS fix. The tests feed locations through the shadow
 * LocationManager and click the page's add, navigate and delete buttons. They read the stored spot
 * from DataManager, and the marker count and location layer straight from the GoogleMap object
 * through reflection. Further cases cover a permission granted after a denial, a fix that arrives
 * before the map is ready, and release of the MapView when another screen is pushed on top.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class ParkMapFragmentTest extends AppTestCase {

    /**
     * One fix is shared by every test; its coordinates are the ones the saved spot and the
     * navigation URI are checked against.
     */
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
        // Before any fix arrives, the add click has no position to store, so no spot is saved.
        assertNull(DataManager.getInstance(app).getLocation());

        // simulateLocation hands the fix to the registered listeners, and settle lets any work
        // they post run.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle();
        assertEquals(View.VISIBLE, map.buttonMarkerAdd.getVisibility());
        click(map.getView(), R.id.map_marker_add);
        Location saved = DataManager.getInstance(app).getLocation();
        // The 1e-9 tolerance compares the stored doubles with the fix's coordinates.
        assertEquals(41.0431, saved.getLatitude(), 1e-9);
        assertEquals(29.0099, saved.getLongitude(), 1e-9);
        assertEquals(1, markers(map));
        assertEquals(View.VISIBLE, map.layoutMarkerSettings.getVisibility());

        click(map.getView(), R.id.map_marker_navigation);
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Only the first 19 characters are compared: 4 for geo:, 7 for the latitude, 1 for the
        // comma and 7 for the longitude. Anything the URI adds after the coordinates is not
        // checked.
        assertEquals("geo:41.0431,29.0099", navigation.getDataString().substring(0, 19));

        click(map.getView(), R.id.map_marker_delete);
        assertNull(DataManager.getInstance(app).getLocation());
        assertEquals(0, markers(map));
        // After delete, the add button is offered again so a new spot can be marked.
        assertEquals(View.VISIBLE, map.buttonMarkerAdd.getVisibility());
    }

    @Test
    public void aSavedSpotIsShownWhenTheMapOpensAgain() throws Exception {
        // With a last known GPS location set before the activity starts, the first add click
        // already has a position to save, without any simulated update.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = startMain();
        click(openMap(main).getView(), R.id.map_marker_add);
        // Leaving the park screen and opening it again gives a new map page, so its marker can
        // only come from the saved spot.
        main.onBackPressed();
        settle();

        ParkMapFragment map = openMap(main);
        assertEquals(1, markers(map));
        assertEquals(View.VISIBLE, map.layoutMarkerSettings.getVisibility());
        assertEquals(View.GONE, map.buttonMarkerAdd.getVisibility());
    }

    @Test
    public void oneGrantStartsBothTheLocationLayerAndTheUpdates() throws Exception {
        // With the permission denied first, opening the map page leads to a permission request.
        shadowOf((Application) app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain();
        ParkMapFragment map = openMap(main);
        // The map and the client both ask; Android shows the first request and cancels the second.
        int shown = shadowOf(main).getNextStartedActivityForResult().requestCode;
        // Only the shown request's code is answered; from this one result the test expects both
        // the map's location layer and the location updates to be on.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(shown, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle();

        // The add button appearing after the simulated fix shows that location updates are being
        // delivered.
        assertEquals(true, field(map.googleMap, "myLocationEnabled"));
        assertEquals(View.VISIBLE, map.buttonMarkerAdd.getVisibility());
    }

    @Test
    public void aFixBeforeTheMapIsReadyOffersTheAddButton() {
        MainActivity main = startMain();
        // The button is clicked directly and the looper runs one task at a time, so the loop can
        // stop as soon as the map page has a view, before the map's ready callback has run.
        main.findViewById(R.id.home_park_help).performClick();
        ParkMapFragment map = null;
        // At most 100 tasks are run, and the loop ends early once the page and its view exist.
        for (int i = 0; i < 100 && (map == null || map.getView() == null); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            map = current(main) == null ? null : mapPage(main);
        }
        // A null googleMap confirms the map is not ready when the fix is delivered.
        assertNull(map.googleMap);
        // The fix goes straight to the page's listener method rather than through LocationManager.
        map.onLocationChanged(fix);
        settle();

        assertEquals(View.VISIBLE, map.buttonMarkerAdd.getVisibility());
    }

    @Test
    public void aScreenOnTopReleasesTheMapViewItReplaces() throws Exception {
        MainActivity main = startMain();
        // Only the first map page's MapView is kept, so it can be checked after that page is
        // replaced.
        MapView first = openMap(main).mapView;
        push(41);
        main.onBackPressed();
        settle();

        // MapView's private destroyed flag is read by reflection to check that the replaced view
        // was destroyed.
        Field destroyed = MapView.class.getDeclaredField("destroyed");
        destroyed.setAccessible(true);
        assertEquals(true, destroyed.get(first));
    }

    /**
     * Opens park help, which starts on the map tab, and returns its map page, or null if none is
     * among the child fragments.
     */
    private ParkMapFragment openMap(MainActivity main) {
        click(main.findViewById(R.id.main_container), R.id.home_park_help);
        settle();
        return mapPage(main);
    }

    /**
     * Returns null rather than failing, so the polling loop can keep trying while the page is not
     * created yet.
     */
    private static ParkMapFragment mapPage(MainActivity main) {
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ParkMapFragment) {
                return (ParkMapFragment) page;
            }
        }
        return null;
    }

    /** The map stand-in keeps its markers and location layer but has no accessors for them. */
    private static Object field(GoogleMap googleMap, String name) throws Exception {
        // getDeclaredField finds only fields declared on GoogleMap itself, and setAccessible
        // allows reading them even when they are private.
        Field field = GoogleMap.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(googleMap);
    }

    private static int markers(ParkMapFragment map) throws Exception {
        // The marker count is the size of the map's markers list, for example 1 after an add and 0
        // after a delete.
        return ((List<?>) field(map.googleMap, "markers")).size();
    }
}
