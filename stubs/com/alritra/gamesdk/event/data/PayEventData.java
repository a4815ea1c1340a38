// Replacement of the game SDK's pay event data (the game SDK is not part of this repo).
package com.alritra.gamesdk.event.data;

import com.alritra.gamesdk.pay.model.OrderInfo;

import java.util.Map;

public class PayEventData {
    public static class PayType {
        public String paytype;
    }

    public static class PayData {
        public PayType payType = new PayType();
        /** The price the game asks, in yuan. */
        public String price;
        public Map<String, String> extraMap;
        public Object obj;
        public OrderInfo orderInfo;
    }
}
