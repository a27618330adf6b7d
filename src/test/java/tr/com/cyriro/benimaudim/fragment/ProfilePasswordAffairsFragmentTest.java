/*
 * Checks the password tab of the profile screen end to end. The form is filled and submitted
 * through the UI, and the outcome is checked both in the app's stored user and by signing in
 * directly against the server. openPassword reaches the page through the side menu and the tab at
 * index 2. fill sets all three fields. signsIn makes a blocking login call that bypasses the UI
 * entirely.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.bean.request.LoginWithPasswordRequestBean;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.network.AudiAPI;

public class ProfilePasswordAffairsFragmentTest extends AppTestCase {

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneSignsIn() throws Exception {
        login();
        MainActivity main = startMain();
        View form = openPassword(main);
        fill(form, PASSWORD, "Yeni2024", "Yeni2024");
        click(form, R.id.button_update);
        // The change request is answered asynchronously, so the test waits until some dialog
        // message is present.
        waitFor(() -> dialogMessage() != null);

        assertEquals(app.getString(R.string.password_change_success), dialogMessage());
        // Confirming the success dialog is what leads to the logout checked below; before this
        // click the user is still stored.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(DataManager.getInstance(app).getUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_login).getVisibility());
        // The old password must fail and the new one succeed, which shows the change reached the
        // server and not only the local session.
        assertFalse(signsIn(PASSWORD));
        assertTrue(signsIn("Yeni2024"));
    }

    @Test
    public void differingOrShortNewPasswordsAreRefused() throws Exception {
        login();
        View form = openPassword(startMain());
        fill(form, PASSWORD, "Yeni2024", "Yeni2025");
        click(form, R.id.button_update);
        // The message is read straight after the click with no waitFor, so the mismatch is caught
        // without waiting on any answer.
        assertEquals(app.getString(R.string.wrong_repeat_alert), dialogMessage());

        // The two new fields match here, so only the length rule can refuse "Yeni1", which has
        // five characters.
        fill(form, PASSWORD, "Yeni1", "Yeni1");
        click(form, R.id.button_update);
        assertEquals(app.getString(R.string.password_min_length_alert), dialogMessage());
        settle();
        // After both refusals the original password still signs in, so neither attempt changed it.
        assertTrue(signsIn(PASSWORD));
    }

    private boolean signsIn(String password) throws Exception {
        // execute() runs the call on the test thread and returns the parsed body, so no settle or
        // waitFor is needed before reading the result.
        return AudiAPI.getInstance(app).loginWithPassword(new LoginWithPasswordRequestBean(EMAIL, password))
                .execute().body().getResult().isSuccess();
    }

    private static void fill(View form, String current, String newPassword, String repeat) {
        ((EditText) form.findViewById(R.id.edittext_current_password)).setText(current);
        ((EditText) form.findViewById(R.id.edittext_new_password)).setText(newPassword);
        ((EditText) form.findViewById(R.id.edittext_new_password_repeat)).setText(repeat);
    }

    /**
     * Same route as the information tab, but through the tab at index 2; the page is found among
     * the shown fragment's child fragments.
     */
    private View openPassword(MainActivity main) {
        click(main.findViewById(R.id.main_drawer), R.id.menu_profile);
        settle();
        ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(2).performClick();
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ProfilePasswordAffairsFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no password page");
    }
}
