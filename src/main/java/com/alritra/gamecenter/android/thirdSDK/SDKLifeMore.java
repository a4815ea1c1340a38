/*
 * Further lifecycle callbacks kept in LifeMoreSDKs; none of them receives an activity.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.content.Intent;

public interface SDKLifeMore {
    void onStart();

    void onStop();

    void onNewIntent(Intent intent);

    void onRestart();
}
