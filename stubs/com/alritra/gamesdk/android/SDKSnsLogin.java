// Replacement of the game SDK's account login, a call to the game's server: the account is logged in with the uid given.
package com.alritra.gamesdk.android;

import android.os.Bundle;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.util.SDKLog;

public class SDKSnsLogin {
    private static final SDKSnsLogin sIns = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return sIns;
    }

    public void snsLogin(String uid, String token, Bundle extra, SDKCallBack.Login callBack) {
        SDKLog.i("snsLogin " + uid + " " + extra);
        LoginManager.getInstance().loginSucceeded(uid);
    }
}
