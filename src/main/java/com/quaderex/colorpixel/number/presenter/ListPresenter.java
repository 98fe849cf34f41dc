/*
 * Loads a paged list for a template and upload type and passes each response to a DataView.
 * loadData records the refresh flag and request id, resets the minId cursor on pull refresh, and
 * sends the request with this presenter as callback. onCompleted and onErr ignore replies whose id
 * is not the latest, or that arrive after onDestroy has cleared the view and context.
 */
package com.quaderex.colorpixel.number.presenter;

import android.content.Context;

import com.quaderex.colorpixel.number.bean.ListBean;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DialogUtils;

public class ListPresenter implements DataPresenter, RtResultCallbackListener {

    /**
     * Paging cursor sent with each request: 0 after a pull refresh, then the minId of the last
     * reply with stat 10000 or 10004.
     */
    private int minId = 0;
    Context context;
    private DataView view;
    private int requestId;

    private boolean refresh;
    private int uploadType = 0;
    private int templateId;

    /**
     * type is the category id (or the other user's id) sent as uploadType with every request.
     */
    public ListPresenter(int type, DataView view, Context context, int templateId) {
        this.uploadType = type;
        this.context = context;
        this.view = view;
        this.templateId = templateId;
    }

    @Override
    public void onCompleted(Object o, int requestId) {
        if (view != null && context != null) {
            // Only the latest request counts: after loadData(true, 5) then loadData(false, 6), a
            // late reply for 5 is dropped.
            if (this.requestId == requestId) {
                ListBean listBean = (ListBean) o;
                if (listBean.getStat() == 10000) {
                    view.showData(refresh, listBean);
                    minId = listBean.getMinId();
                } else if (listBean.getStat() == 10006) {
                    // The prompt appears only when a token is stored; it receives a RetryCallback,
                    // whose onNotify clears the account and exits.
                    if (AppPrefs.hasToken(context)) {
                        DialogUtils.showPromptDialog(context, new RetryCallback(this));
                    }
                } else if (listBean.getStat() == 10004) {
                    // Stat 10004 shows data only on a refresh, yet still advances minId.
                    if (refresh) {
                        view.showData(refresh, listBean);
                    }
                    minId = listBean.getMinId();
                } else {
                    if (refresh) {
                        view.showData(refresh, null);
                    }
                }
                // Runs for every matching reply, including 10006, where no data is shown.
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

    @Override
    public void loadData(boolean pullRefresh, int requestId) {
        this.refresh = pullRefresh;
        this.requestId = requestId;

        if (pullRefresh) {
            minId = 0;
        }
        if (context != null) {
            ReqParamsJSONUtils.getmReqParamsInstance().getTemplateAndUploadData(context, templateId, minId, uploadType, this.requestId, this);
        }
    }

    @Override
    public void setMinId(int newMinId) {
        minId = newMinId;
    }
}
