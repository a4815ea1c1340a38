/*
 * Login and account-switch entry points, looked up by login type in LoginSDKs.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.LoginEventData;

public interface SDKLogin {
    void login(LoginEventData.Login loginEvent);

    void switchLogin(LoginEventData.Login loginData);
}
