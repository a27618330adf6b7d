/*
 * Lets the user cancel an appointment using an appointment number and a licence plate. The button
 * click validates both fields and stores the values in fields, then sends them in one request
 * whose outcome is reported through an overridden alert dialog. For the success message, the
 * dialog's OK button also opens the home screen; for any other message it only closes the dialog.
 * A request still pending is cancelled together with the view.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.request.CancelAppointmentRequestBean;
import tr.com.cyriro.benimaudim.bean.response.CancelAppointmentResponse;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.TextFormatter;

public class CancelAppointmentFragment extends BaseFragment implements View.OnClickListener {

    EditText editTextAppointmentNumber, editTextPlate;
    /**
     * Filled by controlInput and read by onClick. They hold usable values only after controlInput
     * has returned true.
     */
    String appointmentNumber,vehiclePlate;
    private Call<CancelAppointmentResponse> callCancelAppointment;
    private View progressLayout;

    public static CancelAppointmentFragment newInstance() {
        return new CancelAppointmentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_appointment, container, false);

        editTextAppointmentNumber = view.findViewById(R.id.appointment_number);
        editTextPlate = view.findViewById(R.id.plate);
        // Every space in the plate is removed in controlInput before the plate is sent.
        editTextPlate.addTextChangedListener(new TextFormatter.LicencePlateTextWatcher());
        progressLayout = view.findViewById(R.id.progressLayout);

        view.findViewById(R.id.button_appointment_cancel).setOnClickListener(this);

        return view;
    }

    /**
     * Returns false when the number is empty, or when the plate is empty once all spaces are
     * removed; a plate of two spaces fails. The number is not trimmed, so a number made only of
     * spaces passes.
     */
    public boolean controlInput() {
        appointmentNumber = editTextAppointmentNumber.getText().toString();
        if (appointmentNumber.isEmpty()){
            return false;
        } else {
            vehiclePlate = editTextPlate.getText().toString().replaceAll(" ","");
            if (vehiclePlate.isEmpty()) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void sendCancelData(String appointmentNumber, String vehiclePlate) {
        // The overlay is hidden again in both callbacks.
        progressLayout.setVisibility(View.VISIBLE);
        callCancelAppointment = AudiAPI.getInstance(context).cancelAppointment(new CancelAppointmentRequestBean(appointmentNumber, vehiclePlate));
        callCancelAppointment.enqueue(new AudiCallback<CancelAppointmentResponse>(context){
            @Override
            public void onSuccess(CancelAppointmentResponse response) {
                progressLayout.setVisibility(View.GONE);
                // A completed call can still report that nothing was cancelled, and that result
                // gets the unsuccessful message.
                if (response.getCancelled()) {
                    showAlertDialog(getString(R.string.cancel_appointment_success_message));
                } else {
                    showAlertDialog(getString(R.string.cancel_appointment_unsuccess_message));
                }
            }

            @Override
            public void onFailure(String message) {
                progressLayout.setVisibility(View.GONE);
                // The server's message is not shown; a generic unknown-error text is shown
                // instead.
                showAlertDialog(getString(R.string.error_unknown));
            }
        });

    }

    @Override
    public void onDestroyView() {
        if (callCancelAppointment != null) {
            callCancelAppointment.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getResources().getString(R.string.menu_cancel_appointment);
    }

    @Override
    public void onClick(View view) {
        new ActivateClickedViewRunnable(view);

        // The cancel button is the only view registered with this listener. Incomplete input shows
        // an alert asking for all information and sends nothing.
        switch (view.getId()) {
            case R.id.button_appointment_cancel:
                if (controlInput()) {
                    sendCancelData(appointmentNumber, vehiclePlate);
                } else {
                    showAlertDialog(getString(R.string.alert_complete_all_information));
                }
                break;
        }
    }

    @Override
    public void showAlertDialog(String message) {
        // The dialog is chosen by comparing the text with the success string, so only the message
        // for a cancelled appointment navigates on OK.
        if (message.equals(getString(R.string.cancel_appointment_success_message))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setCancelable(false)
                    .setMessage(TextUtils.isEmpty(message) ? getString(R.string.service_default_error_message) : message)
                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Leaves this form for the home screen once the user acknowledges the
                            // success.
                            navigationListener.openFragment(HomeFragment.newInstance());
                        }
                    });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setCancelable(false)
                    .setMessage(TextUtils.isEmpty(message) ? getString(R.string.service_default_error_message) : message)
                    .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
    }
}
