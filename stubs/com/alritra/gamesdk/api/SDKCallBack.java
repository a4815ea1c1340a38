// Replacement of the game SDK's callbacks to the game (the game SDK is not part of this repo).
package com.alritra.gamesdk.api;

public interface SDKCallBack {
    interface Login {
        void callback(int code, String message);
    }
}
