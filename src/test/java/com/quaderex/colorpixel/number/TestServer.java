/*
 * Keeps one PixelServer per test run, serving stubs/pixelserver/catalogue, and points the app's
 * network calls at it. start builds the server only when none is running and always re-points the
 * app; stop ends it and clears the reference so the next start builds a new one. pointAppAt works
 * by itself too, so a test can aim the app at some other address.
 */
package com.quaderex.colorpixel.number;

import com.quaderex.colorpixel.number.net.RtRequestHepler;

import java.io.File;
import java.lang.reflect.Field;

import pixelserver.PixelServer;

/** Test support: the server stand-in on one loopback port for the whole run, and the app pointed at it. */
public final class TestServer {
    private static PixelServer server;
    /**
     * Zero until the first start; from then on, the first server's port, given to every later
     * server so the base URL stays the same.
     */
    private static int port;

    private TestServer() {
    }

    /** Starts the stand-in (again, on the same port, after {@link #stop}) and points the app at it. */
    public static synchronized PixelServer start() throws Exception {
        if (server == null) {
            server = new PixelServer(new File("stubs/pixelserver/catalogue"), port).start();
            port = server.port();
        }
        pointAppAt(server.baseUrl());
        return server;
    }

    /** Stops the stand-in: the app's calls then fail as with the server down. */
    public static synchronized void stop() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Sets the server-address setting and drops the app's cached Retrofit client, so the next call reads it. */
    public static void pointAppAt(String baseUrl) throws Exception {
        System.setProperty("colorpixel.server", baseUrl);
        Field field = RtRequestHepler.class.getDeclaredField("mRequest");
        field.setAccessible(true);
        // Null is written to the static field, so the app has no client left and must build one
        // from the new property.
        field.set(null, null);
    }
}
