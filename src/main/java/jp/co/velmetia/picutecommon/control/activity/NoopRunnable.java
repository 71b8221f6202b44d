/*
 * Runnable that holds a web view client and does nothing when run.
 */
package jp.co.velmetia.picutecommon.control.activity;

class NoopRunnable implements Runnable {
    final ShopWebViewClient client;

    NoopRunnable(ShopWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // 何も処理を行わない
    }
}
