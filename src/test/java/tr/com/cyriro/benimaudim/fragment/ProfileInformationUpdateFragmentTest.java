/*
 * Drives the profile information-change form as a user would: log in, open the profile page's tab
 * at index 1 through the side menu, pick a category on its spinner, type, then press update. The
 * first test follows a request all the way into the stub server's recorded state. The second
 * checks that the phone category swaps the text field for a phone field, and that neither press
 * there opens a dialog or records a request.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class ProfileInformationUpdateFragmentTest extends AppTestCase {

    @Test
    public void changeRequestWithCategoryAndTextReachesTheServer() throws Exception {
        login();
        View form = openInfoUpdate(startMain());
        // The test expects spinner position 4 to arrive as categoryId 4, so here the position is
        // the category id.
        choose(form, 4);
        ((EditText) form.findViewById(R.id.edittext_change_info)).setText("Yeni adresim: Moda Cad. No:5 Kadıköy");
        click(form, R.id.button_update);
        // The answer arrives asynchronously, so the test polls until a dialog message appears
        // instead of reading it right after the click.
        waitFor(() -> dialogMessage() != null);

        assertEquals(app.getString(R.string.success_message_change_info_request), dialogMessage());
        JsonObject sent = state().changeInfoRequests.get(0);
        // 1001 is the customer id that the test expects for the user login() signed in.
        assertEquals(1001, sent.get("customerId").getAsLong());
        assertEquals(4, sent.get("categoryId").getAsInt());
        assertEquals("Yeni adresim: Moda Cad. No:5 Kadıköy", sent.get("message").getAsString());
    }

    @Test
    public void thePhoneCategoryAsksForAPhoneAndThePromptSendsNothing() throws Exception {
        login();
        View form = openInfoUpdate(startMain());
        ((EditText) form.findViewById(R.id.edittext_change_info)).setText("Metin");
        // This press happens while the spinner still has its initial position, before any category
        // has been chosen.
        click(form, R.id.button_update);

        choose(form, 3);
        assertEquals(View.VISIBLE, form.findViewById(R.id.edittext_phone_number).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.edittext_change_info).getVisibility());
        click(form, R.id.button_update);
        // settle() lets pending work run, so a request or dialog started by either press would
        // show up in the checks below.
        settle();
        assertNull(dialogMessage());
        assertTrue(state().changeInfoRequests.isEmpty());
    }

    private void choose(View form, int category) {
        ((Spinner) form.findViewById(R.id.spinner_update_type)).setSelection(category);
        settle();
    }

    /**
     * The tab page is not the shown fragment itself, so after the tab at index 1 is pressed, the
     * page is looked up among the shown fragment's child fragments.
     */
    private View openInfoUpdate(MainActivity main) {
        click(main.findViewById(R.id.main_drawer), R.id.menu_profile);
        settle();
        ((ViewGroup) main.findViewById(R.id.base_tabbed_tab)).getChildAt(1).performClick();
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ProfileInformationUpdateFragment) {
                return page.getView();
            }
        }
        // Reaching this line means the tab press did not bring up the expected page.
        throw new AssertionError("no info update page");
    }
}
