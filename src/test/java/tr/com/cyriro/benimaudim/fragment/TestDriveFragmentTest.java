/*
 * Tests the test-drive form reached by tapping the second home banner. chooseCar fills the three
 * dependent spinners in order: city, dealer, car model. submit reports only a dialog opened by its
 * own press. pickBoth holds the server's state lock while making two quick choices, so that
 * answers arrive out of step with the choices. Together the tests cover a full request reaching
 * the server, the login redirect, the required fields, and lists being filled only by the latest
 * choice.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.LoginActivity;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class TestDriveFragmentTest extends AppTestCase {

    @Test
    public void bannerTestDriveRequestReachesTheServerWithTheUsersNameAndEmail() throws Exception {
        login();
        MainActivity main = startMain();
        View form = openFromBanner(main);
        // The phone field is never typed in this test, yet "+905321234567" is expected below, so
        // the form starts with a phone already filled in.
        chooseCar(form);
        ((EditText) form.findViewById(R.id.edittext_message)).setText("Cumartesi öğleden sonra");
        ((CheckBox) form.findViewById(R.id.test_drive_checkbox)).setChecked(true);
        click(form, R.id.button_add_test_drive_request);
        waitFor(() -> dialogMessage() != null);

        assertEquals(app.getString(R.string.success_message_submit_test_drive), dialogMessage());
        JsonObject sent = state().testDriveRequests.get(0);
        assertEquals(302, sent.get("modelId").getAsLong());
        assertEquals("Deniz", sent.get("firstName").getAsString());
        assertEquals(EMAIL, sent.get("email").getAsString());
        assertEquals("+905321234567", sent.get("phone").getAsString());
        assertEquals("Cumartesi öğleden sonra", sent.get("message").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the success dialog returns to Home.
        assertEquals(HomeFragment.class, current(main).getClass());
    }

    @Test
    public void theBannerAsksForLoginFirst() {
        MainActivity main = startMain();
        openFromBanner(main);
        // Without a session, the banner starts LoginActivity and Home stays shown.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeFragment.class, current(main).getClass());
    }

    @Test
    public void aCarAndThePhoneAndMessageAreRequired() throws Exception {
        login();
        MainActivity main = startMain();
        View form = openFromBanner(main);
        // With no car chosen, this is the first rule to refuse the send.
        assertEquals(app.getString(R.string.select_car_information), submit(form));

        chooseCar(form);
        // The car is now set but the message is still empty, so the general missing-information
        // message is shown.
        assertEquals(app.getString(R.string.please_suplly_information), submit(form));
        ((EditText) form.findViewById(R.id.edittext_message)).setText("Mesaj");
        ((EditText) form.findViewById(R.id.edittext_phone_number)).setText("");
        // The message is now set but the prefilled phone was cleared, and the same message comes
        // back.
        assertEquals(app.getString(R.string.please_suplly_information), submit(form));
        // settle() gives any request from the three presses time to reach the server before the
        // empty check.
        settle();
        assertTrue(state().testDriveRequests.isEmpty());
    }

    @Test
    public void onlyTheCityAndDealerChosenLastFillTheLists() throws Exception {
        login();
        MainActivity main = startMain();
        View form = openFromBanner(main);
        Spinner city = form.findViewById(R.id.spinner_city);
        Spinner dealer = form.findViewById(R.id.spinner_authorized_service);
        Spinner car = form.findViewById(R.id.spinner_car_model);
        // City 2 and then city 1 are chosen; the lists are expected to match city 1: 3 dealers,
        // with "Kuzey Bayi" at position 2.
        pickBoth(city, 2, city, 1, () -> dealer.getCount() > 0);
        assertEquals(3, dealer.getCount());
        assertEquals("Kuzey Bayi", dealer.getItemAtPosition(2).toString());

        // After dealers 1 and then 2, the car list is expected to hold dealer 2's 2 models.
        pickBoth(dealer, 1, dealer, 2, () -> car.getCount() > 0);
        assertEquals(2, car.getCount());

        // Choosing dealer 1 and then changing the city to 3 must leave the car list empty, even
        // though dealer 1's car answer may still arrive.
        pickBoth(dealer, 1, city, 3, () -> dealer.getCount() == 2);
        assertEquals(0, car.getCount());
    }

    /**
     * Makes both choices while the server is held, so that it answers only after the second. Then
     * waits for the answer to the last choice and lets any stale one arrive too.
     */
    private void pickBoth(Spinner first, int firstPosition, Spinner second, int secondPosition,
                          Callable<Boolean> lastAnswered) throws Exception {
        // While this lock is held the server cannot answer, so both requests are waiting before
        // either reply arrives.
        synchronized (state()) {
            pick(first, firstPosition);
            pick(second, secondPosition);
        }
        // Waits outside the lock, once the server can answer, for the reply to the second choice.
        waitFor(lastAnswered);
        // The extra settle lets the reply to the first choice arrive too, so the checks that
        // follow prove it did not overwrite the lists.
        settle();
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling the main looper runs the selection callback now, so this choice's request is
        // issued while the lock is still held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses send and gives the message of the dialog that this opened, if any. */
    private static String submit(View form) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(form, R.id.button_add_test_drive_request);
        // Comparing against the dialog captured before the click separates a dialog opened by this
        // press from one left over from an earlier press.
        return ShadowAlertDialog.getLatestAlertDialog() == before ? null : dialogMessage();
    }

    /** Taps the second home banner, whose page id is 51. */
    private View openFromBanner(MainActivity main) {
        ViewPager banners = main.findViewById(R.id.viewPager);
        // Jumps to page 1 without animation, so the scroll position is final by the time settle()
        // returns.
        banners.setCurrentItem(1, false);
        settle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen,
            // and only that child is clicked.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        settle();
        return current(main).getView();
    }

    /** İstanbul, its first dealer, then the dealer's second car (302). */
    private void chooseCar(View form) {
        int[] spinners = {R.id.spinner_city, R.id.spinner_authorized_service, R.id.spinner_car_model};
        int[] positions = {1, 1, 2};
        // Each choice is settled before the next, because the next spinner's entries depend on the
        // choice just made.
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) form.findViewById(spinners[i])).setSelection(positions[i]);
            settle();
        }
    }
}
