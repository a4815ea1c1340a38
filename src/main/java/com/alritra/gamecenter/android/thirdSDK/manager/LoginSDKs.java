/*
 * Single shared registry of SDKLogin implementers keyed by login type, such as ysdk_qq.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLogin;

public class LoginSDKs extends NamedSDKs<SDKLogin> {
    private static final LoginSDKs sIns = new LoginSDKs();

    public static LoginSDKs get() {
        return sIns;
    }
}
