// Stand-in for the maker's EncryptUtil, which held the secret that signs requests to the app's server.
// That secret is not available here and this file holds none: it returns the system property
// colorpixel.secret (empty when unset), the same setting the server stand-in checks against.
package com.bralatia.game.pixel.cn.utils;

public class EncryptUtil {
    private static final EncryptUtil INSTANCE = new EncryptUtil();

    private EncryptUtil() {
    }

    public static EncryptUtil getInstance() {
        return INSTANCE;
    }

    public String getString() {
        return System.getProperty("colorpixel.secret", "");
    }
}
