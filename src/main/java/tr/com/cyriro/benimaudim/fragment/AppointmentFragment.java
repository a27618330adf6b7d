/*
 * Runs a screen that requests a service appointment for the selected car, using a chain of server
 * lookups where each answer unlocks the next input. When the view is created it asks the server
 * whether the car may book. If it may, the form is shown, one requirement field is added and the
 * cities are loaded. If not, the consultant, phone and firm returned by the server are shown
 * instead. Picking a city loads firms, picking a firm loads consultants, picking a consultant
 * reveals the date field, and a date after today loads free times; each upstream change clears and
 * hides everything below it. The send button validates the form and posts every input, and each
 * request is stored in a field so onDestroyView can cancel it.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.AppointmentAvailabilityRequestBean;
import tr.com.cyriro.benimaudim.bean.request.CreateAppointmentRequestBean;
import tr.com.cyriro.benimaudim.bean.response.AppointmentAvailabilityResponseBean;
import tr.com.cyriro.benimaudim.bean.response.CreateAppointmentResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetAppointmentAvailableCitiesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetAvailableTimesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetConsultantByServiceResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetServicesByCityResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.AuthorizedService;
import tr.com.cyriro.benimaudim.model.Car;
import tr.com.cyriro.benimaudim.model.Consultant;
import tr.com.cyriro.benimaudim.model.Service;
import tr.com.cyriro.benimaudim.model.ServiceResult;
import tr.com.cyriro.benimaudim.model.ServiceType;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.TrPhoneFormatter;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

/**
 * Receives clicks from the two date labels, the add-requirement view and the send view, and
 * selection events from the city, firm and consultant spinners. The time and inspection-type
 * spinners use their own anonymous listeners instead.
 */
public class AppointmentFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener
{
    /**
     * Argument key for a city name to preselect; newInstance writes it and onCreate reads it.
     */
    public static final String BUNDLE_INITIAL_CITY = "city";
    /**
     * Argument key for a firm id to preselect once that city's firms arrive; it is matched against
     * Service.getId().
     */
    public static final String BUNDLE_INITIAL_SERVICE_ID = "service_id";

    private LinearLayout layoutNotAvailable;
    private TextView textViewConsultant, textViewConsultantPhone, textViewFirm, textViewDate,
            textViewInspectionDate;
    private ScrollView scrollView;
    private Spinner spinnerCity, spinnerService, spinnerConsultant, spinnerTime, spinnerInspectionType;
    private EditText editTextPhone, editTextAddress, editTextKM;
    private CheckBox checkBoxRentCar, checkboxDelivery, checkboxTaxi, checkboxVdf, checkboxDontSendSms;
    private CheckBox checkboxDisposableWaste;
    private LinearLayout layoutRequirements;
    private View progressLayout;

    /**
     * Requirement fields, kept in the same order as the children of layoutRequirements. The
     * removal code indexes this list by the layout's child count, so the two must always change
     * together.
     */
    private List<EditText> requirements = new ArrayList<>();
    private ArrayAdapter<Service> serviceAdapter;
    /**
     * Backing list of serviceAdapter, so clearing or filling the adapter changes this list. Once
     * filled, position 0 holds the selectService prompt.
     */
    private List<Service> services = new ArrayList<>();
    private ArrayAdapter<Consultant> consultantAdapter;
    /**
     * Backing list of consultantAdapter; once filled, position 0 holds the selectConsultant
     * prompt.
     */
    private List<Consultant> consultants = new ArrayList<>();
    private ArrayAdapter<String> cityAdapter, timeAdapter;
    private ArrayAdapter<ServiceType> inspectionTypeAdapter;
    private DatePickerDialog datePicker;
    private DatePickerDialog datePickerInspection;
    /**
     * Backing list of timeAdapter; once filled, position 0 holds the selectTime prompt string and
     * the later entries are times from the server.
     */
    private List<String> times = new ArrayList<>();
    /**
     * City to preselect, or null when the fragment was built without arguments.
     */
    private String initialCity;
    /**
     * Firm id to preselect; 0 means none. It is never reset, so every later firm load for any city
     * selects this id again if it appears.
     */
    private long initialServiceId;
    private LayoutInflater layoutInflater;

    /**
     * Prompt entry with id 0 that heads the firm list; it is created in onCreateView.
     */
    private Service selectService;
    /**
     * Prompt entry with id 0 that heads the consultant list.
     */
    private Consultant selectConsultant;
    /**
     * selectDate restores the date label whenever the date is cleared. selectTime is compared with
     * the selected time during validation to detect the prompt.
     */
    private String selectTime, selectDate;

