/*
 * Single shared registry, by name, of SDKs that list extra login types.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKExLogin;

public class ExLoginSDKs extends NamedSDKs<SDKExLogin> {
    private static final ExLoginSDKs sIns = new ExLoginSDKs();

    public static ExLoginSDKs get() {
        return sIns;
    }
}
