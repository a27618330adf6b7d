package tr.com.cyriro.benimaudim.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One instance per process. The name passed on the first getInstance call picks the preferences
 * file, and names passed later are ignored.
 */
public class SharedPrefHelper {

    private SharedPreferences sharedPreferences;

    private static SharedPrefHelper instance;

    public static synchronized SharedPrefHelper getInstance(Context context, String key) {
        if (instance == null) {
            instance = new SharedPrefHelper(context, key);
        }
        return instance;
    }

    private SharedPrefHelper(Context context, String key) {
        this.sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /**
     * Save to shared pref.
     *
     * @param key   key name
     * @param value data
     */
    public void save(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // load() sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Get saved data from shared pref
     *
     * @param key key name
     * @return data string
     */
    public String load(String key) {
        // A missing key yields "" rather than null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Remove from shared pref
     *
     * @param key key name
     */
    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
