/*
 * Tests the payment page of the operations screen against the test server state. payment(car)
 * opens it for the given car index from the home screen, and fillCard enters valid card data. The
 * valid test pays, then checks the success dialog, the open amount left on work order 5001's bill
 * and the stored last card digits. The invalid test breaks one field or spinner at a time, checks
 * its message and restores it, so each step sees every other entry valid.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import tr.com.cyriro.benimaudim.R;

public class PaymentFragmentTest extends ServiceScreenCase {

    /**
     * In these tests car 0 has the IE-5001 bill and car 1 has none, so the index picks between the
     * filled form and the empty layout.
     */
    private View payment(int car) throws Exception {
        home(car);
        press(R.id.home_payment);
        return page(PaymentFragment.class).getView();
    }

    /** Card, expiry (December of next year), CVC and the agreement; phone and amount come prefilled. */
    private void fillCard(View form) {
        type(form, R.id.payment_credit_card, "4111111111111111");
        // Position 0 of each spinner is refused by the checks tested below, so real choices start
        // at 1.
        select(form.findViewById(R.id.payment_month), 12);
        select(form.findViewById(R.id.payment_year), 2);
        type(form, R.id.payment_cvc, "123");
        click(form, R.id.payment_checkbox);
    }

    @Test
    public void validPaymentSettlesTheBillOnTheServer() throws Exception {
        View form = payment(0);
        assertEquals("IE-5001", text(form, R.id.payment_work_order));
        assertEquals("3290.0", text(form, R.id.payment_amount));
        fillCard(form);
        click(form, R.id.payment_send);
        settle();

        assertTrue(dialogMessage().startsWith("Ödemeniz alınmıştır. IE-5001"));
        assertEquals(0.0, state().openAmount(state().billByWorkOrder(5001)), 0.001);
        // From the card 4111111111111111, only the last four digits, 1111, are recorded with the
        // payment.
        assertEquals("1111", state().payments.get(0).cardLastDigits);
    }

    private void refusedField(View form, int field, String wrong, int message) {
        TextView view = form.findViewById(field);
        // The good text is kept and put back afterwards, so the next check runs against an
        // otherwise valid form.
        String good = view.getText().toString();
        view.setText(wrong);
        click(form, R.id.payment_send);
        // String.valueOf turns a null error into "null", so a missing error fails as a plain
        // string mismatch.
        assertEquals(app.getString(message), String.valueOf(view.getError()));
        view.setText(good);
    }

    private void refusedChoice(View form, int spinner, int message) {
        // The valid position is saved first and reselected afterwards; a spinner's refusal comes
        // as a dialog, not as a field error.
        int good = ((Spinner) form.findViewById(spinner)).getSelectedItemPosition();
        select(form.findViewById(spinner), 0);
        click(form, R.id.payment_send);
        assertEquals(app.getString(message), dialogMessage());
        select(form.findViewById(spinner), good);
    }

    @Test
    public void eachInvalidEntryShowsItsMessageAndNothingIsPaid() throws Exception {
        View form = payment(0);
        fillCard(form);

        // Each wrong value is one step short of valid: a phone with too few digits, an amount of
        // 0, a shortened card number and a two-digit CVC.
        refusedField(form, R.id.payment_phone, "0532 123", R.string.payment_invalid_phone);
        refusedField(form, R.id.payment_amount, "0", R.string.payment_invalid_amount);
        refusedField(form, R.id.payment_credit_card, "4111 1111", R.string.payment_invalid_card);
        refusedChoice(form, R.id.payment_month, R.string.payment_invalid_month);
        refusedChoice(form, R.id.payment_year, R.string.payment_invalid_year);
        refusedField(form, R.id.payment_cvc, "12", R.string.payment_invalid_cvc);
        // fillCard already ticked the agreement box, so this click unticks it and leaves the
        // agreement as the only invalid entry.
        click(form, R.id.payment_checkbox);
        click(form, R.id.payment_send);
        assertEquals(app.getString(R.string.payment_invalid_agreement), dialogMessage());
        settle();
        // settle lets any pending request finish before the test checks that the server recorded
        // no payment.
        assertTrue(state().payments.isEmpty());
    }

    @Test
    public void carWithoutABillShowsTheEmptyLayout() throws Exception {
        View form = payment(1);

        assertEquals(View.VISIBLE, form.findViewById(R.id.payment_empty).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.payment_scroll).getVisibility());
    }
}
