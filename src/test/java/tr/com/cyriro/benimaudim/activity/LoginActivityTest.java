/*
 * Drives LoginActivity by password and by the Facebook button, and checks what DataManager and
 * MainActivity show afterwards. The Facebook tests set the system properties facebook.email,
 * facebook.firstName and facebook.lastName before pressing the button. The @After method clears
 * the two name properties. Replies arrive asynchronously, so each test waits with waitFor for the
 * activity to finish or for a dialog message before asserting.
 */
package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class LoginActivityTest extends AppTestCase {

    @After
    public void forgetFacebookNames() {
        System.clearProperty("facebook.firstName");
        System.clearProperty("facebook.lastName");
    }

    @Test
    public void passwordLoginFromTheMenuSignsInAndShowsTheProfile() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.main_drawer), R.id.menu_login);
        Intent next = shadowOf(main).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();

        ((EditText) login.findViewById(R.id.login_email)).setText(" " + EMAIL + " ");
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        click(login.findViewById(android.R.id.content), R.id.login_login);
        waitFor(() -> login.isFinishing());

        assertTrue(login.isFinishing());
        assertEquals("Deniz", DataManager.getInstance(app).getUser().getFirstName());
        // The profile item turns visible on the MainActivity that opened the login, so the main
        // screen refreshes its menu after sign-in.
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_profile).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefusedWithAMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.findViewById(android.R.id.content);
        click(screen, R.id.login_login);
        assertEquals(app.getString(R.string.enter_all_information), dialogMessage());

        ((EditText) login.findViewById(R.id.login_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText("   ");
        click(screen, R.id.login_login);
        assertEquals(app.getString(R.string.enter_all_information), dialogMessage());

        ((EditText) login.findViewById(R.id.login_password)).setText("Yanlis1");
        click(screen, R.id.login_login);
        // This message arrives asynchronously, unlike the blank-field message. The test waits for
        // it before checking that the screen stays open and that no user is stored.
        waitFor(() -> "E-posta adresi veya şifre hatalı.".equals(dialogMessage()));
        assertEquals("E-posta adresi veya şifre hatalı.", dialogMessage());
        assertFalse(login.isFinishing());
        assertNull(DataManager.getInstance(app).getUser());
    }

    @Test
    public void facebookLoginOfAMemberSignsIn() throws Exception {
        System.setProperty("facebook.email", EMAIL);
        System.setProperty("facebook.firstName", "Deniz");
        System.setProperty("facebook.lastName", "Aydın");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(android.R.id.content), R.id.login_facebook);
        waitFor(() -> login.isFinishing());

        assertTrue(login.isFinishing());
        assertEquals(1001, DataManager.getInstance(app).getUser().getId());
    }

    @Test
    public void cancelledFacebookLoginChangesNothingAndMissingNamesAreReported() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.findViewById(android.R.id.content);
        // No Facebook property has been set in this test yet. The press must start nothing, show
        // no dialog and leave the screen open.
        click(screen, R.id.login_facebook);
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(dialogMessage());
        assertFalse(login.isFinishing());

        // An email is now set but no first or last name. The attempt is answered with the
        // empty-mail message, and no next screen is started.
        System.setProperty("facebook.email", "yeni.uye@example.com");
        click(screen, R.id.login_facebook);
        settle();
        assertEquals(app.getString(R.string.login_facebook_empty_mail), dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
