/*
 * Notifier callback that clears the stored account for the activity and then, only when an
 * application instance exists, asks that instance to exit the app.
 */
package com.quaderex.colorpixel.number.activity;

import com.quaderex.colorpixel.number.MyApplication;
import com.quaderex.colorpixel.number.listener.Notifier;
import com.quaderex.colorpixel.number.settings.AppPrefs;

class BaseShowAdCallback implements Notifier {
  final BaseAppCompatActivity activity;

  BaseShowAdCallback(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNotify() {
    AppPrefs.clearAccount(activity);
    if(MyApplication.getInstance() != null){
      MyApplication.getInstance().exitApp();
    }

  }
}
