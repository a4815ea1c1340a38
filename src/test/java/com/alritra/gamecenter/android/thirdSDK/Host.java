package com.alritra.gamecenter.android.thirdSDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alritra.gamecenter.android.third.Ysdk;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeMoreSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LifeSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.LoginSDKs;
import com.alritra.gamecenter.android.thirdSDK.manager.PaySDKs;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.tencent.ysdk.api.YSDKApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Plays the game SDK host's part: an app with the given apps installed and a started YsdkSDK. */
public class Host {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** What the game's login callback got: "code message". */
    public final List<String> logins = new ArrayList<>();

    public Host(String... installedPackages) throws Exception {
        // A new app in a test runs in the classes of the one before: start from a new Ysdk and empty lists.
        Field ysdk = Ysdk.class.getDeclaredField("sYsdk");
        ysdk.setAccessible(true);
        ysdk.set(null, null);
        YSDKApi.logout();
        LifeSDKs.get().getSDKs().clear();
        LifeMoreSDKs.get().getSDKs().clear();
        for (String name : installedPackages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        SDKWrapper.getInstance().setAct(activity);
        SDKWrapper.getInstance().setLightMode(false);
        LoginManager.getInstance().setCallBack((code, message) -> logins.add(code + " " + message));
        new YsdkSDK().onApplicationCreate(activity.getApplication());
        EventBus.post("LAUNCHER_ACTIVITY_CREATE", activity);
        start(activity);
    }

    public void start(Activity act) {
        for (SDKLife sdk : LifeSDKs.get().getSDKs()) {
            sdk.onActivityCreate(act);
        }
    }

    public LoginEventData.Login loginData(String sdkName) {
        LoginEventData.Login login = new LoginEventData.Login();
        login.context = activity;
        login.sdkName = sdkName;
        return login;
    }

    public void login(String sdkName) {
        LoginSDKs.get().getSDK(sdkName).login(loginData(sdkName));
    }

    /** Orders through the host's pay registry; the server answers once the main looper runs. */
    public PayEventData.PayData order(String payType, String price) {
        PayEventData.PayData data = new PayEventData.PayData();
        data.payType.paytype = payType;
        data.price = price;
        PaySDKs.get().getSDK(payType).order(data);
        return data;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
