/*
 * Hosts the shop's web pages in a WebView that exposes this activity to page scripts as "shop",
 * and connects them to in-app billing and item downloads. onCreate sets up the billing store,
 * BillingService and a ShopPurchaseObserver registered with ResponseHandler, then POSTs country
 * and language codes to the shop top page. handlePurchase registers a purchase and starts a
 * FileDownloadTask whose results reach downloadHandler. Analytics events are sent only after
 * trackPage has learned gaInfo from a page URL. The observer is registered in onCreate and onStart
 * and unregistered in onStop; onStop and onDestroy both dismiss the tracked dialogs and cancel a
 * running download.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Locale;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.billing.BillingService;
import jp.co.velmetia.picutecommon.billing.ResponseHandler;
import jp.co.velmetia.picutecommon.common.AnalyticsTracker;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.control.download.FileDownloadTask;
import jp.co.velmetia.picutecommon.control.download.PurchaseRegistrationTask;
import jp.co.velmetia.picutecommon.control.store.BillingStore;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

import org.apache.http.util.EncodingUtils;

/**
 * ショップ画面のアクティビティです。
 */
public class BaseShopActivity extends BaseActivity {

    /**
     * ログタグです。
     */
    static final String LOG_TAG = BaseShopActivity.class.getName();

    /**
     * 課金非対応時のダイアログIDです。
     */
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 1;

    /**
     * 課金サービス非対応通知時のダイアログIDです。
     */
    static final int DIALOG_SERVER_NOT_SUPPORTED_ID = 2;

    /**
     * 外部ストレージ未マウント時のダイアログIDです。
     */
    private static final int DIALOG_SDCARD_ID = 3;

    /**
     * 販売処理を受け取るObserverです。
     */
    private ShopPurchaseObserver purchaseObserver;

    /**
     * Created on the thread running onCreate and handed to ShopPurchaseObserver, so posts made
     * through it run on that thread.
     */
    private Handler handler;

    /**
     * この端末でPurchaseに対応しているかどうかです。
     */
    boolean billingSupported = true;

    /**
     * 決済用のサービスです。
     */
    private BillingService billingService;

    /**
     * ダイアログの表示が終わっているか
     */
    protected boolean dialogDismissed;

    /**
     * 表示中のダイアログ
     */
    protected Dialog currentDialog;

    /**
     * ダウンロードのタスクです
     */
    FileDownloadTask downloadTask;

    /**
     * 国コードです
     */
    private String countryCd;

    /**
     * 言語コードです
     */
    private String languageCd;

    /**
     * 購入情報の状態を永続処理するクラスです
     */
    BillingStore purchaseStore;

    /**
     * Stays null until trackPage sees a COUNTRY_CD parameter; every analytics event here is
     * skipped while it is blank.
     */
    private String gaInfo = null;

    /**
     * Set in onCreate to "rel_" or "stg_" and prepended to event categories, e.g. "rel_page".
     */
    private String gaPrefix = "";

    /**
     * ローディングダイアログです
     */
    ProgressDialog loadingDialog;

    /**
     * webViewインスタンスです
     */
    private WebView webView;

    /**
     * AdViewインスタンスです
     */
    AdView adView;

    /**
     * Kept so retryOnClick can reset its error code; cleared in onDestroy.
     */
    private ShopWebViewClient webViewClient;

    /**
     * Gets a CloseClickListener in onCreate.
     */
    private ImageView closeButton;

    /**
     * ダウンロード結果通知用ハンドラーです
     */
    Handler downloadHandler = new DownloadHandler(this);

    /**
     * エラーダイアログを生成します。
     * 
     * @param titleId エラータイトルのID
     * @param messageId エラーメッセージのID
     * @return 生成したエラーダイアログ
     */
    private Dialog createErrorDialog(int titleId, int messageId) {

        // Learn more Intent
        final Uri uri = Uri.parse(localizeUrl(getString(StringRes.help_url)));

        // The OK button has no listener, so it only dismisses; "learn more" gets the localized
        // help URI.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleId)
               .setIcon(android.R.drawable.stat_sys_warning)
               .setMessage(messageId)
               .setCancelable(false)
               .setPositiveButton(StringRes.dialog_ok, null)
               .setNegativeButton(StringRes.learn_more, new LearnMoreListener(this, uri));
        return builder.create();
    }

