/*
 * Serves a view pager's tabs by asking a TabbedFragmentListener for both the tab count and the
 * fragment at each position, so this adapter holds no tab data of its own.
 */
package tr.com.cyriro.benimaudim.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import tr.com.cyriro.benimaudim.utils.TabbedFragmentListener;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private TabbedFragmentListener listener;

    public TabPagerAdapter(FragmentManager fm, TabbedFragmentListener listener) {
        // With this behaviour only the visible fragment is moved to the resumed state, and the
        // other loaded fragments stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.listener.getTabCount();
    }

    @Override
    public Fragment getItem(int position) {
        return this.listener.getFragment(position);
    }
}
