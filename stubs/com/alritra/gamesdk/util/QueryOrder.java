// Replacement of the game SDK's order query, a call to the game's server, stood in for by a log line.
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.event.data.PayEventData;

public class QueryOrder {
    public void queryOrderStatus(PayEventData.PayData data) {
        SDKLog.i("queryOrderStatus " + data.orderInfo.platformOrderId);
    }
}
