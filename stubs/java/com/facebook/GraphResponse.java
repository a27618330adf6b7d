/*
 * Stand-in for the social sign-in SDK's graph response, which can't be had here: the answer's
 * error, or none.
 */
package com.facebook;

public final class GraphResponse {

    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
