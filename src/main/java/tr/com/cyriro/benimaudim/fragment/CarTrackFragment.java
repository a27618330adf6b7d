/*
 * Fetches the service-order status of the selected car for the stored user and fills a detail
 * screen with it. onCreateView binds every view, then reads the user and selected car from
 * DataManager and starts traceAppointment only when both exist. traceAppointment shows the
 * progress view and enqueues the request. Its callback fills the order, service and owner
 * sections, or switches to the empty layout through showLayout. The pending call is kept in a
 * field so onDestroyView can cancel it. getStateDrawable and formatDate turn raw order values into
 * an icon and display text.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.bean.response.TraceAppointmentResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.Car;
import tr.com.cyriro.benimaudim.model.Order;
import tr.com.cyriro.benimaudim.model.Owner;
import tr.com.cyriro.benimaudim.model.TraceAppointmentService;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;

/**
 * Opens car service track related views.
 */

public class CarTrackFragment extends BaseFragment {
    /**
     * Pattern the server's date strings are parsed with: year-month-day, a literal T, then 24-hour
     * hour and minute.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm";
    /**
     * Pattern dates are shown in, so the same instant is reordered into day.month.year
     * hour:minute.
     */
    private static final String DISPLAY_DATE_FORMAT = "dd.MM.yyyy HH:mm";
    /**
     * Replaced on each traceAppointment call and read by onDestroyView, which cancels whichever
     * request was started last.
     */
    private Call<TraceAppointmentResponseBean> callTraceAppointment;
    private ScrollView scrollView;
    private ImageView imageViewState;
    private TextView textViewState;
    private TextView textViewServiceWork;
    private TextView textViewServiceWorkDate;
    private TextView textViewServiceName;
    private TextView textViewDealerName;
    private TextView textViewDealerEmail;
    private TextView textViewDealerPhone;
    private TextView textViewDriver;
    private LinearLayout layoutOwner;
    private TextView textViewOwner;
    private TextView textViewPlate;
    private TextView textViewModel;
    private TextView textViewKm;
    private TextView textViewWarrantyDate;
    private TextView textViewMaintenance;
    private TextView textViewDemands;
    private LinearLayout layoutEmpty;
    private View progressLayout;

    /**
     * Order state ids, 0 to 13, matched against Order.getStateId() in getStateDrawable to pick the
     * status icon.
     */
    private static final int STATE_APPROVED = 0;
    private static final int STATE_OPENED = 1;
    private static final int STATE_PLANNING = 2;
    private static final int STATE_REPEARING = 3;
    private static final int STATE_WAITING_EXPERT = 4;
    private static final int STATE_WAITING_PART = 5;
    private static final int STATE_TEST_DRIVE = 6;
    private static final int STATE_WAITING_CUSTOMER = 7;
    private static final int STATE_WAITING_INSURANCE = 8;
    private static final int STATE_LAST_CONTROL = 9;
    private static final int STATE_WASHING = 10;
    private static final int STATE_NOT_SENT_SMS = 11;
    private static final int STATE_SENT_SMS = 12;
    private static final int STATE_BILLED = 13;

    public static CarTrackFragment newInstance() {
        CarTrackFragment carTrackFragment = new CarTrackFragment();
        carTrackFragment.setCarRequired();
        return carTrackFragment;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_track, container, false);

