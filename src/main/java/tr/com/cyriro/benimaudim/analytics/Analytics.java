/*
 * Sends analytics events through Firebase Analytics from one shared instance. Callers get it with
 * getInstance, then report screens or actions by passing string resource ids, which are turned
 * into text before each event is logged.
 */
package tr.com.cyriro.benimaudim.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    private static Analytics instance = null;
    private final FirebaseAnalytics analytics;
    private final Context context;

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    // Keeps the application context instead of the caller's context, so the
                    // long-lived instance does not hold on to an Activity. Once the instance
                    // exists, later calls ignore their context argument.
                    instance = new Analytics(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private Analytics(Context context) {
        this.context = context;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendScreenName(int resId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, context.getString(resId));
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Both arguments are string resource ids, not raw values; an id with no matching string makes
     * getString throw before anything is logged.
     */
    public void sendAction(int contentTypeId, int itemId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, context.getString(contentTypeId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, context.getString(itemId));
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
