// Stand-in for the YSDK's login record (the YSDK is not part of this repo).
package com.tencent.ysdk.module.user;

import java.util.ArrayList;

public class UserLoginRet {
    public int ret;
    public int flag;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public ArrayList<UserToken> token = new ArrayList<>();

    public UserToken getTokenByType(int type) {
        for (UserToken t : token) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }

    public String getAccessToken() {
        return value(getTokenByType(platform == 1 ? 1 : 3));
    }

    public String getPayToken() {
        return value(getTokenByType(platform == 1 ? 2 : 3));
    }

    private static String value(UserToken t) {
        return t == null ? "" : t.value;
    }

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform
                + ", open_id=" + open_id + ", pf=" + pf + "}";
    }
}
