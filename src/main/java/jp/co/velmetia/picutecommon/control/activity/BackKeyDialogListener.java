/*
 * Key listener for the agreement dialog that turns the back key into a double press to exit. The
 * first press shows a toast and records the time in the owner's lastBackPressTime. A second press
 * within 3000 ms closes the dialog and finishes the activity.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.StringRes;

/**
 * ダイアログを表示しているときバックキーを押下しアプリ終了<br>
 *
 */
class BackKeyDialogListener implements DialogInterface.OnKeyListener {
  private final Dialog dialog;
  final BaseCameraTopActivity owner;
  BackKeyDialogListener(BaseCameraTopActivity owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  public boolean onKey(DialogInterface dialogInterface, int keyCode,
      KeyEvent event) {
    if(event.getAction() == KeyEvent.ACTION_DOWN && 
        (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) && dialog != null
        && dialog.isShowing()) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
          long currentTime = System.currentTimeMillis(); 
          // With lastBackPressTime still 0, the first press is far more than 3000 ms away and only
          // shows the toast. A press 2500 ms after a recorded press exits.
          if(currentTime - owner.lastBackPressTime <= 3000){
            dialog.dismiss();
            owner.finish();
          } else {
              Toast.makeText(owner, owner.getString(StringRes.msg_back_key_dbclick), Toast.LENGTH_LONG).show();
              owner.lastBackPressTime = currentTime;
          }
        }
        // Back and search are both consumed while the dialog shows, so neither can close it the
        // default way.
        return true;
    } else {
      return false;
    }
  }
}
