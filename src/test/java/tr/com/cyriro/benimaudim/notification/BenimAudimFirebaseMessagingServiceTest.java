/*
 * Calls BenimAudimFirebaseMessagingService directly through Robolectric. A new token must be
 * registered with the stub server, and a data message must be shown both as a notification and as
 * a dialog in the running app.
 */
package tr.com.cyriro.benimaudim.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import stubs.server.State;
import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.activity.MainActivity;

public class BenimAudimFirebaseMessagingServiceTest extends AppTestCase {

    @Test
    public void aNewPushTokenIsSentToTheServer() throws Exception {
        Robolectric.buildService(BenimAudimFirebaseMessagingService.class).create().get().onNewToken("yeni");
        // Registration is asynchronous, so the test waits until the server has recorded a device.
        waitFor(() -> !state().devices.isEmpty());
        // The device list is shared with the server's thread, so it is read under the state lock.
        synchronized (state()) {
            State.Device device = state().devices.get(0);
            // The test expects the token registered to be the one FirebaseInstanceId reports, not
            // the string passed to onNewToken.
            assertEquals(FirebaseInstanceId.getInstance().getToken(), device.token);
            // No one is logged in, so the device is expected with userId 0.
            assertEquals(0, device.userId);
        }
    }

    @Test
    public void aPushIsShownAsNotificationAndAsDialogInTheOpenApp() {
        startMain();
        Map<String, String> data = new HashMap<>();
        data.put("h", "Servis");
        data.put("d", "Aracınız hazır.");
        data.put("p", "32");
        // Keys h, d and p are expected to become the title, the text and the page id of the
        // notification.
        Robolectric.buildService(BenimAudimFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Servis", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Aracınız hazır.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification is expected on the channel id "default".
        assertEquals("default", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens MainActivity carrying page id 32 from the message.
        assertEquals(32, tap.getIntExtra(MainActivity.EXTRA_NOTIFICATION_PAGE_ID, 0));
        // With MainActivity open, the message text is also shown in a dialog.
        assertEquals("Aracınız hazır.", dialogMessage());
    }
}
