/*
 * Checks what car screens show for a user without cars and for no user at all. The first test logs
 * in through the API client, saves the returned user and only then starts the main activity; the
 * appointment and payment shortcuts and history entry 3 of the side menu all give the car-needed
 * screen. Logged out, car track and history launch the login activity and the home screen stays
 * current.
 */
package tr.com.cyriro.benimaudim.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.LoginActivity;
import tr.com.cyriro.benimaudim.bean.request.LoginWithPasswordRequestBean;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.network.AudiAPI;

public class CarNeededFragmentTest extends ServiceScreenCase {

    @Test
    public void carScreensOfAUserWithoutCarsShowCarNeeded() throws Exception {
        DataManager.getInstance(app).saveUser(AudiAPI.getInstance(app).loginWithPassword(
                new LoginWithPasswordRequestBean("ece.demir@example.com", "Deneme456")).execute().body());
        // Started after saveUser so the activity reads the user just saved.
        main = startMain();

        press(R.id.home_appointment);
        assertEquals(CarNeededFragment.class, current(main).getClass());
        // Back and settle return home before the next shortcut is pressed, so each check starts
        // from the same screen.
        main.onBackPressed();
        settle();
        press(R.id.home_payment);
        assertEquals(CarNeededFragment.class, current(main).getClass());
        main.onBackPressed();
        settle();
        menu(3);
        assertEquals(CarNeededFragment.class, current(main).getClass());
    }

    @Test
    public void carScreensWhenLoggedOutOpenLoginAndStayHome() throws Exception {
        main = startMain();

        press(R.id.home_car_track);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        menu(3);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeFragment.class, current(main).getClass());
    }
}
