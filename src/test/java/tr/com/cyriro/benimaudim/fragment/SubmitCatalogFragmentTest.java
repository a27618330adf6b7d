/*
 * Exercises the printed-catalog request flow starting from a push-notification intent.
 * openCatalogFromPush builds MainActivity with that intent, then confirms the dialog it shows, and
 * the test continues on the catalog page. From there, Send Me either sends an anonymous user to
 * log in or opens the request form, whose submission is checked in the stub server's recorded
 * catalog requests. The last test checks that coming back to the form keeps one entry per catalog,
 * and that an empty catalog list blocks sending.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.LoginActivity;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class SubmitCatalogFragmentTest extends AppTestCase {

    @Test
    public void loggedInUserAsksForThePrintedCatalogShownBefore() throws Exception {
        login();
        MainActivity main = openCatalogFromPush();
        ((Spinner) current(main).getView().findViewById(R.id.spinner_catalog)).setSelection(1);
        settle();
        click(current(main).getView(), R.id.button_send_me);
        settle();

        View form = current(main).getView();
        // The form opens with the catalog picked on the previous page already selected.
        assertEquals("SUV Kataloğu", ((Spinner) form.findViewById(R.id.spinner_catalog)).getSelectedItem().toString());
        ((EditText) form.findViewById(R.id.edittext_message)).setText("Teşekkürler");
        click(form, R.id.button_send_catalog);
        String success = app.getString(R.string.success_message_submit_catalog_request);
        // A dialog was already shown when the page opened from the push, so waiting for any
        // non-null message could return early; the wait is for the success text itself.
        waitFor(() -> success.equals(dialogMessage()));

        assertEquals(success, dialogMessage());
        JsonObject sent = state().catalogRequests.get(0);
        // Spinner position 1 is expected as catalogId 2. Name, e-mail and address are not typed in
        // this test, yet they must be filled in the request.
        assertEquals(2, sent.get("catalogId").getAsLong());
        assertEquals("Deniz", sent.get("firstName").getAsString());
        assertEquals(EMAIL, sent.get("email").getAsString());
        assertEquals("Bağdat Cad. No:12 Kadıköy İstanbul", sent.get("address").getAsString());
    }

    @Test
    public void sendMeAsksForLoginFirst() {
        MainActivity main = openCatalogFromPush();
        click(current(main).getView(), R.id.button_send_me);
        // Without a session, the button starts LoginActivity and the catalog page stays shown.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CatalogFragment.class, current(main).getClass());
    }

    @Test
    public void afterAScreenOnTopEachCatalogIsListedOnceAndSendNeedsACatalog() throws Exception {
        login();
        MainActivity main = openCatalogFromPush();
        click(current(main).getView(), R.id.button_send_me);
        settle();
        // push(41) puts another screen over the form; coming back from it is what could fill the
        // form's spinner a second time.
        push(41);
        main.onBackPressed();
        settle();
        assertEquals(SubmitCatalogFragment.class, current(main).getClass());
        // The expected count of 3 means the catalogs were not appended again on return.
        assertEquals(3, ((Spinner) current(main).getView().findViewById(R.id.spinner_catalog)).getCount());

        main.onBackPressed();
        settle();
        // The catalog list lives in the server's shared state, so it is cleared under the same
        // lock the tests use when touching that state.
        synchronized (state()) {
            state().catalogs.clear();
        }
        click(current(main).getView(), R.id.button_send_me);
        settle();
        // With no catalogs loaded, sending shows error_unknown straight away and records no
        // request.
        click(current(main).getView(), R.id.button_send_catalog);
        assertEquals(app.getString(R.string.error_unknown), dialogMessage());
        assertEquals(0, state().catalogRequests.size());
    }

    private MainActivity openCatalogFromPush() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(app, "Kataloglar", "Yeni kataloglarımız yayında", 52)).setup().get();
        settle();
        // A notification intent makes MainActivity show a dialog first; pressing its positive
        // button is what moves on to the catalog page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return main;
    }
}
