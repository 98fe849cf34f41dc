/*
 * Loads topics page by page, passing the isRecommend flag with each request, and delivers results
 * to a DataView. loadData resets minId on pull refresh, records the request id, and sends the
 * request only while a context is attached. onCompleted advances minId from successful replies and
 * drops replies that are stale or arrive after onDestroy.
 */
package com.quaderex.colorpixel.number.presenter;

import android.content.Context;

import com.quaderex.colorpixel.number.bean.TopicBean;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;

public class TopicPresenter implements DataPresenter, RtResultCallbackListener {

    /**
     * Paging cursor: 0 after a pull refresh, otherwise the minId of the last reply with stat
     * 10000; setMinId leaves it untouched.
     */
    private int minId = 0;
    private boolean isRecommend;
    private Context context;
    private DataView view;
    private int requestId;

    private boolean refresh;

    public TopicPresenter(boolean isRecommend, DataView view, Context context) {
        this.isRecommend = isRecommend;
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(boolean pullRefresh, int requestId) {
        this.refresh = pullRefresh;

        if (refresh) {
            minId = 0;
        }


        this.requestId = requestId;
        if (context != null)
            ReqParamsJSONUtils.getmReqParamsInstance().getTopicData(context, isRecommend, minId, this.requestId, this);
    }

    @Override
    public void setMinId(int newMinId) {
    }

    @Override
    public void onCompleted(Object o, int requestId) {
        if (view != null && context != null) {
            if (this.requestId == requestId) {
                if (o instanceof TopicBean) {
                    TopicBean newMessageBean = (TopicBean) o;
                    if (newMessageBean.getStat() == 10000) {
                        // minId is updated before showData, so a load started from inside showData
                        // already uses the next cursor.
                        minId = newMessageBean.getMinId();
                        view.showData(refresh, newMessageBean);
                    } else if (newMessageBean.getStat() == 10006) {
                        view.onSessionExpired();
                    } else if (newMessageBean.getStat() == 10004) {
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
