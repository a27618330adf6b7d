/*
 * Sends the counter notification broadcast twice, with the sound extra on and then off, and checks
 * each time that notification 1881 carries the park counter title and a channel whose sound
 * matches the extra.
 */
package tr.com.cyriro.benimaudim.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;

public class CounterNotificationReceiverTest extends AppTestCase {

    @Test
    public void theParkAlarmPostsItsNotificationWithOrWithoutSound() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (boolean sound : new boolean[]{true, false}) {
            app.sendBroadcast(new Intent(app, CounterNotificationReceiver.class).putExtra("intentKeySound", sound));
            // sendBroadcast only queues the delivery; idling the main looper runs the receiver
            // before the notification is looked up.
            shadowOf(Looper.getMainLooper()).idle();

            // Both passes read the same id, so the second pass sees what was last posted under it.
            Notification notification = shadowOf(manager).getNotification(1881);
            assertEquals(app.getString(R.string.park_counter_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
            if (sound) {
                // Sound is read from the notification's channel, which holds it on Android 8 and
                // later, not from the notification itself.
                assertNotNull(manager.getNotificationChannel(notification.getChannelId()).getSound());
            } else {
                assertNull(manager.getNotificationChannel(notification.getChannelId()).getSound());
            }
        }
    }
}