    /**
     * 与えられたURLから現在の言語・国固有のURLへ変換します。
     * 
     * @param url 変換元URL
     * @return デフォルトロケールの言語・国で、与えられたURLを変換したURL
     */
    private String localizeUrl(String url) {

        // Example: ".../%lang%/%region%/" with a ja_JP locale becomes ".../ja/jp/"; a locale
        // without a country leaves an empty segment.
        if (url.contains("%lang%") || url.contains("%region%")) {
            Locale locale = Locale.getDefault();
            url = url.replace("%lang%", locale.getLanguage().toLowerCase())
                     .replace("%region%", locale.getCountry().toLowerCase());
        }
        return url;
    }

    /**
     * エラー画面のVisibilityを切り替えます。
     * 
     * @param visibility 設定するVisibility
     */
    void setErrorViewVisibility(int visibility) {
        // bringToFront puts the error view above the WebView, which shares its parent.
        View view = findViewById(IdRes.webErrorView);
        view.setVisibility(visibility);
        view.bringToFront();
    }

    /**
     * ダイアログを表示します
     */
    final void showLoadingDialog() {
        // ダイアログの生成
        loadingDialog = new ProgressDialog(this);
        // メッセージの設定
        loadingDialog.setMessage(getResources().getString(StringRes.loading_process));
        // キャンセルできなくする設定
        loadingDialog.setCancelable(false);

        // 戻るキー・サーチキーダウンのリスナー
        loadingDialog.setOnKeyListener(new ProgressKeyListener(this));

        // Since the dialog cannot be cancelled, back and search keys reach only
        // ProgressKeyListener.
        loadingDialog.show();
    }

    /**
     * 購入する product_id を元にファイルのダウンロードを開始する
     * 
     * @param productId プロダクトID
     */
    final void handlePurchase(String productId) {

        // Purchase events wait until gaInfo has been learned from a page.
        if (!StringUtils.isBlank(gaInfo)) {
            Logger.logInfo("billing [purchaseId=" + productId + ",mGAInfo=" + gaInfo + "]");
            AnalyticsTracker.trackEvent(gaPrefix + "billing", productId, gaInfo, 1);
        }
        // 購入完了を通知します
        PurchaseRegistrationTask purchaseTask =
            new PurchaseRegistrationTask(this, countryCd, productId, webView.getSettings()
                .getUserAgentString());
        // execute returns at once, so the download below starts without waiting for registration
        // to finish.
        purchaseTask.execute();

        // ダウンロードを開始します
        startDownload(countryCd, productId, languageCd);
    }

    /**
     * WebViewのJavascript関数goBuyDownを呼び出します
     */
    final void notifyGoBuyDown() {
        // A "javascript:" URL runs goBuyDown in the page currently loaded.
        webView.loadUrl("javascript:goBuyDown()");
    }

    /**
     * WebViewの表示ページを元にページトラッキングを行います
     * 
     * @param pageTitle url
     */
    final void trackPage(String pageTitle) {
        // Example: "ShopTop/Detail?COUNTRY_CD=jp&ID=5" yields title "ShopTop/Detail" and
        // parameters {COUNTRY_CD=jp, ID=5}.
        if (!StringUtils.isBlank(pageTitle)) {

            // パラメータ文字列のインデックス
            int paramIndex = pageTitle.indexOf("?");
            // 画面ごとのパラメータ
            HashMap<String, String> openParams = new HashMap<String, String>();
            // 存在する場合、分解する
            if (paramIndex != -1) {
                // A URL without "?" keeps its whole text as the title and leaves the map empty.
                String activityTitle = pageTitle.substring(0, paramIndex);
                // パラメータ文字列を取得し、マップに追加する。
                // openParamsValString = URL中のパラメータの文字列
                String openParamsValString = pageTitle.substring(paramIndex + 1);
                // openParams2d = 文字列の分解後の配列
                String[] openParams2d = openParamsValString.split("&");
                // Each "&"-separated piece is split again into key and value.
                for (String openParam : openParams2d) {
                    // "a=b" gives two parts; "flag" and "a=" give one part, since split drops the
                    // trailing empty string; "a=b=c" gives three and is ignored.
                    String[] openParamEntry = openParam.split("=");
                    if (openParamEntry.length == 2) {
                        // A repeated key keeps the last value.
                        openParams.put(openParamEntry[0], openParamEntry[1]);
                    } else if (openParamEntry.length == 1) {
                        // Keys without a value are stored with "".
                        openParams.put(openParamEntry[0], "");
                    }
                }
                // The query string is removed, so events are grouped by page path.
                pageTitle = activityTitle;
            }

            // 国コード+機種名
            if (StringUtils.isBlank(gaInfo)) {
                // gaInfo is set once, e.g. "jp " + model, and later pages do not change it.
                if (openParams.containsKey("COUNTRY_CD")) {
                    gaInfo = openParams.get("COUNTRY_CD") + " " + android.os.Build.MODEL;
                }
            }

            // A URL such as "?x=1" leaves a blank title, so no page event is sent.
            if (!StringUtils.isBlank(pageTitle) && !StringUtils.isBlank(gaInfo)) {
                Logger.logInfo("page [title=" + pageTitle + ",mGAInfo=" + gaInfo + "]");
                // The category is the prefix plus "page", the label is gaInfo and the value is 1.
                AnalyticsTracker.trackEvent(gaPrefix + "page", pageTitle, gaInfo, 1);
            }
        }
    }

