/*
 * Single shared list of SDKLifeMore implementers, kept in registration order; registering twice
 * keeps both.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLifeMore;

public class LifeMoreSDKs extends ListSDKs<SDKLifeMore> {
    private static final LifeMoreSDKs sIns = new LifeMoreSDKs();

    public static LifeMoreSDKs get() {
        return sIns;
    }
}
