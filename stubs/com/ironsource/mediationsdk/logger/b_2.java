// Stand-in for the IronSource SDK's IronSourceError (shrunk to com.ironsource.mediationsdk.logger.b_2).
package com.ironsource.mediationsdk.logger;

public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** getErrorCode */
    public int a() {
        return code;
    }

    /** getErrorMessage */
    public String b() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
