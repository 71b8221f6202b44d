/*
 * WebView client that drives the shop activity around page loads. Starting a page shows ads only
 * for shop URLs, opens the loading dialog when none exists, tracks the page, cancels the download
 * notification and records the URL. Finishing a page closes the dialog, reloads a visible ad and
 * updates the error view from errorCode.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.ads.AdRequest;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.Logger;

/**
 * webView内関連のイベントをハンドリングするクラスです。
 */
public class ShopWebViewClient extends WebViewClient {
    /**
     * エラーコードです
     */
    int errorCode = 0;

    final BaseShopActivity shopActivity;

    /**
     * 現在表示中のURLです
     */
    private String currentUrl;

    /**
     * エラーコードを設定します。
     * 
     * @param errorCode エラーコード
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The constructor takes both activities; error view updates and runOnUiThread go through this
     * one, while dialogs, ads and navigation use shopActivity.
     */
    final BaseShopActivity activity;

    public ShopWebViewClient(BaseShopActivity shopActivity, BaseShopActivity activity) {
        this.shopActivity = shopActivity;
        this.activity = activity;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form data is always resent on reload, with no prompt to the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (shopActivity.loadingDialog != null) {
            if (shopActivity.loadingDialog.isShowing()) {
                shopActivity.loadingDialog.dismiss();
                // Clearing the reference lets the next onPageStarted open a new loading dialog.
                shopActivity.loadingDialog = null;
            }
        }
        if (shopActivity.adView.getVisibility() == View.VISIBLE) {
            shopActivity.adView.loadAd(new AdRequest());
        }
        // The error view follows errorCode as it stands now, including a value left there by
        // onReceivedError.
        activity.runOnUiThread(new ErrorViewRunnable(this));
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if (shopActivity.isShopUrl(url)) {
            shopActivity.adView.setVisibility(View.VISIBLE);
        } else {
            shopActivity.adView.setVisibility(View.GONE);
        }

        if (shopActivity.loadingDialog == null) {
            shopActivity.showLoadingDialog();
        }

        // 画面トラッキング
        shopActivity.trackPage(url);

        // 通知ステータスバーを消す
        shopActivity.cancelDownloadNotification(url);

        // The URL is kept so that onReceivedError can ignore errors from other resources.
        this.currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.logDebug(BaseShopActivity.LOG_TAG, "onReceivedError() errorCode:" + errorCode
            + " description:" + description + " failingUrl:" + failingUrl);
        // 表示中のURLでのエラーのみ扱う
        if (failingUrl.contains(this.currentUrl)) {
            // A failing URL counts when it contains currentUrl as a substring, for example the
            // current page with a query string added.
            this.errorCode = errorCode;
            activity.runOnUiThread(new NoopRunnable(this));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Links with this prefix never load in the WebView; they open the screen class with id 8
        // with bundle_question set to one, and returning true marks the load as handled.
        if (url.startsWith("http://toQuestion")) {
            Intent intent =
                new Intent(shopActivity, AppPaths.getClassById(8));

            // Sets the parameter.
            Bundle mBundlequestion = new Bundle();
            mBundlequestion.putString("bundle_question", "1");
            intent.putExtras(mBundlequestion);
            shopActivity.startActivity(intent);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
