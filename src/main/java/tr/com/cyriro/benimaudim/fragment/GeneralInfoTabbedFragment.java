/*
 * Hosts three tabs whose order is the declaration order of Tabs, and uses enum ordinals as tab
 * positions throughout. The factory stores the starting tab's ordinal in the arguments,
 * getFragment builds a new child for a position, and changeSelectedTab reports a screen name for
 * each tab shown.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;

public class GeneralInfoTabbedFragment extends BaseTabbedFragment {
    public enum Tabs {
        CARE_INFORMATION,
        SEVEN_SULES,
        WARNING_SIGNS
    }

    public static GeneralInfoTabbedFragment newInstance(Tabs initialPosition) {
        GeneralInfoTabbedFragment fragment = new GeneralInfoTabbedFragment();
        Bundle bundle = new Bundle();
        // Only the ordinal is stored, so reordering Tabs changes which tab an existing ordinal
        // opens.
        bundle.putInt(BUNDLE_KEY_INITIAL_POSITION, initialPosition.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        // Position must lie in 0..2; any other value throws ArrayIndexOutOfBoundsException instead
        // of reaching the null return.
        switch (Tabs.values()[position]) {
            case CARE_INFORMATION:
                fragment = CareInformationFragment.newInstance();
                break;
            case SEVEN_SULES:
                fragment = SevenRulesFragment.newInstance();
                break;
            case WARNING_SIGNS:
                fragment = WarningSignsFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected void changeSelectedTab(int position) {
        super.changeSelectedTab(position);
        // The base class handles the switch first; only then is the matching screen name sent.
        switch (Tabs.values()[position]) {
            case CARE_INFORMATION:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_service_care);
                break;
            case SEVEN_SULES:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_seven_rules);
                break;
            case WARNING_SIGNS:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_warning_signs);
        }
    }

    @Override
    public int getTabCount() {
        // The tab count follows the enum, while the titles come from a separate string array
        // resource.
        return Tabs.values().length;
    }

    @Override
    public int getTitlesStringArrayResource() {
        return R.array.general_info_tab;
    }
}
