// Stand-in for the YSDK's wake-up notice (the YSDK is not part of this repo).
package com.tencent.ysdk.module.user;

public class WakeupRet {
}
