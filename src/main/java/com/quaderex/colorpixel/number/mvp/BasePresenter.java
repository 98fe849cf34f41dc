package com.quaderex.colorpixel.number.mvp;

/**
 * The base attachView and detachView always throw, so subclasses must override both.
 */
public class BasePresenter<V extends BaseView> {

    public void attachView(V baseView) {
        // Always throws a NullPointerException.
        throw null;
    }

    public void detachView() {
        // Always throws a NullPointerException.
        throw null;
    }
}
