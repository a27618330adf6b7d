/*
 * Stand-in for the social sign-in SDK's login manager, which can't be had here. Signing in opens
 * no screen: it signs in the account that the system property facebook.email names (its names
 * come from facebook.firstName and facebook.lastName, read by GraphRequest), making a new current
 * access token and reporting onSuccess; with no facebook.email set it reports onCancel. It never
 * makes an account up. The result goes, posted to the main looper, to the callback registered
 * most recently (kept in its CallbackManager, which this holds only weakly). logOut drops the
 * current token.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    private WeakReference<CallbackManagerImpl> callbackManager = new WeakReference<>(null);

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("The CallbackManager must come from CallbackManager.Factory.create()");
        }
        CallbackManagerImpl manager = (CallbackManagerImpl) callbackManager;
        manager.setLoginCallback(callback);
        this.callbackManager = new WeakReference<>(manager);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManagerImpl manager = callbackManager.get();
        String email = System.getProperty("facebook.email");
        final LoginResult result;
        if (TextUtils.isEmpty(email)) {
            result = null;
        } else {
            AccessToken accessToken = new AccessToken(newToken(), email);
            AccessToken.setCurrentAccessToken(accessToken);
            result = new LoginResult(accessToken);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> callback = manager != null ? manager.getLoginCallback() : null;
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static String newToken() {
        byte[] bytes = new byte[24];
        new SecureRandom().nextBytes(bytes);
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
