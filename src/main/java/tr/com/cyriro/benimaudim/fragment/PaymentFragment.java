/*
 * Shows an invoice-payment form for the selected car and submits a card payment for it.
 * onCreateView loads the stored user and selected car and, only when both exist, starts a chain of
 * requests. getBillingInfo fetches the open bill, and only if one exists does
 * checkServiceIsPayable ask whether the bill's firm accepts payment; if it does, the form is
 * revealed with the amount prefilled. The send button runs send, which validates the fields in a
 * fixed order and hands them to processPayment, which combines them with the stored user, the car
 * and billingInfo. The three pending calls are kept in fields so onDestroyView can cancel them.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.ExternalActivity;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.PaymentRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.CheckServiceIsPayableResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetBillingInfoResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.Car;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.FourDigitCardFormatWatcher;
import tr.com.cyriro.benimaudim.utils.Tools;
import tr.com.cyriro.benimaudim.utils.TrPhoneFormatter;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.IntentUtils;

public class PaymentFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Expected lengths after cleaning: the phone text from TrPhoneFormatter.getCleanPhoneNumber
     * must be 13 characters, the card number 16 characters and the CVC 3 characters. YEAR_COUNT
     * sets how many expiry years the year spinner offers.
     */
    private static final int PHONE_LENGTH = 13;
    private static final int YEAR_COUNT = 20;
    private static final int CARD_LENGTH = 16;
    private static final int CVC_LENGTH = 3;
    private User user;
    private EditText editTextPhone;
    private EditText editTextCreditCard;
    private EditText editTextCVC;
    private EditText editTextAmount;
    private CheckBox checkBox;

    /**
     * Set only when the billing response reports a bill; checkServiceIsPayable, processPayment and
     * the invoice link read the work order and firm data from it.
     */
    private GetBillingInfoResponseBean billingInfo;
    private Car selectedCar;

    /**
     * Kept so onDestroyView can cancel any request still in flight once the view is gone.
     */
    private Call<GetBillingInfoResponseBean> callBillingInfo;
    private Call<CheckServiceIsPayableResponseBean> callCheckServiceIsPayable;
    private Call<BaseResponseBean> callPayment;

    /* Layouts & Views */
    private ScrollView scrollView;
    private LinearLayout layoutForm;
    private LinearLayout layoutEmpty;
    private Spinner spinnerYear;
    private Spinner spinnerMonth;
    private View progressLayout;
    private TextView textViewWorkOrder;


    public static PaymentFragment newInstance() {
        PaymentFragment fragment = new PaymentFragment();
        fragment.setCarRequired();
        return fragment;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        scrollView = view.findViewById(R.id.payment_scroll);
        textViewWorkOrder = view.findViewById(R.id.payment_work_order);
        layoutForm = view.findViewById(R.id.payment_form);
        editTextPhone = view.findViewById(R.id.payment_phone);
        editTextAmount = view.findViewById(R.id.payment_amount);
        editTextCreditCard = view.findViewById(R.id.payment_credit_card);
        spinnerMonth = view.findViewById(R.id.payment_month);
        spinnerYear = view.findViewById(R.id.payment_year);
        editTextCVC = view.findViewById(R.id.payment_cvc);
        checkBox = view.findViewById(R.id.payment_checkbox);
        layoutEmpty = view.findViewById(R.id.payment_empty);
        progressLayout = view.findViewById(R.id.progressLayout);

        /* Spinners */
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_black,
                getResources().getStringArray(R.array.months));
        // Month options come from the months string array; send passes the selected position
        // itself as the month number and rejects position 0.
        monthAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerMonth.setAdapter(monthAdapter);

        /* fill the year array starting from current year */
        ArrayList<String> yearArray = new ArrayList<>();
        // Position 0 holds a placeholder label, so send rejects it. The loop then adds one entry
        // per year, e.g. with YEAR_COUNT 20 and current year Y, positions 1 to 20 hold Y through
        // Y+19.
        yearArray.add(getString(R.string.payment_year));
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < YEAR_COUNT; i++) {
            yearArray.add(String.valueOf(calendar.get(Calendar.YEAR)));
            calendar.add(Calendar.YEAR, 1);
        }

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_black, yearArray);
        yearAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerYear.setAdapter(yearAdapter);

        // The watchers reformat the phone and card text while it is typed.
        editTextPhone.addTextChangedListener(new TrPhoneFormatter(editTextPhone));
        editTextCreditCard.addTextChangedListener(new FourDigitCardFormatWatcher());

        view.findViewById(R.id.payment_show_invoice).setOnClickListener(this);
        view.findViewById(R.id.payment_checkbox_text).setOnClickListener(this);
        view.findViewById(R.id.payment_send).setOnClickListener(this);

        // The user and selected car are read once here and reused later by processPayment; if
        // either is missing, no billing request is made.
        DataManager dataManager = DataManager.getInstance(context);
        user = dataManager.getUser();
        selectedCar = dataManager.getSelectedCar();

        if (user != null && selectedCar != null) {
            ((TextView) view.findViewById(R.id.payment_email)).setText(user.getEmail());
            String phone = user.getPhone();
            if (phone != null) {
                // change phone number from '0 5xx-xxx-xxxx' to '05xx xxx xxxx'
                editTextPhone.setText(phone.replace("0 ", "0").replace("-", " "));
            }

            // Starts the request chain. The progress layout shown there stays visible until
            // checkServiceIsPayable finishes, or until the billing request fails or finds no bill.
            getBillingInfo(user.getGuid(), selectedCar.getChassis());
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        new ActivateClickedViewRunnable(v);
        switch (v.getId()) {
            case R.id.payment_show_invoice:
                // The invoice page address is built by appending the billing work order id to a
                // fixed portal path, then opened through IntentUtils.
                String url = "https://www.portal.example/hizmet/faturagoruntuleme/" + billingInfo.getWorkOrderId();
                IntentUtils.openWebURL(context, url);
                break;
            case R.id.payment_checkbox_text:
                // Tapping the agreement text opens the terms page inside ExternalActivity, titled
                // with the user_agreement string.
                startActivity(ExternalActivity.newIntent(context, getString(R.string.user_agreement),
                        "https://www.portal.example/tekil/kullanim-kosullari"));
                break;
            case R.id.payment_send:
                Analytics.getInstance(context).sendAction(R.string.fa_category_service, R.string.fa_service_invoice_pay);
                send();
                break;
        }
    }

    /**
     * Checks form and sends payment request to the server
     */
    private void send() {
        // Both values are read with their display formatting removed, so the length checks below
        // count only the cleaned characters.
        String phone = TrPhoneFormatter.getCleanPhoneNumber(editTextPhone.getText().toString());
        String creditCardNo = FourDigitCardFormatWatcher.getCleanCreditCardNumber(editTextCreditCard.getText().toString());
        int monthSelectedIndex = spinnerMonth.getSelectedItemPosition();
        // year stays null when nothing is selected; it is parsed only after the year check below
        // has required a position above 0.
        String year = null;
        if (spinnerYear.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            year = (String) spinnerYear.getSelectedItem();
        }

        String cvc = editTextCVC.getText().toString().trim();

        String sAmount = editTextAmount.getText().toString().trim();
        // -1 marks unparsable input. An empty field or text such as 12,5 makes Double.valueOf
        // throw, so the value stays -1 and the amount check rejects it.
        double amount = -1;
        try {
            amount = Double.valueOf(sAmount);
        } catch (NumberFormatException ex) { }

        // Errors from the previous attempt are cleared first, so only the field failing now shows
        // one.
        editTextPhone.setError(null);
        editTextAmount.setError(null);
        editTextCreditCard.setError(null);
        editTextCVC.setError(null);

        // Checks run in a fixed order and stop at the first failure: phone, amount, card, month,
        // year, CVC, agreement. A failing text field gets an error and focus; spinner and checkbox
        // problems appear in an alert dialog instead.
        if (phone.length() != PHONE_LENGTH) {
            editTextPhone.setError(getString(R.string.payment_invalid_phone));
            editTextPhone.requestFocus();
        } else if (amount <= 0) {
            editTextAmount.setError(getString(R.string.payment_invalid_amount));
            editTextAmount.requestFocus();
        } else if (creditCardNo.length() != CARD_LENGTH) {
            editTextCreditCard.setError(getString(R.string.payment_invalid_card));
            editTextCreditCard.requestFocus();
        } else if (monthSelectedIndex <= 0) {
            showAlertDialog(getString(R.string.payment_invalid_month));
        } else if (spinnerYear.getSelectedItemPosition() <= 0) {
            showAlertDialog(getString(R.string.payment_invalid_year));
        } else if (cvc.length() != CVC_LENGTH) {
            editTextCVC.setError(getString(R.string.payment_invalid_cvc));
            editTextCVC.requestFocus();
        } else if (!checkBox.isChecked()) {
            showAlertDialog(getString(R.string.payment_invalid_agreement));
        } else {
            // Reached only when every check passes; year and CVC are converted to int here.
            processPayment(phone, creditCardNo, monthSelectedIndex, Integer.valueOf(year),
                    Integer.valueOf(cvc), amount);
        }
    }

    /**
     * Shows the progress layout and sends one request. It combines the card data and amount with
     * the stored user's guid, identity number and email, the car's chassis, the billing work order
     * code and id, and the device IP from Tools.getIPAddress.
     */
    private void processPayment(String phone, String creditCard, int month, int year, int cvc, double amount) {
        progressLayout.setVisibility(View.VISIBLE);
        PaymentRequestBean requestBean = new PaymentRequestBean(creditCard, month, year, cvc,
                user.getGuid(), user.getTckn(), selectedCar.getChassis(), user.getEmail(), phone,
                billingInfo.getWorkOrderCode(), billingInfo.getWorkOrderId(), amount, Tools.getIPAddress());

        callPayment = AudiAPI.getInstance(context).processPayment(requestBean);
        callPayment.enqueue(new AudiCallback<BaseResponseBean>(context) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                // Shows the message from the response's result; the form fields are left
                // unchanged.
                showAlertDialog(response.getResult().getMessage());
            }

            @Override
            public void onFailure(String errorMessage) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);
            }
        });
    }

    /**
     * Sends billing info request to the server
     * @param guid
     *  User guid
     *
     */
    private void getBillingInfo(String guid, String chassis) {
        progressLayout.setVisibility(View.VISIBLE);

        callBillingInfo = AudiAPI.getInstance(context).getBillingInfo(guid, chassis);
        callBillingInfo.enqueue(new AudiCallback<GetBillingInfoResponseBean>(context) {
            @Override
            public void onSuccess(GetBillingInfoResponseBean response) {
                // Without a bill the chain stops and the empty layout is shown. With one, the
                // response is kept in billingInfo and the work order code is displayed. The
                // progress layout stays visible for the payability check.
                if (response.isHasBill()) {
                    billingInfo = response;
                    textViewWorkOrder.setText(billingInfo.getWorkOrderCode());
                    scrollView.setVisibility(View.VISIBLE);

                    checkServiceIsPayable();
                } else {
                    progressLayout.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);

                // After the alert the empty layout is shown, the same as when no bill exists.
                layoutEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void checkServiceIsPayable() {
        // Runs only after billingInfo has been set, since it reads the firm id from it.
        callCheckServiceIsPayable = AudiAPI.getInstance(context).checkServiceIsPayable(billingInfo.getFirmID());
        callCheckServiceIsPayable.enqueue(new AudiCallback<CheckServiceIsPayableResponseBean>(context) {
            @Override
            public void onSuccess(CheckServiceIsPayableResponseBean response) {
                progressLayout.setVisibility(View.GONE);

                // The form appears only when the firm accepts payment. The amount field is
                // prefilled with the bill's total, and send reads the amount back from this field.
                if (response.isPayable()) {
                    layoutForm.setVisibility(View.VISIBLE);
                    editTextAmount.setText(String.valueOf(billingInfo.getTotalAmount()));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels each request that was started, so it does not continue once the view is torn
        // down.
        if (callBillingInfo != null) {
            callBillingInfo.cancel();
        }
        if (callCheckServiceIsPayable != null) {
            callCheckServiceIsPayable.cancel();
        }
        if (callPayment != null) {
            callPayment.cancel();
        }
        super.onDestroyView();
    }
}
