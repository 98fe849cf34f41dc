/*
 * Checks that five signed requests the app makes after start-up all succeed against the test
 * server. The secret goes into a system property before the server starts. The splash runs so the
 * app's guest login can finish. Each call then reports through one shared listener into stats,
 * keyed by the code passed as the call's last argument, so the five replies can be compared at
 * once.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.bean.BasePixelDotData;
import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SigningTest {

    /**
     * Maps request code to the stat of its reply, or -1 on error. A TreeMap equals the expected
     * Map.of entry by entry, so the order in which replies arrive does not matter.
     */
    private final Map<Integer, Integer> stats = new TreeMap<>();

    @After
    public void tearDown() throws Exception {
        // Cleared so the property does not carry over into later tests run in the same JVM.
        System.clearProperty("colorpixel.secret");
        TestServer.stop();
    }

    @Test
    public void theServerStandInAcceptsEachSignedCallOfTheApp() throws Exception {
        System.setProperty("colorpixel.secret", "s3cret");
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Context context = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();

        RtResultCallbackListener<Object> listener = new RtResultCallbackListener<Object>() {
            public void onCompleted(Object reply, int code) {
                // A reply comes as one of two bean types. A reply of any other type fails the
                // cast, and its code never reaches stats.
                stats.put(code, reply instanceof BaseResponseBean ? ((BaseResponseBean) reply).getStat() : ((BasePixelDotData<?>) reply).getStat());
            }

            public void onErr(int code) {
                // A failed call shows up in the assertion as -1 rather than as a missing key.
                stats.put(code, -1);
            }
        };
        // Seconds since the epoch, narrowed to int, passed to four of the calls.
        int now = (int) (System.currentTimeMillis() / 1000);
        ReqParamsJSONUtils calls = ReqParamsJSONUtils.getmReqParamsInstance();
        calls.vote(context, 1, 3, 1, 1, listener);
        calls.unlockToolsFree(context, 2, 1, 1, now, 2, listener);
        calls.addDiamond(context, 1, 1, now, 3, listener);
        calls.unlockTemplateFree(context, 2, now, 4, listener);
        calls.submitShare(context, 1, 1, now, 5, listener);
        // Gives the calls' background replies time to arrive and reach the main looper before the
        // map is checked.
        StartTest.waitForNavigation();
        assertEquals(Map.of(1, 10000, 2, 10000, 3, 10000, 4, 10000, 5, 10000), stats);
    }
}
