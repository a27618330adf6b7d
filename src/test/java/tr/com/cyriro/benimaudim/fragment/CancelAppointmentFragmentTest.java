/*
 * Checks the cancel-appointment form opened from the home screen: sending an appointment number
 * with its car's plate marks that appointment cancelled in the server state, while a missing field
 * or another car's plate is refused. The plate field reformats what is typed into spaced upper
 * case. The last test holds the server state's lock so the answer arrives only after the user has
 * left the screen.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;

import tr.com.cyriro.benimaudim.R;

public class CancelAppointmentFragmentTest extends ServiceScreenCase {

    private View cancelForm() throws Exception {
        home(0);
        press(R.id.home_cancel_appointment);
        return page(CancelAppointmentFragment.class).getView();
    }

    @Test
    public void appointmentIsCancelledByItsNumberAndPlate() throws Exception {
        View form = cancelForm();
        type(form, R.id.appointment_number, "700001");
        type(form, R.id.plate, "34xyz789");
        // Typed 34xyz789 is shown as 34 XYZ 789: upper case, with a space between each digit and
        // letter group.
        assertEquals("34 XYZ 789", text(form, R.id.plate));
        click(form, R.id.button_appointment_cancel);
        settle();

        assertEquals(app.getString(R.string.cancel_appointment_success_message), dialogMessage());
        assertTrue(state().appointmentByCode("700001").cancelled);
    }

    @Test
    public void emptyFieldOrAnotherCarsPlateIsRefused() throws Exception {
        View form = cancelForm();
        type(form, R.id.appointment_number, "700001");
        // With the plate empty the refusal dialog appears straight from the click, with no settle
        // needed.
        click(form, R.id.button_appointment_cancel);
        assertEquals(app.getString(R.string.alert_complete_all_information), dialogMessage());

        type(form, R.id.plate, "34 ABC 123");
        // Another car's plate gets the unsuccessful message and leaves appointment 700001
        // uncancelled.
        click(form, R.id.button_appointment_cancel);
        settle();
        assertEquals(app.getString(R.string.cancel_appointment_unsuccess_message), dialogMessage());
        assertFalse(state().appointmentByCode("700001").cancelled);
    }

    @Test
    public void leavingBeforeTheAnswerComesShowsNothingLater() throws Exception {
        View form = cancelForm();
        type(form, R.id.appointment_number, "700001");
        type(form, R.id.plate, "34 XYZ 789");
        // The server answers only once this lock is released, after the user has gone back.
        synchronized (state()) {
            click(form, R.id.button_appointment_cancel);
            // Back is pressed and the main looper drained while the request is still held, so the
            // late answer meets a screen already gone.
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();

        // The late answer changes nothing: the home screen stays current.
        assertTrue(current(main) instanceof HomeFragment);
    }
}
