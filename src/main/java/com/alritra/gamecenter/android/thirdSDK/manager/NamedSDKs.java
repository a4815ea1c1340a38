package com.alritra.gamecenter.android.thirdSDK.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry of SDKs by name, through which the host reaches them.
 */
public class NamedSDKs<T> {
    private final Map<String, T> sdks = new HashMap<>();

    public void regist(String name, T sdk) {
        sdks.put(name, sdk);
    }

    public T getSDK(String name) {
        return sdks.get(name);
    }
}
