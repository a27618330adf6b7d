/*
 * Keeps the logged-in user and the parking-help data (counter, note, location, photo path) in the
 * encrypted preference store, as Gson JSON or plain strings. It is a process-wide singleton.
 * getUser lazily restores the cached user, and saveUser and logout replace or clear it. All three
 * go through setLogin, which uploads the push token on a false-to-true change and broadcasts any
 * login change. logout also wipes every parking-help value and deletes the stored photo file.
 */
package tr.com.cyriro.benimaudim.datamanager;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import tr.com.cyriro.benimaudim.bean.request.RequestInsertNewDevice;
import tr.com.cyriro.benimaudim.bean.response.BaseResponseBean;
import tr.com.cyriro.benimaudim.bean.response.User;
import tr.com.cyriro.benimaudim.model.Car;
import tr.com.cyriro.benimaudim.model.CounterValue;
import tr.com.cyriro.benimaudim.network.AudiAPI;
import tr.com.cyriro.benimaudim.network.AudiCallback;
import tr.com.cyriro.lib.common.CollectionUtils;

public class DataManager {


    /**
     * Preference key for the user JSON. The other key constants name the remaining values this
     * class keeps in the same encrypted store.
     */
    public static final String MEMBER_KEY = "aa08769cdcb26674c6706093503ff0a3";

    public static final String PARK_HELP_COUNTER = "park_help_counter";
    public static final String PARK_HELP_NOTE = "park_help_note";
    public static final String PARK_HELP_PHOTO = "park_help_photo";

    public static final String LOCATION_KEY = "user_park_location";

    /**
     * Always the application context, because the private constructor is only reached through
     * getInstance.
     */
    private final Context context;
    /**
     * Cached user and login flag. getUser, saveUser and logout change them together, so login is
     * true only while a user with a non-empty token is held.
     */
    private User user;
    private boolean login;

    private Gson gson;

    private static DataManager instance;

    /**
     * Calls getUser at once, so a stored login is restored when the singleton is built, firing its
     * login broadcast and token upload.
     */
    private DataManager(Context context) {
        this.context = context;
        getUser();
    }

    /**
     * Double-checked creation. Only the first caller's context is used; later context arguments
     * are ignored.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private SharedPref getPrefs() {
        return SharedPref.getInstance(context);
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns the cached user, or reads it from the encrypted store the first time. An empty
     * stored string leaves it null. A stored user whose token is empty is dropped through logout,
     * so this returns null rather than a half-valid user.
     */
    public User getUser() {
        if (user == null) {
            String userString = getPrefs().getStringCrypt(MEMBER_KEY);
            if (!TextUtils.isEmpty(userString)) {
                user = getGson().fromJson(userString, User.class);
                String token = user.getToken();
                if (TextUtils.isEmpty(token)) {
                    logout();
                } else {
                    setLogin(true);
                }
            }
        }
        return user;
    }

