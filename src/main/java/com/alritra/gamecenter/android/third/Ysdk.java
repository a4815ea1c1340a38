/*
 * Bridges the game SDK's login and payment flows onto YSDKApi through one shared instance. init
 * stores the host activity and app ids, after which the host forwards lifecycle callbacks here.
 * Login either reuses a still-valid cached login record or starts a fresh YSDKApi login, whose
 * result reaches userListener; that listener stores the record in _loginRet and passes it to
 * snsLogin, or to a pending _loginListener set by getPayData. pay stores the order fields and
 * starts either a recharge or a goods purchase, and the matching listener reports to the order
 * server, queries the order status or cancels the order. snsLogin, notifyServer and
 * getPayDataString read _loginRet, so a login record must be stored before they run.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.activity.AlriTraPreLoginAct;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.ActionRecord;
import com.alritra.gamesdk.util.QueryOrder;
import com.alritra.gamesdk.util.SDKLog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ysdk {
    /**
     * chargeType value that makes pay use buyGoods; the value "ysdk" selects recharge instead.
     */
    private static final String PAY_TYPE_DIRECT = "ysdk.direct";
    /**
     * switchLogin only accepts a forced login name containing this character, such as "ysdk_qq".
     */
    private static final String SPLIT_CHAR = "_";
    /**
     * Login type names offered by getExLoginTypes; callLoginBySubType maps any name other than
     * TYPE_YSDK_QQ to the WX platform.
     */
    private static final String TYPE_YSDK_QQ = "ysdk_qq";
    private static final String TYPE_YSDK_WX = "ysdk_wx";
    /**
     * Package names that isPkgInstalled checks when getPayData must pick a platform for a fresh
     * login.
     */
    private static final String WECHAT_PACKAGENAME = "com.tencent.mm";
    private static final String QQ_PACKAGENAME = "com.tencent.mobileqq";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static Ysdk sYsdk;
    /**
     * Zone id passed to every recharge call.
     */
    private final static String zoneId = "1";

    private Activity _act;
    private String _qqappId;
    private String _wxappId;
    private String _appId;
    private String _ysdkmodel;
    private String _orderId;
    private String _paytype;
    private String _notifyUrl;
    /**
     * Latest login record, set by hasCacheLogin when a cached record is valid or by OnLoginNotify
     * on success; supplies the open id, tokens, pf and pf_key for sign-in and payment data.
     */
    private UserLoginRet _loginRet;
    private PayEventData.PayData _payData;
    /**
     * When non-null, OnLoginNotify reports the login result here instead of calling snsLogin or
     * LoginManager; login and switchLogin reset it to null and getPayData sets it.
     */
    private SDKCallBack.Login _loginListener;
    /**
     * diamondPrice parsed by pay; payNormal turns it into the recharge amount.
     */
    private double price;
    private JSONObject chargeData;
    private OrderInfo orderInfo;
    /**
     * Filled once by getExLoginTypes and returned on every later call.
     */
    private ArrayList<LoginConfig.SdkInfo> loginTypes = new ArrayList<>(2);

    private Ysdk() {
    }

    public static Ysdk getInstance() {
        if (sYsdk == null) {
            sYsdk = new Ysdk();
        }
        return sYsdk;
    }

    /**
     * Must run before any other method, because the lifecycle methods, pay and getIconData all use
     * _act and the ids stored here.
     */
    public void init(Activity activity, String ysdk_qq_appId, String ysdk_wx_appId,
                     String appId, String ysdkModel) {
        _act = activity;
        _qqappId = ysdk_qq_appId;
        _wxappId = ysdk_wx_appId;
        _appId = appId;
        _ysdkmodel = ysdkModel;
        YSDKApi.onCreate(_act);
        // Passes the launch intent to YSDKApi; onNewIntent does the same for intents delivered
        // later.
        YSDKApi.handleIntent(_act.getIntent());
        YSDKApi.setBuglyListener(new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                SDKLog.d("OnCrashExtMessageNotify called");
                // The extra crash message carries the time at which the crash was reported.
                SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                return "new Upload extra crashing message for bugly on " + time.format(new Date());
            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                // No extra binary data is attached to crash reports.
                return new byte[0];
            }
        });
        YsdkOrderApiHelper.init(_act);
        // Asks the order helper to report any stored failed order at startup; the same call runs
        // again in snsLogin and when pay finds a stored order.
        YsdkOrderApiHelper.notifyFailOrder();
    }

    public ArrayList<LoginConfig.SdkInfo> getExLoginTypes() {
        // Builds the two entries only while the list is empty, so repeated calls return the same
        // list without duplicates.
        if (loginTypes.size() == 0) {
            LoginConfig.SdkInfo qq = new LoginConfig.SdkInfo();
            qq.label = "QQ账号登录";
            qq.name = TYPE_YSDK_QQ;
            qq.force = false;
            loginTypes.add(qq);

            LoginConfig.SdkInfo weixin = new LoginConfig.SdkInfo();
            weixin.label = "微信登录";
            weixin.name = TYPE_YSDK_WX;
            weixin.force = false;
            loginTypes.add(weixin);
        }
        return loginTypes;
    }

    public void login(LoginEventData.Login loginData) {
        // Clearing the listener makes OnLoginNotify finish through snsLogin or LoginManager rather
        // than a pending getPayData callback.
        _loginListener = null;
        callLoginBySubType((Activity) loginData.context, loginData.sdkName);
    }

    public void switchLogin(LoginEventData.Login loginData) {
        _loginListener = null;
        // Logs out first. In light mode any requested type is logged in again; otherwise the name
        // must equal the forced login SDK name, contain "_" and start with "ysdk" (for example
        // "ysdk_wx"), and every other name fails the login.
        YSDKApi.logout();
        if (SDKWrapper.getInstance().isLightMode()) {
            callLoginBySubType((Activity) loginData.context, loginData.sdkName);
        } else {
            if (loginData.sdkName.equals(SDKWrapper.getInstance().getForceLoginSDKName())) {
                if (loginData.sdkName.contains(SPLIT_CHAR) && loginData.sdkName.startsWith("ysdk")) {
                    callLoginBySubType((Activity) loginData.context, loginData.sdkName);
                } else {
                    LoginManager.getInstance().loginFailed("应用宝登录方式不明确");
                    return;
                }
            } else {
                LoginManager.getInstance().loginFailed("应用宝登录方式不明确");
                return;
            }
        }
    }

    private void callLoginBySubType(Activity activity, String loginType) {
        // A bare "ysdk" name has no sub-type, so it cannot choose a platform and fails.
        if (TextUtils.isEmpty(loginType) || "ysdk".equals(loginType)) {
            LoginManager.getInstance().loginFailed("应用宝登录方式错误");
            return;
        }
        // The chosen type is recorded with LoginManager before any login starts.
        LoginManager.getInstance().updateLoginType(loginType);
        int platform;
        // Only "ysdk_qq" selects QQ; "ysdk_wx" and any other non-empty name select WX.
        if (TYPE_YSDK_QQ.equals(loginType)) {
            platform = ePlatform.QQ.val();
        } else {
            platform = ePlatform.WX.val();
        }
        // Registering the listener before YSDKApi.login makes sure OnLoginNotify receives the
        // result.
        YSDKApi.setUserListener(userListener);

        //缓存有效则直接走缓存
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        SDKLog.i("logret:" + ret.toString());
        // The cache is used only when the stored record belongs to the requested platform: a
        // cached WX record with a "ysdk_qq" request starts a fresh QQ login. hasCacheLogin runs
        // only after the platform matches, so _loginRet changes only in that case.
        if (ret.platform == platform && hasCacheLogin(ret)) {
            SDKLog.i("has cache loginret");
            snsLogin();
        } else {
            //从头登录，成功后在OnLoginNotify中调用snsLogin
            ePlatform loginPlatform = ePlatform.getEnum(platform);
            SDKLog.i("cache loginret is null, login by " + loginPlatform.name());
            YSDKApi.login(loginPlatform);
        }

        // Closes the pre-login screen once login has been handed off, whether through the cache or
        // through a fresh login.
        if (activity != null && activity instanceof AlriTraPreLoginAct) {
            activity.finish();
        }
    }

    /**
     * 判断登录是否有效
     *
     * @param ret 登录记录
     * @return 缓存的登录票据是否有效
     */
    private boolean hasCacheLogin(UserLoginRet ret) {
        // Needs a zero flag and ret, non-empty open_id, pf and pf_key, plus a non-empty token of
        // type 3 for WX or type 1 for QQ; any other platform value leaves the token null and
        // fails. As a side effect, a valid record is stored in _loginRet.
        boolean result = false;
        if (ret.flag == 0
                && ret.ret == 0
                && !TextUtils.isEmpty(ret.open_id)
                && !TextUtils.isEmpty(ret.pf)
                && !TextUtils.isEmpty(ret.pf_key)) {
            UserToken token = null;
            if (ret.platform == ePlatform.WX.val()) {
                token = ret.getTokenByType(3);
            } else if (ret.platform == ePlatform.QQ.val()) {
                token = ret.getTokenByType(1);
            }
            // expiration is in seconds and compared against the current time in seconds: with now
            // at 1,700,000,000,500 ms (1,700,000,000 s), an expiration of 1,700,000,001 passes and
            // 1,700,000,000 fails.
            result = token != null && !TextUtils.isEmpty(token.value)
                    && token.expiration > (System.currentTimeMillis() / 1000);
            if (result) {
                this._loginRet = ret;
            }
        }
        return result;
    }

    /**
     * Signs in to the game SDK under the account id "ysdk:" plus the open id, passing the
     * platform, access token, app id, model and pay data string in the Bundle.
     */
    private void snsLogin() {
        YsdkOrderApiHelper.notifyFailOrder();
        String platform = null;
        if (_loginRet.platform == ePlatform.QQ.val()) {
            platform = "qq";
        } else {
            platform = "wx";
        }
        Bundle bundle = new Bundle();
        bundle.putString("ysdk_openId", _loginRet.open_id);
        bundle.putString("ysdk_appId", _appId);
        bundle.putString("ysdk_platform", platform);
        bundle.putString("ysdk_token", _loginRet.getAccessToken());
        bundle.putString("ysdk_model", this._ysdkmodel);
        // Carries order fields only if pay has already stored _payData; otherwise it holds only
        // the login fields.
        bundle.putString("ysdk_pay_data", getPayDataString());

        SDKSnsLogin.getIns().snsLogin("ysdk:" + _loginRet.open_id, null, bundle, null);
    }

    /**
     * Receives every YSDKApi login result. It reports to _loginListener when one is set, and
     * otherwise finishes through snsLogin on success or LoginManager.loginFailed on failure.
     */
    private UserListener userListener = new UserListener() {
        @Override
        public void OnLoginNotify(final UserLoginRet ret) {
            SDKLog.i("OnLoginNotify");
            // A null result counts as a failure with code 1, and _loginRet stays unchanged.
            if (ret == null) {
                if (_loginListener != null) {
                    _loginListener.callback(1, "参数为空");
                } else {
                    LoginManager.getInstance().loginFailed("参数为空");
                }
                return;
            } else {
                Log.w("xoxo", "ysdk login " + ret.flag);
                // Flag 0 means success; only then is _loginRet replaced.
                if (ret.flag == 0) {
                    SDKLog.i("ysdk登陆成功!" + ret.toString());
                    _loginRet = ret;
                    if (_loginListener != null) {
                        _loginListener.callback(0, ret.toString());
                    } else {
                        snsLogin();
                    }
                } else {
                    // A non-zero flag is turned into a message by getLoginStatus and passed on as
                    // failure code 1.
                    SDKLog.w(YsdkOrderApiHelper.getLoginStatus(ret.flag));
                    if (_loginListener != null) {
                        _loginListener.callback(1, YsdkOrderApiHelper.getLoginStatus(ret.flag));
                    } else {
                        LoginManager.getInstance().loginFailed(YsdkOrderApiHelper.getLoginStatus(ret.flag));
                    }
                }
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            SDKLog.i("OnWakeupNotify");
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {
            SDKLog.i("OnRelationNotify");
        }

    };

    /**
     * Stores the order before starting payment, so the pay listeners, notifyServer and
     * getPayDataString can read _orderId, _paytype and _payData later.
     */
    public void pay(PayEventData.PayData payData) {
        this._payData = payData;
        orderInfo = payData.orderInfo;
        chargeData = orderInfo.chargeData;
        try {
            // A missing notifyUrl throws JSONException, which is printed, and _notifyUrl keeps its
            // previous value.
            this._notifyUrl = chargeData.getString("notifyUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this._paytype = orderInfo.chargeType;
        this._orderId = orderInfo.platformOrderId;
        // A non-numeric diamondPrice throws NumberFormatException here, before any payment starts.
        price = Double.parseDouble(orderInfo.diamondPrice);

        SDKLog.i(_act.getPackageName());
        // A stored failed order blocks this payment; only the failed order is reported. A
        // chargeType other than the two known values starts nothing.
        if (!TextUtils.isEmpty(YsdkOrderApiHelper.getOrder())) {
            SDKLog.i("has fail order");
            YsdkOrderApiHelper.notifyFailOrder();
        } else {
            if (this._paytype.equals(PAY_TYPE_DIRECT)) {
                payDirect();
            } else if (this._paytype.equals("ysdk")) {
                payNormal();
            }
        }
    }

    private void payNormal() {
        // The recharge amount is ten times the price, cut down to an int: "6" gives "60" and
        // "0.99" gives "9".
        String priceString = String.valueOf((int) (price * 10.0));
        YSDKApi.recharge(zoneId, priceString, false, getIconData(), _orderId, mRechargeListener);
    }

    private void payDirect() {
        // optString returns an empty string when paymentUrl is missing.
        String goodsTokenUrl = chargeData.optString("paymentUrl");
        String payMethod = "1";
        YSDKApi.buyGoods(payMethod, goodsTokenUrl, getIconData(), _orderId, mBuyGoodsListener);
    }

    /**
     * Looks up the drawable named "sample_yuanbao" by name and returns it as PNG bytes at quality
     * 100 for the payment screens.
     */
    private byte[] getIconData() {
        Bitmap bmp = BitmapFactory.decodeResource(this._act.getResources(),
                this._act.getResources().getIdentifier(
                        "sample_yuanbao", "drawable", this._act.getPackageName()));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Every branch reports the order through notifyServer first; success or unknown states then
     * query the order status, and any other state or a non-zero ret cancels the order with a
     * described reason.
     */
    private PayListener mRechargeListener = new PayListener() {
        @Override
        public void OnPayNotify(PayRet payRet) {
            if (payRet == null) {
                notifyServer(true);
            } else {
                SDKLog.i("应用宝支付结果:" + payRet.toString());
                if (payRet.ret == 0) {
                    // payState 0 is success and -1 is an unknown result, so both need a status
                    // query.
                    if (payRet.payState == 0 || -1 == payRet.payState) {
                        notifyServer(true);
                        //无论成功还是失败都要通知服务器
                        new QueryOrder().queryOrderStatus(_payData);
                    } else {
                        notifyServer(true);
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(payRet.payState), 0);
                    }
                } else {
                    notifyServer(true);
                    ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(payRet.flag), 0);
                }
            }
        }
    };

    /**
     * Unlike the recharge listener, it does not call notifyServer. payState 0 and -1 query the
     * order; 1 (user cancelled) and 2 cancel it; other payStates do nothing. A non-zero ret always
     * cancels, with the reason taken from the flag.
     */
    PayListener mBuyGoodsListener = new PayListener() {

        @Override
        public void OnPayNotify(PayRet ret) {
            if (ret.ret == 0) {
                switch (ret.payState) {
                    case 0:
                        SDKLog.i("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道："
                                + ret.payChannel + ";发货状态：" + ret.provideState
                                + ";业务类型：" + ret.extendInfo
                                + ";建议查询余额：" + ret.toString());
                        new QueryOrder().queryOrderStatus(_payData);
                        break;
                    case -1:
                        SDKLog.i("用户支付结果未知，建议查询余额：" + ret.toString());
                        new QueryOrder().queryOrderStatus(_payData);
                        break;
                    case 1:
                        SDKLog.i("用户取消支付：" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(ret.payState), 0);
                        break;
                    case 2:
                        SDKLog.i("支付异常" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:支付流程成功:" + YsdkOrderApiHelper.getPayState(ret.payState), 0);
                        break;
                }
            } else {
                switch (ret.flag) {
                    case 4001:
                        SDKLog.i("用户取消支付：" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                        break;
                    case 4002:
                        SDKLog.i("支付失败，参数错误" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                        break;
                    default:
                        SDKLog.i("支付异常" + ret.toString());
                        ActionRecord.cancelOrder(_orderId, _paytype, "应用宝YSDK:" + YsdkOrderApiHelper.getPayFlag(ret.flag), 0);
                }
            }
        }
    };

    /**
     * The host activity must forward each of its lifecycle callbacks here, since YSDKApi gets them
     * only through these methods.
     */
    public void onResume() {
        YSDKApi.onResume(_act);
    }

    public void onPause() {
        YSDKApi.onPause(_act);
    }

    public void onStop() {
        YSDKApi.onStop(_act);
    }

    public void onDestroy() {
        YSDKApi.onDestroy(_act);
        YsdkOrderApiHelper.onDestroy();
    }

    public void onRestart() {
        YSDKApi.onRestart(_act);
    }

    public void onNewIntent(Intent intent) {
        YSDKApi.handleIntent(intent);
    }

    public void thirdActivityResult(int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds an order record from the current order and login and hands it to the helper. The
     * amount is recomputed from _payData with the same ten-times rule; every call shown passes
     * true, which marks the record for retry.
     */
    private void notifyServer(boolean isRetry) {
        SDKLog.i("notify server query order");
        double price = Double.parseDouble(_payData.orderInfo.diamondPrice);
        String priceString = String.valueOf((int) (10 * price));
        String platform = null;
        if (_loginRet.platform == ePlatform.QQ.val()) {
            platform = "qq";
        } else {
            platform = "wx";
        }

        YsdkOrder ysdkOrder = new YsdkOrder(_orderId, priceString, platform, _loginRet.open_id, _loginRet.getPayToken(), _appId, _loginRet.pf, _loginRet.pf_key, this._ysdkmodel);
        if (isRetry) {
            ysdkOrder.setRetry();
        }
        YsdkOrderApiHelper.notifyOrder(ysdkOrder);
    }

    /**
     * Calls the listener at once if a login record is held or a valid cached one is found;
     * otherwise it starts a login and answers from _loginListener when OnLoginNotify fires.
     */
    public void getPayData(final PreparePayDataListener listener) {
        if (_loginRet == null) {
            YSDKApi.setUserListener(userListener);

            //缓存有效则直接走缓存
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            SDKLog.i("logret:" + ret.toString());
            // Unlike callLoginBySubType, a valid cached record is accepted whatever its platform.
            if (hasCacheLogin(ret)) {
                if (listener != null) {
                    listener.onPreparedFinish(getPayDataString());
                }
            } else {
                // The listener stays set until login or switchLogin clears it, so each later login
                // result is sent to it as well.
                this._loginListener = new SDKCallBack.Login() {
                    @Override
                    public void callback(int code, String message) {
                        if (code == 0) {
                            if (listener != null) {
                                listener.onPreparedFinish(getPayDataString());
                            }
                        } else {
                            if (listener != null) {
                                listener.onPreparedFailed(message);
                            }
                        }
                    }
                };

                // 从头登录，优先微信，其次手Q
                ePlatform platform = null;
                // WX is tried when its package is installed, then QQ; with neither installed the
                // listener gets a failure and no login starts.
                if (isPkgInstalled(WECHAT_PACKAGENAME)) {
                    platform = ePlatform.WX;//微信登录
                } else if (isPkgInstalled(QQ_PACKAGENAME)) {
                    platform = ePlatform.QQ;//手Q登录
                }
                if (platform != null) {
                    YSDKApi.login(platform);
                } else if (listener != null) {
                    listener.onPreparedFailed("请安装微信或手机QQ后再试！");
                }
            }
        } else {
            if (listener != null) {
                listener.onPreparedFinish(getPayDataString());
            }
        }
    }

    /**
     * 此处对已安装的某一类型软件进行判断
     *
     * @param packageName－需要判断的应用包名
     * @return true－应用已安装，false－应用未安装
     */
    private boolean isPkgInstalled(String packageName) {
        // Scans the full installed-package list for an exact package name match.
        boolean hasInstalled = false;
        PackageManager pm = SDKWrapper.getInstance().getAct().getPackageManager();
        // 获取手机里安装的所有APK信息
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (PackageInfo p : pinfo) {
            if (packageName.equals(p.packageName)) {
                hasInstalled = true;
                break;
            }
        }
        return hasInstalled;
    }

    /**
     * Serializes the login fields, and the order fields when a payment is stored, as JSON. putOpt
     * skips null values, so a missing token or pf leaves out its key.
     */
    private String getPayDataString() {
        String price = null;
        if (_payData != null) {
            double tempPrice = Double.parseDouble(_payData.orderInfo.diamondPrice);
            price = String.valueOf((int) (10 * tempPrice));
        }
        String platform;
        if (_loginRet.platform == ePlatform.QQ.val()) {
            platform = "qq";
        } else {
            platform = "wx";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // price stays null before pay runs, so orderId, price and sign are left out together.
            if (!TextUtils.isEmpty(price)) {
                jsonObject.putOpt("orderId", _orderId);
                jsonObject.putOpt("price", price);
                // sign is the MD5 of the order id followed by the price string: order "A1" at
                // price "60" signs "A160".
                jsonObject.putOpt("sign", YsdkOrderApiHelper.md5(String.format("%s%s", _orderId, price)));
            }
            jsonObject.putOpt("ysdk_platform", platform);
            jsonObject.putOpt("ysdk_openid", _loginRet.open_id);
            jsonObject.putOpt("ysdk_openkey", _loginRet.getPayToken());
            jsonObject.putOpt("ysdk_appid", _appId);
            jsonObject.putOpt("ysdk_pf", _loginRet.pf);
            jsonObject.putOpt("ysdk_pfkey", _loginRet.pf_key);
            jsonObject.putOpt("ysdk_model", this._ysdkmodel);
        } catch (JSONException e) {
            // A JSON error is logged and the fields already added are still returned.
            SDKLog.e(e.toString(), e);
        }
        return jsonObject.toString();
    }

    /**
     * Receives the outcome of getPayData: the pay data JSON on success, or a failure message.
     */
    public interface PreparePayDataListener {
        void onPreparedFailed(String message);

        void onPreparedFinish(String payData);
    }
}
