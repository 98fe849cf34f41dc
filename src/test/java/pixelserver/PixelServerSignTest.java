/*
 * Runs PixelServer on a free port and checks that it accepts an unlock call only when the call's
 * signToken was made with the secret the server now checks against. JUnit builds a new instance
 * for each test, so each test gets its own server. tearDown stops that server and then clears
 * colorpixel.secret so the setting does not leak into later tests.
 */
package pixelserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaderex.colorpixel.number.utils.Md5Util;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class PixelServerSignTest {

    private final PixelServer server;

    public PixelServerSignTest() throws Exception {
        // The catalogue path is relative and resolves against the working directory, so these
        // tests must run from the folder that holds stubs.
        server = new PixelServer(new File("stubs/pixelserver/catalogue"), 0).start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("colorpixel.secret");
    }

    @Test
    public void signedCallIsAcceptedWithTheSecretAndRefusedWithAnother() throws Exception {
        JsonObject login = post("v5/login.do", "{\"appId\":1116,\"plat\":0,\"pUid\":\"device-1\",\"gcmKey\":\"\",\"lType\":0}");
        int uid = login.get("id").getAsInt();
        String token = login.get("token").getAsString();
        String fields = "appId=1116&uid=" + uid + "&token=" + token + "&pixelId=2&time=100";
        String body = "{\"appId\":1116,\"uid\":" + uid + ",\"token\":\"" + token + "\",\"pixelId\":2,\"time\":100,\"signToken\":\"%s\"}";

        System.setProperty("colorpixel.secret", "other");
        String wrong = Md5Util.getInstance().md5(fields);
        // s3cret is set last, so it is the secret in force when both calls reach the server. The
        // token made under "other" gets 10002, and the one made under s3cret gets 10000.
        System.setProperty("colorpixel.secret", "s3cret");
        String right = Md5Util.getInstance().md5(fields);

        assertEquals(10002, post("v3/unLockPixelByVideo.do", String.format(body, wrong)).get("stat").getAsInt());
        assertEquals(10000, post("v3/unLockPixelByVideo.do", String.format(body, right)).get("stat").getAsInt());
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "painting/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a refused call has to come back as an
        // ordinary reply that carries its stat.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }
}
