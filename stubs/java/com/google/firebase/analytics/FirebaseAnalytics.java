/*
 * Stand-in for the analytics service, which can't be had here: it writes each event it is given,
 * with its parameters, to the Android log (tag "Analytics") and sends nothing anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps one lazily made shared instance; getInstance ignores its context, and logEvent neither
 * checks event names nor uploads anything, unlike Firebase, which validates names and uploads
 * events.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "Analytics";

    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
        public static final String VIEW_ITEM = "view_item";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder builder = new StringBuilder(String.valueOf(name));
        if (params != null) {
            builder.append(" {");
            boolean first = true;
            for (String key : params.keySet()) {
                if (!first) builder.append(", ");
                builder.append(key).append('=').append(params.get(key));
                first = false;
            }
            builder.append('}');
        }
        Log.i(TAG, builder.toString());
    }
}