    /**
     * selectedDate is the date in server format, or null when no valid date is chosen.
     * selectedInspectionDate is the same format plus a fixed time suffix, or null.
     */
    private String selectedDate, selectedInspectionDate;
    /**
     * Inspection type sent to the server: 0 while the prompt is selected, otherwise 1, 2 or 4, as
     * mapped by the inspection spinner listener.
     */
    private int selectedInspectionType;

    /**
     * Latest request of each kind. Only the most recent call per kind is held, and onDestroyView
     * cancels these.
     */
    private Call<AppointmentAvailabilityResponseBean> callAppointmentAvailability;
    private Call<CreateAppointmentResponseBean> callCreateAppointment;
    private Call<GetAvailableTimesResponseBean> callAvailableTimes;
    private Call<GetConsultantByServiceResponseBean> callConsultantsByServices;
    private Call<GetAppointmentAvailableCitiesResponseBean> callAvailableCities;
    private Call<GetServicesByCityResponseBean> callServicesByCity;

    /**
     * Builds the fragment. Without an authorized service no arguments are set, so initialCity
     * stays null and initialServiceId stays 0, and nothing is preselected.
     */
    public static AppointmentFragment newInstance(AuthorizedService authorizedService)
    {
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setCarRequired();

        if (authorizedService != null)
        {
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_INITIAL_CITY, authorizedService.getCity());
            bundle.putLong(BUNDLE_INITIAL_SERVICE_ID, authorizedService.getFirmId());

            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are unpacked here, before any view exists, so both fields are ready when the
        // city and firm lists arrive.
        Bundle bundle = getArguments();

        if (bundle != null)
        {
            initialCity = bundle.getString(BUNDLE_INITIAL_CITY);
            // getLong returns 0 when the key is missing, which matches the "no preselection" value
            // tested later.
            initialServiceId = bundle.getLong(BUNDLE_INITIAL_SERVICE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_appointment, container, false);
        // Kept for addNewRequirement, which inflates requirement fields long after this method
        // returns.
        layoutInflater = inflater;

        layoutNotAvailable = (LinearLayout) rootView.findViewById(R.id.appointment_not_available);
        textViewConsultant = (TextView) rootView.findViewById(R.id.appointment_not_available_consultant);
        textViewConsultantPhone = (TextView) rootView.findViewById(
                R.id.appointment_not_available_consultant_phone);
        textViewFirm = (TextView) rootView.findViewById(R.id.appointment_not_available_firm);

        scrollView = (ScrollView) rootView.findViewById(R.id.appointment_scroll);
        textViewDate = (TextView) rootView.findViewById(R.id.appointment_date);
        textViewInspectionDate = (TextView) rootView.findViewById(R.id.vehicle_inspection_date);
        spinnerCity = (Spinner) rootView.findViewById(R.id.appointment_city);
        spinnerService = (Spinner) rootView.findViewById(R.id.appointment_service);
        spinnerConsultant = (Spinner) rootView.findViewById(R.id.appointment_consultant);
        spinnerTime = (Spinner) rootView.findViewById(R.id.appointment_time);
        spinnerInspectionType = (Spinner) rootView.findViewById(R.id.vehicle_inspection_type);
        editTextPhone = (EditText) rootView.findViewById(R.id.appointment_phone);
        editTextAddress = (EditText) rootView.findViewById(R.id.appointment_address);
        editTextKM = (EditText) rootView.findViewById(R.id.appointment_km);
        layoutRequirements = (LinearLayout) rootView.findViewById(R.id.appointment_requirements);
        checkBoxRentCar = (CheckBox) rootView.findViewById(R.id.appointment_rent_car);
        checkboxDelivery = (CheckBox) rootView.findViewById(R.id.appointment_delivery);
        checkboxTaxi = (CheckBox) rootView.findViewById(R.id.appointment_taxi);
        checkboxVdf = (CheckBox) rootView.findViewById(R.id.appointment_vdf);
        checkboxDontSendSms = (CheckBox) rootView.findViewById(R.id.appointment_sms);
        checkboxDisposableWaste = (CheckBox) rootView.findViewById(R.id.appointment_destroy);

        progressLayout = rootView.findViewById(R.id.progressLayout);

        // Setup city spinner
        List<String> cities = new ArrayList<>();
        cities.add(getString(R.string.select_city));
        // The city list starts with only the prompt, so the spinner has something to show until
        // the server list replaces it; selecting position 0 only resets the fields below it.
        cityAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, cities);
        cityAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCity.setAdapter(cityAdapter);
        spinnerCity.setOnItemSelectedListener(this);

        // Setup service spinner
        selectService = new Service("", "", 0L, getString(R.string.select_authorized_service));
        // The adapter wraps the services field itself, so the adapter's clear/add calls and the
        // field stay in step.
        serviceAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, services);
        serviceAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerService.setAdapter(serviceAdapter);
        spinnerService.setOnItemSelectedListener(this);

