/*
 * Screen contract for the work list: show a list with its refresh flag, hide loading or show an
 * error.
 */
package com.quaderex.colorpixel.number.mywork;

import com.quaderex.colorpixel.number.bean.DbWorkPixelModel;

import java.util.List;

public interface WorkListView {
    void showWorks(boolean isRefresh, List<DbWorkPixelModel> list);

    void hideLoading();

    void showLoadError();


}
