// Replacement of the game SDK's action record, a call to the game's server, stood in for by a log line.
package com.alritra.gamesdk.util;

public class ActionRecord {
    public static void cancelOrder(String orderId, String payType, String reason, int code) {
        SDKLog.i("cancelOrder " + orderId + " " + payType + " " + reason + " " + code);
    }
}
