package tr.com.cyriro.lib.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Wraps the private "prefs" file. Crypt methods encrypt both key and value; Recovery methods use
 * the key exactly as it is stored. Boolean entries and the device id are kept in plain form.
 */
public class SharedPrefHelper {
    /**
     * A {@link SharedPreferences} key to store uuid for a newly generated device id.
     */
    private static final String DEVICE_ID = "ZGV2aWNlX2lk";

    /**
     * Shared Preferences instance to be used by this helper clas.
     */
    private final SharedPreferences sharedPreferences;

    private final String password;

    private final String salt;

    private Encrypt encryption;

    /**
     * Unique app identifier for this app installation.
     */
    private String deviceId;

    protected SharedPrefHelper(Context context, String password, String salt) {
        sharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        this.password = password;
        this.salt = salt;
    }

    /**
     * Lazily creates the encryption engine from the password and salt.
     *
     * @return encryption engine
     */
    private Encrypt getEncryption() {
        // Built once per helper instance, on the first encrypted call.
        if (encryption == null) {
            encryption = new Encrypt(password, salt);
        }
        return encryption;
    }

    /**
     * Save a name: value pair into shared preferences. Supports currently only
     * plain type values.
     *
     * @param name  name of the entry to be stored
     * @param value value of named entry
     * @return <code>true</code> if save operation succeeded.
     */
    private boolean save(String name, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(name, value);
        // commit writes synchronously and returns whether the write succeeded, blocking the
        // calling thread.
        return editor.commit();
    }

    /**
     * Return a {@link String} value that identified by the given key within local store.
     *
     * @param key value identifier within store
     * @return a string value of named identifier
     */
    private String getString(String key) {
        // A missing key yields an empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Save a name: value pair into shared preferences. Supports encrypted
     * plain type values.
     *
     * @param name        name of the entry to be stored
     * @param unencrypted value that matched to name and  stored
     * @return <code>true</code> if save operation succeeded.
     */
    public final boolean saveCrypt(String name, String unencrypted) {
        Encrypt encryption = getEncryption();
        // The stored key is the trimmed encryption of the name. getStringCrypt and removeCrypt
        // repeat this step, so Encrypt must give the same output for the same input or the entry
        // cannot be found again. The value is not trimmed.
        String key = encryption.encrypt(name).trim();
        String value = encryption.encrypt(unencrypted);
        return save(key, value);
    }

    /**
     * Retrieve value from {@link SharedPreferences} file using given key.
     *
     * @param name shared preferences key
     * @return a literal value of given shared prefenreces key
     */
    public final String getStringCrypt(String name) {
        Encrypt encryption = getEncryption();
        String key = encryption.encrypt(name).trim();
        // An absent entry reaches decrypt as an empty string.
        String value = getString(key);
        return encryption.decrypt(value);
    }

    /**
     * Retrieve value from {@link SharedPreferences} file using given key.
     *
     * @param name shared preferences key
     * @return a literal value of given shared prefenreces key
     */
    public final String getRecoveryString(String name) {
        return getString(name);
    }

    /**
     * Retrieve value from {@link SharedPreferences} file using given key.
     *
     * @param name shared preferences key
     * @return a decrypted value of given shared prefenreces key
     */
    public final String getRecoveryStringCrypt(String name) {
        Encrypt encryption = getEncryption();
        // Only the value is decrypted. The name must be the key as it appears in the file, for
        // example one written by saveCrypt.
        String value = getString(name);
        return encryption.decrypt(value);
    }

    /**
     * Save a name: value pair into shared preferences.
     *
     * @param name  name of the entry to be stored
     * @param value boolean value of named entry
     * @return <code>true</code> if save operation succeeded.
     */
    public final boolean save(final String name, final boolean value) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(name, value);
        return editor.commit();
    }

    /**
     * Retrieve value from {@link SharedPreferences} file using given key.
     *
     * @param name shared preferences key
     * @return a boolean value of given shared prefenreces key
     */
    public final boolean getBoolean(final String name) {
        // A missing key reads as false.
        return sharedPreferences.getBoolean(name, false);
    }

    /**
     * Remove named preferences entry by given key.
     *
     * @param name identifier of shared preferes item.
     * @return <code>true</code> if the removal was committed.
     */
    public final boolean removeCrypt(final String name) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        final String key = getEncryption().encrypt(name).trim();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Remove named preferences entry by given key.
     *
     * @param name identifier of shared preferes entry.
     * @return <code>true</code> if the removal was committed.
     */
    public final boolean removeRecovery(final String name) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(name);
        return editor.commit();
    }

    /**
     * Returns unique ID for the current app installation.
     *
     * @return unique ID for current app installation
     */
    public final String getDeviceId() {
        // Read once and cached per instance. If none is stored, a random UUID is generated and
        // saved unencrypted. The commit result is not checked, so the new id is returned even if
        // the write failed.
        if (deviceId == null) {
            deviceId = getString(DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                save(DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }
}
