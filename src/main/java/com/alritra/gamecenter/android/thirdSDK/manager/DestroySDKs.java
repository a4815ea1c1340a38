/*
 * Single shared registry of SDKDestroy hooks by name; the tests find the YSDK under "ysdk841".
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKDestroy;

public class DestroySDKs extends NamedSDKs<SDKDestroy> {
    private static final DestroySDKs sIns = new DestroySDKs();

    public static DestroySDKs get() {
        return sIns;
    }
}
