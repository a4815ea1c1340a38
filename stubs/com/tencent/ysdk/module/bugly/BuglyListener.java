// Stand-in for the YSDK's crash-report listener (the YSDK is not part of this repo).
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
