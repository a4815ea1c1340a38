/*
 * Lets an SDK report the extra login types it offers the host.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.login.model.data.LoginConfig;

import java.util.ArrayList;

public interface SDKExLogin {
    ArrayList<LoginConfig.SdkInfo> getExLoginType();
}
