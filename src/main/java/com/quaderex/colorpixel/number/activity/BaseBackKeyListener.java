package com.quaderex.colorpixel.number.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BaseBackKeyListener implements DialogInterface.OnKeyListener {
  final BaseAppCompatActivity activity;

  BaseBackKeyListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface p0, int p1, KeyEvent p2) {
    // Acts only on the first back key-up, ignoring key-down and auto-repeat events.
    if (p1 == KeyEvent.KEYCODE_BACK && p2.getAction() == KeyEvent.ACTION_UP && p2.getRepeatCount() == 0) {
      activity.dismissProgressAndFinish();
    }
    // Returns true for every key, so the dialog's own key handling never runs.
    return true;
  }
}
