/*
 * Keeps the display label of each login type in one process-wide map. A later put for the same
 * name replaces the label, and getLoginLabel returns null for a name never put.
 */
package com.alritra.gamecenter.android.thirdSDK.manager;

import java.util.HashMap;
import java.util.Map;

public class ThirdSDKManager {
    private static final ThirdSDKManager sIns = new ThirdSDKManager();
    private final Map<String, String> loginLabels = new HashMap<>();

    public static ThirdSDKManager getIns() {
        return sIns;
    }

    public void putLoginLabel(String name, String label) {
        loginLabels.put(name, label);
    }

    public String getLoginLabel(String name) {
        return loginLabels.get(name);
    }
}
