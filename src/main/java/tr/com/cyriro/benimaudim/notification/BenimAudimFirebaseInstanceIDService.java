/*
 * On each new Firebase messaging token, asks the DataManager singleton to send the device token;
 * the token argument itself is not passed on.
 */
package tr.com.cyriro.benimaudim.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

import tr.com.cyriro.benimaudim.datamanager.DataManager;

public class BenimAudimFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        DataManager.getInstance(this).sendDeviceToken();
    }
}