    /**
     * 購入結果の復旧を行います
     */
    final void restorePurchases() {

        // Transactions are restored only while the store reports that its database is not yet
        // initialized.
        if (!purchaseStore.isDbInitialized()) {
            billingService.restoreTransactions();
        }
    }

    /**
     * 指定URLが通知解除URLと一致する場合、通知状態を更新し、通知バーの表示をキャンセルします。
     * 
     * @param activityTitle タイトル名
     */
    final void cancelDownloadNotification(String activityTitle) {
        // A blank stored off URL never matches, so nothing is changed.
        String downloadNoticeUrl = purchaseStore.getNoticeOffUrl();
        // The match must be exact; a URL that differs only by a query string does not cancel.
        if (!StringUtils.isBlank(downloadNoticeUrl) && downloadNoticeUrl.equals(activityTitle)) {
            // Stores "1" before the notification is cancelled.
            purchaseStore.setNoticeState("1");
            // 通知バーのステータスバーを消去します
            NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 99 is the same notification id that BaseNoticeActivity cancels.
            notificationManager.cancel(99);
        }
    }

    /**
     * 端末の戻るボタンイベントです。WebViewの画面遷移履歴を参照し、トップ画面の場合はActivityを終了します。それ以外の場合は、WebViewを戻ります。
     */
    private void goBackOrFinish() {

        // The copied history is read only for the current entry's URL.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        String currentUrl =
            webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getUrl();

        // トップページURLを作成
        String topPageUrl =
            "http://" + getApplication().getString(StringRes.domain)
                + getApplication().getString(StringRes.shop_top);

        // Only an exact match with the top URL closes the screen; the top page with a query string
        // steps back instead.
        if (topPageUrl.equals(currentUrl)) {
            finish(); // Activityを終了する
        } else {
            webView.goBack(); // WebViewを戻る
        }
    }

    /**
     * Shop関連画面か否か判定する
     * 
     * @param url 対象となるURL
     * @return Shop関連画面か否か
     */
    final boolean isShopUrl(String url) {
        // トップページURLを作成
        String topPageUrl =
            "http://" + getApplication().getString(StringRes.domain)
                + getApplication().getString(StringRes.shop_top);
        // The "?" suffix accepts the top page with parameters, e.g. top + "?COUNTRY_CD=jp",
        // without also accepting longer paths.
        String topPageUrlParam = topPageUrl + "?";

        // A third accepted prefix is a fixed path on the same domain.
        String topPageErrorUrl =
            "http://" + getApplication().getString(StringRes.domain)
                + "ShopTop/ShopTop?shop_id=picute";

        // Any one of the three tests suffices.
        return (topPageUrl.equals(url) || url.startsWith(topPageUrlParam) || url
            .startsWith(topPageErrorUrl));
    }

    @Override
    protected void removeMenuItem(Menu menu) {
        // Both the shop and album items are taken out of the base menu on this screen.
        menu.removeItem(shopId);
        menu.removeItem(albumId);
    }

