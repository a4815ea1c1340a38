// Stand-in for the YSDK's payment listener (the YSDK is not part of this repo).
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
