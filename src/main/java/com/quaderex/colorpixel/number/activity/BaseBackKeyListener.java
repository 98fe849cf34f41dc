/*
 * Dialog key listener that, on a single release of the back key, calls the activity's
 * dismissProgressAndFinish.
 */
package com.quaderex.colorpixel.number.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BaseBackKeyListener implements DialogInterface.OnKeyListener {
  final BaseAppCompatActivity activity;

  BaseBackKeyListener(BaseAppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
      activity.dismissProgressAndFinish();
    }
    // Returns true for every key, so the dialog consumes all key events, including back presses
    // that did not match above.
    return true;
  }
}
