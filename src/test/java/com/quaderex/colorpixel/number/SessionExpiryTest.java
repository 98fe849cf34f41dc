package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.quaderex.colorpixel.number.activity.HomeActivity;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    private HttpServer expired;

    @After
    public void tearDown() throws Exception {
        if (expired != null) {
            expired.stop(0);
        }
        TestServer.stop();
    }

    /** A server that has dropped every session: each call is answered with stat 10006. */
    private void pointAppAtServerWithExpiredSessions() throws Exception {
        expired = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        expired.createContext("/web/", exchange -> {
            byte[] reply = "{\"stat\":10006,\"mess\":\"session expired\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        expired.start();
        TestServer.pointAppAt("http://127.0.0.1:" + expired.getAddress().getPort() + "/web/");
    }

    @Test
    public void expiredSessionPromptClearsTheAccountAndExitsTheApp() throws Exception {
        TestServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartTest.waitForNavigation();
        assertTrue(AppPrefs.hasToken(splash));

        pointAppAtServerWithExpiredSessions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StartTest.waitForNavigation();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        TextView confirm = prompt.findViewById(R.id.tv_button);
        assertEquals(home.getString(R.string.recommend_push_positive_text), confirm.getText().toString());

        assertTrue(AppJobsSupport.exitsApp(confirm::performClick));
        assertFalse(AppPrefs.hasToken(home));
        assertTrue(home.isFinishing());
    }
}
