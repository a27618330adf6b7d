/*
 * Tests the photo page, the fourth tab of park help, against a package manager that lists one
 * activity answering the image capture action. Take starts that action for a result, with an
 * output content URI. The test then writes a small file at the path DataManager now stores and
 * returns RESULT_OK, after which the page shows the photo and hides the take button; delete
 * removes both the file and the stored path. With the camera feature switched off, a toast warns
 * and no capture activity is started.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class ParkPhotoFragmentTest extends AppTestCase {

    /**
     * Kept from setup so that each test can switch the camera feature on or off before the
     * activity starts.
     */
    private ShadowPackageManager packages;

    @Before
    public void installCamera() {
        // Both permissions are granted up front, so no permission request comes before the capture
        // intent.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        packages = shadowOf(app.getPackageManager());
        // An activity registered with an ACTION_IMAGE_CAPTURE filter and the default category,
        // which implicit intent lookups require, gives the capture intent an activity to resolve
        // to.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
    }

    @Test
    public void takenPhotoIsShownAndDeleteRemovesTheFile() throws Exception {
        // The feature is set before the activity starts.
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        MainActivity main = startMain();
        View photo = openPhoto(main);
        click(photo, R.id.photo_take);

        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture is told to write to a content URI under the app's own provider authority,
        // not to a raw file path.
        assertEquals(Uri.parse("content://tr.com.cyriro.benimaudim.provider/images/user_car-.jpg"),
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // No camera app runs here, so the test writes the image itself to the stored path; three
        // bytes are enough for the file to exist.
        File file = new File(DataManager.getInstance(app).getPhotoPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // receiveResult delivers RESULT_OK for the same intent, as if the capture had returned.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        settle();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_photo).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.photo_take).getVisibility());

        click(photo, R.id.photo_delete);
        // Delete must remove the file on disk, clear the stored path and show the take button
        // again.
        assertFalse(file.exists());
        assertTrue(TextUtils.isEmpty(DataManager.getInstance(app).getPhotoPath()));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.photo_take).getVisibility());
    }

    @Test
    public void withoutACameraTheUserIsWarned() {
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        MainActivity main = startMain();
        click(openPhoto(main), R.id.photo_take);
        assertEquals(app.getString(R.string.park_help_no_camera_warning), ShadowToast.getTextOfLatestToast());
        // No activity was started for a result, so the warning replaces the capture rather than
        // coming before it.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /**
     * Tab index 3 is the photo tab; a missing page fails the test.
     */
    private View openPhoto(MainActivity main) {
        click(main.findViewById(R.id.main_container), R.id.home_park_help);
        settle();
        ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(3).performClick();
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ParkPhotoFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no photo page");
    }
}
