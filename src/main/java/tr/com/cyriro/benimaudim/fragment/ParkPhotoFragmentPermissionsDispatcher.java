/*
 * Runs ParkPhotoFragment.cameraIntent only once the camera permission is held. If the activity
 * already has it, cameraIntent runs directly. Otherwise it runs after the fragment's request
 * returns granted under REQUEST_CAMERAINTENT, which the fragment forwards here; a denial does
 * nothing.
 */
package tr.com.cyriro.benimaudim.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class ParkPhotoFragmentPermissionsDispatcher {

	private static final String[] PERMISSION_CAMERAINTENT = new String[] {"android.permission.CAMERA"};
	private static final int REQUEST_CAMERAINTENT = 2;

	private ParkPhotoFragmentPermissionsDispatcher() { }

	static void cameraIntentWithPermissionCheck(@NonNull final ParkPhotoFragment target) {
		FragmentActivity activity = target.getActivity();
		if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_CAMERAINTENT)) {
			target.cameraIntent();
		} else {
			target.requestPermissions(PERMISSION_CAMERAINTENT, REQUEST_CAMERAINTENT);
		}
	}

	static void onRequestPermissionsResult(@NonNull final ParkPhotoFragment target, int requestCode, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CAMERAINTENT:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.cameraIntent();
				}
				break;
		}
	}
}
