/*
 * Posts the end-of-parking notification when its broadcast arrives. A boolean extra chooses
 * between a sounding channel and a silent one. On Android 8 and later that channel is created
 * before use. Tapping the notification opens MainActivity, and a new one replaces the earlier one
 * because the id is fixed.
 */
package tr.com.cyriro.benimaudim.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.activity.MainActivity;
import tr.com.cyriro.benimaudim.notification.BenimAudimFirebaseMessagingService;

/**
 * Receives the alarm that ParkCounterFragment sets for the end of the parking time and posts the
 * "parking time is up" notification, with sound when the alarm's "intentKeySound" extra is true.
 */
public class CounterNotificationReceiver extends BroadcastReceiver {

    /**
     * Serves as both the notification id and the PendingIntent request code, so each alarm
     * replaces the previous notification and its tap intent instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1881;

    /**
     * From Android 8 the channel decides the sound, so a counter without sound has its own channel.
     */
    private static final String SILENT_CHANNEL = "secondary_silent";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing extra reads as false, so such an alarm goes to the silent channel.
        boolean sound = intent.getBooleanExtra("intentKeySound", false);
        String channelId = sound ? BenimAudimFirebaseMessagingService.SECONDARY_CHANNEL : SILENT_CHANNEL;
        String title = context.getString(R.string.park_counter_notification_title);
        String text = context.getString(R.string.park_counter_notification_text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel exists, creating it again does not change its sound, so
            // setSound(null, null) only matters the first time the silent channel is made.
            NotificationChannel channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT);
            if (!sound) {
                channel.setSound(null, null);
            }
            channel.setLightColor(ContextCompat.getColor(context, R.color.light_red));
            notificationManager.createNotificationChannel(channel);
        }

        // FLAG_UPDATE_CURRENT reuses a pending intent with the same request code and replaces its
        // extras with those of the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                MainActivity.newIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setColor(ContextCompat.getColor(context, R.color.red))
                .setContentIntent(pendingIntent);
        // From Android 8 the channel's sound decides. This builder setting only affects older
        // versions.
        if (sound) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
