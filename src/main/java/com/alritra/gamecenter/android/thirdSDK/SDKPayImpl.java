/*
 * Base for payment SDKs, which the host finds by pay type in PaySDKs. A subclass places an order
 * with order. The server's answer comes back through onOrderBack, which parses it into
 * data.orderInfo and hands the same PayData to pay. getString reads settings from the current
 * activity's string resources.
 */
package com.alritra.gamecenter.android.thirdSDK;

import android.app.Activity;

import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.pay.model.OrderInfo;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKPayImpl {

    public abstract void pay(PayEventData.PayData data);

    public abstract void order(PayEventData.PayData data);

    /**
     * Takes the server's order, left in data.obj as a JSON string, into data.orderInfo and pays it.
     */
    public void onOrderBack(PayEventData.PayData data) {
        try {
            // String.valueOf turns a null obj into "null", which fails to parse, so no payment
            // starts.
            JSONObject json = new JSONObject(String.valueOf(data.obj));
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.platformOrderId = json.optString("platformOrderId");
            orderInfo.chargeType = json.optString("chargeType");
            orderInfo.diamondPrice = json.optString("diamondPrice");
            // optString gives "" for a missing key, while optJSONObject gives null when chargeData
            // is absent or not an object.
            orderInfo.chargeData = json.optJSONObject("chargeData");
            data.orderInfo = orderInfo;
        } catch (JSONException e) {
            SDKLog.e(e.getMessage(), e);
            // On bad JSON, pay is skipped and data.orderInfo keeps its earlier value.
            return;
        }
        pay(data);
    }

    /**
     * The setting of that name, from the app's string resources.
     */
    public String getString(String key) {
        Activity act = SDKWrapper.getInstance().getAct();
        // An unknown name makes getIdentifier return 0, and getString(0) then throws
        // Resources.NotFoundException.
        return act.getString(act.getResources().getIdentifier(key, "string", act.getPackageName()));
    }

    /**
     * By default there are no extra parameters; each call returns a new, empty map.
     */
    public HashMap<String, String> getExtraParamsMap() {
        return new HashMap<>();
    }
}
