/*
 * Static screen that only inflates one layout, with no data or listeners, and uses the main-page
 * title for its toolbar.
 */
package tr.com.cyriro.benimaudim.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.lib.common.StringUtils;

public class CarNeededFragment extends BaseFragment {

    public CarNeededFragment() {
        // Required empty public constructor
    }

    public static CarNeededFragment newInstance() {
        return new CarNeededFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_needed, container, false);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // The title resource is parsed as HTML, so markup in the string styles the toolbar text.
        return StringUtils.fromHtml(getResources().getString(R.string.main_page_toolbar_title));
    }

}
