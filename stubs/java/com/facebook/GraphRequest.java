/*
 * Stand-in for the social sign-in SDK's graph request, which can't be had here. The one request
 * it makes is "me": it answers, posted to the main looper, with the requested fields (the
 * comma-separated "fields" parameter) of the signed-in account, read from the system properties
 * facebook.email (field "email"), facebook.firstName ("first_name") and facebook.lastName
 * ("last_name"). A field the account lacks, or an unknown one, is left out of the answer. The
 * answer is an error when the token is not the current one (logged out) or no longer belongs to
 * the account the properties name.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final String PARAM_FIELDS = "fields";

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public void executeAsync() {
        final String fields = parameters.getString(PARAM_FIELDS);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer(fields);
            }
        });
    }

    private void answer(String fields) {
        String email = property("facebook.email");
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()
                || email == null || !email.equals(accessToken.getUserId())) {
            if (callback != null) {
                callback.onCompleted(null, new GraphResponse(
                        new FacebookRequestError("The access token is not valid for the signed-in account")));
            }
            return;
        }
        JSONObject object = new JSONObject();
        if (fields != null) {
            for (String field : fields.split(",")) {
                String value;
                switch (field.trim()) {
                    case "email":
                        value = email;
                        break;
                    case "first_name":
                        value = property("facebook.firstName");
                        break;
                    case "last_name":
                        value = property("facebook.lastName");
                        break;
                    default:
                        value = null;
                        break;
                }
                if (value != null) {
                    try {
                        object.put(field.trim(), value);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        if (callback != null) {
            callback.onCompleted(object, new GraphResponse(null));
        }
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        return TextUtils.isEmpty(value) ? null : value;
    }
}
