/*
 * Callbacks a presenter uses to deliver data, errors, expiry and completion.
 */
package com.quaderex.colorpixel.number.presenter;

public interface DataView<T> {

    void showData(boolean isPullRefresh, T data);

    void onLoadError();

    void onSessionExpired();

    void onLoadFinished();
}
