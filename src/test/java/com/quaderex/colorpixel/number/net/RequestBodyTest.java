/*
 * Checks what the app's request code puts in its JSON bodies by reading them off a loopback
 * HttpServer. The server files each request's path and body in a queue and answers every call with
 * the same empty-list reply. startServer starts the server once per JVM; when a later test class
 * runs, it only points the app back at that server. nextBody takes the oldest recorded request, so
 * each test must read exactly the requests it caused. One test rebuilds the expected MD5 signature
 * by hand, and the other checks the category a ListPresenter sends.
 */
package com.quaderex.colorpixel.number.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import com.quaderex.colorpixel.number.TestServer;
import com.quaderex.colorpixel.number.presenter.DataView;
import com.quaderex.colorpixel.number.presenter.ListPresenter;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Captures the JSON bodies the app sends, on a loopback server set as colorpixel.server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBodyTest {

    /**
     * Static and never cleared. The server's handler thread adds to it while the test thread
     * polls, so it must be a thread-safe queue.
     */
    private static final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server outlives one test class. Later classes only re-point the app, since other
        // tests, such as the uploads tab test with its port 9, point it elsewhere.
        if (server != null) {
            TestServer.pointAppAt("http://127.0.0.1:" + server.getAddress().getPort() + "/web/");
            return;
        }
        // Port 0 lets the system pick a free port, which is read back through getAddress(). A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/web/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(new String[]{exchange.getRequestURI().getPath(), body});
            // Every path gets this same reply; the tests look only at what was sent.
            byte[] reply = "{\"stat\":10000,\"minId\":0,\"list\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        TestServer.pointAppAt("http://127.0.0.1:" + server.getAddress().getPort() + "/web/");
    }

    private static JSONObject nextBody(String path) throws Exception {
        // The app sends on another thread, so this waits up to ten seconds. A null means nothing
        // arrived, and the test fails with the message.
        String[] request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        assertEquals(path, request[0]);
        return new JSONObject(request[1]);
    }

    @Test
    public void signedRequestCarriesMd5OfItsFieldsAndTheSecret() throws Exception {
        System.setProperty("colorpixel.secret", "s3cret");
        AppPrefs.saveAccount(context, 42, "tok");
        ReqParamsJSONUtils.getmReqParamsInstance().unlockTemplateFree(context, 9, 1700000000, 1, null);

        JSONObject body = nextBody("/web/painting/v3/unLockPixelByVideo.do");
        // The expected sign is the MD5 of the fields in this order, joined by &, with the secret
        // appended directly and no separator.
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                "appId=1116&uid=42&token=tok&pixelId=9&time=1700000000s3cret".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x pads to two lowercase digits and prints a negative byte as unsigned: 10 gives
            // 0a, and -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), body.getString("signToken"));
    }

    @Test
    public void listPresenterSendsTheCategoryItWasGiven() throws Exception {
        // The callbacks are empty because only the outgoing body is checked, not what the
        // presenter does with the reply.
        DataView<Object> view = new DataView<Object>() {
            public void showData(boolean isPullRefresh, Object data) {
            }

            public void onLoadError() {
            }

            public void onSessionExpired() {
            }

            public void onLoadFinished() {
            }
        };
        // The 7 passed first is the categoryId checked below.
        new ListPresenter(7, view, context, 1).loadData(true, 1);

        JSONObject body = nextBody("/web/painting/v3/pixelList.do");
        assertEquals(7, body.getInt("categoryId"));
    }
}
