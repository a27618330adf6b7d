/*
 * Guards two ParkMapFragment actions with the fine location permission: starting location updates
 * and turning on the map's my-location layer. Each WithPermissionCheck method runs its action at
 * once if the activity already holds the permission. Otherwise it asks the fragment to request the
 * permission under that action's own request code. The fragment forwards the answer to
 * onRequestPermissionsResult, which runs the matching action only when the results show the
 * permission granted.
 */
package tr.com.cyriro.benimaudim.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class ParkMapFragmentPermissionsDispatcher {

	private static final String[] PERMISSION_REQUESTLOCATİONUPDATES = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
	/**
	 * The two request codes differ so that onRequestPermissionsResult can tell which action a
	 * returning answer belongs to.
	 */
	private static final int REQUEST_REQUESTLOCATİONUPDATES = 0;
	private static final String[] PERMISSION_SETMAPLOCATİONENABLED = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
	private static final int REQUEST_SETMAPLOCATİONENABLED = 1;

	private ParkMapFragmentPermissionsDispatcher() { }

	static void setMapLocationEnabledWithPermissionCheck(@NonNull final ParkMapFragment target) {
		FragmentActivity activity = target.getActivity();
		if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_SETMAPLOCATİONENABLED)) {
			target.setMapLocationEnabled();
		} else {
			target.requestPermissions(PERMISSION_SETMAPLOCATİONENABLED, REQUEST_SETMAPLOCATİONENABLED);
		}
	}

	static void requestLocationUpdatesWithPermissionCheck(@NonNull final ParkMapFragment target) {
		FragmentActivity activity = target.getActivity();
		if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_REQUESTLOCATİONUPDATES)) {
			target.requestLocationUpdates();
		} else {
			target.requestPermissions(PERMISSION_REQUESTLOCATİONUPDATES, REQUEST_REQUESTLOCATİONUPDATES);
		}
	}

	static void onRequestPermissionsResult(@NonNull final ParkMapFragment target, int requestCode, @NonNull int[] grantResults) {
		// A request code matching neither case is ignored, and a denial runs nothing.
		switch (requestCode) {
			case REQUEST_REQUESTLOCATİONUPDATES:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.requestLocationUpdates();
				}
				break;
			case REQUEST_SETMAPLOCATİONENABLED:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.setMapLocationEnabled();
				}
				break;
		}
	}
}
