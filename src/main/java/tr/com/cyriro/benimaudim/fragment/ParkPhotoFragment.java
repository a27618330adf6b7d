/*
 * Lets the user take one photo of the parked car with the system camera and shows it back.
 * cameraIntent stores the path of the file from getUserCarPhotoFile in DataManager before it
 * launches the camera with a FileProvider content URI for that file. When the camera returns
 * RESULT_OK, showPhotoIfExist loads the file with Glide and swaps the take-photo image for the
 * photo and a delete button. deletePhoto swaps the views back and forgets the stored path. On
 * Android 4.4 and lower, the URI grants given to camera apps are revoked when a result arrives and
 * when the fragment is destroyed.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class ParkPhotoFragment extends BaseFragment implements View.OnClickListener {

	private static final String DATE_PATTERN = "yyyyMMdd_HHmmss";
	private static final int REQUEST_CODE_CAMERA = 1889;
	/**
	 * Must match the authority of the app's FileProvider, or getUriForFile fails in both
	 * cameraIntent and revokeFileReadPermission.
	 */
	private static final String FILE_PROVIDER_AUTHORITY = "tr.com.cyriro.benimaudim.provider";

	private Button buttonDelete;
	private ImageView imageViewTakePhoto;
	private ImageView imageViewPhoto;

	private File photoFile;
	/**
	 * Restored from DataManager when the view is created, and set again before the camera
	 * launches, so that the returning result can find the file.
	 */
	private String photoPath;


	// region <editor-fold desc="Newinstance" defaultstate="collapsed">

	public static ParkPhotoFragment newInstance() {
		return new ParkPhotoFragment();
	}

	// endregion </editor-fold>

	// region LifeCycle

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_park_photo, container, false);

		imageViewTakePhoto = (ImageView) rootView.findViewById(R.id.photo_take);
		imageViewPhoto = (ImageView) rootView.findViewById(R.id.photo_photo);
		buttonDelete = (Button) rootView.findViewById(R.id.photo_delete);
		imageViewTakePhoto.setOnClickListener(this);
		buttonDelete.setOnClickListener(this);

		DataManager dataManager = DataManager.getInstance(context);
		photoPath = dataManager.getPhotoPath();
		// If a stored path points to a file that no longer exists, the take-photo image stays on
		// screen.
		showPhotoIfExist();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes any grant still open if the fragment goes away before the camera returns.
		revokeFileReadPermission();
	}

	// endregion LifeCycle

	// region OnActivity Result
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Revoked before the request code is checked, so a cancelled or failed capture also ends
		// the camera app's access.
		revokeFileReadPermission();

		switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				if (resultCode == Activity.RESULT_OK) {
					// On a cancel nothing changes on screen, but the path saved in cameraIntent
					// stays stored.
					showPhotoIfExist();
				}
				break;
		}
	}
	// endregion OnActivity Result

	// region Permission

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// This forward is what lets a camera permission granted at runtime continue on to
		// cameraIntent.
		ParkPhotoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	// endregion Permission

	// region <editor-fold desc="Click" defaultstate="collapsed">

	@Override
	public void onClick(View view) {

		new ActivateClickedViewRunnable(view);

		switch (view.getId()) {
			case R.id.photo_delete:
				deletePhoto();
				break;
			case R.id.photo_take:
				ParkPhotoFragmentPermissionsDispatcher.cameraIntentWithPermissionCheck(this);
				break;
		}
	}

	private void showPhotoIfExist() {

		// TextUtils.isEmpty also covers null, which is the value photoPath holds after
		// deletePhoto.
		if (!TextUtils.isEmpty(photoPath)) {

			File file = new File(photoPath);

			if (file.exists()) {
				imageViewTakePhoto.setVisibility(View.GONE);
				imageViewPhoto.setVisibility(View.VISIBLE);
				buttonDelete.setVisibility(View.VISIBLE);

				Glide.with(this).load(file).into(imageViewPhoto);
			}
		}
	}

	private void deletePhoto() {
		// Resource id 0 clears the current drawable, so the old photo is not kept behind the
		// hidden view.
		imageViewPhoto.setImageResource(0);

		imageViewPhoto.setVisibility(View.GONE);
		buttonDelete.setVisibility(View.GONE);
		imageViewTakePhoto.setVisibility(View.VISIBLE);

		DataManager dataManager = DataManager.getInstance(context);
		dataManager.removePhotoPath();
		photoPath = null;
	}

	public void cameraIntent() {

		// FEATURE_CAMERA means a camera facing away from the screen, so a device that has only a
		// front camera gets the warning.
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			showToast(getString(R.string.park_help_no_camera_warning));
			return;
		}

		DataManager dataManager = DataManager.getInstance(context);
		// A null file sends the user to the alert in the else branch, and no path is saved.
		photoFile = dataManager.getUserCarPhotoFile();

		if (photoFile != null) {

			photoPath = photoFile.getPath();
			dataManager.savePhotoPath(photoPath);

			Uri photoURI = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, photoFile);
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			// On newer Android the EXTRA_OUTPUT URI travels with the intent, so these flags give
			// the camera app access to it. Android 4.4 and lower do not apply the flags to extras,
			// which is why the loop below grants access to each matching app by hand.
			cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			// grant permissions for Android versions 4.4 and lower
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				}
			}

			// If no app can take the capture, nothing starts, but the path has already been saved.
			if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
				startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
			}
		}
		else {
			showAlertDialog(getString(R.string.park_photo_not_available));
		}
	}

	public void revokeFileReadPermission() {
		// This rebuilds the same URI from getUserCarPhotoFile. Only the 4.4-and-lower branch of
		// cameraIntent granted it explicitly, so only that branch revokes it.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			DataManager dataManager = DataManager.getInstance(context);
			File photoFile = dataManager.getUserCarPhotoFile();
			// As in cameraIntent, there may be no photo file, and then nothing was granted.
			if (photoFile != null) {
				Uri photoURI = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, photoFile);
				context.revokeUriPermission(photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		}
	}

	// endregion </editor-fold>

	// region Toolbar

	@Override
	protected CharSequence getToolbarTitle() {
		return null;
	}

	//endregion Toolbar
}
