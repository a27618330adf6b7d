package tr.com.cyriro.benimaudim.utils;

import androidx.annotation.ArrayRes;
import androidx.fragment.app.Fragment;

/**
 * Supplies the pages of a tabbed screen. BaseTabbedFragment implements it and TabPagerAdapter reads
 * it; position i of every method refers to the same tab.
 */
public interface TabbedFragmentListener {

    /**
     * @return number of tabs; must match the length of the titles array
     */
    int getTabCount();

    /**
     * Creates the page for a tab. The pager may call this again for the same position after it
     * dropped an off-screen page, so a new instance must be returned each time.
     *
     * @param position tab index, from 0 to getTabCount() - 1
     * @return the page fragment
     */
    Fragment getFragment(int position);

    /**
     * @return string array resource holding the tab titles, in tab order
     */
    @ArrayRes
    int getTitlesStringArrayResource();
}
