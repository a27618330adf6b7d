/*
 * Shows a fixed list of car-care tips in a vertically scrolling RecyclerView. Each time the view
 * is created, eighteen ServiceInfoModel entries are built from a drawable resource, an empty title
 * and a localized string resource. ServiceInfoAdapter then renders them. No data is loaded from
 * the network or from stored state, so the content changes only through the resources it
 * references.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.ServiceInfoAdapter;
import tr.com.cyriro.benimaudim.model.ServiceInfoModel;

/**
 * Static description for car care services
 */

public class CareInformationFragment extends BaseFragment {

    public static CareInformationFragment newInstance() {
        return new CareInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_info, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.service_info_recycler);

        // Insertion order is display order. Every entry passes an empty string as its second
        // argument, so only the icon and the text resource differ.
        ArrayList<ServiceInfoModel> arrayList = new ArrayList<>();
        arrayList.add(new ServiceInfoModel(R.drawable.perfect_timing, "", getString(R.string.service_care_perfect_timing_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.water, "", getString(R.string.service_care_water_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.temperature, "", getString(R.string.service_care_temperature_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.acumulator, "", getString(R.string.service_care_acumulator_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.tire, "", getString(R.string.service_care_tire_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.air_condition, "", getString(R.string.service_care_air_condition_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.service_care_warning, "", getString(R.string.service_care_liquid_tire_pressure_text)));

        // Several icons are reused: tire, ice and service_care_warning each back more than one
        // tip, so the text is what tells those rows apart.
        arrayList.add(new ServiceInfoModel(R.drawable.tire, "", getString(R.string.service_care_tire_pressure_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.tire, "", getString(R.string.service_care_tire_pressure_check)));

        arrayList.add(new ServiceInfoModel(R.drawable.ice, "", getString(R.string.service_care_ice_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.ice, "", getString(R.string.service_care_bridge_warning)));
        arrayList.add(new ServiceInfoModel(R.drawable.abs, "", getString(R.string.service_care_abs_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.oil_warning, "", getString(R.string.service_care_oil_warning)));
        arrayList.add(new ServiceInfoModel(R.drawable.service_care_warning, "", getString(R.string.service_care_slope_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.tire, "", getString(R.string.service_care_before_drive_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.safe_belt, "", getString(R.string.service_care_Safe_belt_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.service_care_warning, "", getString(R.string.service_care_child_seat_text)));
        arrayList.add(new ServiceInfoModel(R.drawable.fuel, "", getString(R.string.service_care_fuel_text)));

        // Vertical and not reversed, so the first entry added appears at the top.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list built just above. Adding or removing a tip means editing
        // the add calls, not the adapter.
        RecyclerView.Adapter adapter = new ServiceInfoAdapter(arrayList);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }
}
