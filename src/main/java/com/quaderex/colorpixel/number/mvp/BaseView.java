/*
 * Marker interface with no methods, used as BasePresenter's view bound.
 */
package com.quaderex.colorpixel.number.mvp;

public interface BaseView {
}
