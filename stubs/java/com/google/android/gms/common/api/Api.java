/*
 * Stand-in for a service API that a GoogleApiClient is built with, which can't be had here:
 * it only names the API.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
