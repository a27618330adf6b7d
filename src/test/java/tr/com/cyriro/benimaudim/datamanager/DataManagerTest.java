/*
 * Checks DataManager's persistence. A signed-in user survives a simulated restart, and a stored
 * user without a token is dropped together with the park note. Stored values appear encrypted in
 * prefs.xml, and the server lists this device with its push token after login. restart sets the
 * static instance fields of DataManager and SharedPref to null by reflection, so the next
 * getInstance reads the stored data again.
 */
package tr.com.cyriro.benimaudim.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.State;
import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.bean.response.User;

public class DataManagerTest extends AppTestCase {

    @Test
    public void aSignedInUserIsRestoredAfterARestart() throws Exception {
        login();
        restart();
        DataManager data = DataManager.getInstance(app);
        assertTrue(data.isLogin());
        assertEquals("Deniz", data.getUser().getFirstName());
        assertEquals("34 ABC 123", data.getSelectedCar().getLicensePlate());
    }

    @Test
    public void aSavedUserWithoutTokenIsSignedOutAndTheParkDataCleared() throws Exception {
        // The user is saved encrypted with an empty Token. getInstance must treat it as signed out
        // and also clear the park help note stored beside it.
        SharedPref.getInstance(app).saveCrypt(DataManager.MEMBER_KEY, "{\"FirstName\":\"Deniz\",\"Token\":\"\"}");
        SharedPref.getInstance(app).saveCrypt(DataManager.PARK_HELP_NOTE, "B2 katı");
        DataManager data = DataManager.getInstance(app);
        assertNull(data.getUser());
        assertFalse(data.isLogin());
        assertEquals("", data.getHelpNote());
    }

    @Test
    public void storedValuesCannotBeReadInThePreferencesFile() throws Exception {
        User user = login();
        DataManager.getInstance(app).saveHelpNote("Otopark B2 katı");
        String file = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/prefs.xml").toPath()),
                StandardCharsets.UTF_8);
        // The length check shows the file really holds the saved data. The absent plain strings,
        // key names included, then show encryption and not an empty file.
        assertTrue(file.length() > 200);
        for (String plain : new String[]{"Deniz", user.getToken(), "Otopark", DataManager.MEMBER_KEY, DataManager.PARK_HELP_NOTE}) {
            assertFalse(plain, file.contains(plain));
        }
    }

    @Test
    public void afterLoginTheServerHoldsThisDeviceWithItsPushToken() throws Exception {
        login();
        // Device registration completes after login returns, so the test waits until the server
        // lists a device.
        waitFor(() -> !state().devices.isEmpty());
        synchronized (state()) {
            State.Device device = state().devices.get(0);
            assertEquals(FirebaseInstanceId.getInstance().getToken(), device.token);
            assertEquals(1001, device.userId);
            assertEquals(SharedPref.getInstance(app).getDeviceId(), device.deviceId);
            assertEquals("Android", device.platform);
        }
    }

    /** Drops the singletons as a new process would start without them. */
    private static void restart() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DataManager.class, SharedPref.class}) {
            // The lookup needs a private static field named exactly instance in each class;
            // otherwise getDeclaredField throws NoSuchFieldException.
            Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
