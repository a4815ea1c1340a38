/*
 * Robolectric tests that drive the YSDK integration only through Host, the registries and
 * EventBus, then check what it leaves behind. That includes YSDK log lines (tag "YSDK"), game SDK
 * log lines (SDKLog.TAG), the game's login callbacks, toasts, pay data and the order kept by
 * YsdkOrderApiHelper. Each test builds a new Host, which clears the lifecycle lists and installs
 * the given package names. Ordering tests call Host.idle so that the server answers and the
 * payment runs before the checks.
 */
package com.alritra.gamecenter.android.thirdSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alritra.gamecenter.android.third.YsdkOrderApiHelper;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExLoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.SDKLog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YsdkSDKTest {
    /**
     * Package names passed to Host to mark mobile QQ or WeChat as installed.
     */
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WX = "com.tencent.mm";

    /**
     * Collects the message of every log line with this tag, in recorded order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts log lines of a tag that begin with the prefix, for example how many QQ logins the
     * YSDK was asked for.
     */
    private static long count(String tag, String start) {
        return logs(tag).stream().filter(m -> m.startsWith(start)).count();
    }

    /**
     * Open id of the YSDK's current login record; the game's login callback is expected to carry
     * it after "ysdk:".
     */
    private static String openId() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.open_id;
    }

    /** Orders and pays; the app is destroyed while the payment's notification is under way. */
    private static PayEventData.PayData keepANotification(Host host) {
        PayEventData.PayData data = host.order("ysdk", "6");
        // Runs a single task instead of idling, so the destroy comes before the rest of the queued
        // work.
        shadowOf(Looper.getMainLooper()).runOneTask();
        DestroySDKs.get().getSDK("ysdk841").onActivityDestroy(host.activity);
        Host.idle();
        // Confirms the order is still kept in the preferences.
        assertNotEquals("", YsdkOrderApiHelper.getOrder());
        return data;
    }

    /**
     * A pay result with only payState set, fed in through YSDKApi.setNextPayResult.
     */
    private static PayRet paid(int payState) {
        PayRet ret = new PayRet();
        ret.payState = payState;
        return ret;
    }

    /**
     * Expects one SDK object under every pay, login, destroy and extra-login name, labels for both
     * login types, and one entry in each lifecycle list.
     */
    @Test
    public void registersWithTheHostAndTakesTheLauncherEvents() throws Exception {
        new Host();
        SDKPayImpl sdk = PaySDKs.get().getSDK("ysdk");
        assertSame(sdk, PaySDKs.get().getSDK("ysdk.direct"));
        assertSame(sdk, LoginSDKs.get().getSDK("ysdk_qq"));
        assertSame(sdk, LoginSDKs.get().getSDK("ysdk_wx"));
        assertEquals("QQ账号登录", ThirdSDKManager.getIns().getLoginLabel("ysdk_qq"));
        assertEquals("微信登录", ThirdSDKManager.getIns().getLoginLabel("ysdk_wx"));
        assertSame(sdk, DestroySDKs.get().getSDK("ysdk841"));
        assertSame(sdk, ExLoginSDKs.get().getSDK("ysdk841"));
        assertEquals(List.of(sdk), LifeSDKs.get().getSDKs());
        assertEquals(List.of(sdk), LifeMoreSDKs.get().getSDKs());

        Activity launcher = Robolectric.buildActivity(Activity.class).get();
        Intent intent = new Intent("wakeup");
        // Launcher events are posted straight to EventBus, so the log lines below come from the
        // SDK's event subscriptions.
        EventBus.post("LAUNCHER_ACTIVITY_CREATE", launcher);
        EventBus.post("LAUNCHER_ACTIVITY_NEW_INTENT", intent);
        EventBus.post("LAUNCHER_RESUME", launcher);
        List<String> ysdk = logs("YSDK");
        assertTrue(ysdk.contains("onCreate " + launcher));
        assertTrue(ysdk.contains("handleIntent " + intent));
        assertTrue(ysdk.contains("onResume " + launcher));
    }

    @Test
    public void startReadsTheSettingsAndResendsAKeptNotification() throws Exception {
        Host host = new Host(QQ);
        assertTrue(logs("YSDK").contains("onCreate " + host.activity));
        PayEventData.PayData data = keepANotification(host);
        // Starting the activity again resends the kept notification; after idle, nothing is kept.
        host.start(host.activity);
        Host.idle();
        assertEquals("", YsdkOrderApiHelper.getOrder());
        // The pay data carries the app id and model read as settings at start.
        JSONObject payData = new JSONObject(data.extraMap.get("ysdk_pay_data"));
        assertEquals("1000000001", payData.get("ysdk_appid"));
        assertEquals("test", payData.get("ysdk_model"));
    }

    @Test
    public void qqLoginEndsInTheGameCenterLogin() throws Exception {
        Host host = new Host(QQ);
        host.login("ysdk_qq");
        // Success is code 0 with "ysdk:" followed by the open id.
        assertEquals(List.of("0 ysdk:" + openId()), host.logins);
    }

    @Test
    public void aValidCachedLoginGoesStraightOnElseTheYsdkLogsIn() throws Exception {
        Host host = new Host(QQ, WX);
        host.login("ysdk_qq");
        host.login("ysdk_qq");
        // The second QQ login reuses the valid record instead of asking the YSDK again.
        assertEquals(1, count("YSDK", "login QQ"));
        host.login("ysdk_wx");
        // WeChat has no valid record yet, so the YSDK logs in again; all three logins succeed.
        assertEquals(1, count("YSDK", "login WX"));
        assertEquals(3, host.logins.stream().filter(l -> l.startsWith("0 ysdk:")).count());
    }

    @Test
    public void aWrongLoginTypeOrAMissingAppFailsTheLogin() throws Exception {
        Host host = new Host(QQ);
        // Called through ysdk_qq's entry but with another sdkName, showing that the login data's
        // name decides the type. Both "" and "ysdk" fail with the wrong-login-type message, code
        // 1.
        LoginSDKs.get().getSDK("ysdk_qq").login(host.loginData(""));
        LoginSDKs.get().getSDK("ysdk_qq").login(host.loginData("ysdk"));
        // Only QQ is installed, so WeChat fails with the install-WeChat message.
        host.login("ysdk_wx");
        assertEquals(List.of("1 应用宝登录方式错误", "1 应用宝登录方式错误", "1 请先安装微信"), host.logins);
    }

    @Test
    public void switchInLightModeLogsOutAndInAgain() throws Exception {
        Host host = new Host(QQ);
        SDKWrapper.getInstance().setLightMode(true);
        host.login("ysdk_qq");
        LoginSDKs.get().getSDK("ysdk_qq").switchLogin(host.loginData("ysdk_qq"));
        // In light mode a switch logs out and logs in again, giving two QQ logins and two
        // successes.
        assertEquals(2, count("YSDK", "login QQ"));
        assertEquals(2, host.logins.stream().filter(l -> l.startsWith("0 ysdk:")).count());
    }

    @Test
    public void switchOutsideLightModeTakesOnlyTheForcedType() throws Exception {
        Host host = new Host(QQ, WX);
        SDKWrapper.getInstance().setForceLoginSDKName("ysdk_wx");
        LoginSDKs.get().getSDK("ysdk_qq").switchLogin(host.loginData("ysdk_qq"));
        LoginSDKs.get().getSDK("ysdk_wx").switchLogin(host.loginData("ysdk_wx"));
        // Outside light mode only the type forced on SDKWrapper switches: QQ fails with the
        // unclear-type message, WeChat succeeds.
        assertEquals(List.of("1 应用宝登录方式不明确", "0 ysdk:" + openId()), host.logins);
    }

    @Test
    public void orderLogsInWithWechatFirstAndPaysTheServersOrder() throws Exception {
        Host host = new Host(QQ, WX);
        PayEventData.PayData data = host.order("ysdk", "6");
        // With both apps installed, WeChat is chosen as the platform before the server answers.
        assertEquals("wx", new JSONObject(data.extraMap.get("ysdk_pay_data")).get("ysdk_platform"));
        Host.idle();
        // obj holds the server's order as a JSON string, which onOrderBack parses into orderInfo.
        String orderId = new JSONObject((String) data.obj).getString("platformOrderId");
        assertEquals(orderId, data.orderInfo.platformOrderId);
        // Price "6" yuan becomes 60 coins in zone 1.
        assertTrue(logs("YSDK").contains("recharge zone 1, 60 coins, order " + orderId));
        host.order("ysdk", "six");
        Host.idle();
        // A price that is not a number ends with the payment-failed toast.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderWithNeitherQqNorWechatShowsTwoToasts() throws Exception {
        Host host = new Host();
        PayEventData.PayData data = host.order("ysdk", "6");
        // With neither app installed, the order stops before the server: one toast asks to install
        // WeChat or QQ, a second says the payment failed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("请安装微信或手机QQ后再试！"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, data.extraMap);
    }

    @Test
    public void rechargeOrGoodsUnpaidTellTheServerAndRecordTheCancel() throws Exception {
        Host host = new Host(QQ);
        // Without a preset pay result, the tests expect a cancel; 6.5 yuan becomes 65 coins.
        PayEventData.PayData coins = host.order("ysdk", "6.5");
        Host.idle();
        String id = coins.orderInfo.platformOrderId;
        assertTrue(logs("YSDK").contains("recharge zone 1, 65 coins, order " + id));
        assertTrue(logs(SDKLog.TAG).contains("cancelOrder " + id + " ysdk 应用宝YSDK:用户取消支付 0"));
        // orderId is the first key YsdkOrder puts, so this prefix matches exactly one notification
        // of this order.
        assertEquals(1, count(SDKLog.TAG, "server notified {\"orderId\":\"" + id));

        PayEventData.PayData goods = host.order("ysdk.direct", "6");
        Host.idle();
        id = goods.orderInfo.platformOrderId;
        // A ysdk.direct order buys goods through the charge data's paymentUrl rather than
        // recharging coins.
        assertTrue(logs("YSDK").contains("buyGoods " + goods.orderInfo.chargeData.getString("paymentUrl") + ", order " + id));
        assertTrue(logs(SDKLog.TAG).contains("cancelOrder " + id + " ysdk.direct 应用宝YSDK:用户取消支付 0"));
    }

    @Test
    public void aPaidRechargeQueriesTheOrderAndAnotherStateRecordsTheCancel() throws Exception {
        Host host = new Host(QQ);
        YSDKApi.setNextPayResult(paid(0));
        PayEventData.PayData data = host.order("ysdk", "6");
        Host.idle();
        // States 0 and -1 both query the order status and record no cancel.
        assertTrue(logs(SDKLog.TAG).contains("queryOrderStatus " + data.orderInfo.platformOrderId));
        YSDKApi.setNextPayResult(paid(-1));
        data = host.order("ysdk.direct", "6");
        Host.idle();
        assertTrue(logs(SDKLog.TAG).contains("queryOrderStatus " + data.orderInfo.platformOrderId));
        assertEquals(0, count(SDKLog.TAG, "cancelOrder"));

        YSDKApi.setNextPayResult(paid(1));
        data = host.order("ysdk", "6");
        Host.idle();
        // State 1 records a cancel whose message has both the flow-success and user-cancel parts.
        assertTrue(logs(SDKLog.TAG).contains("cancelOrder " + data.orderInfo.platformOrderId
                + " ysdk 应用宝YSDK:支付流程成功:用户取消支付 0"));
    }

    @Test
    public void aKeptNotificationBlocksTheNextPaymentAndIsResentBeforeItAndAtLogin() throws Exception {
        Host host = new Host(QQ);
        keepANotification(host);
        String kept = YsdkOrderApiHelper.getOrder();
        host.order("ysdk", "6");
        Host.idle();
        // Only one recharge is logged across both orders, and the kept order reaches the server
        // before being cleared.
        assertEquals(1, count("YSDK", "recharge"));
        assertEquals("", YsdkOrderApiHelper.getOrder());
        assertTrue(logs(SDKLog.TAG).contains("server notified " + kept));

        keepANotification(host);
        // A second kept notification is cleared by a QQ login.
        host.login("ysdk_qq");
        Host.idle();
        assertEquals("", YsdkOrderApiHelper.getOrder());
    }

    @Test
    public void payDataCarriesTheLastOrderWithItsSign() throws Exception {
        Host host = new Host(QQ);
        PayEventData.PayData first = host.order("ysdk", "6");
        Host.idle();
        // The pay data of an order carries the previous order. The 6-yuan first order supplies id
        // and price "60", not this order's 3 yuan.
        PayEventData.PayData second = host.order("ysdk", "3");
        JSONObject payData = new JSONObject(second.extraMap.get("ysdk_pay_data"));
        String id = first.orderInfo.platformOrderId;
        assertEquals(id, payData.get("orderId"));
        assertEquals("60", payData.get("price"));
        // Uses the same digest and formatting as YsdkOrderApiHelper.md5, so the sign must match
        // exactly.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((id + "60").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), payData.get("sign"));
        assertEquals(openId(), payData.get("ysdk_openid"));
        assertFalse(payData.getString("ysdk_openkey").isEmpty());
    }

    @Test
    public void forwardsTheLifecycleToTheYsdk() throws Exception {
        Host host = new Host();
        Activity act = host.activity;
        // Only lines logged after this point are compared, so start-up lines don't count.
        int before = logs("YSDK").size();
        SDKLife life = LifeSDKs.get().getSDKs().get(0);
        SDKLifeMore more = LifeMoreSDKs.get().getSDKs().get(0);
        life.onResume(act);
        life.onPause(act);
        // onStop and onRestart take no activity, yet their log lines are expected to name the
        // host's activity.
        more.onStop();
        more.onRestart();
        Intent intent = new Intent("wakeup");
        more.onNewIntent(intent);
        GameEventData.ActivityResult result = new GameEventData.ActivityResult();
        result.requestCode = 7;
        result.resultCode = Activity.RESULT_OK;
        life.onActivityResult(result);
        DestroySDKs.get().getSDK("ysdk841").onActivityDestroy(act);
        List<String> ysdk = logs("YSDK");
        // RESULT_OK is -1, and the null data intent shows as null.
        assertEquals(List.of("onResume " + act, "onPause " + act, "onStop " + act, "onRestart " + act,
                "handleIntent " + intent, "onActivityResult 7 -1 null", "onDestroy " + act),
                ysdk.subList(before, ysdk.size()));
    }

    @Test
    public void listsTheExtraLoginTypes() throws Exception {
        new Host();
        StringBuilder types = new StringBuilder();
        ExLoginSDKs.get().getSDK("ysdk841").getExLoginType().forEach(t -> types.append(t.name).append(t.label));
        // QQ comes first, then WeChat, each name followed by its label.
        assertEquals("ysdk_qqQQ账号登录ysdk_wx微信登录", types.toString());
    }
}
