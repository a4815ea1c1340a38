package com.alritra.gamecenter.android.third;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A YSDK payment to tell the game's server of.
 */
public class YsdkOrder {
    private final JSONObject json = new JSONObject();
    boolean retry;

    public YsdkOrder(String orderId, String price, String platform, String openId, String payToken,
                     String appId, String pf, String pfKey, String model) {
        try {
            json.put("orderId", orderId);
            json.put("price", price);
            json.put("ysdk_platform", platform);
            json.put("ysdk_openid", openId);
            json.put("ysdk_openkey", payToken);
            json.put("ysdk_appid", appId);
            json.put("ysdk_pf", pf);
            json.put("ysdk_pfkey", pfKey);
            json.put("ysdk_model", model);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Keeps this order, to be sent again, until the server has been told.
     */
    public void setRetry() {
        retry = true;
    }

    JSONObject toJson() {
        return json;
    }
}
