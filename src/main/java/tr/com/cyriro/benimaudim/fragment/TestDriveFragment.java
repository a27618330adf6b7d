/*
 * Shows a test drive request form with three spinners that depend on each other. Cities load
 * first, picking a city loads its dealers, and picking a dealer loads its cars. Each list starts
 * with a placeholder row at position 0, so a position above 0 is a real choice, and a change
 * higher up empties and hides the lists below it and cancels their pending requests. submitForm
 * checks that a real car is picked and that phone and message are filled, then submitTestRequest
 * posts the choices with the stored user's name and email. Every request shows progressLayout
 * while pending, and onDestroyView cancels all four.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.ExternalActivity;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.request.SubmitTestRequestBean;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetDealerByCityResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetDealerCitiesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetTestDriveCarByDealerResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.City;
import tr.com.cyriro.benimaudim.model.IdValueObjectModel;
import tr.com.cyriro.benimaudim.model.TestDriveCar;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.TrPhoneFormatter;

public class TestDriveFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private ArrayAdapter<IdValueObjectModel> dealersAdapter;
    /**
     * Backing list for dealersAdapter. After a successful load it holds itemSelectDealer at
     * position 0 and the city's dealers after it.
     */
    private List<IdValueObjectModel> dealersList = new ArrayList<>();
    /**
     * Backing list for citiesAdapter. Its first row is the select_city placeholder with id 0 added
     * in onCreateView, and the server's cities follow it.
     */
    private List<City> cityList = new ArrayList<>();
    private ArrayAdapter<City> citiesAdapter;
    private Spinner spinnerDealer;
    /**
     * Placeholder dealer row with id 0. The same instance is put back at position 0 on every
     * dealer load.
     */
    private IdValueObjectModel itemSelectDealer;
    private View progressLayout;
    private EditText editTextPhone;
    private EditText editTextMessage;
    private Spinner spinnerCity;
    private Spinner spinnerCarModel;
    private ImageView imageViewCar;
    private ArrayAdapter<TestDriveCar> carAdapter;
    /**
     * Placeholder car row with id 0 and empty strings for its other two fields, put back at
     * position 0 on every car load.
     */
    private TestDriveCar itemSelectCar;
    private List<TestDriveCar> carList = new ArrayList<>();
    private CheckBox checkBox;

    public static TestDriveFragment newInstance() {
        TestDriveFragment fragment = new TestDriveFragment();
        fragment.setLoginRequired();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_drive, container, false);

        spinnerDealer = view.findViewById(R.id.spinner_authorized_service);
        spinnerCity = view.findViewById(R.id.spinner_city);
        spinnerCarModel = view.findViewById(R.id.spinner_car_model);
        imageViewCar = view.findViewById(R.id.test_drive_image);
        editTextPhone = view.findViewById(R.id.edittext_phone_number);
        editTextMessage = view.findViewById(R.id.edittext_message);
        checkBox = view.findViewById(R.id.test_drive_checkbox);

        progressLayout = view.findViewById(R.id.progressLayout);

        // The placeholder is added before the adapter is set, so the first row of the city spinner
        // is the prompt and real cities start at position 1.
        cityList.add(new City(0, getString(R.string.select_city)));
        citiesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, cityList);
        citiesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCity.setAdapter(citiesAdapter);
        // This fragment listens to all three spinners, and onItemSelected tells them apart by view
        // id.
        spinnerCity.setOnItemSelectedListener(this);

        dealersAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, dealersList);
        dealersAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        itemSelectDealer = new IdValueObjectModel(0, getString(R.string.select_dealer));
        spinnerDealer.setAdapter(dealersAdapter);
        spinnerDealer.setOnItemSelectedListener(this);

        itemSelectCar = new TestDriveCar(0, getString(R.string.select_car_model), "", "");
        carAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, carList);
        carAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCarModel.setAdapter(carAdapter);
        spinnerCarModel.setOnItemSelectedListener(this);

        // The watcher is attached before the prefill setText below, so the stored phone also
        // passes through the formatter.
        TrPhoneFormatter phoneFormatter = new TrPhoneFormatter(editTextPhone);
        editTextPhone.addTextChangedListener(phoneFormatter);

        view.findViewById(R.id.test_drive_checkbox_text).setOnClickListener(this);
        view.findViewById(R.id.button_add_test_drive_request).setOnClickListener(this);

        // Only phone and email are prefilled here. The first and last name are taken from the
        // stored user at submit time.
        User user = DataManager.getInstance(context).getUser();
        if (user != null) {
            String phone = user.getPhone();
            if(phone != null) {
                // "0 532-123-45-67" becomes "0532-123-45-67" after the first replace and "0532 123
                // 45 67" after the second.
                phone = phone.replace("0 ", "0").replace("-", " ");
                editTextPhone.setText(phone);
            }
            TextView textViewEmail = view.findViewById(R.id.textview_email);
            textViewEmail.setText(user.getEmail());
        }

        // Only cities are requested at start. Dealers and cars wait for spinner choices.
        getDealerCities();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_test_drive);
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the send button and the consent label, the two views that register
        // this fragment as click listener.
        switch (v.getId()) {
            case R.id.button_add_test_drive_request:
                Analytics.getInstance(context).sendAction(R.string.fa_category_demand, R.string.fa_demand_test_drive_send);
                submitForm();
                break;
            case R.id.test_drive_checkbox_text:
                // Opens a page in ExternalActivity under the content_sharing title instead of
                // toggling the checkbox.
                startActivity(ExternalActivity.newIntent(context, getString(R.string.content_sharing), "http://app.example/tekil/veri-paylasimi-izni"));
                break;
        }
    }

    private void submitForm() {
        String phone = editTextPhone.getText().toString().trim();
        String message = editTextMessage.getText().toString().trim();

        // The car is checked first. A count below 1 means no car list has loaded, and position 0
        // is the placeholder. The car list is filled only after a real dealer is picked and is
        // emptied on every city or dealer change.
        if (spinnerCarModel.getCount() < 1 || spinnerCarModel.getSelectedItemPosition() < 1) {
            showAlertDialog(getString(R.string.select_car_information));
        } else if (TextUtils.isEmpty(message) || TextUtils.isEmpty(phone)) {
            showAlertDialog(getString(R.string.please_suplly_information));
        } else {
            // Cleaned only after validation. The emptiness check uses the text as typed and
            // formatted.
            phone = TrPhoneFormatter.getCleanPhoneNumber(phone);
            City city = (City) spinnerCity.getSelectedItem();
            // The ids sent are the server ids of the selected rows, not spinner positions.
            long cityId = city.getId();
            IdValueObjectModel dealer = (IdValueObjectModel) spinnerDealer.getSelectedItem();
            long serviceId = dealer.getId();
            TestDriveCar car = (TestDriveCar) spinnerCarModel.getSelectedItem();
            long modelId = car.getId();
            submitTestRequest(phone, cityId, serviceId, modelId, message, checkBox.isChecked());
        }
    }

    /**
     * Call for get dealers by city
     */
    private Call<GetDealerByCityResponseBean> callDealerByCity;

    public void getDealerByCity(long cityId) {
        // Shown here and hidden in either callback, or when a city change cancels this call.
        progressLayout.setVisibility(View.VISIBLE);
        callDealerByCity = AudiAPI.getInstance(context).getDealerByCity(cityId);
        callDealerByCity.enqueue(new AudiCallback<GetDealerByCityResponseBean>(context) {
            @Override
            public void onSuccess(GetDealerByCityResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                List<IdValueObjectModel> models = response.getDealers();
                // When the response has no list, the dealer spinner stays hidden, as the city
                // change left it.
                if (models != null) {
                    // The placeholder goes in and is selected before the dealers are added, so the
                    // first row is the prompt. Position 0 never starts a car request.
                    dealersAdapter.add(itemSelectDealer);
                    spinnerDealer.setVisibility(View.VISIBLE);
                    spinnerDealer.setSelection(0);
                    dealersAdapter.addAll(models);
                }
            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(error);
            }
        });
    }

    /**
     * Call for get cities
     */
    private Call<GetDealerCitiesResponseBean> callDealerCities;

    public void getDealerCities() {
        progressLayout.setVisibility(View.VISIBLE);
        callDealerCities = AudiAPI.getInstance(context).getDealerCities();
        callDealerCities.enqueue(new AudiCallback<GetDealerCitiesResponseBean>(context) {
            @Override
            public void onSuccess(GetDealerCitiesResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                List<City> models = response.getCityList();
                // Cities are appended after the placeholder. This list is not cleared anywhere in
                // this class.
                if (models != null) {
                    citiesAdapter.addAll(models);
                }
            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(error);
            }
        });
    }

    /**
     * Call for get test drive car by dealer
     */
    private Call<GetTestDriveCarByDealerResponseBean> callTestDriveCar;

    public void getTestDriveCarByDealer(long dealerID) {
        progressLayout.setVisibility(View.VISIBLE);
        callTestDriveCar = AudiAPI.getInstance(context).getTestCarsByDealer(dealerID);
        callTestDriveCar.enqueue(new AudiCallback<GetTestDriveCarByDealerResponseBean>(context) {
            @Override
            public void onSuccess(GetTestDriveCarByDealerResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                List<TestDriveCar> cars = response.getCars();
                if (cars != null) {
                    // Same pattern as the dealers, but setSelection(0) runs after the cars are
                    // added, so the prompt row is the one selected.
                    carAdapter.add(itemSelectCar);
                    spinnerCarModel.setVisibility(View.VISIBLE);
                    carAdapter.addAll(cars);
                    spinnerCarModel.setSelection(0);
                }
            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(error);
            }
        });
    }

    /**
     * Call for submitTestDrive
     */
    private Call<BaseResponseBean> callSubmitTestDrive;

    public void submitTestRequest(String phone, long cityId,
                                  long dealerId, long modelId, String message, boolean isMarketing) {
        // The request carries the ids of city, dealer and model, the cleaned phone, the message
        // and the consent flag.
        progressLayout.setVisibility(View.VISIBLE);
        SubmitTestRequestBean requestBean = new SubmitTestRequestBean();
        requestBean.setCityId(cityId);
        requestBean.setDealerId(dealerId);
        requestBean.setMessage(message);
        requestBean.setModelId(modelId);
        requestBean.setPhone(phone);
        requestBean.setMarketing(isMarketing);
        // With no stored user, the request is sent without first name, last name or email.
        User user = DataManager.getInstance(context).getUser();
        if (user != null) {
            requestBean.setFirstName(user.getFirstName());
            requestBean.setLastName(user.getLastName());
            requestBean.setEmail(user.getEmail());
        }
        callSubmitTestDrive = AudiAPI.getInstance(context).submitTestRequest(requestBean);
        callSubmitTestDrive.enqueue(new AudiCallback<BaseResponseBean>(context) {
            @Override
            public void onSuccess(BaseResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                // Not cancelable, so OK is the only way out. It dismisses the dialog and opens
                // HomeFragment through navigationListener.
                new AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setMessage(R.string.success_message_submit_test_drive)
                        .setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                navigationListener.openFragment(HomeFragment.newInstance());
                            }
                        })
                        .create()
                        .show();

            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(error);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spinner_car_model:
                // Reads the position from the spinner, which for this spinner is the same as the
                // position argument.
                int carPosition = spinnerCarModel.getSelectedItemPosition();
                TestDriveCar car = carAdapter.getItem(carPosition);
                String uri = car != null ? car.getImagePath() : null;
                // The image shows only for a real car row whose path is an http or https URL. The
                // placeholder at 0, a null path and any other scheme hide it.
                if (carPosition <= 0 || !URLUtil.isNetworkUrl(uri)) {
                    imageViewCar.setVisibility(View.GONE);
                } else {
                    imageViewCar.setVisibility(View.VISIBLE);
                    // Glide is bound to this fragment, so the load follows the fragment's
                    // lifecycle.
                    Glide.with(this)
                            .load(uri)
                            .into(imageViewCar);
                }
                break;
            case R.id.spinner_city:
                // A city change drops both dependent lists and hides their spinners, and cancels
                // their pending requests with their progress view. This stops a dealer or car from
                // a previous city staying selected or arriving late.
                if (callDealerByCity != null) {
                    callDealerByCity.cancel();
                    progressLayout.setVisibility(View.GONE);
                }
                if (callTestDriveCar != null) {
                    callTestDriveCar.cancel();
                }
                dealersAdapter.clear();
                spinnerDealer.setVisibility(View.GONE);
                spinnerCarModel.setVisibility(View.GONE);
                carAdapter.clear();
                // If the city spinner holds the placeholder, A and B, picking B (position 2) loads
                // dealers for B's id. Picking the placeholder only leaves both lists cleared.
                if (spinnerCity.getSelectedItemPosition() != 0) {
                    City city = citiesAdapter.getItem(position);
                    getDealerByCity(city.getId());
                }
                break;
            case R.id.spinner_authorized_service:
                // A dealer change only resets the car list and cancels its pending request with its
                // progress view. The city and its dealers stay as they are.
                if (callTestDriveCar != null) {
                    callTestDriveCar.cancel();
                    progressLayout.setVisibility(View.GONE);
                }
                spinnerCarModel.setVisibility(View.GONE);
                carAdapter.clear();
                // Same rule for dealers: position 0 is the placeholder and requests nothing, and
                // any other row loads that dealer's cars by its id.
                if (spinnerDealer.getSelectedItemPosition() != 0) {
                    IdValueObjectModel item = dealersAdapter.getItem(position);
                    getTestDriveCarByDealer(item.getId());
                }
                break;
        }
    }

    /**
     * No reset here. The lists change only through onItemSelected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onDestroyView() {
        // Each field stays null until its first request, hence the checks. All four requests are
        // cancelled before the views are released.
        if (callDealerCities != null) {
            callDealerCities.cancel();
        }
        if (callDealerByCity != null) {
            callDealerByCity.cancel();
        }
        if (callTestDriveCar != null) {
            callTestDriveCar.cancel();
        }
        if (callSubmitTestDrive != null) {
            callSubmitTestDrive.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.test_drive_toolbar_title);
    }
}
