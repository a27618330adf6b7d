/*
 * Checks MainActivity's navigation in four cases: notification broadcasts that open a screen by
 * page id after the dialog is confirmed, the menu and Home refreshing around sign-in and sign-out,
 * the back stack when a screen is reopened, and the toolbar button after recreation. The screen
 * helper turns the fragment shown into its simple class name, plus ":" and the ViewPager tab index
 * when it has one. One assertEquals therefore checks both the screen and the tab. Most steps idle
 * the main Looper so that posted fragment transactions and broadcasts run before the assertions.
 */
package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.fragment.DealersFragment;
import tr.com.cyriro.benimaudim.fragment.EmergencyNumberFragment;

public class MainActivityTest extends AppTestCase {

    @Test
    public void notificationPageIdsOpenTheirScreensOnceTheDialogIsConfirmed() throws Exception {
        login();
        MainActivity main = startMain();
        // Ids and screens are paired by index: 31 opens AppointmentFragment, and 33 opens tab 1 of
        // OperationsTabbedFragment. Id 7 expects GeneralInfoTabbedFragment:2, the same screen the
        // id 43 before it opened.
        int[] ids = {31, 32, 41, 35, 45, 51, 52, 61, 1, 33, 42, 1, 34, 43, 7, 1};
        String[] screens = {"AppointmentFragment", "OperationsTabbedFragment:0", "GeneralInfoTabbedFragment:0",
                "AuthorizedServiceFragment", "DealersFragment", "TestDriveFragment", "CatalogFragment",
                "ParkTabbedFragment:0", "HomeFragment", "OperationsTabbedFragment:1", "GeneralInfoTabbedFragment:1",
                "HomeFragment", "OperationsTabbedFragment:2", "GeneralInfoTabbedFragment:2",
                "GeneralInfoTabbedFragment:2", "HomeFragment"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i], notify(main, ids[i]));
        }
    }

    @Test
    public void signingInAndOutRefreshesTheMenuAndReturnsHome() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.openFragment(DealersFragment.newInstance());
        // Signing in happens in LoginActivity, with this screen stopped behind it.
        controller.pause().stop();
        login();
        controller.restart().resume();
        // Idling runs the work posted during resume. After it, the menu, Home and the plates
        // layout must show the signed-in state, even though DealersFragment was open before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_profile).getVisibility());
        assertEquals("HomeFragment", screen(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_plates_layout).getVisibility());

        main.openFragment(DealersFragment.newInstance());
        DrawerLayout drawer = main.findViewById(R.id.main_drawer);
        drawer.openDrawer(Gravity.LEFT, false);
        // Logout is called on DataManager directly, not through the menu, so the screen must react
        // to the change itself: login item shown, profile hidden, Home shown.
        DataManager.getInstance(app).logout();
        // idleFor runs main-thread tasks scheduled up to one second ahead, not only those already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.menu_profile).getVisibility());
        assertEquals("HomeFragment", screen(main));
        // The drawer slides shut as frames are drawn.
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void aScreenAlreadyOnTheStackIsPoppedBackToAndBackAtHomeFinishes() {
        MainActivity main = startMain();
        main.openFragment(DealersFragment.newInstance());
        main.openFragment(EmergencyNumberFragment.newInstance());
        main.openFragment(DealersFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DealersFragment", screen(main));
        // Dealers, then Emergency, then Dealers again leaves two entries with Dealers on top.
        // Reopening a screen that is already on the stack pops back to it and adds no third entry.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());

        // The toolbar button returns straight to Home from two entries deep. Back at Home,
        // onBackPressed finishes the activity.
        click(main.findViewById(R.id.main_toolbar), R.id.toolbar_button);
        assertEquals("HomeFragment", screen(main));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void afterRecreationTheToolbarButtonStillGoesBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().openFragment(DealersFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        // recreate builds a new MainActivity. On the new instance the toolbar button must still
        // take the restored DealersFragment back to Home.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        click(main.findViewById(R.id.main_toolbar), R.id.toolbar_button);
        assertEquals("HomeFragment", screen(main));
    }

    private String notify(MainActivity main, int pageId) {
        // The broadcast carries a title, a message and a page id. The dialog must show the message
        // first, and the screen changes only after the positive button is clicked.
        LocalBroadcastManager.getInstance(app).sendBroadcast(MainActivity.newIntent(app, "Duyuru", "Sayfa " + pageId, pageId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sayfa " + pageId, dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen(main);
    }

    private static String screen(MainActivity main) {
        Fragment fragment = current(main);
        // Screens without base_tabbed_pager give null here and yield only the class name, for
        // example HomeFragment against OperationsTabbedFragment:1.
        ViewPager pager = fragment.getView().findViewById(R.id.base_tabbed_pager);
        return fragment.getClass().getSimpleName() + (pager == null ? "" : ":" + pager.getCurrentItem());
    }
}
