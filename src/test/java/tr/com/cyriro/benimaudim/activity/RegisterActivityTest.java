/*
 * Drives RegisterActivity opened from the login screen and from a Facebook login of an unknown
 * address, and walks its refusals in order. fill writes six fields by position, and pickBirthDate
 * confirms a date in the DatePickerDialog. send presses register and returns the dialog message.
 * Checks made in the activity give their message right away, while server refusals are awaited
 * with waitFor. Results are confirmed against the member records in State.
 */
package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.State;
import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;

public class RegisterActivityTest extends AppTestCase {

    @After
    public void forgetFacebookNames() {
        System.clearProperty("facebook.firstName");
        System.clearProperty("facebook.lastName");
    }

    @Test
    public void registeringFromTheLoginScreenCreatesTheMember() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(android.R.id.content), R.id.login_register);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        fill(register, "Ali", "Yılmaz", "10000000230", "ali.yilmaz@example.com", "Sifre123", "Sifre123");
        pickBirthDate(register);
        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        click(register.findViewById(android.R.id.content), R.id.register_register);
        waitFor(() -> register.isFinishing());

        assertEquals("Kullanıcı kaydınız oluşturuldu. Giriş yapabilirsiniz.", ShadowToast.getTextOfLatestToast());
        synchronized (state()) {
            State.Member member = state().memberByEmail("ali.yilmaz@example.com");
            assertEquals("Sifre123", member.password);
            // The picker was given month 2, and DatePicker counts months from zero, so the member
            // holds 1990-03-05.
            assertEquals("1990-03-05", member.birthDate);
        }
    }

    @Test
    public void missingFieldsShortOrDifferentPasswordsUntickedTermsAndATakenAddressAreRefused() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The first send has no birth date, so it reports missing information before the password
        // is looked at. The sends that follow hit the checks in turn: length, match, terms, then
        // the server.
        fill(register, "Ali", "Yılmaz", "10000000230", EMAIL, "Sifre", "Sifre");
        assertEquals(app.getString(R.string.enter_all_information), send(register));
        pickBirthDate(register);
        // With a date chosen, the five-character password is refused by the minimum-length check.
        assertEquals(app.getString(R.string.register_password_min_length), send(register));
        fill(register, "Ali", "Yılmaz", "10000000230", EMAIL, "Sifre123", "Sifre124");
        assertEquals(app.getString(R.string.register_password_mismatch), send(register));
        fill(register, "Ali", "Yılmaz", "10000000230", EMAIL, "Sifre123", "Sifre123");
        assertEquals(app.getString(R.string.register_privacy_unchecked), send(register));

        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        // All checks in the activity pass now. EMAIL already belongs to a member, so the refusal
        // comes later and is waited for.
        send(register);
        String taken = "Bu e-posta adresiyle zaten bir kullanıcı kaydı bulunmaktadır.";
        waitFor(() -> taken.equals(dialogMessage()));
        assertEquals(taken, dialogMessage());

        // The ID here has ten digits, one short of the eleven the message names. The address is
        // new, so only the ID can be refused.
        fill(register, "Ali", "Yılmaz", "1000000023", "ali.yilmaz@example.com", "Sifre123", "Sifre123");
        send(register);
        String shortId = "T.C. kimlik numarası 11 haneli olmalıdır.";
        waitFor(() -> shortId.equals(dialogMessage()));
        assertEquals(shortId, dialogMessage());
    }

    @Test
    public void facebookLoginOfANewAddressRegistersItWithoutPassword() throws Exception {
        System.setProperty("facebook.email", "yeni.uye@example.com");
        System.setProperty("facebook.firstName", "Yeni");
        System.setProperty("facebook.lastName", "Üye");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(android.R.id.content), R.id.login_facebook);
        // A Facebook login of an unknown address starts RegisterActivity instead of finishing, so
        // the test waits for a started intent.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        assertEquals("Yeni", text(register, R.id.register_first_name));
        assertEquals("Üye", text(register, R.id.register_last_name));
        assertEquals("yeni.uye@example.com", text(register, R.id.register_email));
        // The password field is hidden on this path, and the member ends up stored with a null
        // password.
        assertEquals(View.GONE, register.findViewById(R.id.register_password).getVisibility());
        ((EditText) register.findViewById(R.id.register_tckn)).setText("10000000312");
        pickBirthDate(register);
        // Facebook data does not skip the terms check.
        assertEquals(app.getString(R.string.register_privacy_unchecked), send(register));

        ((CheckBox) register.findViewById(R.id.register_checkbox)).setChecked(true);
        send(register);
        waitFor(() -> register.isFinishing());
        synchronized (state()) {
            State.Member member = state().memberByEmail("yeni.uye@example.com");
            assertEquals("Yeni", member.firstName);
            assertNull(member.password);
        }
    }

    private static void fill(RegisterActivity register, String... values) {
        // Values match these ids by position: first name, last name, ID number, email, password,
        // password again. Fewer than six values throw ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.register_first_name, R.id.register_last_name, R.id.register_tckn, R.id.register_email,
                R.id.register_password, R.id.register_password_again};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) register.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static void pickBirthDate(RegisterActivity register) {
        click(register.findViewById(android.R.id.content), R.id.register_birthdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, because DatePicker counts months from zero.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String send(RegisterActivity register) {
        click(register.findViewById(android.R.id.content), R.id.register_register);
        return dialogMessage();
    }

    private static String text(RegisterActivity register, int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }
}
