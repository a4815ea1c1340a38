/*
 * Runs the host's whole path once and prints the results rather than asserting them: a Host with
 * only QQ installed, a QQ login, a 6-yuan order, and the main looper drained.
 */
package com.alritra.gamecenter.android.thirdSDK;

import com.alritra.gamesdk.event.data.PayEventData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The host's part, once: start, log in with QQ, order 6 yuan of game coins, and print what came back. */
@RunWith(RobolectricTestRunner.class)
public class YsdkSDKExample {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to standard out, so SDK log lines appear beside the
        // printed results.
        ShadowLog.stream = System.out;
        Host host = new Host("com.tencent.mobileqq");
        host.login("ysdk_qq");
        System.out.println("login callback: " + host.logins);
        PayEventData.PayData data = host.order("ysdk", "6");
        // The server's order and the payment only arrive once the main looper runs.
        Host.idle();
        System.out.println("server order: " + data.obj);
        System.out.println("pay data: " + data.extraMap);
        System.out.println("toasts: " + ShadowToast.shownToastCount()
                + (ShadowToast.shownToastCount() > 0 ? " last: " + ShadowToast.getTextOfLatestToast() : ""));
    }
}
