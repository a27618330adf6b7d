package tr.com.cyriro.benimaudim.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import permissions.dispatcher.PermissionUtils;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.IntentUtils;

/**
 * Map tab: shows the user's position and lets them pin one parking spot, which is kept in
 * DataManager. Location updates run only while no spot is pinned. The fragment itself is the
 * listener for clicks, client connection, map readiness and location fixes.
 */
public class ParkMapFragment extends BaseFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, OnMapReadyCallback, LocationListener {

	private static final int ZOOM_LEVEL = 15;
	/**
	 * Intervals are in milliseconds: 1000 * 30 = 30 000 ms (30 s) for normal polling, and 1000 * 5
	 * = 5 000 ms (5 s) for the fastest fix accepted.
	 */
	private static final long POLLING_FREQ = 1000 * 30;
	private static final long FASTEST_UPDATE_FREQ = 1000 * 5;

	public MapView mapView;
	public GoogleMap googleMap;

	protected Button buttonMarkerAdd;
	protected LinearLayout layoutMarkerSettings;
	protected Button buttonMarkerNavigation;
	protected Button buttonMarkerDelete;

	private Location currentLocation;
	private Location savedLocation;

	// Google API Services
	private LocationRequest locationRequest;
	private GoogleApiClient googleApiClient;

	private DataManager dataManager;


	// region :: Newinstance

	public static ParkMapFragment newInstance() {
		return new ParkMapFragment();
	}

	// endregion

	// region :: LifeCycle

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_park_map, container, false);

		mapView = (MapView) view.findViewById(R.id.map_map);
		buttonMarkerAdd = (Button) view.findViewById(R.id.map_marker_add);
		layoutMarkerSettings = (LinearLayout) view.findViewById(R.id.map_marker_settings);
		buttonMarkerNavigation = (Button) view.findViewById(R.id.map_marker_navigation);
		buttonMarkerDelete = (Button) view.findViewById(R.id.map_marker_delete);

		// MapView must receive the host's lifecycle calls, starting with onCreate, before
		// getMapAsync. Every lifecycle override below forwards to it.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(this);

		buttonMarkerAdd.setOnClickListener(this);
		buttonMarkerNavigation.setOnClickListener(this);
		buttonMarkerDelete.setOnClickListener(this);

		dataManager = DataManager.getInstance(context);

		locationRequest = new LocationRequest();
		locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
		locationRequest.setInterval(POLLING_FREQ);
		locationRequest.setFastestInterval(FASTEST_UPDATE_FREQ);

		// The guard keeps one client for the fragment's lifetime, even when the view is recreated.
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(context)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this).build();
		}

		return view;
	}

	@Override
	public void onStart() {
		// Start lifecycle of MapView
		super.onStart();
		// Once the client connects, onConnected requests updates, after a permission check.
		mapView.onStart();
		// Connect to GoogleApiClient
		googleApiClient.connect();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onStop() {
		mapView.onStop();
		// Updates can only be removed through a connected client. disconnect runs either way.
		if (googleApiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
		}
		googleApiClient.disconnect();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// The map view goes with the fragment's view, which a fragment kept on the back stack
		// outlives.
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	// endregion

	// region :: MapReady

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// The map is stored first because setMapLocationEnabled, which the dispatcher may call at
		// once, reads this field.
		this.googleMap = googleMap;
		ParkMapFragmentPermissionsDispatcher.setMapLocationEnabledWithPermissionCheck(this);

		UiSettings mapSettings = googleMap.getUiSettings();
		mapSettings.setZoomControlsEnabled(false);
		mapSettings.setZoomGesturesEnabled(true);
		mapSettings.setMyLocationButtonEnabled(true);
		mapSettings.setCompassEnabled(true);

		// This restores a spot pinned in an earlier session. addMarker also switches the buttons
		// and stops location updates.
		savedLocation = dataManager.getLocation();
		if (savedLocation != null) {
			addMarker(savedLocation);
		}
	}

	// endregion

	// region :: Click

	@Override
	public void onClick(View view) {

		new ActivateClickedViewRunnable(view);

		switch (view.getId()) {
			case R.id.map_marker_add: {

				Analytics.getInstance(context).sendAction(R.string.fa_category_demand, R.string.fa_demand_park_mark);

				// Nothing is saved until onLocationChanged has delivered a fix. Before that, a tap
				// is only logged.
				if (currentLocation != null) {
					savedLocation = currentLocation;
					dataManager.saveLocation(savedLocation);
					addMarker(savedLocation);
				}
				break;
			}
			case R.id.map_marker_navigation: {

				if (savedLocation != null) {
					IntentUtils.openMaps(context, savedLocation.getLatitude(), savedLocation.getLongitude(),
							getString(R.string.map_park_location));
				}
				break;
			}
			case R.id.map_marker_delete: {

				// The map may not be ready yet. clear removes every marker, and addMarker only
				// ever adds the one pin.
				if (googleMap != null) {
					googleMap.clear();
				}
				dataManager.removeLocation();
				savedLocation = null;
				buttonMarkerAdd.setVisibility(View.VISIBLE);
				layoutMarkerSettings.setVisibility(View.GONE);

				// Updates are restarted because addMarker stopped them when the spot was pinned.
				ParkMapFragmentPermissionsDispatcher.requestLocationUpdatesWithPermissionCheck(this);
				break;
			}
			default:
				break;
		}
	}

	// endregion

	// region :: Marker

	private void addMarker(Location location) {
		// If the map is not ready, this does nothing at all: no marker, no button switch, and
		// updates keep running.
		if (googleMap != null) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_campaign));

			googleMap.addMarker(markerOptions);

			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEVEL));

			layoutMarkerSettings.setVisibility(View.VISIBLE);
			buttonMarkerAdd.setVisibility(View.GONE);

			// With a spot pinned, onLocationChanged ignores fixes, so polling is stopped.
			if (googleApiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
			}
		}
	}

	// endregion

	// region :: Location

	public void setMapLocationEnabled() {
		// This is reached only through the dispatcher or a granted request, so fine location
		// permission has been granted.
		googleMap.setMyLocationEnabled(true);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Once a spot is saved, fixes are ignored so the camera stays on the pin. A fix may come
		// before the map is ready, and then only the camera stays where it is.
		if (location != null && savedLocation == null) {
			currentLocation = location;
			buttonMarkerAdd.setVisibility(View.VISIBLE);

			if (googleMap != null) {
				LatLng currentPos = new LatLng(location.getLatitude(), location.getLongitude());
				googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentPos, ZOOM_LEVEL));
			}
		}
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ParkMapFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
		// The map and the client each ask for the permission, and Android answers a request made
		// while another is open with no grant. So one grant starts both, each once its map or
		// client is ready; one not ready yet finds the permission held when it is.
		if (PermissionUtils.verifyPermissions(grantResults)) {
			if (googleMap != null) {
				setMapLocationEnabled();
			}
			if (googleApiClient.isConnected()) {
				requestLocationUpdates();
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		ParkMapFragmentPermissionsDispatcher.requestLocationUpdatesWithPermissionCheck(this);
	}

	/**
	 * This needs a connected client and fine location permission. Callers go through the
	 * dispatcher, or a granted request, for the permission.
	 */
	public void requestLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
	}

	// endregion

	// region :: Toolbar

	@Override
	protected CharSequence getToolbarTitle() {
		return null;
	}

	// endregion
}
