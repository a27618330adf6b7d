/*
 * Shows a fixed list of six phone numbers, each paired with a label from string resources, and
 * dials the tapped entry's number. The list is rebuilt on each view creation, and the order of the
 * add calls is both the display order and the index used on click.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.EmergencyNumberListViewAdapter;
import tr.com.cyriro.benimaudim.analytics.Analytics;
import tr.com.cyriro.benimaudim.model.EmergencyNumber;
import tr.com.cyriro.lib.common.IntentUtils;

public class EmergencyNumberFragment extends BaseFragment {

    private List<EmergencyNumber> phones;
    private static final String PHONE_AMBULANCE = "112";
    private static final String PHONE_FIRE_SERVICE = "110";
    private static final String PHONE_GENDARME = "156";
    private static final String PHONE_POLICE = "155";
    private static final String PHONE_TRAFFIC = "154";
    /**
     * Unlike the other numbers this one contains spaces, and it is passed to the dialer exactly as
     * stored.
     */
    private static final String PHONE_AUDI_SERVICE = "444 28 34";

    public static EmergencyNumberFragment newInstance() {
        return new EmergencyNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emergency_number, container, false);
        ListView numbersListView = (ListView) view.findViewById(R.id.emergency_number_list);

        phones = new ArrayList<>();
        EmergencyNumber audi = new EmergencyNumber(PHONE_AUDI_SERVICE, getString(R.string.emergency_audi_service));
        EmergencyNumber ambulance = new EmergencyNumber(PHONE_AMBULANCE, getString(R.string.emergency_ambulance));
        EmergencyNumber fire = new EmergencyNumber(PHONE_FIRE_SERVICE, getString(R.string.emergency_fire_service));
        EmergencyNumber gendarme = new EmergencyNumber(PHONE_GENDARME, getString(R.string.emergency_gendarme));
        EmergencyNumber police = new EmergencyNumber(PHONE_POLICE, getString(R.string.emergency_police));
        EmergencyNumber traffic = new EmergencyNumber(PHONE_TRAFFIC, getString(R.string.emergency_traffic));

        // Order matters: the click handler maps a row position straight to an index in this list.
        phones.add(audi);
        phones.add(ambulance);
        phones.add(fire);
        phones.add(gendarme);
        phones.add(police);
        phones.add(traffic);

        EmergencyNumberListViewAdapter adapter = new EmergencyNumberListViewAdapter(context,
                R.layout.row_emergency_number, phones);
        numbersListView.setAdapter(adapter);

        numbersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equals the list index because the ListView has no header views; adding
                // one would shift every tap by one entry.
                IntentUtils.dialPhone(context, phones.get(position).getCallNumber());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not just once per creation.
        Analytics.getInstance(context).sendScreenName(R.string.fa_screen_emergency_numbers);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.toolbar_title_emergency_number);
    }
}
