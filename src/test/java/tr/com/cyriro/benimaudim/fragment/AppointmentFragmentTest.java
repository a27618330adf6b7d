/*
 * Fills the appointment form reached from the home screen and checks what the server state records
 * and which dialogs appear. nextWeekday gives a bookable date, pickDate drives the date picker
 * dialog, and chooseConsultant sets city, service and consultant by spinner position; the tests
 * always choose the consultant before picking the appointment date and time. The refusal tests
 * check both the dialog message and that the count of stored appointments stays at 1.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Collections;

import stubs.server.State;
import tr.com.cyriro.benimaudim.R;

public class AppointmentFragmentTest extends ServiceScreenCase {

    private static LocalDate nextWeekday() {
        // Starts at tomorrow so the date is strictly after today, then skips Saturday and Sunday;
        // on a Friday it returns the following Monday, three days on.
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            day = day.plusDays(1);
        }
        return day;
    }

    private void pickDate(View form, int field, LocalDate day) {
        click(form, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based while LocalDate months run 1 to 12, hence the
        // minus one: March, month 3, is passed as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Pressing the positive button hands the date to the form's listener; settle lets any load
        // that follows finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** İstanbul, Boğaziçi Yetkili Servis, Ayşe Yılmaz. */
    private void chooseConsultant(View form) {
        select(form.findViewById(R.id.appointment_city), 1);
        select(form.findViewById(R.id.appointment_service), 1);
        select(form.findViewById(R.id.appointment_consultant), 1);
    }

    @Test
    public void bookingFromHomeSendsTheFormAndShowsTheCode() throws Exception {
        home(0);
        View form = press(R.id.home_appointment);
        LocalDate day = nextWeekday();
        chooseConsultant(form);
        pickDate(form, R.id.appointment_date, day);
        select(form.findViewById(R.id.appointment_time), 1);
        type(form, R.id.appointment_km, "48250");
        pickDate(form, R.id.vehicle_inspection_date, day);
        select(form.findViewById(R.id.vehicle_inspection_type), 3);
        ((EditText) ((LinearLayout) form.findViewById(R.id.appointment_requirements)).getChildAt(0)).setText("Fren sesi");
        // Ticking this box is what sets dontSendSms in the request, as asserted below.
        click(form, R.id.appointment_sms);
        click(form, R.id.appointment_send);
        settle();

        // Index 1 is the new booking, since the state already holds one appointment, the count the
        // refusal tests expect to remain.
        State.Appointment booked = state().appointments.get(1);
        assertEquals(app.getString(R.string.appointment_success_message, booked.code), dialogMessage());
        // Chassis, plate, phone and address were never typed, so they come from the user's car;
        // the typed "48250" arrives as the integer 48250 and inspection type position 3 arrives as
        // 4.
        assertEquals(Arrays.<Object>asList(5101L, 401L, day.toString(), "09:00", "TSTZZZ1A0MA000001", "34 ABC 123",
                        "+905321234567", "Bağdat Cad. No:12 Kadıköy İstanbul", 48250, 4, Collections.singletonList("Fren sesi")),
                Arrays.<Object>asList(booked.serviceId, booked.consultantId, booked.date, booked.time, booked.chassis,
                        booked.licensePlate, booked.customerPhone, booked.address, booked.milage, booked.vehicleServiceType,
                        booked.requests));
        // G7: the ticked box reads "no SMS" and is sent as dontSendSms.
        assertTrue(booked.dontSendSms);

        // Confirming the success dialog must return to the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(current(main) instanceof HomeFragment);
    }

    @Test
    public void incompleteFormOrADateNotAfterTodayIsRefused() throws Exception {
        home(0);
        View form = press(R.id.home_appointment);
        String incomplete = app.getString(R.string.alert_complete_all_information);
        // An untouched form is refused with the complete-all-information message.
        click(form, R.id.appointment_send);
        assertEquals(incomplete, dialogMessage());

        chooseConsultant(form);
        // Today is refused as soon as it is picked, because the date must be after today.
        pickDate(form, R.id.appointment_date, LocalDate.now());
        assertEquals(app.getString(R.string.appointment_select_later_date), dialogMessage());

        pickDate(form, R.id.appointment_date, nextWeekday());
        select(form.findViewById(R.id.appointment_time), 1);
        // Kilometre and inspection data are still missing, so sending is refused again.
        click(form, R.id.appointment_send);
        assertEquals(incomplete, dialogMessage());
        assertEquals(1, state().appointments.size());
    }

    @Test
    public void anEarlierDateOrADateWithoutTimesDropsWhatWasPickedBefore() throws Exception {
        home(0);
        View form = press(R.id.home_appointment);
        String incomplete = app.getString(R.string.alert_complete_all_information);
        LocalDate day = nextWeekday();
        chooseConsultant(form);
        pickDate(form, R.id.appointment_date, day);
        select(form.findViewById(R.id.appointment_time), 1);
        type(form, R.id.appointment_km, "48250");
        select(form.findViewById(R.id.vehicle_inspection_type), 3);

        pickDate(form, R.id.vehicle_inspection_date, day);
        // A valid inspection date followed by today must leave the inspection date unset, so
        // sending is refused.
        pickDate(form, R.id.vehicle_inspection_date, LocalDate.now());
        click(form, R.id.appointment_send);
        assertEquals(incomplete, dialogMessage());

        pickDate(form, R.id.vehicle_inspection_date, day);
        // Moving the appointment date back to today resets its field to the select-date prompt.
        pickDate(form, R.id.appointment_date, LocalDate.now());
        assertEquals(app.getString(R.string.appointment_select_date), text(form, R.id.appointment_date));
        click(form, R.id.appointment_send);
        assertEquals(incomplete, dialogMessage());

        pickDate(form, R.id.appointment_date, day);
        select(form.findViewById(R.id.appointment_time), 1);
        // The next Saturday offers no times, so a dialog says so and the time picked for the
        // earlier date is dropped.
        pickDate(form, R.id.appointment_date, day.with(TemporalAdjusters.next(DayOfWeek.SATURDAY)));
        assertEquals(app.getString(R.string.no_available_time_for_consultant), dialogMessage());
        click(form, R.id.appointment_send);
        assertEquals(incomplete, dialogMessage());
        assertEquals(1, state().appointments.size());
    }

    @Test
    public void carWithABookedAppointmentShowsItsConsultantInsteadOfTheForm() throws Exception {
        // home(1) uses a car that already has a booked appointment, so the form is hidden and the
        // consultant card shown.
        home(1);
        View screen = press(R.id.home_appointment);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.appointment_not_available).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.appointment_scroll).getVisibility());
        assertEquals(Arrays.asList("Ayşe Yılmaz", "0 212-555-01-01", "Boğaziçi Yetkili Servis"),
                texts(screen, R.id.appointment_not_available_consultant,
                        R.id.appointment_not_available_consultant_phone, R.id.appointment_not_available_firm));
    }
}
