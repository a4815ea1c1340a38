/*
 * Single shared list of SDKLife implementers, kept in registration order; Host clears it.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKLife;

public class LifeSDKs extends ListSDKs<SDKLife> {
    private static final LifeSDKs sIns = new LifeSDKs();

    public static LifeSDKs get() {
        return sIns;
    }
}
