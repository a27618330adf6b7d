/*
 * Hosts the main screen: a toolbar, a left drawer holding a MenuFragment, and a container whose
 * screens are pushed on the fragment back stack, each tagged with its class name. Navigation from
 * the menu, from notifications and from fragments goes through openFragment, which checks for a
 * user and a selected car before committing. Back-stack changes switch the toolbar button between
 * a drawer opener and a back arrow. Local broadcasts bring notifications, shown as dialogs whose
 * OK button navigates by page id, and login changes, which refresh the menu and call
 * popBackStackToRoot. When commits are blocked, that work is deferred to onResumeFragments.
 */
package tr.com.cyriro.benimaudim.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.fragment.AppointmentFragment;
import tr.com.cyriro.benimaudim.fragment.AuthorizedServiceFragment;
import tr.com.cyriro.benimaudim.fragment.BaseFragment;
import tr.com.cyriro.benimaudim.fragment.CarNeededFragment;
import tr.com.cyriro.benimaudim.fragment.CatalogFragment;
import tr.com.cyriro.benimaudim.fragment.DealersFragment;
import tr.com.cyriro.benimaudim.fragment.GeneralInfoTabbedFragment;
import tr.com.cyriro.benimaudim.fragment.HomeFragment;
import tr.com.cyriro.benimaudim.fragment.MenuFragment;
import tr.com.cyriro.benimaudim.fragment.OperationsTabbedFragment;
import tr.com.cyriro.benimaudim.fragment.ParkTabbedFragment;
import tr.com.cyriro.benimaudim.fragment.TestDriveFragment;
import tr.com.cyriro.benimaudim.model.Banner;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;

