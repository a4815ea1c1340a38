/*
 * Callbacks that reach an SDK at the game's exit, with any login data, and when an activity is
 * destroyed.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKDestroy {
    void exit(LoginEventData.Login... params);

    void onActivityDestroy(Activity activity);
}
