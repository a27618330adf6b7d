/*
 * Tests the profile information page, reached through the menu's profile button, for a logged-in
 * member. Update sends trimmed names and an eleven-character identity number to the test server,
 * and the test reads them back by email. Invalid entries mark the offending field with its error
 * and leave the server record unchanged. Logout clears the stored user, swaps the menu's profile
 * entry for login and returns to the home screen.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import stubs.server.State;
import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class ProfileInformationFragmentTest extends AppTestCase {

    @Test
    public void updateSendsTheNewNamesAndIdentity() throws Exception {
        login();
        View profile = openProfile(startMain());
        // The first name has spaces around it, and the server record must hold it without them.
        fill(profile, " Deniz Can ", "Aydın Yıldız", "10000000078");
        click(profile, R.id.profile_update);
        // The update goes through a request, so the test waits for a dialog to appear before
        // reading it.
        waitFor(() -> dialogMessage() != null);

        assertEquals(app.getString(R.string.profile_update_succes_message), dialogMessage());
        State.Member member = state().memberByEmail(EMAIL);
        assertEquals("Deniz Can", member.firstName);
        assertEquals("Aydın Yıldız", member.lastName);
        assertEquals("10000000078", member.tckn);
    }

    @Test
    public void emptyNamesAndAnIdentityOfOtherThanElevenCharactersAreMarked() throws Exception {
        login();
        View profile = openProfile(startMain());
        // Each row breaks one field: a first name of one space, which counts as empty, then an
        // empty last name, then an identity number of ten digits.
        String[][] forms = {{" ", "Aydın", "10000000078"}, {"Deniz", "", "10000000078"}, {"Deniz", "Aydın", "1000000007"}};
        int[] marked = {R.id.profile_first_name, R.id.profile_last_name, R.id.profile_identity_no};
        int[] errors = {R.string.error_empty_first_name, R.string.error_empty_last_name, R.string.error_identity_no_constraint};
        for (int i = 0; i < forms.length; i++) {
            fill(profile, forms[i][0], forms[i][1], forms[i][2]);
            click(profile, R.id.profile_update);
            assertEquals(app.getString(errors[i]), String.valueOf(((EditText) profile.findViewById(marked[i])).getError()));
        }
        // After the three refused updates, no dialog has appeared and the stored identity number
        // is still the member's original one.
        settle();
        assertNull(dialogMessage());
        assertEquals("10000000146", state().memberByEmail(EMAIL).tckn);
    }

    @Test
    public void logoutEndsTheSessionAndTheMenuOffersLogin() throws Exception {
        login();
        MainActivity main = startMain();
        click(openProfile(main), R.id.profile_logout);
        settle();

        assertNull(DataManager.getInstance(app).getUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menu_profile).getVisibility());
        assertEquals(HomeFragment.class, current(main).getClass());
    }

    /**
     * The profile button is clicked inside the drawer, and the information page is looked up among
     * the child fragments of the tabbed profile screen.
     */
    private View openProfile(MainActivity main) {
        click(main.findViewById(R.id.main_drawer), R.id.menu_profile);
        settle();
        for (Fragment page : current(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ProfileInformationFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no profile page");
    }

    /**
     * All three fields are set each time, so every case starts from known values.
     */
    private static void fill(View profile, String firstName, String lastName, String identityNo) {
        ((EditText) profile.findViewById(R.id.profile_first_name)).setText(firstName);
        ((EditText) profile.findViewById(R.id.profile_last_name)).setText(lastName);
        ((EditText) profile.findViewById(R.id.profile_identity_no)).setText(identityNo);
    }
}
