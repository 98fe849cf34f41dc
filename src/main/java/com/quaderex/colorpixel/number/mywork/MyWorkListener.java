/*
 * Notifier passed to the prompt dialog shown on server status 10006. When notified, it clears the
 * stored account and, if the application instance exists, exits the app.
 */
package com.quaderex.colorpixel.number.mywork;

import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.listener.Notifier;
import com.quaderex.colorpixel.number.settings.AppPrefs;

class MyWorkListener implements Notifier {
    final MyWorkPresenterImpl presenter;

    MyWorkListener(MyWorkPresenterImpl presenter) {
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
