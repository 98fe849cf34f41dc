/*
 * Contract a screen uses to request loads, set paging, and detach.
 */
package com.quaderex.colorpixel.number.presenter;

public interface DataPresenter {

    void loadData(boolean isPullRefresh, int requestId);

    void onDestroy();

    void setMinId(int id);
}
