package tr.com.cyriro.lib.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a web address, a map location or a phone number to another app. Nothing happens when no
 * app can take it.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static void openWebURL(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a maps app at the point with a pin carrying the label, as
     * "geo:41.0,29.0?q=41.0,29.0(Park Yerim)".
     */
    public static void openMaps(Context context, double latitude, double longitude, String label) {
        String point = latitude + "," + longitude;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(label) + ")");
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens the dialer with the number filled in, without its spaces ("444 28 34").
     */
    public static void dialPhone(Context context, String number) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replace(" ", ""))));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device takes this kind of intent.
        }
    }
}
