// Replacement of the game SDK's state (the game SDK is not part of this repo): what the host sets.
package com.alritra.gamesdk.api;

import android.app.Activity;

public class SDKWrapper {
    private static final SDKWrapper sIns = new SDKWrapper();
    private Activity act;
    private boolean lightMode;
    private String forceLoginSDKName;

    public static SDKWrapper getInstance() {
        return sIns;
    }

    public Activity getAct() {
        return act;
    }

    public void setAct(Activity act) {
        this.act = act;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
    }

    public String getForceLoginSDKName() {
        return forceLoginSDKName;
    }

    public void setForceLoginSDKName(String forceLoginSDKName) {
        this.forceLoginSDKName = forceLoginSDKName;
    }
}
