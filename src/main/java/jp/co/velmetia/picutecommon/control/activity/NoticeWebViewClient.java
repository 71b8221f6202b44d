/*
 * Reports the URL of each page the WebView starts to load to recordState on the notice activity,
 * before the default WebViewClient handling runs. URL loading is not overridden, so links open
 * inside the same WebView.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * お知らせ画面のWebView内の遷移を扱うクラス。遷移は画面内で行う。
 */
class NoticeWebViewClient extends WebViewClient {
    final BaseNoticeActivity activity;

    NoticeWebViewClient(BaseNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.recordState(url);
        super.onPageStarted(view, url, favicon);
    }
}
