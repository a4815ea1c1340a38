// Stand-in for a YSDK login token (the YSDK is not part of this repo): type 1 and 2 for QQ, 3 for WeChat.
package com.tencent.ysdk.module.user;

public class UserToken {
    public int type;
    public String value;
    public long expiration;

    public UserToken(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }
}
