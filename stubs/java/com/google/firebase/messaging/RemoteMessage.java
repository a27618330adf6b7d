/*
 * Stand-in for a received push message, which can't be had here: it carries the message's data
 * map (key/value strings), built by the push service from the incoming message.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(
                data != null ? new HashMap<>(data) : new HashMap<String, String>());
    }

    public Map<String, String> getData() {
        return data;
    }
}
