/*
 * Notifier handed to the prompt by ListPresenter: it clears the stored account through the
 * presenter's context, then exits the app if the application instance exists.
 */
package com.quaderex.colorpixel.number.presenter;

import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.listener.Notifier;
import com.quaderex.colorpixel.number.settings.AppPrefs;

class RetryCallback implements Notifier {
    final ListPresenter presenter;

    RetryCallback(ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNotify() {
        AppPrefs.clearAccount(presenter.context);
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().exitApp();
        }
    }
}
