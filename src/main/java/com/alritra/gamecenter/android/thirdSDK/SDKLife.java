/*
 * Application and activity lifecycle callbacks. The host keeps implementers in LifeSDKs and calls
 * each in turn, as Host.start does for onActivityCreate.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;

import com.alritra.gamesdk.event.data.GameEventData;

public interface SDKLife {
    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onActivityResult(GameEventData.ActivityResult activityResult);
}
