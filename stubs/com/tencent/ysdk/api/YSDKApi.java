// Stand-in for the YSDK's entry point, a sign-in and billing service that is not rebuilt here.
// Lifecycle calls are logged; login answers from the device's installed QQ or WeChat app; payments answer
// unpaid (flag 4001) unless a test's own call to setNextPayResult has set another result.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";
    private static Activity sActivity;
    private static UserListener sUserListener;
    private static BuglyListener sBuglyListener;
    private static UserLoginRet sRecord;
    private static PayRet sNextPayRet;

    public static void onCreate(Activity activity) {
        sActivity = activity;
        Log.i(TAG, "onCreate " + activity);
    }

    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        sBuglyListener = listener;
    }

    /**
     * In this stub the listener is called before login returns, with an open_id and tokens built
     * on the device and no sign-in in the QQ or WeChat app, unlike the YSDK, whose login hands off
     * to that app and reports later.
     */
    public static void login(ePlatform platform) {
        boolean qq = platform == ePlatform.QQ;
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val();
        if (!isInstalled(qq ? "com.tencent.mobileqq" : "com.tencent.mm")) {
            ret.flag = qq ? 1004 : 2000;
        } else {
            long expiration = System.currentTimeMillis() / 1000 + 7200;
            ret.open_id = UUID.nameUUIDFromBytes((sActivity.getPackageName() + platform).getBytes())
                    .toString().replace("-", "").toUpperCase();
            ret.pf = "desktop_m_" + (qq ? "qq" : "wx");
            ret.pf_key = UUID.randomUUID().toString();
            ret.token.add(new UserToken(qq ? 1 : 3, UUID.randomUUID().toString(), expiration));
            if (qq) {
                ret.token.add(new UserToken(2, UUID.randomUUID().toString(), expiration));
            }
            sRecord = ret;
        }
        Log.i(TAG, "login " + platform + ": " + ret);
        sUserListener.OnLoginNotify(ret);
    }

    private static boolean isInstalled(String packageName) {
        try {
            sActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (sRecord != null) {
            ret.ret = sRecord.ret;
            ret.flag = sRecord.flag;
            ret.platform = sRecord.platform;
            ret.open_id = sRecord.open_id;
            ret.pf = sRecord.pf;
            ret.pf_key = sRecord.pf_key;
            ret.token.addAll(sRecord.token);
        }
    }

    public static void logout() {
        sRecord = null;
    }

    /** For tests only: the answer of the next recharge or buyGoods. */
    public static void setNextPayResult(PayRet ret) {
        sNextPayRet = ret;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData,
                                String ysdkExtInfo, PayListener listener) {
        Log.i(TAG, "recharge zone " + zoneId + ", " + saveValue + " coins, order " + ysdkExtInfo);
        answerPay(listener);
    }

    public static void buyGoods(String payMethod, String goodsTokenUrl, byte[] appResData,
                                String ysdkExtInfo, PayListener listener) {
        Log.i(TAG, "buyGoods " + goodsTokenUrl + ", order " + ysdkExtInfo);
        answerPay(listener);
    }

    /**
     * In this stub no payment screen is shown and the listener is called before recharge or
     * buyGoods returns, unlike the YSDK, which runs its own payment flow first.
     */
    private static void answerPay(PayListener listener) {
        PayRet ret = sNextPayRet;
        sNextPayRet = null;
        if (ret == null) {
            ret = new PayRet();
            ret.ret = 1;
            ret.flag = 4001;
        }
        listener.OnPayNotify(ret);
    }
}
