/*
 * Builds a tab strip above a ViewPager, with one tab view per page named from a string array the
 * subclass supplies. Tab clicks move the pager, and page changes recolour the tabs and retitle the
 * toolbar. The starting page can come from the arguments bundle. The subclass, through
 * TabbedFragmentListener, supplies the page count and the titles resource, and it is also handed
 * to the pager adapter.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.adapter.TabPagerAdapter;
import tr.com.cyriro.benimaudim.utils.TabbedFragmentListener;

public abstract class BaseTabbedFragment extends BaseFragment implements TabbedFragmentListener {

    /**
     * Arguments key read in onCreate; when the arguments or the key are missing, the pager starts
     * on page 0.
     */
    protected static final String BUNDLE_KEY_INITIAL_POSITION = "initialPosition";
    private ViewPager viewPager;
    private String[] titles;
    private int initialPosition;
    private ArrayList<TabHolder> tabs;
    private int colorActive;
    private int colorPassive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialPosition = getArguments().getInt(BUNDLE_KEY_INITIAL_POSITION, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_tabbed, container, false);
        titles = getResources().getStringArray(getTitlesStringArrayResource());
        viewPager = (ViewPager) view.findViewById(R.id.base_tabbed_pager);
        final LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.base_tabbed_tab);

        // Registered before the adapter and the initial setCurrentItem, so jumping to
        // initialPosition also updates the tabs.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSelectedTab(position);
            }
        });

        colorActive = ResourcesCompat.getColor(getResources(), R.color.red, null);
        colorPassive = Color.BLACK;

        int totalTabs = getTabCount();

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this));

        tabs = new ArrayList<>(totalTabs);
        for (int i = 0; i < totalTabs; i++) {
            View tabView = inflater.inflate(R.layout.item_tab, tabLayout, false);
            TabHolder tabHolder = new TabHolder();
            tabHolder.name = (TextView) tabView.findViewById(R.id.item_tab_name);
            tabHolder.indicator = tabView.findViewById(R.id.item_tab_indicator);
            tabHolder.name.setText(getFragmentName(i));
            tabs.add(tabHolder);

            // The loop index i is not effectively final and so cannot be captured by the listener;
            // it is stored as the view's tag and read back on click.
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem((int) view.getTag());
                }
            });
            tabLayout.addView(tabView);
        }

        // A non-zero start page relies on setCurrentItem firing onPageSelected to highlight its
        // tab. Page 0 is already current and fires no change, so its highlight is applied
        // directly.
        if (initialPosition != 0) {
            viewPager.setCurrentItem(initialPosition);
        } else {
            changeSelectedTab(viewPager.getCurrentItem());
        }

        return view;
    }

    /**
     * Exactly one tab is highlighted, with red text and a visible indicator; all others get black
     * text and a hidden indicator. The toolbar then shows the selected tab's title.
     */
    protected void changeSelectedTab(int position) {
        int totalTabs = tabs.size();
        TabHolder tabHolder;
        for (int i = 0; i < totalTabs; i++) {
        tabHolder = tabs.get(i);
            tabHolder.name.setTextColor(i == position ? colorActive : colorPassive);
            tabHolder.indicator.setVisibility(i == position ? View.VISIBLE : View.GONE);
        }

        navigationListener.updateToolbar(getFragmentName(position));
    }

    private String getFragmentName(int position) {
        // Returns an empty string when there are no titles or fewer titles than pages, for example
        // 2 titles and position 3.
        return titles != null && titles.length > position ? titles[position] : "";
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return null;
    }

    private static class TabHolder {
        TextView name;
        View indicator;
    }
}
