/*
 * Sends YSDK payment notifications to the game's server through PayNetMsgCenter and keeps at most
 * one order in private preferences until the server answers, so that it can be sent again. init
 * must run before anything that touches the preferences. notifyOrder and notifyFailOrder both go
 * through send, which stores the order when asked to, subscribes to the request, and removes the
 * stored order once an answer for that same order arrives.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Tells the game's server of YSDK payments, keeps the one whose notification failed, and gives the YSDK's messages.
 */
public class YsdkOrderApiHelper {
    private static final String KEY_FAIL_ORDER = "ysdk_fail_order";
    /**
     * Null until init, so getOrder, notifyFailOrder or a retried send before init throws
     * NullPointerException.
     */
    private static SharedPreferences sPrefs;
    /**
     * Only the latest subscription is held, so onDestroy cancels only the most recent
     * notification.
     */
    private static Subscription sNotify;

    public static void init(Activity activity) {
        sPrefs = activity.getSharedPreferences("ysdk_order", Context.MODE_PRIVATE);
    }

    public static void notifyOrder(YsdkOrder order) {
        send(order.toJson(), order.retry);
    }

    /**
     * The order whose notification failed, as JSON; empty where there is none.
     */
    public static String getOrder() {
        return sPrefs.getString(KEY_FAIL_ORDER, "");
    }

    /**
     * Does nothing when no order is kept. Stored text that is not valid JSON is logged and nothing
     * is sent.
     */
    public static void notifyFailOrder() {
        String order = getOrder();
        if (order.isEmpty()) {
            return;
        }
        try {
            send(new JSONObject(order), true);
        } catch (JSONException e) {
            SDKLog.e(e.getMessage(), e);
        }
    }

    private static void send(final JSONObject order, boolean retry) {
        if (retry) {
            // Kept until the server has answered, so a notification dropped on the way is sent again.
            sPrefs.edit().putString(KEY_FAIL_ORDER, order.toString()).apply();
        }
        SDKLog.i("ysdk notify order " + order);
        sNotify = PayNetMsgCenter.getIns().notifyOrder(order).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The kept order stays in place, so a later notifyFailOrder sends it again.
                SDKLog.e("ysdk notify order failed: " + order, e);
            }

            @Override
            public void onNext(JSONObject result) {
                SDKLog.i("ysdk order notified: " + result);
                // Removes the stored order only if it is this same order. For example, if A is
                // kept, then B overwrites it, and then A's answer arrives, B stays kept.
                if (order.toString().equals(getOrder())) {
                    sPrefs.edit().remove(KEY_FAIL_ORDER).apply();
                }
            }
        });
    }

    /**
     * After unsubscribing, the answer is never delivered, so any kept order survives until the
     * next resend.
     */
    public static void onDestroy() {
        if (sNotify != null) {
            sNotify.unsubscribe();
        }
    }

    /**
     * Unlisted codes get the generic message with the code appended; 9999 gives "登录异常:9999".
     */
    public static String getLoginStatus(int flag) {
        switch (flag) {
            case 1004:
                return "请先安装手机QQ";
            case 2000:
                return "请先安装微信";
            case 1001:
            case 2002:
                return "用户取消登录";
            case 1002:
            case 2004:
                return "登录失败";
            case 1006:
            case 1007:
            case 2007:
            case 2008:
                return "登录已过期，请重新登录";
            default:
                return "登录异常:" + flag;
        }
    }

    public static String getPayState(int state) {
        switch (state) {
            case 0:
                return "用户支付成功";
            case -1:
                return "用户支付结果未知";
            case 1:
                return "用户取消支付";
            default:
                return "支付异常";
        }
    }

    public static String getPayFlag(int flag) {
        switch (flag) {
            case 4001:
                return "用户取消支付";
            case 4002:
                return "支付失败，参数错误";
            default:
                return "支付异常";
        }
    }

    /**
     * Returns 32 lower-case hex digits. Signum 1 keeps the BigInteger positive, and %032x restores
     * leading zeros that BigInteger drops, so a digest starting with byte 0x0a yields "0a…".
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected at run time.
            throw new IllegalStateException(e);
        }
    }
}
