// Replacement of the game SDK's network centre; the game's server is stood in for here. Like a network reply, each
// answer comes later on the main thread. An order gets a new id; an order notification is accepted for the orders
// made here and refused for others.
package com.alritra.gamesdk.pay.network;

import android.os.Handler;
import android.os.Looper;

import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.util.SDKLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class PayNetMsgCenter {
    private static final String URL = "http://localhost/ysdk/";
    private static final PayNetMsgCenter sIns = new PayNetMsgCenter();
    private final Scheduler main = Schedulers.from(r -> new Handler(Looper.getMainLooper()).post(r));
    private final Set<String> orders = new HashSet<>();

    public static PayNetMsgCenter getIns() {
        return sIns;
    }

    public Observable<JSONObject> getOrderInfo(PayEventData.PayData data) {
        return Observable.fromCallable(() -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            orders.add(id);
            JSONObject order = new JSONObject()
                    .put("platformOrderId", id)
                    .put("chargeType", data.payType.paytype)
                    .put("diamondPrice", data.price)
                    .put("chargeData", new JSONObject()
                            .put("notifyUrl", URL + "notify")
                            .put("paymentUrl", URL + "goods/" + id));
            SDKLog.i("server order " + order + " for " + data.extraMap);
            return order;
        }).subscribeOn(main);
    }

    public Observable<JSONObject> notifyOrder(JSONObject order) {
        return Observable.fromCallable(() -> {
            if (!orders.contains(order.optString("orderId"))) {
                throw new IOException("unknown order " + order.optString("orderId"));
            }
            SDKLog.i("server notified " + order);
            return new JSONObject().put("code", 0);
        }).subscribeOn(main);
    }
}
