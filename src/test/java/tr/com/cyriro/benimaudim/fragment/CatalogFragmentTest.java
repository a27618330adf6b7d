/*
 * Starts the main activity from a push notification intent for page id 52, confirms the dialog it
 * shows and lands on the catalog screen. One test picks the second catalog and expects reading it
 * to launch a view intent for its PDF address. The other, logged in, goes to the request screen
 * and back and expects the spinner still to hold three catalogs rather than repeated entries.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class CatalogFragmentTest extends AppTestCase {

    @Test
    public void pushOpensTheCatalogsAndReadOpensTheChosenCatalog() {
        MainActivity main = openFromPush();
        Spinner catalogs = current(main).getView().findViewById(R.id.spinner_catalog);
        // Three catalogs come from the server before any selection.
        assertEquals(3, catalogs.getCount());
        catalogs.setSelection(1);
        settle();

        click(current(main).getView(), R.id.button_read_mag);
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("https://www.carservice.example/assets/catalogs/suv.pdf", read.getDataString());
    }

    @Test
    public void afterTheRequestScreenAndBackEachCatalogIsListedOnce() throws Exception {
        login();
        MainActivity main = openFromPush();
        click(current(main).getView(), R.id.button_send_me);
        settle();
        assertEquals(SubmitCatalogFragment.class, current(main).getClass());

        main.onBackPressed();
        settle();
        assertEquals(CatalogFragment.class, current(main).getClass());
        // The count is unchanged, so coming back does not append the catalogs a second time.
        assertEquals(3, ((Spinner) current(main).getView().findViewById(R.id.spinner_catalog)).getCount());
    }

    /** Starts the app from a push with page id 52 and confirms its dialog. */
    private MainActivity openFromPush() {
        // setup takes the activity through create, start and resume, so the push intent is handled
        // before the dialog is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(app, "Kataloglar", "Yeni kataloglarımız yayında", 52)).setup().get();
        settle();
        // The push dialog must be confirmed before the catalog screen becomes current.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return main;
    }
}
