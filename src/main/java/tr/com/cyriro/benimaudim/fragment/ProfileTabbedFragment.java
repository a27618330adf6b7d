/*
 * Hosts three profile tabs: information, information update and password change. It maps each tab
 * position to a new fragment and reports a screen name to analytics whenever the selected tab
 * changes. The declaration order of the Tabs enum fixes each tab's position, so reordering its
 * constants changes which fragment and screen name a position gets.
 */
package tr.com.cyriro.benimaudim.fragment;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;

public class ProfileTabbedFragment extends BaseTabbedFragment {

    public enum Tabs {
        PROFILE_INFORMATION,
        PROFILE_INFORMATION_UPDATE,
        PASSWORD_CHANGE
    }

    public static ProfileTabbedFragment newInstance() {
        return new ProfileTabbedFragment();
    }

    @Override
    protected void changeSelectedTab(int position) {
        super.changeSelectedTab(position);

        // A position outside 0 to 2 throws when indexing values(). For example, position 1 is
        // PROFILE_INFORMATION_UPDATE and logs the info-update screen.
        switch (Tabs.values()[position]) {
            case PROFILE_INFORMATION:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_profile);
                break;
            case PROFILE_INFORMATION_UPDATE:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_info_update);
                break;
            case PASSWORD_CHANGE:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_password);
                break;
        }
    }

    @Override
    public int getTabCount() {
        // Derived from the enum, so it is 3 now and grows if a constant is added.
        return Tabs.values().length;
    }

    @Override
    public BaseFragment getFragment(int position) {
        switch (Tabs.values()[position]) {
            case PROFILE_INFORMATION:
                return ProfileInformationFragment.newInstance();
            case PROFILE_INFORMATION_UPDATE:
                return ProfileInformationUpdateFragment.newInstance();
            case PASSWORD_CHANGE:
                return ProfilePasswordAffairsFragment.newInstance();
        }
        // Reached only by a constant without a case; the switch covers all three current
        // constants.
        return null;
    }

    @Override
    public int getTitlesStringArrayResource() {
        return R.array.profile_tab;
    }

}
