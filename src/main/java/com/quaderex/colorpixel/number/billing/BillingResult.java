/*
 * Immutable pair of a store response code and its text. isSuccess tests only the code, so the
 * message never changes the outcome.
 */
package com.quaderex.colorpixel.number.billing;

/**
 * A store response code with a message. Code 0 is success.
 */
public class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
