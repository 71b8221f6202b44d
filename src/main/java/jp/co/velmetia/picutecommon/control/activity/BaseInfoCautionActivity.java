package jp.co.velmetia.picutecommon.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;

/**
 * 注意事項画面Activity
 * While the agreement feature is on, its menu leads to the agreement settings (9), whose caution
 * text comes back here.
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
        if (AppPaths.agreementEnabled) {
            // 設定項目
            MenuItem menuSetting = menu.add(0, 6, 6, getString(StringRes.menu_setting));
            menuSetting.setIcon(android.R.drawable.ic_menu_preferences);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 6) {
            // 設定画面
            startActivity(new Intent(this, AppPaths.getClassById(9)));
        }
        return super.onOptionsItemSelected(item);
    }
}
