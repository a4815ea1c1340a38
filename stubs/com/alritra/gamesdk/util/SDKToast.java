// Replacement of the game SDK's toast helper (the game SDK is not part of this repo).
package com.alritra.gamesdk.util;

import android.widget.Toast;

import com.alritra.gamesdk.api.SDKWrapper;

public class SDKToast {
    public static void Toast(String msg) {
        Toast.makeText(SDKWrapper.getInstance().getAct(), msg, Toast.LENGTH_SHORT).show();
    }
}