        scrollView = (ScrollView) view.findViewById(R.id.car_track_scroll);
        imageViewState = (ImageView) view.findViewById(R.id.car_track_state_image);
        textViewState = (TextView) view.findViewById(R.id.car_track_state);
        textViewServiceWork = (TextView) view.findViewById(R.id.car_track_service_work);
        textViewServiceWorkDate = (TextView) view.findViewById(R.id.car_track_service_work_date);
        textViewServiceName = (TextView) view.findViewById(R.id.car_track_service_name);
        textViewDealerName = (TextView) view.findViewById(R.id.car_track_dealer_name);
        textViewDealerEmail = (TextView) view.findViewById(R.id.car_track_dealer_email);
        textViewDealerPhone = (TextView) view.findViewById(R.id.car_track_dealer_phone);
        textViewDriver = (TextView) view.findViewById(R.id.car_track_driver);
        layoutOwner = (LinearLayout) view.findViewById(R.id.car_track_owner_layout);
        textViewOwner = (TextView) view.findViewById(R.id.car_track_owner);
        textViewPlate = (TextView) view.findViewById(R.id.car_track_plate);
        textViewModel = (TextView) view.findViewById(R.id.car_track_model);
        textViewKm = (TextView) view.findViewById(R.id.car_track_km);
        textViewWarrantyDate = (TextView) view.findViewById(R.id.car_track_warranty_date);
        textViewMaintenance = (TextView) view.findViewById(R.id.car_track_maintenance);
        textViewDemands = (TextView) view.findViewById(R.id.car_track_demands);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.car_track_empty);
        progressLayout = view.findViewById(R.id.progressLayout);

        // User and car are read once, when the view is created. If either is null, no request is
        // sent and neither the scroll view nor the empty layout is toggled here.
        DataManager dataManager = DataManager.getInstance(context);
        User user = dataManager.getUser();
        Car car = dataManager.getSelectedCar();

        if (user != null && car != null) {
            traceAppointment(user.getGuid(), car.getChassis());
        }

        return view;
    }

    /**
     * Prepares car service track request and sends it to API. Handles success or error callbacks.
     * @param involvedPersonNumber User's unique GUID.
     * @param unitNumber Selected car's chassis code.
     */
    public void traceAppointment(String involvedPersonNumber, String unitNumber) {
        // Stays visible until onSuccess or onFailure hides it.
        progressLayout.setVisibility(View.VISIBLE);

        callTraceAppointment = AudiAPI.getInstance(context).traceAppointment(involvedPersonNumber, unitNumber);

        callTraceAppointment.enqueue(new AudiCallback<TraceAppointmentResponseBean>(context) {
            @Override
            public void onSuccess(TraceAppointmentResponseBean traceAppointmentResponseBean) {
                progressLayout.setVisibility(View.GONE);
                // The hasOrder flag alone decides which layout shows. When it is false, the empty
                // layout appears even if order fields came back.
                if (traceAppointmentResponseBean.isHasOrder()) {
                    showLayout(true);
                    Order order = traceAppointmentResponseBean.getOrder();
                    // Each section is written only when its object is non-null, so a missing
                    // order, service or owner leaves those views as inflated.
                    if (order != null) {
                        // A state id outside 0 to 13 makes getStateDrawable return 0 instead of a
                        // drawable id.
                        imageViewState.setImageResource(getStateDrawable(order.getStateId()));
                        textViewState.setText(order.getStateString());
                        textViewServiceWork.setText(order.getId());
                        // formatDate returns an empty string when parsing fails, so an unparseable
                        // create date shows as a blank field.
                        textViewServiceWorkDate.setText(formatDate(order.getCreateDate()));
                    }
                    TraceAppointmentService service = traceAppointmentResponseBean.getService();
                    if (service != null) {
                        textViewServiceName.setText(service.getName());
                        textViewDealerName.setText(service.getConsultant());
                        textViewDealerEmail.setText(service.getEmail());
                        textViewDealerPhone.setText(service.getPhone());
                        textViewDriver.setText(service.getDriver());
                    }
                    Owner owner = traceAppointmentResponseBean.getOwner();
                    if (owner != null) {
                        textViewOwner.setText(owner.getName());
                        textViewPlate.setText(owner.getLicense());
                        textViewModel.setText(owner.getTopModel());
                        textViewKm.setText(owner.getKm());
                        textViewWarrantyDate.setText(formatDate(owner.getWarranty()));
                        textViewMaintenance.setText(owner.getPeriod());
                        // Non-empty requests are joined, each followed by a newline. For example,
                        // ["Oil", "", "Brakes"] becomes "Oil\nBrakes\n". A null or empty list
                        // leaves the demands text untouched.
                        List<String> requests = owner.getRequests();
                        if (requests != null && !requests.isEmpty()) {
                            StringBuilder demandBuilder = new StringBuilder();
                            for (String request : requests) {
                                if (!TextUtils.isEmpty(request)) {
                                    demandBuilder.append(request).append("\n");
                                }
                            }
                            textViewDemands.setText(demandBuilder.toString());
                        }
                        // The owner block is shown only when owner data arrived and hidden
                        // otherwise, so a previous result's visibility is always overwritten.
                        layoutOwner.setVisibility(View.VISIBLE);
                    } else {
                        layoutOwner.setVisibility(View.GONE);
                    }
                } else {
                    showLayout(false);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // After a failure the progress view is hidden, the server's message is shown in a
                // dialog, and the empty layout replaces the detail scroll view.
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(errorMessage);
                showLayout(false);
            }
        });
    }

    /**
     * Keeps the detail scroll view and the empty-state layout mutually exclusive: exactly one of
     * them is visible after each call.
     */
    private void showLayout(boolean isDataAvailable) {
        scrollView.setVisibility(isDataAvailable ? View.VISIBLE : View.GONE);
        layoutEmpty.setVisibility(isDataAvailable ? View.GONE : View.VISIBLE);
    }

    /**
     * Formats input date string
     * @param date Default date format
     * @return Formatted date string
     */
    public String formatDate(String date) {
        // Stays empty and is returned as is when the input does not match DEFAULT_DATE_FORMAT.
        String result = "";
        try {
            // A new formatter is built on every call rather than shared. Parsing uses the device's
            // default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.getDefault());
            // DateFormat.parse(String) need not consume the whole text, so trailing characters
            // after the minutes are ignored.
            Date parsedDate = simpleDateFormat.parse(date);
            simpleDateFormat = new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault());
            // The second formatter only reorders the parsed fields. For example, input with parts
            // year, month, day, 14 and 05 comes out as day.month.year 14:05.
            result = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        // Cancels the request still in flight, if any, before the views its callback would write
        // to are released.
        if (callTraceAppointment != null) {
            callTraceAppointment.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Maps each of the fourteen order state ids to its status icon. Any other id falls through the
     * switch, and the method returns 0, which is not a drawable resource.
     */
    @DrawableRes
    private int getStateDrawable(int stateId) {
        switch (stateId) {
            case STATE_APPROVED:
                return R.drawable.ic_state_approved;
            case STATE_OPENED:
                return R.drawable.ic_state_opened;
            case STATE_PLANNING:
                return R.drawable.ic_state_planning;
            case STATE_REPEARING:
                return R.drawable.ic_state_repearing;
            case STATE_WAITING_EXPERT:
                return R.drawable.ic_state_waiting_expert;
            case STATE_WAITING_PART:
                return R.drawable.ic_state_waiting_part;
            case STATE_TEST_DRIVE:
                return R.drawable.ic_state_test_drive;
            case STATE_WAITING_CUSTOMER:
                return R.drawable.ic_state_waiting_customer;
            case STATE_WAITING_INSURANCE:
                return R.drawable.ic_state_waiting_insurance;
            case STATE_LAST_CONTROL:
                return R.drawable.ic_state_last_control;
            case STATE_WASHING:
                return R.drawable.ic_state_washing;
            case STATE_NOT_SENT_SMS:
                return R.drawable.ic_state_not_sent_sms;
            case STATE_SENT_SMS:
                return R.drawable.ic_state_sent_sms;
            case STATE_BILLED:
                return R.drawable.ic_state_billed;
        }

        return 0;
    }
}
