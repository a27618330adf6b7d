/*
 * Stand-in for the social sign-in SDK's result callback, which can't be had here: exactly one of
 * its methods is called for each sign-in.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