    /**
     * Rejects a null user or one with an empty token: it logs out and returns false without
     * saving. Otherwise it caches, persists and announces the user.
     */
    public boolean saveUser(User user) {
        String token = (user != null) ? user.getToken() : null;
        if (TextUtils.isEmpty(token)) {
            logout();
            return false;
        }
        // The field is set before setLogin, so the token upload that setLogin may trigger reads
        // this user's id.
        this.user = user;
        setLogin(true);
        String jsonObj = getGson().toJson(user);
        getPrefs().saveCrypt(MEMBER_KEY, jsonObj);

        //Sending broadcast
        Intent intent = new Intent("tr.com.cyriro.benimaudim.ACTION_USER_DATA_CHANGED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }

    /**
     * Registers the push token with the backend, sending the current user id (0 when logged out),
     * the stored device id and the platform name. It does nothing when no token is available yet.
     */
    public void sendDeviceToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            long userId = getUserId();
            String deviceId = getPrefs().getDeviceId();
            RequestInsertNewDevice request = new RequestInsertNewDevice(userId, token, deviceId, "Android");
            AudiAPI api = AudiAPI.getInstance(context);
            Call<BaseResponseBean> call = api.insertNewDevice(request);
            call.enqueue(new AudiCallback<BaseResponseBean>(context) {
                @Override
                public void onSuccess(BaseResponseBean baseResponse) {

                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
    }

    /**
     * Clears the user and every parking-help value. setLogin(false) broadcasts only if a user was
     * logged in.
     */
    public void logout() {
        user = null;
        setLogin(false);
        getPrefs().removeCrypt(MEMBER_KEY);
        removeParkCounter();
        removeHelpNote();
        removeLocation();
        removePhotoPath();
    }

    public boolean isLogin() {
        return this.login;
    }

    /**
     * Order matters: the flag is updated first, so sendDeviceToken sees isLogin true and a real
     * user id.
     */
    private void setLogin(boolean login) {
        boolean wasLogin = this.login;
        this.login = login;
        if (!wasLogin && login) {
            //Send token to backend
            sendDeviceToken();
        }
        // Listeners are told only when the state actually flips. Repeated calls with the same
        // value stay silent.
        if (wasLogin != login) {
            Intent intent = new Intent("tr.com.cyriro.benimaudim.ACTION_LOGIN_RECEIVER");
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
            manager.sendBroadcast(intent);
        }
    }

    /**
     * Returns null when logged out, so callers never dereference a missing user. getUserId
     * likewise returns 0.
     */
    public String getToken() {
        return isLogin() ? user.getToken() : null;
    }

    public long getUserId() {
        return isLogin() ? user.getId() : 0;
    }

    /**
     * Builds files/images/user_car-<id>.jpg, creating the folder if needed. For example, id 42
     * gives user_car-42.jpg, and with no user the name is user_car-.jpg. Returns null if the
     * folder cannot be made or any exception occurs.
     */
    public File getUserCarPhotoFile() {
        try {
            File dir = new File(context.getFilesDir(), "images/");
            if (dir.exists() || dir.mkdirs()) {
                User user = getUser();
                String userId = user != null ? String.valueOf(user.getId()) : "";
                String fileName = String.format("user_car-%s.jpg", userId);
                return new File(dir, fileName);
            }
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Indexes the user's car list with the stored selected-car position. Returns null when there
     * is no user or the list is empty.
     */
    public Car getSelectedCar() {
        User user = getUser();
        if (user != null) {
            List<Car> cars = user.getCars();
            if (CollectionUtils.isNotEmpty(cars)) {
                return cars.get(user.getSelectedCar());
            }
        }
        return null;
    }

    public void saveParkCounter(CounterValue counterValue) {
        String counterJsonObj = getGson().toJson(counterValue);
        getPrefs().saveCrypt(PARK_HELP_COUNTER, counterJsonObj);
    }

    /**
     * Returns null when no counter has been saved.
     */
    public CounterValue getParkCounter() {
        SharedPref pref = getPrefs();
        String counterValueObj = pref.getStringCrypt(PARK_HELP_COUNTER);
        if (!TextUtils.isEmpty(counterValueObj)) {
            return getGson().fromJson(counterValueObj, CounterValue.class);
        }
        return null;
    }

    public void removeParkCounter() {
        getPrefs().removeCrypt(PARK_HELP_COUNTER);
    }

    public boolean saveHelpNote(String note) {
        return getPrefs().saveCrypt(PARK_HELP_NOTE, note);
    }

    public String getHelpNote() {
        return getPrefs().getStringCrypt(PARK_HELP_NOTE);
    }

    public void removeHelpNote() {
        getPrefs().removeCrypt(PARK_HELP_NOTE);
    }


    /**
     * The Location is stored as Gson JSON and rebuilt the same way by getLocation, which returns
     * null when nothing is saved.
     */
    public void saveLocation(Location loc) {
        String locJson = getGson().toJson(loc);
        getPrefs().saveCrypt(LOCATION_KEY, locJson);
    }

    public Location getLocation() {
        String jsonLoc = getPrefs().getStringCrypt(LOCATION_KEY);
        Location location = null;
        if (!TextUtils.isEmpty(jsonLoc)) {
            location = getGson().fromJson(jsonLoc, Location.class);
        }
        return location;
    }

    public void removeLocation() {
        getPrefs().removeCrypt(LOCATION_KEY);
    }

    public void savePhotoPath(String path) {
        getPrefs().saveCrypt(PARK_HELP_PHOTO, path);
    }

    public String getPhotoPath() {
        return getPrefs().getStringCrypt(PARK_HELP_PHOTO);
    }

    /**
     * Deletes the photo file at the stored path, if it exists, before dropping the key. logout
     * therefore removes the image as well as the reference.
     */
    public void removePhotoPath() {
        SharedPref pref = getPrefs();
        String path = pref.getStringCrypt(PARK_HELP_PHOTO);
        if (!TextUtils.isEmpty(path)) {
            File photo = new File(path);
            if (photo.exists()) {
                photo.delete();
            }
        }
        pref.removeCrypt(PARK_HELP_PHOTO);
    }

}
