/*
 * Shows the dealer list under a header holding two spinners, one for city and one for dealer, and
 * lets the user narrow the list by either. On view creation it fires two independent requests: the
 * city list is appended to the city spinner, and the dealer list is sorted by name, kept in
 * allDealers and given to both the dealer spinner and the list adapter. Picking a city rebuilds
 * the dealer spinner from allDealers, and every spinner change re-filters the list by the current
 * city and dealer. Pending requests are cancelled when the view is destroyed.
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
import tr.com.cyriro.benimaudim.adapter.DealersAdapter;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.bean.response.GetDealerCitiesResponseBean;
import tr.com.cyriro.benimaudim.bean.response.GetDealersResponseBean;
import tr.com.cyriro.benimaudim.model.AuthorizedService;
import tr.com.cyriro.benimaudim.model.City;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.benimaudim.utils.AuthorizedServiceNameComparator;
import tr.com.cyriro.lib.common.IntentUtils;

public class DealersFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, DealersAdapter.DealersClickListener {
    private boolean updateAdapter = false;
    private Spinner spinnerCity, spinnerDealer;
    private DealersAdapter adapter;
    private View progressLayout;
    private ArrayAdapter<City> citiesAdapter;
    private ArrayAdapter<AuthorizedService> dealersAdapter;
    /**
     * Placeholder entry that always sits at position 0 of the dealer spinner and stands for "no
     * dealer chosen"; it is re-added on every rebuild.
     */
    private AuthorizedService selectDealer;
    private Call<GetDealerCitiesResponseBean> callCities;
    private Call<GetDealersResponseBean> callDealers;
    /**
     * Null until the dealer request succeeds; onItemSelected uses this null check to skip
     * rebuilding the dealer spinner before data exists.
     */
    private List<AuthorizedService> allDealers;


    public static DealersFragment newInstance() {
        return new DealersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_authorized_services, container, false);
        View headerView = inflater.inflate(R.layout.authorized_service_header, null);

        ListView listViewAuthorizedService = (ListView) view.findViewById(R.id.listview_authorized_service);
        spinnerCity = (Spinner) headerView.findViewById(R.id.spinner_city);
        spinnerDealer = (Spinner) headerView.findViewById(R.id.spinner_insurances);
        progressLayout = view.findViewById(R.id.progressLayout);


        adapter = new DealersAdapter(this);
        // The header is added before setAdapter, an order that older Android versions require for
        // ListView headers.
        listViewAuthorizedService.addHeaderView(headerView);
        listViewAuthorizedService.setAdapter(adapter);


        List<City> cityList = new ArrayList<>();
        // Id 0 marks the "all cities" entry, which stays at position 0 because fetched cities are
        // only appended after it.
        cityList.add(new City(0L, getString(R.string.turkey_all_cities)));
        citiesAdapter = new ArrayAdapter<City>(context, R.layout.spinner_item_black,cityList);
        citiesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerCity.setAdapter(citiesAdapter);


        List<AuthorizedService> dealers = new ArrayList<>();
        selectDealer = new AuthorizedService("","",0L,0.0,0.0,getString(R.string.dealers),"","","",0L,"");
        dealers.add(selectDealer);
        dealersAdapter = new ArrayAdapter<AuthorizedService>(context, R.layout.spinner_item_black, dealers);
        dealersAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spinnerDealer.setAdapter(dealersAdapter);


        // One listener serves both spinners, so onItemSelected tells them apart by the parent's
        // view id.
        spinnerCity.setOnItemSelectedListener(this);
        spinnerDealer.setOnItemSelectedListener(this);

        // The two requests run concurrently with no ordering between them, so either spinner may
        // fill first.
        getDealerCities();
        getServices();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_authorized_dealers);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a city change rebuilds the dealer spinner; a dealer change skips straight to the
        // list filter below.
        if (parent.getId() == spinnerCity.getId() && allDealers != null) {
            // Position 0 is the "all cities" entry, so every loaded dealer is offered.
            if (position == 0) {
                dealersAdapter.clear();
                dealersAdapter.add(selectDealer);
                dealersAdapter.addAll(allDealers);
            } else {
                dealersAdapter.clear();
                dealersAdapter.add(selectDealer);
                List<AuthorizedService> filteredDealers = new ArrayList<>();
                // For example, a city with id 7 leaves the placeholder plus only those dealers
                // whose getCityId() is 7; a city with no dealers leaves just the placeholder.
                long selectedCityId = ((City) spinnerCity.getSelectedItem()).getId();
                for(AuthorizedService dealer : allDealers) {
                    if (dealer.getCityId() == selectedCityId) {
                        filteredDealers.add(dealer);
                    }
                }
                dealersAdapter.addAll(filteredDealers);
            }
            dealersAdapter.notifyDataSetChanged();
            // Resets the dealer choice to the placeholder, since the previous dealer may not
            // belong to the new city.
            spinnerDealer.setSelection(0);
        }
        // Runs for both spinners, reading the current selections rather than the clicked position,
        // so the list always reflects both choices together.
        adapter.filter((City)spinnerCity.getSelectedItem(), (AuthorizedService)spinnerDealer.getSelectedItem());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onMapClicked(AuthorizedService authorizedService) {
        IntentUtils.openMaps(context, authorizedService.getLatitude(), authorizedService.getLongitude(), authorizedService.getName());
    }

    public void getDealerCities() {
        callCities = AudiAPI.getInstance(context).getDealerCities();
        callCities.enqueue(new AudiCallback<GetDealerCitiesResponseBean>(context) {
            @Override
            public void onSuccess(GetDealerCitiesResponseBean responseBean) {
                List<City> cityList = responseBean.getCityList();
                if (cityList != null) {
                    // Appended after the "all cities" entry; a null list leaves only that entry.
                    citiesAdapter.addAll(cityList);
                }
            }

            @Override
            public void onFailure(String message) {
                showAlertDialog(message);
            }
        });
    }

    public void getServices() {
        // The progress layout is tied to the dealer request only; the city request shows no
        // progress.
        progressLayout.setVisibility(View.VISIBLE);
        callDealers = AudiAPI.getInstance(context).getDealers();
        callDealers.enqueue(new AudiCallback<GetDealersResponseBean>(context) {
            @Override
            public void onSuccess(GetDealersResponseBean responseBean) {
                progressLayout.setVisibility(View.GONE);
                allDealers = responseBean.getList();
                if (allDealers != null) {
                    // Sorts the response list in place before it reaches either adapter, so the
                    // spinner and the list share the same name order.
                    Collections.sort(allDealers, new AuthorizedServiceNameComparator());
                    // Added after the placeholder already in the spinner.
                    dealersAdapter.addAll(allDealers);
                    adapter.setAllAuthorizedServices(allDealers);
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
    public void onDestroyView() {
        // Cancels requests still in flight so a late response does not update views belonging to
        // the destroyed layout.
        if (callCities != null) {
            callCities.cancel();
        }
        if (callDealers != null) {
            callDealers.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.dealers);
    }
}
