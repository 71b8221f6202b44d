/*
 * Runnable that shows the shop activity's error view when the client holds a nonzero error code,
 * and makes it invisible when the code is zero.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class ErrorViewRunnable implements Runnable {
    final ShopWebViewClient client;

    ErrorViewRunnable(ShopWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        if (client.errorCode != 0) {
            client.activity.setErrorViewVisibility(View.VISIBLE);
        } else {
            client.activity.setErrorViewVisibility(View.INVISIBLE);
        }
    }
}
