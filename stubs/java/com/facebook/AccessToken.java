/*
 * Stand-in for the social sign-in SDK's access token, which can't be had here: a random token
 * string for one signed-in account (its user id is the account's e-mail). At most one token is
 * current: the last one signed in, until log-out.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    String getToken() {
        return token;
    }

    String getUserId() {
        return userId;
    }
}
