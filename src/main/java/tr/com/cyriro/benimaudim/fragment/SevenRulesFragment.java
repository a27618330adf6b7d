/*
 * Shows a fixed list of seven service-care principles in a vertical RecyclerView fed by
 * ServiceInfoAdapter. Each entry pairs a drawable icon with a title and a body text from string
 * resources. The list is rebuilt in every onCreateView, and nothing is loaded from the network.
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

public class SevenRulesFragment extends BaseFragment {

    public static SevenRulesFragment newInstance() {
        return new SevenRulesFragment();
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the service info layout, which must contain the service_info_recycler view looked
        // up below.
        View view = inflater.inflate(R.layout.fragment_service_info, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.service_info_recycler);

        // Insertion order is display order. The adapter gets this list exactly as built, so a new
        // principle is added by appending an entry with its drawable and two strings.
        ArrayList<ServiceInfoModel> serviceInfoList = new ArrayList<>();
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_one_hour, getString(R.string.service_care_one_hour_title), getString(R.string.service_care_one_hour_text)));
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_seat_comfort, getString(R.string.service_care_comfort_title), getString(R.string.service_care_comfort_text)));
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_fiveday, getString(R.string.service_care_five_days_title), getString(R.string.service_care_five_days_text)));
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_perfect_timing, getString(R.string.service_care_perfect_timing_title), getString(R.string.service_care_perfect_timing_rule_text)));
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_transparency, getString(R.string.service_care_transparency_title), getString(R.string.service_care_transparency_text)));
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_truth, getString(R.string.service_care_correctness_title), getString(R.string.service_care_correctness_text)));
        serviceInfoList.add(new ServiceInfoModel(R.drawable.ic_principle_care, getString(R.string.service_care_care_title), getString(R.string.service_care_care_text)));

        // Vertical and not reversed, so the first entry added sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new ServiceInfoAdapter(serviceInfoList));

        return view;
    }

}