        // Setup consultant spinner
        selectConsultant = new Consultant("", getString(R.string.select_consultant), 0L);
        // Same pattern as the firm spinner: the adapter wraps the consultants field.
        consultantAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, consultants);
        consultantAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerConsultant.setAdapter(consultantAdapter);
        spinnerConsultant.setOnItemSelectedListener(this);

        // Setup time spinner
        selectDate = getString(R.string.appointment_select_date);
        selectTime = getString(R.string.select_consultant_time);
        // The time spinner is hidden until getAvailabletimes fills this adapter.
        timeAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, times);
        timeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerTime.setAdapter(timeAdapter);
        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Selecting a time only sends an analytics event; send reads the chosen time
                // straight from the spinner.
                Analytics.getInstance(context).sendAction(R.string.fa_category_service,
                        R.string.fa_service_appointment_consultant_time);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                // Nothing
            }
        });

        // Setup vehicle inspection type spinner
        selectedInspectionType = 0;
        // The adapter must exist before addServiceTypes runs, because that method adds its entries
        // to it.
        inspectionTypeAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black);
        addServiceTypes();
        inspectionTypeAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerInspectionType.setAdapter(inspectionTypeAdapter);
        spinnerInspectionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                /*add 1 to service type, if other option selected */
                if (position == 3)
                {
                    selectedInspectionType = 4;
                }
                else
                {
                    selectedInspectionType = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                // Nothing
            }
        });

        // Setup other components
        editTextPhone.addTextChangedListener(new TrPhoneFormatter(editTextPhone));

        textViewInspectionDate.setOnClickListener(this);
        textViewDate.setOnClickListener(this);
        rootView.findViewById(R.id.appointment_add_requirement).setOnClickListener(this);

        rootView.findViewById(R.id.appointment_send).setOnClickListener(this);

        // Taken once, when the view is created. It is both the dialogs' starting date and the
        // reference for the "later than today" check.
        final Calendar calendarToday = Calendar.getInstance();

        datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                // The clone keeps today's time of day, so the chosen date is compared at the same
                // clock time. For example, picking today gives an equal instant, after() is false
                // and the date is refused; picking tomorrow is accepted.
                Calendar calendarSelectedDate = (Calendar) calendarToday.clone();
                calendarSelectedDate.set(Calendar.YEAR, year);
                calendarSelectedDate.set(Calendar.MONTH, month);
                calendarSelectedDate.set(Calendar.DAY_OF_MONTH, day);

                if (calendarSelectedDate.after(calendarToday))
                {
                    // DatePicker months run from 0 to 11, hence month + 1. The server value is
                    // built with year, month, day, while the label uses day, month, year.
                    selectedDate = getString(R.string.appointment_date_format, year, month + 1, day);
                    textViewDate.setText(getString(R.string.register_birthdate_format, day, month + 1, year));

                    // A valid date immediately triggers the time lookup for the chosen consultant
                    // and firm.
                    getAvailabletimes();
                }
                else
                {
                    // A refused date also drops any times loaded for the previous date, so the
                    // form cannot be sent with a stale date.
                    selectedDate = null;
                    textViewDate.setText(selectDate);
                    timeAdapter.clear();
                    spinnerTime.setVisibility(View.GONE);
                    showAlertDialog(getString(R.string.appointment_select_later_date));
                }
            }
        }, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH),
                calendarToday.get(Calendar.DAY_OF_MONTH));

        datePickerInspection = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                Calendar calendarSelectedDate = (Calendar) calendarToday.clone();
                calendarSelectedDate.set(Calendar.YEAR, year);
                calendarSelectedDate.set(Calendar.MONTH, month);
                calendarSelectedDate.set(Calendar.DAY_OF_MONTH, day);

                if (calendarSelectedDate.after(calendarToday))
                {
                    // The inspection date uses the same date format as the appointment, followed
                    // by a space and a fixed string resource.
                    selectedInspectionDate = getString(R.string.appointment_date_format, year, month + 1, day)
                            + " " + getResources().getString(R.string.useless_time);
                    textViewInspectionDate.setText(getString(R.string.register_birthdate_format, day, month + 1, year));
                }
                else
                {
                    selectedInspectionDate = null;
                    // This exact label text matters because missingInformationExistance treats a
                    // label equal to this string as "no inspection date".
                    textViewInspectionDate.setText(R.string.vehicle_inspection_date);
                    showAlertDialog(getString(R.string.appointment_select_later_date));
                }
            }
        }, calendarToday.get(Calendar.YEAR), calendarToday.get(Calendar.MONTH),
                calendarToday.get(Calendar.DAY_OF_MONTH));

        // The stored user's address and phone prefill the form; either can still be edited before
        // sending.
        User customer = DataManager.getInstance(context).getUser();
        if (customer != null)
        {
            editTextAddress.setText(customer.getAddress());

            // If the phone number is set
            String phone = customer.getPhone();
            if (phone != null)
            {
                // Normalize the stored phone number format for the formatter
                editTextPhone.setText(phone.replace("0 ", "0").replace("-", " "));
            }
        }

        // Starts the request chain; the form stays hidden until this answer arrives.
        getAppointmentAvailability();

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_appointment_demand);
    }

    @Override
    protected CharSequence getToolbarTitle()
    {
        return getString(R.string.appointment_request);
    }

    @Override
    public void onClick(View view)
    {
        new ActivateClickedViewRunnable(view);

        switch (view.getId())
        {
            case R.id.appointment_date:
                Analytics.getInstance(context).sendAction(R.string.fa_category_service,
                        R.string.fa_service_appointment_date);

                // This label only becomes visible after a consultant is chosen, so the picker
                // cannot be opened earlier through the interface.
                datePicker.show();
                break;

            case R.id.vehicle_inspection_date:
                datePickerInspection.show();
                break;

            case R.id.appointment_add_requirement:
                addNewRequirement();
                break;

            case R.id.appointment_send:
                Analytics.getInstance(context).sendAction(R.string.fa_category_service,
                        R.string.fa_service_appointment_complete);

                send();
                break;
        }
    }

    /**
     * Sends the selected car's chassis number and switches to one of two layouts depending on the
     * answer. Either way the progress overlay is hidden when the answer or a failure arrives.
     */
    private void getAppointmentAvailability()
    {
        progressLayout.setVisibility(View.VISIBLE);

        String chassis = DataManager.getInstance(context).getSelectedCar().getChassis();
        callAppointmentAvailability = AudiAPI.getInstance(context).getAppointmentAvailability(
                new AppointmentAvailabilityRequestBean(chassis));
        callAppointmentAvailability.enqueue(
                new AudiCallback<AppointmentAvailabilityResponseBean>(context)
                {
                    @Override
                    public void onSuccess(AppointmentAvailabilityResponseBean appointmentAvailabilityResponseBean)
                    {
                        progressLayout.setVisibility(View.GONE);

                        // Only the available branch loads cities, so nothing further is requested
                        // for a car that cannot book.
                        if (appointmentAvailabilityResponseBean.isAvailable())
                        {
                            // Initially add the first requirement
                            scrollView.setVisibility(View.VISIBLE);
                            addNewRequirement();
                            getAppointmentAvailableCities();
                        }
                        else
                        {
                            layoutNotAvailable.setVisibility(View.VISIBLE);
                            textViewConsultant.setText(appointmentAvailabilityResponseBean.getConsultant());
                            textViewConsultantPhone.setText(appointmentAvailabilityResponseBean.getConsultantPhone());
                            // The unavailable layout shows who to contact instead; the form stays
                            // hidden.
                            textViewFirm.setText(appointmentAvailabilityResponseBean.getFirmName());
                        }
                    }

                    @Override
                    public void onFailure(String failureMessage)
                    {
                        progressLayout.setVisibility(View.GONE);
                        showAlertDialog(failureMessage);
                    }
                });
    }

    /**
     * Validation runs first and shows its own alert on failure. The inputs are then gathered in
     * the exact argument order createAppointment expects.
     */
    private void send()
    {
        if (missingInformationExistance())
        {
            // Missing information
            return;
        }

        // Collect all requirements
        String[] requirementTexts = new String[requirements.size()];
        // Each field is trimmed. An empty last field is still included, as an empty string.
        final int requirementCount = requirements.size();
        for (int i = 0; i < requirementCount; i++)
        {
            requirementTexts[i] = requirements.get(i).getText().toString().trim();
        }

        User user = DataManager.getInstance(context).getUser();
        Car car = DataManager.getInstance(context).getSelectedCar();

        // Without a stored user or car, nothing is sent and no message is shown.
        if (user == null || car == null)
        {
            // An exceptional case
            return;
        }

        // After validation a real time is selected, and times exist only after a service,
        // consultant and date were picked. The appointment time is selectedDate, a space, then the
        // time text.
        createAppointment(((Service) spinnerService.getSelectedItem()).getId(),
                ((Consultant) spinnerConsultant.getSelectedItem()).getId(),
                selectedDate + " " + spinnerTime.getSelectedItem(), car.getChassis(),
                requirementTexts, user.getTurkuazCustomerID(), checkboxDontSendSms.isChecked(),
                car.getLicensePlate(), car.getTopModelDescription(), checkBoxRentCar.isChecked(),
                checkboxDelivery.isChecked(), checkboxTaxi.isChecked(),
                checkboxVdf.isChecked(), editTextAddress.getText().toString(),
                user.getFullName(), user.getEmail(), TrPhoneFormatter.getCleanPhoneNumber(
                        editTextPhone.getText().toString()),
                Integer.parseInt(editTextKM.getText().toString()), selectedInspectionDate,
                selectedInspectionType, checkboxDisposableWaste.isChecked());
    }

    /**
     * Called once when availability succeeds and again on every add tap. A new field appears only
     * when every existing field has text and fewer than 10 fields exist. For example, with three
     * fields where the second is blank, nothing is added.
     */
    private void addNewRequirement()
    {
        // Only add a new field if no existing one is empty
        boolean emptyFound = false;
        for (EditText requirement : requirements)
        {
            // Whitespace-only text counts as empty here.
            if (TextUtils.isEmpty(requirement.getText().toString().trim()))
            {
                emptyFound = true;
                break;
            }
        }

        if (!emptyFound)
        {
            // There is limit for requirement count
            if (layoutRequirements.getChildCount() < 10)
            {
                // The layout resource's root is an EditText. It is inflated without a parent and
                // attached by addView below.
                final EditText editTextRequirement = (EditText) layoutInflater.inflate(
                        R.layout.layout_customer_requirement, null, false);
                editTextRequirement.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                        // Emptying any field, not only the last one, removes it unless it is the
                        // only field left. The remaining fields keep their order.
                        if (TextUtils.isEmpty(editable.toString()))
                        {
                            // Remove the emptied requirement
                            if (layoutRequirements.getChildCount() > 1)
                            {
                                requirements.remove(editTextRequirement);
                                layoutRequirements.removeView(editTextRequirement);

                                // Focus the new last field
                                requirements.get(layoutRequirements.getChildCount() - 1)
                                        .requestFocus();
                            }
                        }
                    }
                });

                // The list and the layout receive the field in the same order, which keeps their
                // indices aligned.
                requirements.add(editTextRequirement);
                layoutRequirements.addView(editTextRequirement);
            }
        }
    }

    /**
     * Each level clears everything below it before asking for its own children. As a result, a
     * stale firm, consultant, date or time can never stay visible after an upstream change.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
    {
        switch (adapterView.getId())
        {
            case R.id.appointment_city:
                Analytics.getInstance(context).sendAction(R.string.fa_category_service,
                        R.string.fa_service_appointment_city);

                // Choosing any city, the prompt included, empties and hides the firm, consultant,
                // date and time inputs.
                serviceAdapter.clear();
                spinnerService.setVisibility(View.GONE);
                consultantAdapter.clear();
                spinnerConsultant.setVisibility(View.GONE);
                selectedDate = null;
                textViewDate.setText(selectDate);
                textViewDate.setVisibility(View.GONE);
                timeAdapter.clear();
                spinnerTime.setVisibility(View.GONE);

                // Position 0 is the prompt, so only a real city triggers the firm lookup.
                if (position != 0)
                {
                    // The server is called with the city text exactly as shown in the list.
                    String city = cityAdapter.getItem(position);
                    getServicesByCity(city);
                }
                break;

            case R.id.appointment_service:
                Analytics.getInstance(context).sendAction(R.string.fa_category_service,
                        R.string.fa_service_appointment_authorized);

                // Choosing a firm resets the consultant, date and time but keeps the city.
                consultantAdapter.clear();
                spinnerConsultant.setVisibility(View.GONE);
                selectedDate = null;
                textViewDate.setText(selectDate);
                textViewDate.setVisibility(View.GONE);
                timeAdapter.clear();
                spinnerTime.setVisibility(View.GONE);

                // Position 0 is selectService, whose id is 0, so no lookup is made for it.
                if (position != 0)
                {
                    Service service = serviceAdapter.getItem(position);
                    getConsultantByService(service.getId());
                }
                break;

            case R.id.appointment_consultant:
                Analytics.getInstance(context).sendAction(R.string.fa_category_service,
                        R.string.fa_service_appointment_consultant);

                timeAdapter.clear();
                spinnerTime.setVisibility(View.GONE);

                // Choosing a consultant requests nothing from the server. It only shows or hides
                // the date label, and any old times are always dropped, so a new date must be
                // picked to load times.
                if (position == 0)
                {
                    selectedDate = null;
                    textViewDate.setText(selectDate);
                    textViewDate.setVisibility(View.GONE);
                }
                else
                {
                    textViewDate.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
        // Nothing
    }

    /**
     * Returns true and shows one general alert if any required input is missing. Returns false
     * otherwise, and send goes on only in that case.
     */
    private boolean missingInformationExistance()
    {
        // A time count below 1 means no times were loaded, INVALID_POSITION means nothing is
        // selected, and selectTime means the prompt at position 0 is still selected. KM is only
        // checked for being non-empty. The inspection date is checked by comparing its label with
        // the placeholder text, and an inspection type of 0 is the prompt.
        if (spinnerTime.getAdapter().getCount() < 1
                || spinnerTime.getSelectedItemPosition() == AdapterView.INVALID_POSITION
                || selectTime.equals(spinnerTime.getSelectedItem())
                || TextUtils.isEmpty(editTextPhone.getText().toString().trim())
                || TextUtils.isEmpty(editTextAddress.getText().toString().trim())
                || TextUtils.isEmpty(editTextKM.getText().toString().trim())
                || textViewInspectionDate.getText().equals(
                getResources().getString(R.string.vehicle_inspection_date))
                || selectedInspectionType == 0)
        {
            showAlertDialog(getString(R.string.alert_complete_all_information));
            return true;
        }

        return false;
    }

    /**
     * Fills the inspection spinner with a prompt and three types whose ids equal their positions,
     * 0 to 3. The spinner listener maps these positions to the values sent.
     */
    public void addServiceTypes()
    {
        List<ServiceType> serviceTypes = new ArrayList<>();
        serviceTypes.add(
                new ServiceType(0, getResources().getString(R.string.select_inspection_type)));
        serviceTypes.add(new ServiceType(1, "Mekanik – Elektrik"));
        serviceTypes.add(new ServiceType(2, "Kaporta – Boya"));
        serviceTypes.add(new ServiceType(3, "Diğer"));

        inspectionTypeAdapter.addAll(serviceTypes);
    }

    /**
     * Replaces the city list with the prompt followed by the server's cities. It then selects
     * initialCity if it appears in the list, ignoring case.
     */
    public void getAppointmentAvailableCities()
    {
        progressLayout.setVisibility(View.VISIBLE);
        callAvailableCities = AudiAPI.getInstance(context).getAppointmentAvailableCities();
        callAvailableCities.enqueue(
                new AudiCallback<GetAppointmentAvailableCitiesResponseBean>(context)
                {
                    @Override
                    public void onSuccess(GetAppointmentAvailableCitiesResponseBean response)
                    {
                        progressLayout.setVisibility(View.GONE);

                        List<String> apiResults = response.getData();
                        if (apiResults != null)
                        {
                            // With an empty list the adapter keeps its current entries and only an
                            // alert is shown.
                            if (apiResults.isEmpty())
                            {
                                showAlertDialog(getString(R.string.empty_cities_list));
                            }
                            else
                            {
                                // Clearing first keeps a single prompt at position 0 even if this
                                // method runs again.
                                cityAdapter.clear();
                                cityAdapter.add(getString(R.string.select_city));
                                cityAdapter.addAll(apiResults);

                                if (!TextUtils.isEmpty(initialCity))
                                {
                                    for (String cityFromResult : apiResults)
                                    {
                                        if (initialCity.equalsIgnoreCase(cityFromResult))
                                        {
                                            // Changing the selection reaches onItemSelected, which
                                            // then loads that city's firms just as a manual pick
                                            // would.
                                            spinnerCity.setSelection(
                                                    cityAdapter.getPosition(cityFromResult));
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // A null data list means the request failed on the server side, so the
                            // message from the server's result is shown instead.
                            showAlertDialog(response.getResult().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String failureMessage)
                    {
                        progressLayout.setVisibility(View.GONE);
                        showAlertDialog(failureMessage);
                    }
                });
    }

    /**
     * Requests the firms of one city. The caller has already cleared serviceAdapter, so the prompt
     * and the results start from an empty list.
     */
    public void getServicesByCity(String city)
    {
        progressLayout.setVisibility(View.VISIBLE);
        callServicesByCity = AudiAPI.getInstance(context).getServicesByCity(city);
        callServicesByCity.enqueue(new AudiCallback<GetServicesByCityResponseBean>(context)
        {
            @Override
            public void onSuccess(GetServicesByCityResponseBean response)
            {
                progressLayout.setVisibility(View.GONE);

                List<Service> apiResults = response.getData();
                if (apiResults != null)
                {
                    if (apiResults.isEmpty())
                    {
                        showAlertDialog(getString(R.string.empty_services_list));
                    }
                    else
                    {
                        serviceAdapter.add(selectService);
                        serviceAdapter.addAll(apiResults);

                        // Starting on the prompt means no consultant lookup happens unless
                        // initialServiceId matches below or the user picks a firm.
                        spinnerService.setSelection(0);
                        spinnerService.setVisibility(View.VISIBLE);

                        if (initialServiceId != 0L)
                        {
                            for (Service service : apiResults)
                            {
                                // When ids match, selecting that firm triggers the consultant
                                // lookup through onItemSelected.
                                if (service.getId() == initialServiceId)
                                {
                                    spinnerService.setSelection(serviceAdapter.getPosition(service));
                                }
                            }
                        }
                    }
                }
                else
                {
                    showAlertDialog(response.getResult().getMessage());
                }
            }

            @Override
            public void onFailure(String failureMessage)
            {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(failureMessage);
            }
        });
    }

    /**
     * Requests the consultants of one firm id. The prompt is added whenever a list comes back, but
     * the spinner is shown only when the list is non-empty.
     */
    public void getConsultantByService(long serviceId)
    {
        progressLayout.setVisibility(View.VISIBLE);
        callConsultantsByServices = AudiAPI.getInstance(context).getConsultantByService(serviceId);
        callConsultantsByServices.enqueue(
                new AudiCallback<GetConsultantByServiceResponseBean>(context)
                {
                    @Override
                    public void onSuccess(GetConsultantByServiceResponseBean response)
                    {
                        progressLayout.setVisibility(View.GONE);

                        List<Consultant> apiResult = response.getData();
                        if (apiResult != null)
                        {
                            consultantAdapter.add(selectConsultant);
                            if (apiResult.size() > 0)
                            {
                                consultantAdapter.addAll(apiResult);
                                spinnerConsultant.setVisibility(View.VISIBLE);
                                // Starting on the prompt keeps the date label hidden until a real
                                // consultant is picked.
                                spinnerConsultant.setSelection(0);
                            }
                            else
                            {
                                showAlertDialog(getString(R.string.no_consultant_for_service));
                            }
                        }
                        else
                        {
                            showAlertDialog(response.getResult().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String failureMessage)
                    {
                        progressLayout.setVisibility(View.GONE);
                        showAlertDialog(failureMessage);
                    }
                });
    }

    /**
     * Reads the consultant and firm currently selected. These must be real entries, which holds
     * because the date label that leads here is visible only after a consultant past the prompt is
     * picked.
     */
    public void getAvailabletimes()
    {
        progressLayout.setVisibility(View.VISIBLE);
        // Times of a previously selected date are dropped before the new date's times are asked.
        timeAdapter.clear();
        spinnerTime.setVisibility(View.GONE);
        // The adapters are read by the spinners' current positions, so the ids match what the user
        // sees selected.
        long consultantId = consultantAdapter.getItem(spinnerConsultant.getSelectedItemPosition()).getId();
        long firmId = serviceAdapter.getItem(spinnerService.getSelectedItemPosition()).getId();
        // selectedDate is never null here, because onDateSet sets it just before calling this
        // method.
        callAvailableTimes = AudiAPI.getInstance(context).getAvailableTimes(consultantId, firmId, selectedDate);
        callAvailableTimes.enqueue(new AudiCallback<GetAvailableTimesResponseBean>(context)
        {
            @Override
            public void onSuccess(GetAvailableTimesResponseBean getAvaliableTimesResponseBean)
            {
                progressLayout.setVisibility(View.GONE);

                List<String> apiResult = getAvaliableTimesResponseBean.getGetAvaliableTimesResult();
                if (apiResult != null)
                {
                    // The prompt goes in only with real times, so an empty answer leaves the
                    // adapter empty and the time check in missingInformationExistance fails.
                    if (apiResult.size() > 0)
                    {
                        timeAdapter.add(selectTime);
                        timeAdapter.addAll(apiResult);
                        spinnerTime.setVisibility(View.VISIBLE);
                        spinnerTime.setSelection(0);
                    }
                    else
                    {
                        showAlertDialog(getString(R.string.no_available_time_for_consultant));
                    }
                }
                else
                {
                    showAlertDialog(getAvaliableTimesResponseBean.getResult().getMessage());
                }
            }

            @Override
            public void onFailure(String failureMessage)
            {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(failureMessage);
            }
        });
    }

    /**
     * Packs every argument, in order, into one request bean and posts it. A non-empty code in the
     * answer means the appointment was created.
     */
    public void createAppointment(final long serviceIdArg, final long consultantIdArg,
            final String choosenDateArg, final String chassisNumberArg,
            final String[] requirementsArg, final long turkuazCustomerIdArg,
            final boolean dontSendSmsArg, final String plakaArg,
            final String topModelDescriptionArg,
            final boolean rentalCarArg, final boolean deliveryArg,
            final boolean taxiArg, final boolean vdfArg, final String addressArg,
            final String nameAndLastNameArg, final String emailArg, final String phoneArg,
            final int vehicleKMArg, final String choosenInspectionDateArg,
            final int choosenInspectionTypeArg, final boolean disposableWasteArg)
    {
        progressLayout.setVisibility(View.VISIBLE);
        callCreateAppointment = AudiAPI.getInstance(context).createAppointment(
                new CreateAppointmentRequestBean(serviceIdArg, consultantIdArg, choosenDateArg,
                        chassisNumberArg, requirementsArg, turkuazCustomerIdArg, dontSendSmsArg,
                        plakaArg, topModelDescriptionArg, rentalCarArg, deliveryArg, taxiArg, vdfArg,
                        addressArg, nameAndLastNameArg, emailArg, phoneArg, vehicleKMArg,
                        choosenInspectionDateArg, choosenInspectionTypeArg, disposableWasteArg));
        callCreateAppointment.enqueue(new AudiCallback<CreateAppointmentResponseBean>(context)
        {
            @Override
            public void onSuccess(CreateAppointmentResponseBean response)
            {
                progressLayout.setVisibility(View.GONE);

                String code = response.getCode();

                if (!TextUtils.isEmpty(code))
                {
                    // The dialog cannot be cancelled, so the user must press OK. OK dismisses it
                    // and opens the home screen in place of this form.
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).setCancelable(false)
                            .setMessage(getString(R.string.appointment_success_message, code))
                            .setPositiveButton(getString(R.string.button_ok),
                                     new DialogInterface.OnClickListener()
                                     {
                                         @Override
                                         public void onClick(DialogInterface dialogInterface, int i)
                                         {
                                             dialogInterface.dismiss();

                                             navigationListener.openFragment(HomeFragment.newInstance());
                                         }
                                     }).create();
                    dialog.show();
                }
                else
                {
                    // Without a code, the server's message is shown when present; otherwise a
                    // generic error is shown.
                    ServiceResult result = response.getResult();
                    if (result != null)
                    {
                        showAlertDialog(result.getMessage());
                    }
                    else
                    {
                        showAlertDialog(getString(R.string.error_unknown));
                    }
                }
            }

            @Override
            public void onFailure(String failureMessage)
            {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(failureMessage);
            }
        });
    }

    /**
     * Cancels every request this fragment started that still exists, before the views are
     * released, so no late answer is delivered to this screen's views.
     */
    @Override
    public void onDestroyView()
    {
        if (callAppointmentAvailability != null)
        {
            callAppointmentAvailability.cancel();
        }

        if (callCreateAppointment != null)
        {
            callCreateAppointment.cancel();
        }

        if (callAvailableTimes != null)
        {
            callAvailableTimes.cancel();
        }

        if (callConsultantsByServices != null)
        {
            callConsultantsByServices.cancel();
        }

        if (callAvailableCities != null)
        {
            callAvailableCities.cancel();
        }

        if (callServicesByCity != null)
        {
            callServicesByCity.cancel();
        }

        super.onDestroyView();
    }
}
