/*
 * Single shared instance of the library preference helper, built once with the application context
 * and two fixed strings. DataManager reads and writes its encrypted values through it.
 */
package tr.com.cyriro.benimaudim.datamanager;

import android.content.Context;

public class SharedPref extends tr.com.cyriro.lib.datamanager.SharedPrefHelper {

    private static SharedPref instance;


    private SharedPref(Context context) {
        super(context, "PREF_KEY_PLACEHOLDER", "PREF_SECRET_PLACEHOLDER");
    }

    public static SharedPref getInstance(Context context) {
        if (instance == null) {
            synchronized (tr.com.cyriro.lib.datamanager.SharedPrefHelper.class) {
                if (instance == null) {
                    instance = new SharedPref(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
