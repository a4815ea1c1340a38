// Replacement of the game SDK's login manager (the game SDK is not part of this repo): the game's login callback
// gets 1 and the message on a failure, 0 and the uid on an account login.
package com.alritra.gamesdk.login;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.util.SDKLog;

public class LoginManager {
    private static final LoginManager sIns = new LoginManager();
    private SDKCallBack.Login callBack;
    private String loginType;

    public static LoginManager getInstance() {
        return sIns;
    }

    public void setCallBack(SDKCallBack.Login callBack) {
        this.callBack = callBack;
    }

    public void updateLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void loginFailed(String msg) {
        SDKLog.w("login failed (" + loginType + "): " + msg);
        callBack.callback(1, msg);
    }

    public void loginSucceeded(String uid) {
        SDKLog.i("login " + uid + " (" + loginType + ")");
        callBack.callback(0, uid);
    }
}