    /**
     * 購入された商品IDをもとにダウンロードを開始します
     * 
     * @param countryCd 国コード
     * @param productId 購入商品ID
     * @param languageCd 言語コード
     */
    public void startDownload(String countryCd, String productId, String languageCd) {
        // Logged even when analytics is skipped.
        Logger.logInfo("doDownload [countryCd=" + countryCd + ",purchaseId=" + productId
            + ",languageCd=" + languageCd + "]");
        // The download event needs gaInfo, like the other events.
        if (StringUtils.isBlank(gaInfo) == false) {
            Logger.logInfo("dl [purchaseId=" + productId + ",mGAInfo=" + gaInfo + "]");
            AnalyticsTracker.trackEvent(gaPrefix + "dl", productId, gaInfo, 1);
        }

        // Storage is checked on every download; when it is unmounted, dialog 3 is shown and no
        // task is created.
        if (!PicuteUtil.isExternalStorageMounted()) {
            showDialog(DIALOG_SDCARD_ID);
        } else {
            // Each call creates a new task, and downloadTask keeps only the latest one for onStop
            // and onDestroy to cancel.
            downloadTask =
                new FileDownloadTask(this, countryCd, languageCd, productId, webView.getSettings()
                    .getUserAgentString());

            // The handler is set before execute so that results reach DownloadHandler.
            downloadTask.setHandler(downloadHandler);
            // The user agent passed in is the WebView's, so downloads identify themselves like the
            // shop pages do.
            downloadTask.execute();
        }
    }

    /**
     * ショップ画面の閉じるボタンクリック時のイベントです。
     * 
     * @param v Viewインスタンス
     */
    public void abortOnClick(View v) {
        // Only finishes; the release work happens in onDestroy.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base setup runs before the layout is set.
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_shop);
        // DISPLAY TOAST MESSAGE
        Toast
            .makeText(this, getResources().getString(StringRes.shop_toast), 3000)
            .show();

        // Created first, because the dialogs, restorePurchases and cancelDownloadNotification all
        // read it.
        this.purchaseStore = new BillingStore(this);

        // The ad view is only looked up here.
        adView = (AdView) findViewById(IdRes.adView);

        // ----------------------------------------------------------------
        // 外部ストレージ存在チェック
        if (!PicuteUtil.isExternalStorageMounted()) {
            // The dialog is shown, but onCreate continues and the shop still loads.
            showDialog(DIALOG_SDCARD_ID);
        }

        this.handler = new Handler();
        // The observer is registered with ResponseHandler right after this and again in onStart.
        this.purchaseObserver = new ShopPurchaseObserver(this, handler);
        this.billingService = new BillingService();
        // The context is set before checkBillingSupported is called below.
        this.billingService.setContext(this);

        // 課金結果のObserverを登録
        ResponseHandler.register(purchaseObserver);
        // ----------------------------------------------------------------

        // 店舗画面を表示
        this.webView = (WebView) findViewById(IdRes.webViewinfo);
        // JavaScript is needed both for the "shop" interface and for notifyGoBuyDown.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        // 拡大縮小コントロールを有効にする
        this.webView.getSettings().setBuiltInZoomControls(true);

        // Webviewにjavascriptインターフェースを追加します
        this.webView.addJavascriptInterface(this, "shop");

        // The activity is passed twice, once under each role the client constructor takes.
        webViewClient = new ShopWebViewClient(this, this);
        this.webView.setWebViewClient(webViewClient);

        // Check if billing is supported.
        if (!this.billingService.checkBillingSupported()) {
            // When billing is unsupported, the dialog is shown and the flag is cleared, and the
            // page still loads.
            showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
            billingSupported = false;
        }

        closeButton = (ImageView) findViewById(IdRes.btn_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // The prefix depends on whether the domain resource equals one fixed release domain.
        if (getString(StringRes.domain).equals("store.example/")) {
            gaPrefix = "rel_";
        } else {
            gaPrefix = "stg_";
        }

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without a ready SIM the country code is "", so the POST carries "COUNTRY_CD=".
        if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
            this.countryCd = tm.getSimCountryIso().toLowerCase();
        } else {
            this.countryCd = "";
        }
        // Lowercased like the country code, e.g. "ja".
        this.languageCd = Locale.getDefault().getLanguage().toLowerCase();

        String topPageUrl =
            "http://" + getApplication().getString(StringRes.domain)
                + getApplication().getString(StringRes.shop_top);

