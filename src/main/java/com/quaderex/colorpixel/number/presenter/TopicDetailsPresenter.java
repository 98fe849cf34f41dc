/*
 * Loads the details of one topic by id and hands the result to a DataView; there is no paging, so
 * setMinId does nothing. loadData stores the refresh flag and request id before sending the
 * request. Replies are ignored once onDestroy has cleared the view and context, or when their id
 * is not the latest one sent.
 */
package com.quaderex.colorpixel.number.presenter;

import android.content.Context;

import com.quaderex.colorpixel.number.bean.BaseResponseBean;
import com.quaderex.colorpixel.number.bean.TopicDetailsBean;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;

public class TopicDetailsPresenter implements DataPresenter, RtResultCallbackListener {

    private int topicId;
    private boolean refresh;
    private Context context;
    private DataView view;
    private int requestId;

    public TopicDetailsPresenter(int topicId, DataView view, Context context) {
        this.topicId = topicId;
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(boolean pullRefresh, int requestId) {
        this.refresh = pullRefresh;
        this.requestId = requestId;

        ReqParamsJSONUtils.getmReqParamsInstance().getTopicDetailsData(context, topicId, this.requestId, this);
    }

    @Override
    public void setMinId(int newMinId) {
    }

    @Override
    public void onCompleted(Object o, int requestId) {
        if (view != null && context != null) {
            if (this.requestId == requestId) {
                // A reply of any other type skips every branch, yet onLoadFinished below still
                // runs.
                if (o instanceof TopicDetailsBean) {
                    BaseResponseBean newMessageBean = (TopicDetailsBean) o;
                    if (newMessageBean.getStat() == 10000) {
                        view.showData(refresh, newMessageBean);
                    } else if (newMessageBean.getStat() == 10006) {
                            // Stat 10006 goes to onSessionExpired instead of showData.
                            view.onSessionExpired();
                    } else if (newMessageBean.getStat() == 10004) {
                        // For 10004 and every other stat, a refresh gets showData(refresh, null),
                        // while a non-refresh reply shows nothing.
                        if (refresh) {
                            view.showData(refresh, null);
                        }
                    } else {
                        if (refresh) {
                            view.showData(refresh, null);
                        }
                    }
                }
                view.onLoadFinished();
            }
        }
    }

    @Override
    public void onDestroy() {
        view = null;
        context = null;
    }

    @Override
    public void onErr(int requestId) {
        if (view != null && context != null) {
            if (requestId == this.requestId) {
                view.onLoadError();
            }
        }
    }
}
