/*
 * Contract for paging a work list and refreshing it from the database.
 */
package com.quaderex.colorpixel.number.mywork;

public interface MyWorkPresenter {

    void loadWorks(boolean isRefresh, int requestCode);

    void refreshWorks(boolean isFromCache, int requestCode);

}
