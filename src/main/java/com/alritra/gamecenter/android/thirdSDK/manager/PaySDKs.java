/*
 * Single shared registry of payment SDKs by pay type; one SDK may sit under several types.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import com.alritra.gamecenter.android.thirdSDK.SDKPayImpl;

public class PaySDKs extends NamedSDKs<SDKPayImpl> {
    private static final PaySDKs sIns = new PaySDKs();

    public static PaySDKs get() {
        return sIns;
    }
}
