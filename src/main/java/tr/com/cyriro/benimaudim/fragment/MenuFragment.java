/*
 * Builds the side navigation menu: a fixed two-level list of service and general-info entries plus
 * a single dealers entry, under a header that shows either a login link or a profile icon with a
 * plate spinner. Clicking an entry maps its id to a newly created fragment and hands it to the
 * host activity through MenuSelectListener. The selected car lives on the DataManager user:
 * choosing a plate stores it there and sends a local "intent_car_change" broadcast, which this
 * fragment also receives to bring its spinner back in line. The receiver is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MenuSelectListener;
import tr.com.cyriro.benimaudim.adapter.MenuAdapter;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.model.MenuItem;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.CollectionUtils;

public class MenuFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

    private TextView textViewLogin;
    private Spinner spinnerPlate;
    private ExpandableListView expandableListView;

    /**
     * Position of the group opened most recently, or -1 before any group has been opened;
     * onGroupExpand uses it to collapse the previous group.
     */
    private int lastExpandedGroup = -1;
    private Context context;
    /**
     * Stays null when the host context does not implement MenuSelectListener, but onClick and
     * onMenuItemClick call it without a check, so hosting activities must implement the interface.
     */
    private MenuSelectListener menuSelectListener;
    private DataManager dataManager;
    private ImageView imageViewProfile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Only a host that implements the interface is kept as the listener.
        if (context instanceof MenuSelectListener) {
            menuSelectListener = (MenuSelectListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        textViewLogin = (TextView) view.findViewById(R.id.menu_login);
        imageViewProfile = (ImageView) view.findViewById(R.id.menu_profile);
        spinnerPlate = (Spinner) view.findViewById(R.id.menu_plate);
        expandableListView = (ExpandableListView) view.findViewById(R.id.menu_expandable_list);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnGroupExpandListener(this);
        // State saving is turned off so the spinner does not restore its own selection after
        // recreation; its position comes only from the user's selected car through
        // updateCarStatus.
        spinnerPlate.setSaveEnabled(false);
        spinnerPlate.setOnItemSelectedListener(this);
        textViewLogin.setOnClickListener(this);
        imageViewProfile.setOnClickListener(this);

        // onChildClick and onGroupClick pass the list id straight to getFragment, which switches
        // on these MenuItem ids, so an entry opens a screen only if the adapter reports the item's
        // own id.
        ArrayList<MenuItem> menu = new ArrayList<>();
        MenuItem menuItem = new MenuItem(MenuItem.ID_SERVICE, getString(R.string.menu_service));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_APPOINTMENT, getString(R.string.menu_appointment)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_CANCEL_SERVICE, getString(R.string.menu_cancel_appointment)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_CAR_TRACK, getString(R.string.menu_car_track)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_CAR_HISTORY, getString(R.string.menu_car_history)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_PENDING_PROCESS, getString(R.string.menu_pending_process)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_PAYMENT, getString(R.string.menu_payment)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_AUTHORIZED_SERVICES, getString(R.string.menu_authorized_services)));
        menu.add(menuItem);

        menuItem = new MenuItem(MenuItem.ID_GENERAL_INFO, getString(R.string.menu_general_info));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_CARE_INFORMATION, getString(R.string.menu_care_information)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_SEVEN_RULES, getString(R.string.menu_seven_rules)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_KASKO, getString(R.string.menu_kasko)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_GARANTI_PLUS, getString(R.string.menu_garanti_plus)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_EXPRESS_SERVICE, getString(R.string.menu_express_servis)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_MOBILITE_GARANTISI, getString(R.string.menu_mobilite_garantisi)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_ONLINE_TEAM, getString(R.string.menu_online_team)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_SELF_RECEPTION, getString(R.string.menu_self_reception)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_WARNING_SIGNS, getString(R.string.menu_warning_signs)));
        menuItem.addChildItem(new MenuItem(MenuItem.ID_EMERGENCY_NUMBERS, getString(R.string.menu_emergency_numbers)));
        menu.add(menuItem);

        // Dealers has no children, so a click on this group opens its screen directly.
        menuItem = new MenuItem(MenuItem.ID_DEALERS, getString(R.string.menu_dealers));
        menu.add(menuItem);

        expandableListView.setAdapter(new MenuAdapter(context, menu));
        // dataManager must be set before updateLoginStatus below, which reads the user from it.
        dataManager = DataManager.getInstance(context);

        updateLoginStatus();

        // Paired with the unregister call in onDestroyView, so the receiver only lives as long as
        // this view.
        LocalBroadcastManager.getInstance(context).registerReceiver(carChangeReceiver, new IntentFilter("intent_car_change"));

        return view;
    }

    /**
     * Stores the chosen position as the user's selected car and tells other screens. This
     * fragment's own receiver also gets the broadcast, but updateCarStatus then finds the
     * positions equal and does nothing, so there is no loop. Without a user the selection is
     * ignored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        User user = dataManager.getUser();
        if (user != null) {
            user.setSelectedCar(position);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent_car_change"));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Rebuilds the header from the current user and can be called again whenever the login state
     * changes. A signed-in user gets the profile icon, plus the plate spinner only if they have
     * cars. A signed-out user gets only the login link.
     */
    public void updateLoginStatus() {
        if (dataManager.getUser() != null) {
            List cars = dataManager.getUser().getCars();
            if (CollectionUtils.isNotEmpty(cars)) {
                // ArrayAdapter shows each car through its toString, so that is what appears as the
                // plate label.
                ArrayAdapter plateAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_black, cars);
                plateAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
                spinnerPlate.setAdapter(plateAdapter);
                spinnerPlate.setVisibility(View.VISIBLE);
            } else {
                spinnerPlate.setVisibility(View.GONE);
            }
            // Runs after the adapter is set so the stored selection can be applied to the new
            // list.
            updateCarStatus();
            textViewLogin.setVisibility(View.GONE);
            imageViewProfile.setVisibility(View.VISIBLE);
        } else {
            textViewLogin.setVisibility(View.VISIBLE);
            imageViewProfile.setVisibility(View.GONE);
            spinnerPlate.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the spinner only when it disagrees with the stored selection, without animation. For
     * example, a stored car 2 with the spinner on 0 calls setSelection(2, false); equal values
     * leave the spinner untouched.
     */
    private void updateCarStatus() {
        User user = dataManager.getUser();
        if (user != null && user.getSelectedCar() != spinnerPlate.getSelectedItemPosition()) {
            spinnerPlate.setSelection(user.getSelectedCar(), false);
        }
    }

    /**
     * Handles "intent_car_change" sent by this fragment or by any other screen, and resyncs the
     * spinner with the stored selection.
     */
    private final BroadcastReceiver carChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCarStatus();
        }
    };

    @Override
    public void onClick(View v) {
        new ActivateClickedViewRunnable(v);
        // The login link asks the host to show login; the profile icon opens the tabbed profile
        // screen.
        switch (v.getId()) {
            case R.id.menu_login:
                menuSelectListener.openLogin();
                break;
            case R.id.menu_profile:
                menuSelectListener.onSideMenuSelect(ProfileTabbedFragment.newInstance());
                break;
        }
    }

    /**
     * Keeps at most one group open. For example, with group 0 open, expanding group 1 collapses 0
     * and records 1. Expanding the group that is already recorded collapses nothing.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        if (groupPosition != lastExpandedGroup) {
            expandableListView.collapseGroup(lastExpandedGroup);
        }
        lastExpandedGroup = groupPosition;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves the list's default child click handling in place.
        onMenuItemClick((int) id);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse the group as usual; the Service and
        // General Info groups have no screen, so clicking them only toggles them.
        onMenuItemClick((int) id);
        return false;
    }

    private void onMenuItemClick(int id) {
        // A null result means the id has no screen (the two parent groups), so nothing is sent to
        // the host.
        BaseFragment fragment = getFragment(id);
        if (fragment != null) {
            menuSelectListener.onSideMenuSelect(fragment);
        }
    }

    /**
     * Creates a new fragment on every call. Tabbed screens are opened on the tab that matches the
     * entry, and ids without a case, such as ID_SERVICE and ID_GENERAL_INFO, return null.
     */
    @Nullable
    private BaseFragment getFragment(int id) {
        BaseFragment fragment = null;
        switch (id) {
            case MenuItem.ID_APPOINTMENT:
                fragment = AppointmentFragment.newInstance(null);
                break;
            case MenuItem.ID_CAR_TRACK:
                fragment = OperationsTabbedFragment.newInstance(OperationsTabbedFragment.Tabs.CAR_TRACK);
                break;
            case MenuItem.ID_PENDING_PROCESS:
                fragment = OperationsTabbedFragment.newInstance(OperationsTabbedFragment.Tabs.PENDING_PROCESS);
                break;
            case MenuItem.ID_PAYMENT:
                fragment = OperationsTabbedFragment.newInstance(OperationsTabbedFragment.Tabs.PAYMENT);
                break;
            case MenuItem.ID_AUTHORIZED_SERVICES:
                fragment = AuthorizedServiceFragment.newInstance();
                break;
            case MenuItem.ID_CANCEL_SERVICE:
                fragment = OperationsTabbedFragment.newInstance(OperationsTabbedFragment.Tabs.CANCEL);
                break;
            case MenuItem.ID_CAR_HISTORY:
                fragment = CarHistoryFragment.newInstance();
                break;
            case MenuItem.ID_CARE_INFORMATION:
                fragment = GeneralInfoTabbedFragment.newInstance(GeneralInfoTabbedFragment.Tabs.CARE_INFORMATION);
                break;
            case MenuItem.ID_SEVEN_RULES:
                fragment = GeneralInfoTabbedFragment.newInstance(GeneralInfoTabbedFragment.Tabs.SEVEN_SULES);
                break;
            case MenuItem.ID_WARNING_SIGNS:
                fragment = GeneralInfoTabbedFragment.newInstance(GeneralInfoTabbedFragment.Tabs.WARNING_SIGNS);
                break;
            case MenuItem.ID_EMERGENCY_NUMBERS:
                fragment = EmergencyNumberFragment.newInstance();
                break;
            case MenuItem.ID_KASKO:
                fragment = GeneralInfoOtherFragment.newInstance(GeneralInfoOtherFragment.Tabs.KASKO);
                break;
            case MenuItem.ID_GARANTI_PLUS:
                fragment = GeneralInfoOtherFragment.newInstance(GeneralInfoOtherFragment.Tabs.GARANTI_PLUS);
                break;
            case MenuItem.ID_EXPRESS_SERVICE:
                fragment = GeneralInfoOtherFragment.newInstance(GeneralInfoOtherFragment.Tabs.EXPRESS_SERVICE);
                break;
            case MenuItem.ID_MOBILITE_GARANTISI:
                fragment = GeneralInfoOtherFragment.newInstance(GeneralInfoOtherFragment.Tabs.MOBILITE_GARANTISI);
                break;
            case MenuItem.ID_ONLINE_TEAM:
                fragment = GeneralInfoOtherFragment.newInstance(GeneralInfoOtherFragment.Tabs.ONLINE_TEAM);
                break;
            case MenuItem.ID_SELF_RECEPTION:
                fragment = GeneralInfoOtherFragment.newInstance(GeneralInfoOtherFragment.Tabs.SELF_RECEPTION);
                break;
            case MenuItem.ID_DEALERS:
                fragment = DealersFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, mirroring the registration in onCreateView so the receiver
        // never outlives the views it updates.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(carChangeReceiver);
        super.onDestroyView();
    }
}
