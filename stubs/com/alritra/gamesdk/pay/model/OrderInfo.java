// Replacement of the game SDK's order, as the game's server answers it (the game SDK is not part of this repo).
package com.alritra.gamesdk.pay.model;

import org.json.JSONObject;

public class OrderInfo {
    public String platformOrderId;
    public String chargeType;
    public String diamondPrice;
    public JSONObject chargeData;
}
