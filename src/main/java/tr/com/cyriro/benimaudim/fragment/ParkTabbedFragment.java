/*
 * Builds the park screen with four tabs whose order comes from the Tabs enum. A tab's position is
 * its ordinal, and that ordinal picks both the fragment built for the tab and the analytics screen
 * name sent when the tab is selected. newInstance stores the first tab to show in the arguments
 * under BUNDLE_KEY_INITIAL_POSITION, and uses MAP when no tab is given.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.analytics.Analytics;

public class ParkTabbedFragment extends BaseTabbedFragment {

	// region ENUMS

	public enum Tabs {
		MAP, COUNTER, NOTE, PHOTO
	}

	// endregion ENUMS


	// region <editor-fold desc="Newinstance" defaultstate="collapsed">

	public static ParkTabbedFragment newInstance() {
		ParkTabbedFragment parkTabbedFragment = new ParkTabbedFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_INITIAL_POSITION, Tabs.MAP.ordinal());
		parkTabbedFragment.setArguments(bundle);
		return parkTabbedFragment;
	}

	public static ParkTabbedFragment newInstance(Tabs tab) {
		ParkTabbedFragment parkTabbedFragment = new ParkTabbedFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_INITIAL_POSITION, tab.ordinal());
		parkTabbedFragment.setArguments(bundle);
		return parkTabbedFragment;
	}

	// endregion </editor-fold>

	// region Getfragment

	@Override
	public BaseFragment getFragment(int position) {

		BaseFragment baseFragment;

		// A position outside 0 to 3 makes Tabs.values() throw ArrayIndexOutOfBoundsException. For
		// example, position 2 maps to NOTE and builds a ParkNoteFragment.
		switch (Tabs.values()[position]) {
			case COUNTER:
				baseFragment = ParkCounterFragment.newInstance();
				break;
			case MAP:
				baseFragment = ParkMapFragment.newInstance();
				break;
			case NOTE:
				baseFragment = ParkNoteFragment.newInstance();
				break;
			case PHOTO:
				baseFragment = ParkPhotoFragment.newInstance();
				break;
			default:
				baseFragment = null;
				break;
		}
		return baseFragment;
	}

	@Override
	protected void changeSelectedTab(int position) {
		// The screen name is sent after the base class has handled the change of tab.
		super.changeSelectedTab(position);

		switch (Tabs.values()[position]) {
			case COUNTER:
				Analytics.getInstance(context).sendScreenName(R.string.fa_screen_counter);
				break;
			case MAP:
				Analytics.getInstance(context).sendScreenName(R.string.fa_screen_map);
				break;
			case NOTE:
				Analytics.getInstance(context).sendScreenName(R.string.fa_screen_note);
				break;
			case PHOTO:
				Analytics.getInstance(context).sendScreenName(R.string.fa_screen_photo);
				break;
			default:
				break;
		}
	}

	// endregion Getfragment

	// region SetTabCount

	@Override
	public int getTabCount() {
		// The tab count follows the enum size, so adding a constant adds a tab. That new tab also
		// needs a title in R.array.park_tab and a case in both switches.
		return Tabs.values().length;
	}

	// endregion SetTabCount

	// region SetTitle

	@Override
	public int getTitlesStringArrayResource() {
		return R.array.park_tab;
	}

	// endregion SetTitle
}
