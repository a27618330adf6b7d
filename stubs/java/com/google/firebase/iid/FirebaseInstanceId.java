/*
 * Stand-in for the push service's install id, which can't be had here. getToken() gives this
 * install's push token: a random one is made the first time and kept in the application's
 * SharedPreferences, so it stays the same across restarts. The application is found through
 * ActivityThread.currentApplication(), since getInstance() takes no Context; without an
 * application the token is kept in memory only.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String TAG = "PushInstanceId";
    private static final String PREFS_NAME = "push_instance_id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    /** Used only when there is no application to keep the token in. */
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            if (token == null) {
                token = newToken();
            }
            return token;
        }
        String stored = prefs.getString(KEY_TOKEN, null);
        if (stored == null) {
            stored = newToken();
            prefs.edit().putString(KEY_TOKEN, stored).commit();
        }
        return stored;
    }

    private static String newToken() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static SharedPreferences getPrefs() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application instanceof Application) {
                return ((Application) application).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            Log.w(TAG, "No application; the push token is kept in memory only", e);
        }
        return null;
    }
}
