/*
 * Stand-in for the social sign-in SDK's callback manager, which can't be had here. It holds the
 * sign-in callback registered through LoginManager. The stand-in sign-in opens no screen, so no
 * activity result is ever its own: onActivityResult takes none and returns false.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
