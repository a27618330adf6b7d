package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class LoginActivityTest extends AppTestCase {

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
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_profile).getVisibility());
    }
}
