/*
 * Callback contract for the side menu: a screen was chosen, or login requested.
 */
package tr.com.cyriro.benimaudim.activity;

import tr.com.cyriro.benimaudim.fragment.BaseFragment;

public interface MenuSelectListener {

  void onSideMenuSelect(BaseFragment fragment);

  void openLogin();
}
