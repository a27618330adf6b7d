/*
 * Builds the home screen: a banner pager filled from a web request, two swipe panels of shortcut
 * buttons, and a spinner listing the user's cars. Banner taps and button clicks both become
 * navigation, mostly by passing a new fragment to navigationListener; an external banner opens its
 * URL instead. The selected car lives on the User object from DataManager. Picking a car writes
 * the position there and sends a local "intent_car_change" broadcast, and the receiver here
 * re-syncs the spinner when another screen changes it. The banner request and the receiver last as
 * long as the view: both start in onCreateView and are released in onDestroyView.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.ExternalActivity;
import tr.com.cyriro.benimaudim.adapter.BannerAdapter;
import tr.com.cyriro.benimaudim.bean.response.GetBannersResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.Banner;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.CollectionUtils;
import tr.com.cyriro.lib.common.IntentUtils;
import tr.com.cyriro.lib.common.StringUtils;

public class HomeFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private SwipeLayout swipeAppointment;
    private SwipeLayout swipeGeneralInfo;
    private Spinner spinnerPlates;
    private ViewPager viewPager;
    private CircleIndicator indicator;
    private BannerAdapter bannerAdapter;
    private View layoutPlates;
    private View progressLayout;

    /**
     * Holds the list from the last successful getBanners response and stays null until then; the
     * banner click handler indexes it with the pager position.
     */
    private ArrayList<Banner> banners;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<GetBannersResponseBean> callBanners;

    /**
     * Reloaded from DataManager on each onResume; it stays null when no user is stored, and the
     * car receiver then does nothing.
     */
    private User user;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        swipeAppointment = (SwipeLayout) view.findViewById(R.id.home_appointment_swipe);
        swipeGeneralInfo = (SwipeLayout) view.findViewById(R.id.home_general_info_swipe);
        spinnerPlates = (Spinner) view.findViewById(R.id.home_plates);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        layoutPlates = view.findViewById(R.id.home_plates_layout);
        progressLayout = view.findViewById(R.id.progressLayout);

        bannerAdapter = new BannerAdapter(context, new BannerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the pager, and banners is the same list that getBanners
                // handed to the adapter, so both index the same items.
                Banner banner = banners.get(position);
                String type = banner.getType();

                // Each banner type leads somewhere different: EXTERNAL opens the URL outside the
                // app, INTERNAL loads it inside ExternalActivity, PAGE maps a page id to a screen
                // of this app, and NONE, like any unlisted type, does nothing.
                switch (type) {
                    case Banner.Type.EXTERNAL:
                        String url = banner.getURL();
                        // A null or empty URL is skipped, so such a banner just ignores the tap.
                        if (!TextUtils.isEmpty(url))
                            IntentUtils.openWebURL(context, url);
                        break;

                    case Banner.Type.INTERNAL:
                        // ExternalActivity gets an empty title and the banner URL.
                        context.startActivity(
                                ExternalActivity.newIntent(context, "", banner.getURL()));
                        break;

                    case Banner.Type.PAGE:
                        // The page id arrives as a string and is parsed to an int so it can be
                        // matched against the Banner.PageId constants; an id that matches none of
                        // them falls through and nothing opens.
                        int pageId = Integer.valueOf(banner.getPageId());
                        switch (pageId) {
                            case Banner.PageId.SERVICE_APPOINTMENT:
                                // Most of these cases open the same screens as the matching home
                                // buttons in onClick, so a banner can act as a shortcut to them;
                                // the park case here picks the MAP tab explicitly.
                                navigationListener.openFragment(AppointmentFragment.newInstance(null));
                                break;

                            case Banner.PageId.SERVICE_CAR_TRACK:
                                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                                        OperationsTabbedFragment.Tabs.CAR_TRACK));
                                break;

                            case Banner.PageId.SERVICE_PENDING_PROCESSES:
                                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                                        OperationsTabbedFragment.Tabs.PENDING_PROCESS));
                                break;

                            case Banner.PageId.SERVICE_PAYMENT:
                                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                                        OperationsTabbedFragment.Tabs.PAYMENT));
                                break;
                            case Banner.PageId.SERVICE_AUTHORIZED:
                                navigationListener.openFragment(AuthorizedServiceFragment.newInstance());
                                break;

                            case Banner.PageId.GENERAL_SERVICE_CARE:
                                navigationListener.openFragment(GeneralInfoTabbedFragment.newInstance(
                                        GeneralInfoTabbedFragment.Tabs.CARE_INFORMATION));
                                break;

                            case Banner.PageId.GENERAL_PERFECT_PRINCIPLES:
                                navigationListener.openFragment(GeneralInfoTabbedFragment.newInstance(
                                        GeneralInfoTabbedFragment.Tabs.SEVEN_SULES));
                                break;

                            case Banner.PageId.GENERAL_WARNING_SIGNS:
                                navigationListener.openFragment(GeneralInfoTabbedFragment.newInstance(
                                        GeneralInfoTabbedFragment.Tabs.WARNING_SIGNS));
                                break;

                            case Banner.PageId.GENERAL_DEALERS:
                                navigationListener.openFragment(DealersFragment.newInstance());
                                break;

                            case Banner.PageId.DEMAND_TEST_DRIVE:
                                navigationListener.openFragment(TestDriveFragment.newInstance());
                                break;

                            case Banner.PageId.DEMAND_ONLINE_CATALOG:
                                navigationListener.openFragment(CatalogFragment.newInstance());
                                break;

                            case Banner.PageId.PARK_MAP:
                                navigationListener.openFragment(ParkTabbedFragment.newInstance(
                                        ParkTabbedFragment.Tabs.MAP));
                                break;
                        }
                        break;

                    case Banner.Type.NONE:

                        break;
                }
            }
        });

        viewPager.setAdapter(bannerAdapter);
        // The indicator follows the pager for its dots and also observes the adapter, so the dot
        // count changes when notifyDataSetChanged runs after banners arrive.
        indicator.setViewPager(viewPager);
        bannerAdapter.registerDataSetObserver(indicator.getDataSetObserver());

        // Turns off the spinner's own state saving, so a restored view does not bring back an old
        // position; the selection comes from the stored user in updateLoginStatus instead.
        spinnerPlates.setSaveEnabled(false);

        // Starts the banner request as soon as the views exist; getBanners needs progressLayout
        // and bannerAdapter, which are both set above.
        getBanners();

        // All these buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.home_appointment).setOnClickListener(this);
        view.findViewById(R.id.home_appointment_more).setOnClickListener(this);
        view.findViewById(R.id.home_car_track).setOnClickListener(this);
        view.findViewById(R.id.home_pending_process).setOnClickListener(this);
        view.findViewById(R.id.home_payment).setOnClickListener(this);
        view.findViewById(R.id.home_cancel_appointment).setOnClickListener(this);

        view.findViewById(R.id.home_general_info).setOnClickListener(this);
        view.findViewById(R.id.home_general_info_more).setOnClickListener(this);
        view.findViewById(R.id.home_care_information).setOnClickListener(this);
        view.findViewById(R.id.home_seven_rules).setOnClickListener(this);
        view.findViewById(R.id.home_warning_signs).setOnClickListener(this);
        view.findViewById(R.id.home_road_help).setOnClickListener(this);
        view.findViewById(R.id.home_park_help).setOnClickListener(this);

        // Each panel closes the other when it starts to open, so opening one panel shuts the
        // other.
        swipeAppointment.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                swipeGeneralInfo.close();
            }
        });

        swipeGeneralInfo.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                swipeAppointment.close();
            }
        });

        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // this view exists; it also hears the broadcasts this fragment sends itself from
        // onItemSelected.
        LocalBroadcastManager.getInstance(context).registerReceiver(carChangeReceiver,
                new IntentFilter("intent_car_change"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a login, logout or car change made on another screen shows up
        // when the user comes back.
        updateLoginStatus();
    }

    @Override
    public void onDestroyView() {

        // Cancels a banner request still pending, so it does not keep running past the view that
        // its callback would update.
        if (callBanners != null)
            callBanners.cancel();

        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(carChangeReceiver);

        super.onDestroyView();
    }

    private void updateLoginStatus() {
        // A null user and a user with no cars are treated alike: there is nothing to choose, and
        // the plate row is hidden.
        user = DataManager.getInstance(context).getUser();

        List cars = user != null ? user.getCars() : null;
        if (cars == null || cars.isEmpty()) {
            layoutPlates.setVisibility(View.GONE);
            return;
        }

        // A new adapter is built from the user's car list on each call, and the spinner shows each
        // car through its toString.
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.spinner_item_white, cars);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        spinnerPlates.setAdapter(adapter);
        // The stored index is applied before the listener is attached below.
        spinnerPlates.setSelection(user.getSelectedCar(), true);
        spinnerPlates.setOnItemSelectedListener(this);

        layoutPlates.setVisibility(View.VISIBLE);
    }

    private final BroadcastReceiver carChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Moves the spinner only when the stored index differs from what it shows. The
            // broadcast this fragment sends from onItemSelected, where both already agree,
            // therefore changes nothing and starts no further round. For example, stored 1 while
            // showing 0 selects 1 without animation; stored 1 while showing 1 does nothing.
            if (user != null && user.getSelectedCar() !=  spinnerPlates.getSelectedItemPosition())
                spinnerPlates.setSelection(user.getSelectedCar(), false);
        }
    };

    @Override
    protected CharSequence getToolbarTitle() {
        // The title resource is read as HTML, so any markup in it becomes styling.
        return StringUtils.fromHtml(getResources().getString(R.string.main_page_toolbar_title));
    }

    @Override
    public void onClick(View v) {
        new ActivateClickedViewRunnable(v);

        // Each case matches a view id wired in onCreateView; the more buttons and the general info
        // row open their swipe panel instead of navigating.
        switch (v.getId()) {

            // Randevu Al

            case R.id.home_appointment:
                navigationListener.openFragment(AppointmentFragment.newInstance(null));
                break;

            case R.id.home_appointment_more:
                // Through the swipe listener set in onCreateView, opening this panel also closes
                // the general info panel.
                swipeAppointment.open();
                break;

            case R.id.home_car_track:
                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.CAR_TRACK));
                break;

            case R.id.home_pending_process:
                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.PENDING_PROCESS));
                break;

            case R.id.home_payment:
                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.PAYMENT));
                break;

            case R.id.home_cancel_appointment:
                navigationListener.openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.CANCEL));
                break;

            // Faydalı Bilgiler

            case R.id.home_general_info:
                // The row and its more button both open the same panel.
                swipeGeneralInfo.open();
                break;

            case R.id.home_general_info_more:
                swipeGeneralInfo.open();
                break;

            case R.id.home_care_information:
                navigationListener.openFragment(GeneralInfoTabbedFragment.newInstance(
                        GeneralInfoTabbedFragment.Tabs.CARE_INFORMATION));
                break;

            case R.id.home_seven_rules:
                navigationListener.openFragment(GeneralInfoTabbedFragment.newInstance(
                        GeneralInfoTabbedFragment.Tabs.SEVEN_SULES));
                break;

            case R.id.home_warning_signs:
                navigationListener.openFragment(GeneralInfoTabbedFragment.newInstance(
                        GeneralInfoTabbedFragment.Tabs.WARNING_SIGNS));
                break;

            // Dış Hizmet

            case R.id.home_road_help:
                navigationListener.openFragment(EmergencyNumberFragment.newInstance());
                break;

            case R.id.home_park_help:
                // Opens the park screen without choosing a tab, unlike the park banner, which asks
                // for the map tab.
                navigationListener.openFragment(ParkTabbedFragment.newInstance());
                break;
        }
    }


    // bannerları getiren web servis metodu.
    public void getBanners() {
        // The progress overlay is shown here and hidden in both callbacks, on success and on
        // failure.
        progressLayout.setVisibility(View.VISIBLE);

        // The call is stored before enqueue so that onDestroyView can cancel it.
        callBanners = AudiAPI.getInstance(context).getBanners();
        callBanners.enqueue(new AudiCallback<GetBannersResponseBean>(context) {
            @Override
            public void onSuccess(GetBannersResponseBean response) {
                progressLayout.setVisibility(View.GONE);
                banners = response.getBanners();

                // A null or empty list leaves the adapter untouched, so the pager stays as it was.
                if (CollectionUtils.isNotEmpty(banners)) {
                    bannerAdapter.setBanners(banners);
                    bannerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String error) {
                progressLayout.setVisibility(View.GONE);
                // The error text from the callback is shown in a dialog.
                showAlertDialog(error);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen position on the user and tells other screens through the local
        // broadcast. The receiver here hears the same broadcast but ignores it, because the
        // spinner already shows that position. user is not null here, since the listener is
        // attached only after a user with cars was found.
        user.setSelectedCar(position);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent_car_change"));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
