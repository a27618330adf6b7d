/*
 * Follows the lost-password path from LoginActivity into LostPasswordActivity. A known address
 * finishes the screen with a toast and is recorded in the server state's passwordResets list. An
 * empty field or an unknown address shows a dialog and keeps the screen open.
 */
package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;

public class LostPasswordActivityTest extends AppTestCase {

    @Test
    public void aMembersAddressGetsAResetLink() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(android.R.id.content), R.id.login_lost_password);
        LostPasswordActivity lost = Robolectric.buildActivity(LostPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        ((EditText) lost.findViewById(R.id.lost_password_email)).setText(EMAIL);
        click(lost.findViewById(android.R.id.content), R.id.lost_password_send);
        waitFor(() -> lost.isFinishing());

        assertTrue(lost.isFinishing());
        assertEquals("Şifre sıfırlama bağlantısı e-posta adresinize gönderildi.", ShadowToast.getTextOfLatestToast());
        // The shared state is read under its own monitor, the same lock the tests take whenever
        // they read its lists.
        synchronized (state()) {
            assertEquals(EMAIL, state().passwordResets.get(0));
        }
    }

    @Test
    public void anEmptyOrUnknownAddressIsRefusedWithAMessage() throws Exception {
        LostPasswordActivity lost = Robolectric.buildActivity(LostPasswordActivity.class).setup().get();
        View screen = lost.findViewById(android.R.id.content);
        click(screen, R.id.lost_password_send);
        assertEquals(app.getString(R.string.enter_all_information), dialogMessage());

        ((EditText) lost.findViewById(R.id.lost_password_email)).setText("kimse@example.com");
        click(screen, R.id.lost_password_send);
        // The empty-field message from the first click is still current, so the wait is for any
        // other message rather than a particular text.
        waitFor(() -> !app.getString(R.string.enter_all_information).equals(dialogMessage()));
        assertEquals("Bu e-posta adresiyle kayıtlı üye bulunamadı.", dialogMessage());
        assertFalse(lost.isFinishing());
    }
}