        // Example: "COUNTRY_CD=jp&LANGUAGE_CD=ja".
        String postData =
            "COUNTRY_CD=" + countryCd + "&LANGUAGE_CD=" + languageCd;
        // The top page is requested by POST with the codes as the form body, not by GET.
        webView.postUrl(topPageUrl, EncodingUtils.getBytes(postData, "BASE64"));
    }

    @Override
    protected synchronized Dialog onCreateDialog(int id) {

        // Once dialogDismissed is true, every id returns currentDialog, which may be null.
        if (this.dialogDismissed) {
            return currentDialog;
        }

        switch (id) {
        // Ids 1 and 2 build the same dialog and are not stored in currentDialog, so onStop and
        // onDestroy do not dismiss them.
        case DIALOG_BILLING_NOT_SUPPORTED_ID:
            return createErrorDialog(StringRes.billing_error,
                StringRes.cannot_connect_message);
        case DIALOG_SERVER_NOT_SUPPORTED_ID:
            return createErrorDialog(StringRes.billing_error,
                StringRes.cannot_connect_message);
        case DIALOG_SDCARD_ID:

            AlertDialog.Builder sdcardBuilder = new AlertDialog.Builder(this);
            sdcardBuilder.setMessage(StringRes.sdcard_unmount)
                         .setCancelable(false)
                         .setPositiveButton(StringRes.dialog_ok, new SdcardOkListener(this));
            // Stored so that onStop and onDestroy can dismiss it.
            currentDialog = sdcardBuilder.create();
            return currentDialog;

        // Id 4 asks to confirm closing; cancel goes to DismissListener.
        case 4:

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(StringRes.dialog_close_message)
                   .setPositiveButton(StringRes.dialog_ok, new ExitConfirmListener(this))
                   .setNegativeButton(StringRes.dialog_cancel, new DismissListener(this));
            currentDialog = builder.create();
            return currentDialog;

        // Id 10 reports that a download is too large.
        case 10:

            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

            dialog.setTitle(StringRes.error);
            dialog.setMessage(StringRes.download_size_over)
                  .setPositiveButton(StringRes.dialog_ok, new SizeOverOkListener(this));
            currentDialog = dialog.create();
            return currentDialog;

        // Id 11 offers to stop or continue after a connection error.
        case 11:

            final AlertDialog.Builder networkDialog = new AlertDialog.Builder(this);
            networkDialog.setTitle(StringRes.connection_error_title);
            networkDialog.setMessage(StringRes.redownload)
                         .setPositiveButton(StringRes.exit_download, new ExitDownloadListener(this))
                         .setNegativeButton(StringRes.continue_download, new ContinueDownloadListener(this));

            currentDialog = networkDialog.create();
            return currentDialog;

        // Unknown ids produce no dialog.
        default:
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Queued analytics events are sent before teardown.
        AnalyticsTracker.dispatchEvents();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The reference is cleared only when the dialog was showing.
                loadingDialog = null;
            }
        }

        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
                // The reference is cleared only when the dialog was showing.
                currentDialog = null;
            }
        }

        // ダウンロードタスクが生きていたらキャンセルする
        if (null != downloadTask) {
            if (!downloadTask.isCancelled()) {
                // cancel(true) also interrupts the task's thread if it is running.
                downloadTask.cancel(true);
            }
        }

        // The billing service is unbound here, while the observer itself is unregistered in
        // onStop.
        billingService.unbind();
        Logger.logDebug(LOG_TAG, "onDestroy()");

        FrameLayout frameLayout = (FrameLayout) findViewById(IdRes.layoutWebView);
        if (null != frameLayout) {
            // The WebView is removed from its parent before it is destroyed.
            frameLayout.removeView(webView);
        }

        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        // After destroy the view is unusable, so the field is cleared next.
        webView.destroy();
        webView = null;

        webViewClient = null;

        // Background drawables are released before super.onDestroy.
        PicuteUtil.releaseViewDrawables(findViewById(IdRes.top));
        Logger.logInfo("ShopActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Webviewの[戻る]
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
            && webView.canGoBack()) {
            goBackOrFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again because onStop unregisters, e.g. after returning from another screen.
        ResponseHandler.register(purchaseObserver);
    }

    @Override
    protected void onStop() {

        if (loadingDialog != null) {
            // The same cleanup as in onDestroy, so dialogs do not outlive a stopped screen.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                currentDialog.dismiss();
                currentDialog = null;
            }
        }

        // ダウンロードタスクが生きていたらキャンセルする
        if (null != downloadTask) {
            // A download stops whenever the screen stops, not only when it is destroyed.
            if (!downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        }

        super.onStop();
        // Purchase responses are not delivered to this observer while the screen is stopped.
        ResponseHandler.unregister(purchaseObserver);
    }

    /**
     * Reloadボタンのイベントです。
     * 
     * @param v Viewインスタンス
     */
    public void retryOnClick(View v) {
        // The error code is reset before reload so that the new load is not treated as the old
        // error.
        webViewClient.setErrorCode(0);
        webView.reload();
    }
}
