// Replacement of the game SDK's login event data (the game SDK is not part of this repo).
package com.alritra.gamesdk.event.data;

import android.content.Context;

public class LoginEventData {
    public static class Login {
        public Context context;
        public String sdkName;
    }
}