public class MainActivity extends BaseActivity implements NavigationListener, MenuSelectListener,
    FragmentManager.OnBackStackChangedListener {

  /**
   * Drawer edge used for every open, close and is-open check, so the layout's drawer must sit on
   * this side.
   */
  private static final int DRAWER_GRAVITY = Gravity.LEFT;
  /**
   * Shared by notification launch intents from newIntent and by local broadcasts;
   * checkNotification reacts only to intents carrying this action.
   */
  private static final String ACTION_NOTIFICATION_RECEIVED =
      "tr.com.cyriro.benimaudim.ACTION_NOTIFICATION_RECEIVED";
  /**
   * The receiver treats this action only as a signal and reads the current login state from
   * DataManager, not from the intent.
   */
  private static final String ACTION_LOGIN_RECEIVER = "tr.com.cyriro.benimaudim.ACTION_LOGIN_RECEIVER";
  /**
   * Extra keys written by the notification newIntent and read back in checkNotification.
   */
  public static final String EXTRA_NOTIFICATION_TITLE = "EXTRA_NOTIFICATION_TITLE";
  public static final String EXTRA_NOTIFICATION_PAGE_ID = "EXTRA_NOTIFICATION_PAGE_ID";
  public static final String EXTRA_NOTIFICATION_BODY = "EXTRA_NOTIFICATION_BODY";

  private DrawerLayout drawerLayout;
  private TextView textViewToolbarTitle;
  private ImageView imageViewToolbarButton;
  /**
   * Set when a login broadcast arrives while canFragmentCommit() is false; onResumeFragments then
   * runs completeLogout and clears it.
   */
  private boolean checkUpdateUI;
  /**
   * Found by id in the layout during onCreate; updateLoginStatus dereferences it, so activity_main
   * must contain the main_menu fragment.
   */
  public MenuFragment menuFragment;

  /**
   * Handles notification and login broadcasts. A login or logout that arrives while fragment
   * transactions cannot be committed is deferred through checkUpdateUI and completed in
   * onResumeFragments.
   */
  private final BroadcastReceiver notificationAndLoginReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent != null && !isFinishing()) {
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
          checkNotification(intent);
        } else if (ACTION_LOGIN_RECEIVER.equals(action)) {
          DataManager dataManager = DataManager.getInstance(context);
          // Logged in with commits allowed refreshes the menu and pops to the root but leaves the
          // drawer as it is. Every other case, including logged in while commits are blocked,
          // takes the logout branch below.
          if (dataManager.isLogin() && canFragmentCommit()) {
            updateLoginStatus();
            popBackStackToRoot();
          } else {
            if (canFragmentCommit()) {
              checkUpdateUI = false;
              completeLogout();
            } else {
              // Fragment work is postponed rather than dropped; the flag is consumed in
              // onResumeFragments.
              checkUpdateUI = true;
            }
          }
        }
      }
    }
  };

  /**
   * Refreshes the menu's login display, pops to the root screen and closes the drawer. It is
   * called directly by the receiver or later through checkUpdateUI.
   */
  private void completeLogout() {
    updateLoginStatus();
    popBackStackToRoot();
    closeMenu();
  }

  /**
   * Plain launch intent with no action, so checkNotification ignores it.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  public static Intent newIntent(Context context, String notificationTitle,
      String notificationBody, int pageId) {

    // The action sends this launch through checkNotification. NEW_TASK with CLEAR_TASK discards
    // any existing task, so onCreate runs fresh and reads these extras from getIntent().
    return new Intent(context, MainActivity.class).setAction(ACTION_NOTIFICATION_RECEIVED)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .putExtra(EXTRA_NOTIFICATION_TITLE, notificationTitle)
        .putExtra(EXTRA_NOTIFICATION_BODY, notificationBody)
        .putExtra(EXTRA_NOTIFICATION_PAGE_ID, pageId);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));

    drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
    textViewToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
    imageViewToolbarButton = (ImageView) findViewById(R.id.toolbar_button);
    menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.main_menu);

    // Registered before the home screen is committed, so its back-stack entry also triggers
    // onBackStackChanged and sets the menu icon.
    getSupportFragmentManager().addOnBackStackChangedListener(this);

    // Only on first creation. After recreation the fragment manager restores the stack, and adding
    // home again would leave a duplicate root entry. A restored stack brings no change event, so
    // the toolbar button takes its state from it here.
    if (savedInstanceState == null) {
      openFragment(HomeFragment.newInstance());
    } else {
      onBackStackChanged();
    }

    // Covers a start from a notification intent; later intents reaching a running instance come
    // through onNewIntent instead.
    checkNotification(getIntent());

    IntentFilter intentFilter = new IntentFilter(ACTION_NOTIFICATION_RECEIVED);
    intentFilter.addAction(ACTION_LOGIN_RECEIVER);
    // Registered on the application context's manager and removed in onDestroy, so the receiver is
    // active from onCreate until onDestroy.
    LocalBroadcastManager.getInstance(getApplicationContext())
        .registerReceiver(notificationAndLoginReceiver, intentFilter);
  }

  @Override protected void onResumeFragments() {
    super.onResumeFragments();
    // Runs the deferred logout once fragments can be committed again; the flag is cleared first so
    // this happens once per deferral.
    if (checkUpdateUI) {
      checkUpdateUI = false;
      completeLogout();
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    checkNotification(intent);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    LocalBroadcastManager.getInstance(getApplicationContext())
        .unregisterReceiver(notificationAndLoginReceiver);
  }

  /**
   * A null title leaves the current title in place.
   */
  @Override public void updateToolbar(CharSequence title) {
    if (title != null) {
      textViewToolbarTitle.setText(title);
    }
  }

  @Override public void onSideMenuSelect(BaseFragment fragment) {
    // Clearing to the root first keeps menu choices one level deep: picking Dealers and then
    // Catalog normally leaves root then Catalog, not root, Dealers, Catalog.
    popBackStackToRoot();

    openFragment(fragment);
  }

  @Override public void openFragment(BaseFragment fragment) {
    if (fragment != null) {
      DataManager dataManager = DataManager.getInstance(this);
      // Login check: without a user the login screen starts and nothing is pushed, so the current
      // screen stays.
      if (fragment.isLoginRequired() && dataManager.getUser() == null) {
        openLogin();
        return;
      }

      // Car check: the requested screen is swapped for CarNeededFragment, which is then tagged and
      // reused under its own class name.
      if (fragment.isCarRequired() && dataManager.getSelectedCar() == null) {
        fragment = CarNeededFragment.newInstance();
      }

      FragmentManager fragmentManager = getSupportFragmentManager();
      if (!fragmentManager.isDestroyed() && !isFinishing()) {
        // Class-name tags mean this method never adds a second entry for a fragment class already
        // on the stack.
        String fragmentTag = fragment.getClass().getName();
        // Reuse the fragment from the back stack if it is already there
        if (!fragmentManager.popBackStackImmediate(fragmentTag, 0)) {
          // commitAllowingStateLoss lets navigation from dialogs and broadcasts proceed after
          // state has been saved; such a transaction can be lost if the activity is then
          // recreated.
          fragmentManager.beginTransaction()
              .replace(R.id.main_container, fragment, fragmentTag)
              .addToBackStack(fragmentTag)
              .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
              .commitAllowingStateLoss();
        }

        // The drawer closes after any navigation here, including when an existing entry was
        // reused.
        closeMenu();
      }
    }
  }

  @Override public void openLogin() {
    startActivity(LoginActivity.newIntent(this));
  }

  private void updateLoginStatus() {
    menuFragment.updateLoginStatus();
  }

  private void closeMenu() {
    if (drawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
      drawerLayout.closeDrawer(DRAWER_GRAVITY);
    }
  }

  @Override public void onBackPressed() {
    // The drawer closes first. The root entry is never popped, so the container never goes empty,
    // and back on the root finishes the activity.
    if (drawerLayout.isDrawerOpen(DRAWER_GRAVITY)) {
      drawerLayout.closeDrawer(DRAWER_GRAVITY);
    } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      getSupportFragmentManager().popBackStack();
    } else {
      finish();
    }
  }

  @Override public void onBackStackChanged() {
    // A count of 1 means only the root screen, and the button then opens the drawer. The click
    // listener is replaced on every change.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      imageViewToolbarButton.setImageResource(R.drawable.ic_back_black);
      imageViewToolbarButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          new ActivateClickedViewRunnable(v);
          onBackPressed();
        }
      });
    } else {
      imageViewToolbarButton.setImageResource(R.drawable.ic_menu);
      imageViewToolbarButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          new ActivateClickedViewRunnable(v);
          drawerLayout.openDrawer(DRAWER_GRAVITY);
        }
      });
    }
  }

  private void checkNotification(Intent intent) {
    if (intent != null && ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

      // A missing page id defaults to HOME, which pops to the root.
      final int pageId = intent.getIntExtra(EXTRA_NOTIFICATION_PAGE_ID, Banner.PageId.HOME);
      String title = intent.getStringExtra(EXTRA_NOTIFICATION_TITLE);
      String notificationBody = intent.getStringExtra(EXTRA_NOTIFICATION_BODY);

      if (!isFinishing()) {
        // The dialog cannot be cancelled, so back cannot dismiss it and navigation happens only
        // after the user taps OK.
        new AlertDialog.Builder(this).setCancelable(false)
            .setTitle(title)
            .setMessage(notificationBody)
            .setPositiveButton(getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Page ids sent with the notification
                switch (pageId) {
                  case Banner.PageId.HOME:
                    popBackStackToRoot();
                    break;

                  case Banner.PageId.SERVICE_APPOINTMENT:
                    openFragment(AppointmentFragment.newInstance(null));
                    break;

                  case Banner.PageId.SERVICE_CAR_TRACK:
                    openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.CAR_TRACK));
                    break;

                  case Banner.PageId.SERVICE_PENDING_PROCESSES:
                    openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.PENDING_PROCESS));
                    break;

                  case Banner.PageId.SERVICE_PAYMENT:
                    openFragment(OperationsTabbedFragment.newInstance(
                        OperationsTabbedFragment.Tabs.PAYMENT));
                    break;

                  case Banner.PageId.SERVICE_AUTHORIZED:
                    openFragment(AuthorizedServiceFragment.newInstance());
                    break;

                  case Banner.PageId.GENERAL_SERVICE_CARE:
                    openFragment(GeneralInfoTabbedFragment.newInstance(
                        GeneralInfoTabbedFragment.Tabs.CARE_INFORMATION));
                    break;

                  case Banner.PageId.GENERAL_PERFECT_PRINCIPLES:
                    openFragment(GeneralInfoTabbedFragment.newInstance(
                        GeneralInfoTabbedFragment.Tabs.SEVEN_SULES));
                    break;

                  case Banner.PageId.GENERAL_WARNING_SIGNS:
                    openFragment(GeneralInfoTabbedFragment.newInstance(
                        GeneralInfoTabbedFragment.Tabs.WARNING_SIGNS));
                    break;

                  case Banner.PageId.GENERAL_DEALERS:
                    openFragment(DealersFragment.newInstance());
                    break;

                  case Banner.PageId.DEMAND_TEST_DRIVE:
                    openFragment(TestDriveFragment.newInstance());
                    break;

                  case Banner.PageId.DEMAND_ONLINE_CATALOG:
                    openFragment(CatalogFragment.newInstance());
                    break;

                  case Banner.PageId.PARK_MAP:
                    openFragment(ParkTabbedFragment.newInstance(ParkTabbedFragment.Tabs.MAP));
                    break;

                  // Unknown page ids only dismiss the dialog.
                  default:
                    break;
                }
              }
            })
            .create()
            .show();
      }
    }
  }
}
