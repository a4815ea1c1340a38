package com.alritra.gamecenter.android.thirdSDK.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * A registry of SDKs that the host calls all in turn.
 */
public class ListSDKs<T> {
    private final List<T> sdks = new ArrayList<>();

    public void regist(T sdk) {
        sdks.add(sdk);
    }

    public List<T> getSDKs() {
        return sdks;
    }
}
