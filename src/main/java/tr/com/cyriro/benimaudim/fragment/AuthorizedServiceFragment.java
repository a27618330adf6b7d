/*
 * Shows authorized service points in a list whose header holds a city spinner and an insurance
 * spinner, and narrows the list when either spinner changes. Creating the view puts a catch-all
 * entry into each spinner. It then starts three independent requests: one appends cities, one
 * appends de-duplicated insurances, and one loads the name-sorted services into the list adapter.
 * Both spinners share one selection handler, which reads the current city and insurance pair and
 * passes it to the adapter's filter. Row actions from the adapter open an appointment screen, a
 * map or an insurance dialog, and requests still pending are cancelled when the view is destroyed.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.AuthorizedServicesAdapter;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.response.GetDealerCitiesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetInsurancesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetServicesResponseBean;
import tr.com.cyriro.benimaudim.model.AuthorizedService;
import tr.com.cyriro.benimaudim.model.City;
import tr.com.cyriro.benimaudim.model.Insurance;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.AuthorizedServiceNameComparator;
import tr.com.cyriro.lib.common.IntentUtils;

public class AuthorizedServiceFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, AuthorizedServicesAdapter.AuthorizedServicesClickListener {

    private AuthorizedServicesAdapter adapter;
    private Spinner spinnerCity;
    private Spinner spinnerInsurances;
    private ArrayAdapter<City> citiesAdapter;
    private ArrayAdapter<Insurance> insurancesAdapter;
    /**
     * Each request is kept so onDestroyView can cancel it if it is still in flight; every call to
     * the matching get method replaces the stored call.
     */
    private Call<GetDealerCitiesResponseBean> callCities;
    private Call<GetInsurancesResponseBean> callInsurances;
    private Call<GetServicesResponseBean> callServices;
    /**
     * Only the services request shows and hides this overlay; the city and insurance requests do
     * not touch it.
     */
    private View progressLayout;

    public AuthorizedServiceFragment() {
        // Required empty public constructor
    }

    public static AuthorizedServiceFragment newInstance() {
        return new AuthorizedServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authorized_services, container, false);
        // Inflated without a parent because it becomes a ListView header and takes its layout
        // params from the list.
        View headerView = inflater.inflate(R.layout.authorized_service_header, null);
        ListView listView = (ListView)view.findViewById(R.id.listview_authorized_service);

        spinnerCity = (Spinner)headerView.findViewById(R.id.spinner_city);
        spinnerInsurances = (Spinner)headerView.findViewById(R.id.spinner_insurances);
        progressLayout = view.findViewById(R.id.progressLayout);

        adapter = new AuthorizedServicesAdapter(this);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        List<City> cityList = new ArrayList<>();
        // Catch-all entry with id 0 at position 0. Server cities are appended after it, so the
        // spinner starts here and the filter first receives city id 0.
        cityList.add(new City(0L, getString(R.string.turkey_all_cities)));
        citiesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, cityList);
        citiesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCity.setAdapter(citiesAdapter);

        List<Insurance> insuranceList = new ArrayList<>();
        // Catch-all insurance with firm id -1; onItemSelected turns this value into a null
        // insurance filter.
        insuranceList.add(new Insurance(getString(R.string.all_insurances), -1));
        insurancesAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, insuranceList);
        insurancesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerInsurances.setAdapter(insurancesAdapter);

        // onItemSelected reads both spinners, so both adapters are set before either listener is
        // attached.
        spinnerCity.setOnItemSelectedListener(this);
        spinnerInsurances.setOnItemSelectedListener(this);

        // The three requests start together and complete independently, in any order.
        getInsurances();
        getDealerCities();
        getServices();

        return view;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.services_and_insurances);
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_authorized_services);
    }

    @Override
    public void onAppointmentClicked(AuthorizedService item) {
        navigationListener.openFragment(AppointmentFragment.newInstance(item));
    }

    @Override
    public void onMapClicked(AuthorizedService item) {
        IntentUtils.openMaps(context, item.getLatitude(), item.getLongitude(), item.getName());
    }

    /**
     * Shows the item's insurances one per line, so {"A","B"} becomes "A\nB\n". Nothing is shown
     * when the array is null or empty.
     */
    @Override
    public void onInsurancesClicked(AuthorizedService item) {
        String[] insurances = item.getInsurances();
        if (insurances != null && insurances.length > 0) {
            StringBuilder insurancesText = new StringBuilder();
            for (String insurance : insurances) {
                insurancesText.append(insurance).append("\n");
            }

            showAlertDialog(insurancesText.toString());
        }
    }

    public void getInsurances() {
        callInsurances = AudiAPI.getInstance(context).getInsurances();
        callInsurances.enqueue(new AudiCallback<GetInsurancesResponseBean>(context) {
            @Override
            public void onSuccess(GetInsurancesResponseBean response) {
                List<Insurance> insurances = response.getInsurances();
                if (insurances != null) {
                    List<Insurance> filteredInsurances = new ArrayList<>();
                    // Drops duplicates by Insurance.equals while keeping the first-seen order; a
                    // response of A, B, A yields A, B.
                    for (Insurance insurance : insurances) {
                        if (!filteredInsurances.contains(insurance)) {
                            filteredInsurances.add(insurance);
                        }
                    }
                    // Appended after the catch-all entry, which stays at position 0.
                    insurancesAdapter.addAll(filteredInsurances);
                }
            }

            @Override
            public void onFailure(String message) {
                showAlertDialog(message);
            }
        });
    }

    public void getDealerCities() {
        callCities = AudiAPI.getInstance(context).getDealerCities();
        callCities.enqueue(new AudiCallback<GetDealerCitiesResponseBean>(context) {
            @Override
            public void onSuccess(GetDealerCitiesResponseBean response) {
                List<City> cities = response.getCityList();
                if (cities != null) {
                    citiesAdapter.addAll(cities);
                }
            }

            @Override
            public void onFailure(String message) {
                showAlertDialog(message);
            }
        });
    }

    public void getServices() {
        // The overlay is shown before the request and hidden in both the success and failure
        // callbacks.
        progressLayout.setVisibility(View.VISIBLE);
        callServices = AudiAPI.getInstance(context).getServices();
        callServices.enqueue(new AudiCallback<GetServicesResponseBean>(context) {
            @Override
            public void onSuccess(GetServicesResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                List<AuthorizedService> services = response.getServiceList();
                if (services != null) {
                    // Sorted in place with the name comparator, so the adapter receives the
                    // services already ordered. A null list leaves the adapter untouched.
                    Collections.sort(services, new AuthorizedServiceNameComparator());
                    adapter.setAllAuthorizedServices(services);
                }
            }

            @Override
            public void onFailure(String message) {
                progressLayout.setVisibility(View.GONE);
                showAlertDialog(message);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        City city = (City) spinnerCity.getSelectedItem();
        Insurance insurance = (Insurance) spinnerInsurances.getSelectedItem();
        adapter.filter(city.getId(), insurance.getFirmId() == -1 ? null : insurance.getInsurance());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroyView() {
        // Cancels requests still pending so their callbacks are not delivered after the layout is
        // gone.
        if (callCities != null) {
            callCities.cancel();
        }

        if (callInsurances != null) {
            callInsurances.cancel();
        }

        if (callServices != null) {
            callServices.cancel();
        }

        super.onDestroyView();
    }
}
