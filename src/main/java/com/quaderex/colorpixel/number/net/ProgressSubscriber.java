/*
 * Bridges an rx Subscriber to an RtResultCallbackListener: each emitted item goes to the
 * listener's onCompleted and an error goes to onErr, both tagged with the integer flag fixed at
 * construction.
 */
package com.quaderex.colorpixel.number.net;

import com.quaderex.colorpixel.number.utils.DebugLog;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {
    private RtResultCallbackListener<T> mListener;
    private int mHttpFlag;
    public ProgressSubscriber(RtResultCallbackListener<T> listener, int httpFlag){
        this.mListener = listener;
        this.mHttpFlag = httpFlag;
    }
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // With no listener the error is dropped without even being logged.
        if(mListener != null){
            DebugLog.logInfo("RetrofitHttp", throwable.getMessage());
            mListener.onErr(mHttpFlag);
        }
    }

    @Override
    public void onNext(T t) {
        if(mListener != null){
            mListener.onCompleted(t, mHttpFlag);
        }
    }
}
