package jp.co.velmetia.picutecommon.control.activity;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;

/**
 * 注意事項画面Activity
 */
public class BaseInfoCautionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_info_caution);

        WebView webView = (WebView) findViewById(IdRes.webViewcaution);
        // Links open inside the view instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://" + getString(StringRes.domain) + getString(StringRes.information_caution));
    }

    /*
     * (非 Javadoc)
     * @see BaseActivity#removeMenuItem()
     */
    @Override
    protected void removeMenuItem(Menu menu) {
        // Keeps every base item: "info" (5) leads back to the list this screen was opened from.
    }
}
