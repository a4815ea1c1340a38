/*
 * Adapts the Ysdk singleton to the game center's third-party SDK interfaces for login, payment,
 * lifecycle and teardown. onApplicationCreate must run first: it assigns the ysdk field, registers
 * this instance with the pay, destroy, lifecycle, extended-login and login registries, and
 * subscribes launcher events that go straight to YSDKApi. onActivityCreate then initialises Ysdk
 * from configuration values, and every other callback forwards to it. For payment, order asks Ysdk
 * for pay data, adds it to the order's extra parameters, requests order info from the server and
 * passes the result to onOrderBack.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.alritra.gamecenter.android.third.Ysdk;
import com.alritra.gamecenter.android.thirdSDK.manager.DestroySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ExLoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.EventHandler;
import com.alritra.gamesdk.event.data.GameEventData;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.model.data.LoginConfig;
import com.alritra.gamesdk.pay.network.PayNetMsgCenter;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

public class YsdkSDK extends SDKPayImpl implements SDKLogin, SDKDestroy, SDKLife, SDKLifeMore, SDKExLogin {

    /**
     * Second pay-type key, so payments of either type "ysdk" or this one are routed to this
     * instance.
     */
    private static final String PAY_TYPE_DIRECT = "ysdk.direct";
    /**
     * Key under which this instance is registered with the destroy and extended-login registries.
     */
    private String sdkName = "ysdk841";
    /**
     * Null until onApplicationCreate assigns it, and every delegating method dereferences it.
     */
    private Ysdk ysdk;

    /**
     * Kept in a field so onNext can unsubscribe from its own request; each order call overwrites
     * it.
     */
    private Subscription orderBack = null;

    @Override
    public void onActivityDestroy(Activity activity) {
        Log.w("xoxo","onActivityDestroy");
        ysdk.onDestroy();
    }

    /**
     * Exit requests are accepted but do nothing here.
     */
    @Override
    public void exit(LoginEventData.Login... params) {

    }

    @Override
    public void onResume(Activity activity) {
        Log.w("xoxo","onResume");
        ysdk.onResume();
    }

    @Override
    public void onActivityResult(GameEventData.ActivityResult activityResult) {
        Log.w("xoxo","onActivityResult");
        ysdk.thirdActivityResult(activityResult.requestCode,activityResult.resultCode,activityResult.data);
    }

    @Override
    public void onPause(Activity activity) {
        Log.w("xoxo","onPause");
        ysdk.onPause();
    }

    @Override
    public void login(LoginEventData.Login loginEvent) {
        Log.w("xoxo","login");
        ysdk.login(loginEvent);
    }

    @Override
    public void switchLogin(LoginEventData.Login loginData) {
        Log.w("xoxo","switchLogin");
        ysdk.switchLogin(loginData);
    }

    @Override
    public void pay(final PayEventData.PayData data) {
        ysdk.pay(data);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        Log.w("xoxo","onActivityCreate");
        // The four values are read in one order but passed to init as QQ id, WeChat id, app id,
        // then model.
        String ysdkAppId = getString("ysdk_appId");
        String ysdkQQAppid = getString("ysdk_qq_appId");
        String ysdkWxAppid = getString("ysdk_wx_appId");
        String ysdkModel = getString("ysdk_model");
        ysdk.init(activity, ysdkQQAppid, ysdkWxAppid,ysdkAppId,ysdkModel);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ysdk = Ysdk.getInstance();
        Log.w("xoxo","onApplicationCreate");
        // Registered twice so either pay type resolves to this instance.
        PaySDKs.get().regist("ysdk", this);
        PaySDKs.get().regist(PAY_TYPE_DIRECT, this);
        DestroySDKs.get().regist(sdkName, this);
        LifeSDKs.get().regist(this);
        LifeMoreSDKs.get().regist(this);
        ExLoginSDKs.get().regist(sdkName, this);
        // These handlers bypass the ysdk field and call YSDKApi directly; on launcher create the
        // activity's launching intent is also handled.
        EventBus.subscribe("LAUNCHER_ACTIVITY_CREATE", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                Log.w("xoxo","LAUNCHER_ACTIVITY_CREATE");
                YSDKApi.onCreate(activity);
                YSDKApi.handleIntent(activity.getIntent());
            }
        });

        EventBus.subscribe("LAUNCHER_ACTIVITY_NEW_INTENT", new EventHandler<Intent>() {
            @Override
            public void call(Intent intent) {
                Log.w("xoxo","LAUNCHER_ACTIVITY_NEW_INTENT");
                YSDKApi.handleIntent(intent);
            }
        });

        EventBus.subscribe("LAUNCHER_RESUME", new EventHandler<Activity>() {
            @Override
            public void call(Activity activity) {
                Log.w("xoxo","LAUNCHER_RESUME");
                YSDKApi.onResume(activity);
            }
        });

        // Each extended login type from Ysdk is registered to this instance under its name, and
        // its label is recorded; an empty list registers nothing.
        List<LoginConfig.SdkInfo> infos = ysdk.getExLoginTypes();
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            LoginConfig.SdkInfo info = infos.get(i);
            LoginSDKs.get().regist(info.name, this);
            ThirdSDKManager.getIns().putLoginLabel(info.name, info.label);
        }
    }

    @Override
    public void order(final PayEventData.PayData data) {
        ysdk.getPayData(new Ysdk.PreparePayDataListener() {
            @Override
            public void onPreparedFinish(String payData) {
                // Replaces data.extraMap with the map from getExtraParamsMap before adding the
                // prepared Ysdk pay data under "ysdk_pay_data".
                data.extraMap = getExtraParamsMap();
                data.extraMap.put("ysdk_pay_data", payData);
                // The server response is delivered to the subscriber below; the returned
                // subscription is stored for onNext.
                orderBack = PayNetMsgCenter.getIns().getOrderInfo(data).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the user is told the payment failed; onOrderBack is not called.
                        SDKLog.e(e.getMessage(), e);
                        SDKToast.Toast("支付失败");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Only handle the order if this SDK is the one registered for the pay type
                        if (PaySDKs.get().getSDK(data.payType.paytype).equals(YsdkSDK.this)) {
                            // The raw JSON response is stored on the pay data as a string before
                            // it is handed back.
                            data.obj = jsonObject.toString();
                            YsdkSDK.this.onOrderBack(data);
                            // Unsubscribing after the first handled response stops any later
                            // emission from calling onOrderBack again; a response for another
                            // SDK's pay type leaves the subscription open.
                            orderBack.unsubscribe();
                        }
                    }
                });
            }

            // Preparation failures show Ysdk's message and then a generic failure toast; no server
            // request is made.
            @Override
            public void onPreparedFailed(String msg) {
                SDKToast.Toast(msg);
                SDKToast.Toast("支付失败");
                SDKLog.i("ysdk pay onPreparedFailed:" + msg);
            }
        });
    }

    /**
     * onStart does nothing, unlike the other lifecycle callbacks.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        ysdk.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.w("xoxo","onNewIntent");
        ysdk.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        Log.w("xoxo","onRestart");
        ysdk.onRestart();
    }

    /**
     * Returns the same Ysdk list that onApplicationCreate uses to register login types.
     */
    @Override
    public ArrayList<LoginConfig.SdkInfo> getExLoginType() {
        return ysdk.getExLoginTypes();
    }
}
