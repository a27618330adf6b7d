/*
 * Checks the one-time move of data from the older "Park-Help-File" preferences into DataManager's
 * store when the application starts. Each test first writes the old file. startAgain then clears
 * key_old_version_checked and calls the application's onCreate again, and the values are read back
 * through DataManager. The member, counter and location are written as OldEncrypt.crypto(..., 0)
 * output, while the note and photo path stay plain.
 */
package tr.com.cyriro.benimaudim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;

import org.junit.Test;

import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.datamanager.OldEncrypt;
import tr.com.cyriro.benimaudim.datamanager.SharedPref;

public class BenimAudimApplicationTest extends AppTestCase {

    @Test
    public void dataOfTheOldVersionMovesToTheNewStoreAndTheOldFileIsCleared() {
        OldEncrypt old = new OldEncrypt();
        Location spot = new Location("gps");
        spot.setLatitude(41.05);
        // Both kinds of value are mixed in one file, so the move has to read encrypted and plain
        // entries alike.
        oldFile().edit()
                .putString(DataManager.MEMBER_KEY, old.crypto("{\"Token\":\"eski\",\"ID\":1001,\"FirstName\":\"Deniz\"}", 0))
                .putString("park_help_counter", old.crypto("{\"expireTimeInMilis\":9000,\"startTimeInMilis\":1000}", 0))
                .putString("user_park_location", old.crypto(new Gson().toJson(spot), 0))
                .putString("park_help_note", "B2 katı")
                .putString("park_help_photo", "/data/park.jpg")
                .commit();
        startAgain();

        DataManager data = DataManager.getInstance(app);
        assertEquals("Deniz", data.getUser().getFirstName());
        assertEquals(9000, data.getParkCounter().getExpireTimeInMilis());
        assertEquals(41.05, data.getLocation().getLatitude(), 0);
        assertEquals("B2 katı", data.getHelpNote());
        assertEquals("/data/park.jpg", data.getPhotoPath());
        // The old file must end up with no keys at all, not only without the keys that were read.
        assertTrue(oldFile().getAll().isEmpty());
    }

    @Test
    public void unreadableOldValuesAreSkippedAndTheMoveRunsOnlyOnce() {
        // One value is not ciphertext at all and the other decrypts to broken JSON; both must come
        // out as null without stopping the start.
        oldFile().edit()
                .putString(DataManager.MEMBER_KEY, "okunamaz")
                .putString("park_help_counter", new OldEncrypt().crypto("{bozuk", 0))
                .commit();
        startAgain();
        assertNull(DataManager.getInstance(app).getUser());
        assertNull(DataManager.getInstance(app).getParkCounter());

        // This onCreate is called without startAgain, so the flag set by the first run stays true.
        // The note written now must not be moved, and getHelpNote gives the empty string.
        oldFile().edit().putString("park_help_note", "B2 katı").commit();
        ((BenimAudimApplication) app).onCreate();
        assertEquals("", DataManager.getInstance(app).getHelpNote());
    }

    private SharedPreferences oldFile() {
        return app.getSharedPreferences("Park-Help-File", Context.MODE_PRIVATE);
    }

    /** The application start of an updated install: the check has not run yet. */
    private void startAgain() {
        // Clearing the flag in the new store is what lets onCreate run the move again within one
        // test.
        SharedPref.getInstance(app).save("key_old_version_checked", false);
        ((BenimAudimApplication) app).onCreate();
    }
}
