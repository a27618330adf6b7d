/*
 * Callback contract letting screens set the toolbar title and open another screen.
 */
package tr.com.cyriro.benimaudim.activity;

import tr.com.cyriro.benimaudim.fragment.BaseFragment;

public interface NavigationListener {
  void updateToolbar(CharSequence text);

  void openFragment(BaseFragment fragment);
}
