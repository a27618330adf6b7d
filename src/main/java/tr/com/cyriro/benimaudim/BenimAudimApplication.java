/*
 * Moves data from an older preferences file into the current stores when the app process starts.
 * onCreate returns early in the LeakCanary analyzer process, then reads a boolean flag through
 * SharedPref, and runs checkPreviousData only while that flag is unset. checkPreviousData reads up
 * to five entries from the old file. It decrypts three of them with OldEncrypt and parses them
 * with Gson, then hands each recovered value to DataManager. Finally it empties or deletes the old
 * file and sets the flag, so later launches skip the migration.
 */
package tr.com.cyriro.benimaudim;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.leakcanary.LeakCanary;

import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.datamanager.DataManager;
import tr.com.cyriro.benimaudim.datamanager.OldEncrypt;
import tr.com.cyriro.benimaudim.datamanager.SharedPref;
import tr.com.cyriro.benimaudim.model.CounterValue;

public class BenimAudimApplication extends Application {

    private static final String SHARED_PREF_FILE_NAME = "Park-Help-File";
    private static final String KEY_OLD_VERSION_CHECKED = "key_old_version_checked";

    private SharedPref pref;

    @Override
    public void onCreate() {
        super.onCreate();

        // The analyzer runs in a separate process, and returning here stops that process from
        // installing LeakCanary or running the migration.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);

        // pref must be assigned before checkPreviousData runs, because that method writes the done
        // flag through it as its last step.
        pref = SharedPref.getInstance(this);
        // The flag is written only after the old file has been cleared, so a crash partway through
        // leaves it unset and the next launch tries the migration again.
        if (!pref.getBoolean(KEY_OLD_VERSION_CHECKED))
            checkPreviousData();

    }

    private void checkPreviousData() {
        SharedPreferences oldPrefs = getSharedPreferences(SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);

        OldEncrypt crypto = new OldEncrypt();
        Gson gson = new Gson();

        // user
        if (oldPrefs.contains("aa08769cdcb26674c6706093503ff0a3")) {
            String encryptedString = oldPrefs.getString("aa08769cdcb26674c6706093503ff0a3", "");
            if (!TextUtils.isEmpty(encryptedString)) {
                String jsonString = crypto.crypto(encryptedString, 1);
                if (!TextUtils.isEmpty(jsonString)) {
                    // Malformed JSON throws JsonSyntaxException, which is swallowed here so that
                    // one bad entry does not stop the rest from being moved.
                    try {
                        User user = gson.fromJson(jsonString, User.class);
                        if (user != null)
                            DataManager.getInstance(this).saveUser(user);
                    } catch (JsonSyntaxException e) {
                        // User is empty so do nothing
                    }
                }
            }
        }

        // current location
        if (oldPrefs.contains("user_park_location")) {
            String encryptedString = oldPrefs.getString("user_park_location", "");
            if (!TextUtils.isEmpty(encryptedString)) {
                String jsonString = crypto.crypto(encryptedString, 1);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        Location location = gson.fromJson(jsonString, Location.class);
                        if (location != null)
                            DataManager.getInstance(this).saveLocation(location);
                    } catch (JsonSyntaxException e) {
                        // Location is empty so do nothing
                    }
                }
            }
        }

        // park help counter
        if (oldPrefs.contains("park_help_counter")) {
            String encryptedString = oldPrefs.getString("park_help_counter", "");
            if (!TextUtils.isEmpty(encryptedString)) {
                String jsonString = crypto.crypto(encryptedString, 1);
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        CounterValue counter = gson.fromJson(jsonString, CounterValue.class);
                        if (counter != null)
                            DataManager.getInstance(this).saveParkCounter(counter);
                    } catch (JsonSyntaxException e) {
                        // Counter is empty so do nothing
                    }
                }
            }
        }

        // park help note
        if (oldPrefs.contains("park_help_note")) {
            // The note and the photo path are read as plain strings, so they are copied over
            // without decryption or parsing.
            String note = oldPrefs.getString("park_help_note", "");
            if (!TextUtils.isEmpty(note))
                DataManager.getInstance(this).saveHelpNote(note);
        }

        // park help photo
        if (oldPrefs.contains("park_help_photo")) {
            String photoPath = oldPrefs.getString("park_help_photo", "");
            if (!TextUtils.isEmpty(photoPath))
                DataManager.getInstance(this).savePhotoPath(photoPath);
        }

        // delete all data in the file
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deleteSharedPreferences(SHARED_PREF_FILE_NAME);
        } else {
            oldPrefs.edit().clear().apply();
        }

        // do not do this process again
        pref.save(KEY_OLD_VERSION_CHECKED, true);

    }
}
