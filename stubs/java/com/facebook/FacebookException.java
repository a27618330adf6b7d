/*
 * Stand-in for the social sign-in SDK's error, which can't be had here.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
