/*
 * Hosts the four operations screens (car tracking, pending processes, payment and cancellation) as
 * tabs, opened from the side menu on a chosen tab. A tab position is always a Tabs ordinal:
 * newInstance stores the initial tab's ordinal as the initial position, and getFragment,
 * changeSelectedTab and getTabCount all index Tabs.values() by position, so the enum's order is
 * the tab order.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;

public class OperationsTabbedFragment extends BaseTabbedFragment {


    /**
     * Declaration order gives the tab positions 0 to 3; reordering the constants reorders the
     * tabs.
     */
    public enum Tabs {
        CAR_TRACK,
        PENDING_PROCESS,
        PAYMENT,
        CANCEL
    }

    public static OperationsTabbedFragment newInstance(Tabs initialTab) {
        OperationsTabbedFragment fragment = new OperationsTabbedFragment();
        fragment.setCarRequired();
        Bundle bundle = new Bundle();
        // initialTab must not be null, since ordinal() is called on it; PAYMENT, for example, is
        // stored as position 2.
        bundle.putInt(BUNDLE_KEY_INITIAL_POSITION, initialTab.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseFragment getFragment(int position) {
        BaseFragment fragment = null;
        // A position outside 0..3 throws ArrayIndexOutOfBoundsException; each call returns a new
        // fragment for the tab.
        switch (Tabs.values()[position]) {
            case CAR_TRACK:
                fragment = CarTrackFragment.newInstance();
                break;
            case PENDING_PROCESS:
                fragment = PendingProcessesFragment.newInstance();
                break;
            case PAYMENT:
                fragment = PaymentFragment.newInstance();
                break;
            case CANCEL:
                fragment = CancelAppointmentFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    protected void changeSelectedTab(int position) {
        super.changeSelectedTab(position);
        // After the base class switches tabs, the screen name for that tab is sent to Analytics.
        switch (Tabs.values()[position]) {
            case CAR_TRACK:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_track_car);
                break;
            case PENDING_PROCESS:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_pending_processes);
                break;
            case PAYMENT:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_payment);
                break;
            case CANCEL:
                Analytics.getInstance(context).sendScreenName(R.string.fa_screen_cancel);
                break;
        }
    }

    @Override
    public int getTabCount() {
        // Four, one tab per Tabs constant.
        return Tabs.values().length;
    }

    @Override
    public int getTitlesStringArrayResource() {
        return R.array.operations_tab;
    }
}
