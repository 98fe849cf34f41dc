/*
 * Fills a WorkListView from two sources. refreshWorks reads the local list from PixelDatabase and,
 * until AppPrefs marks it as updated, requests new mini URLs for type-1 works under request code
 * 1000000001. loadWorks pages through a server list chosen by type (0 or 4), uses minId as the
 * cursor and stores its request code. Answers arrive in onCompleted or onErr and are routed by
 * that code. The database list kept in works also serves as the fallback list for type 4.
 */
package com.quaderex.colorpixel.number.mywork;

import android.content.Context;
import android.os.Bundle;

import com.quaderex.colorpixel.number.bean.BasePixelDotData;
import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;
import com.quaderex.colorpixel.number.db.PixelDatabase;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.utils.DialogUtils;
import com.quaderex.colorpixel.number.utils.ImageFileCache;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class MyWorkPresenterImpl implements RtResultCallbackListener, MyWorkPresenter {
    private WorkListView view;

    private boolean isRefresh;
    private int type;
    private int requestCode;
    Context context;

    private List<DbWorkPixelModel> works;
    /**
     * Paging cursor: reset to 0 on refresh and replaced from each response with status 10000 or
     * 10004.
     */
    private int minId = 0;

    public MyWorkPresenterImpl(int type, WorkListView view, Context context) {
        this.type = type;
        this.context = context;
        this.view = view;
    }

    @Override
    public void refreshWorks(boolean isFromCache, int requestCode) {
        works = PixelDatabase.getmDatabase().getMyWorkNewPixelOrder20Cate(isFromCache, requestCode);
        Collections.reverse(works);
        // With isFromCache set, only the works field is filled and nothing is shown.
        if (!isFromCache) {
            JSONArray array = new JSONArray();
            if (!AppPrefs.isUpdated(context)) {
                for (DbWorkPixelModel workPixelModel : works) {
                    if (workPixelModel.getWorkType() == 1) {
                        array.put(workPixelModel.getPixelsId());
                    }
                }
            }
            // An empty id list, as when the flag is already set or there are no type-1 works,
            // shows the list at once and sets the flag.
            if (array.length() == 0) {
                view.showWorks(true, works);
                view.hideLoading();
                AppPrefs.setUpdated(context);
            } else {
                // 1000000001 is the request code of the mini picture update
                ReqParamsJSONUtils.getmReqParamsInstance().updatePicMini(array, 1000000001, this);
            }
        }
    }

    @Override
    public void onCompleted(Object object, int requestCode) {
        // Only an answer to the code saved by the last loadWorks is handled here, so answers to
        // older pages are dropped.
        if (this.requestCode == requestCode) {
            BasePixelDotData bData = (BasePixelDotData) object;
            if (bData.getStat() == 10000) {
                // Type 4 entries take uploadId as their id when pixelsId is 0, and all of them
                // become workType 2.
                if (type == 4) {
                    List<DbWorkPixelModel> list = bData.getList();
                    for (DbWorkPixelModel w : list) {
                        if (w.getPixelsId() == 0)
                            w.setPixelsId(w.getUploadId());
                        w.setWorkType(2);
                    }
                }
                view.showWorks(isRefresh, bData.getList());
                minId = bData.getMinId();
            } else if (bData.getStat() == 10006) {
                if (AppPrefs.hasToken(context)) {
                    // The dialog's MyWorkListener clears the account and exits the app.
                    DialogUtils.showPromptDialog(context, new MyWorkListener(this));
                }
            } else if (bData.getStat() == 10004) {

                // On a refresh, status 10004 shows the stored database list for type 4 and a null
                // list for type 0, and minId still advances.
                if (isRefresh) {
                    if (type == 4)
                        view.showWorks(isRefresh, works);
                    else if (type == 0)
                        view.showWorks(isRefresh, null);
                }
                minId = bData.getMinId();
            } else {
                // Other statuses show the same fallbacks, but only on a refresh. A failed page
                // load just hides the loading view.
                if (isRefresh) {
                    if (type == 0)
                        view.showWorks(true, null);
                    else if (type == 4)
                        view.showWorks(true, works);
                }
            }
            view.hideLoading();
        } else if (requestCode == 1000000001) {
            BasePixelDotData bData = (BasePixelDotData) object;
            if (bData.getStat() == 10000) {
                List<DbWorkPixelModel> list = bData.getList();
                // Each type-1 work takes the URLs of the first returned entry with the same id.
                // Its cached file is deleted and its row updated so the new image is loaded.
                for (DbWorkPixelModel w : works) {
                    if (w.getWorkType() == 1) {
                        for (DbWorkPixelModel a : list) {
                            if (w.getPixelsId() == a.getPixelsId()) {
                                w.setPreviewMiniUrl(a.getPreviewMiniUrl());
                                w.setPicMiniUrl(a.getPicMiniUrl());
                                ImageFileCache.getInstance().deleteFile(w.getPixelsId(), w.getWorkType());
                                PixelDatabase.getmDatabase().updatePicMini(w);
                                break;
                            }
                        }

                    }
                }
                view.showWorks(true, works);
                AppPrefs.setUpdated(context);
            } else {
                // The updated flag stays unset here, so the next non-cache refresh sends the
                // request again.
                view.showWorks(true, null);
            }
            view.hideLoading();
        }
    }

    @Override
    public void onErr(int requestCode) {
        if (this.requestCode == requestCode) {
            if (isRefresh) {
                if (type == 4)
                    view.showWorks(isRefresh, works);
                else if (type == 0)
                    view.showWorks(isRefresh, null);
            }
        } else if (requestCode == 1000000001) {
            view.showWorks(true, null);
        }
        // The error view is shown for every code, including unmatched ones, and hideLoading is not
        // called.
        view.showLoadError();
    }

    @Override
    public void loadWorks(boolean isRefresh, int requestCode) {
        // Both values are saved before the request so onCompleted and onErr can match the answer
        // and know whether it is a refresh.
        this.isRefresh = isRefresh;
        this.requestCode = requestCode;
        if (isRefresh) {
            minId = 0;
        }
        // Types other than 0 and 4 send no request.
        if (type == 0) {
            ReqParamsJSONUtils.getmReqParamsInstance().setPixelsJson(minId, requestCode, this);

        } else if (type == 4) {
            Bundle bundle = AppPrefs.getAccountBundle(context);
            int userId = bundle.getInt("uid", 0);
            String token = bundle.getString("token", "");
            ReqParamsJSONUtils.getmReqParamsInstance().setuploadsListDataJson(userId, token, minId, requestCode, this);
        }
    }
}
