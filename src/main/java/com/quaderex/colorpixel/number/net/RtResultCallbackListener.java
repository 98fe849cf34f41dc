/*
 * Receives a request's result or failure, tagged with its request type.
 */
package com.quaderex.colorpixel.number.net;

/**
 * desc ：http 请求的返回结果
 */
public interface RtResultCallbackListener<T> {
    public void onCompleted(T t,int type);
    public void onErr(int type);
}
