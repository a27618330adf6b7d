/*
 * Turns incoming Firebase data messages into a system notification plus an in-app broadcast.
 * onMessageReceived reads the title, body and page id from the data map, applying defaults for any
 * missing key, and converts the page id to an int. It then posts a notification that opens
 * MainActivity with those values and broadcasts the same values locally. Handling of new tokens is
 * inherited from the parent service.
 */
package tr.com.cyriro.benimaudim.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.model.Banner;

public class BenimAudimFirebaseMessagingService extends BenimAudimFirebaseInstanceIDService {

    public static final String PRIMARY_CHANNEL = "default";
    public static final String SECONDARY_CHANNEL = "secondary";
    /**
     * These keys are looked up in RemoteMessage.getData(); only the data map is read, not a
     * notification payload.
     */
    private static final String KEY_NOTIFICATION_TITLE = "h";
    private static final String KEY_NOTIFICATION_BODY = "d";
    private static final String KEY_NOTIFICATION_PAGE_ID = "p";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title;
        String body;
        String pageId;
        if (remoteMessage != null) {
            Map<String, String> data = remoteMessage.getData();
            // A null message or an empty data map produces neither a notification nor a broadcast.
            if (data != null && !data.isEmpty()) {

                if (data.containsKey(KEY_NOTIFICATION_TITLE)) {
                    title = data.get(KEY_NOTIFICATION_TITLE);
                } else {
                    title = getString(R.string.app_name);
                }

                if (data.containsKey(KEY_NOTIFICATION_BODY)) {
                    body = data.get(KEY_NOTIFICATION_BODY);
                } else {
                    // A missing body key gives empty text rather than a null body.
                    body = "";
                }

                if (data.containsKey(KEY_NOTIFICATION_PAGE_ID)) {
                    pageId = data.get(KEY_NOTIFICATION_PAGE_ID);
                } else {
                    // A missing page id defaults to the home page id, stored as a string so that
                    // the single parse below covers both branches.
                    pageId = String.valueOf(Banner.PageId.HOME);
                }

                int pageIdInt;
                try {
                    // A non-numeric value such as "abc" falls to 0. A null value stored under the
                    // key also makes Integer.valueOf throw NumberFormatException, so it too
                    // becomes 0.
                    pageIdInt = Integer.valueOf(pageId);
                } catch (NumberFormatException e) {
                    pageIdInt = 0;
                }

                // The notification is posted before the broadcast goes out, and both carry the
                // same title, body and int page id.
                sendNotification(title, body, pageIdInt);

                Intent intent = new Intent("tr.com.cyriro.benimaudim.ACTION_NOTIFICATION_RECEIVED");
                intent.putExtra(MainActivity.EXTRA_NOTIFICATION_TITLE, title);
                intent.putExtra(MainActivity.EXTRA_NOTIFICATION_BODY, body);
                intent.putExtra(MainActivity.EXTRA_NOTIFICATION_PAGE_ID, pageIdInt);
                // A LocalBroadcastManager broadcast stays inside this app's process, so only
                // receivers registered in-app for this action see it.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

    private void sendNotification(String title, String body, int pageId) {

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. Tapping any shown notification therefore opens MainActivity with the latest
        // message's values.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, MainActivity.newIntent(this, title, body, pageId), PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {

            // Every notification uses id 0, so this cancel and the later notify leave at most one
            // of these notifications on screen at a time.
            notificationManager.cancel(0);

            // Notification channels exist only from API 26. Creating a channel whose id already
            // exists does not add a second one, so repeating this step for each message is
            // allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(PRIMARY_CHANNEL, getString(R.string.notification_channel_default), importance);

                mChannel.setLightColor(ContextCompat.getColor(this, R.color.light_red));
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(mChannel);
            }

            // The builder gets PRIMARY_CHANNEL on every API level; below API 26 the channel id is
            // ignored. BigTextStyle shows the full body when the notification is expanded.
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setColor(ContextCompat.getColor(this, R.color.red))
                    .setCategory(NotificationCompat.CATEGORY_PROMO)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(0, notification);
        }
    }
}
