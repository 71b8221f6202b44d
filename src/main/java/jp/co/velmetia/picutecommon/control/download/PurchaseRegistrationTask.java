/*
 * Background task that posts a purchase record to a server and logs the outcome. doInBackground
 * calls insertPurchaseHistory, which sends an HTTP POST whose data travels only in request
 * headers. It returns 0 for status 200 or 206, and 1 for any other status or any exception.
 * onPostExecute passes that code to showResult, which logs the success or failure string and shuts
 * down the connections of the httpClient field if that field is set; onCancelled does the same
 * shutdown.
 */
package jp.co.velmetia.picutecommon.control.download;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;

import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 利用規約同意画面における、購入履歴情報登録サーブレットへの購入履歴情報登録タスク<br>
 * クラス
 *
 */
public class PurchaseRegistrationTask extends AsyncTask {

    // 利用規約同意画面
    private Activity activity = null;
    // サーブレットクラス
    private String url = null;
    private HttpClient httpClient;
    // ヘッダー情報
    private String userAgent, countryCode, productId;


    public PurchaseRegistrationTask(Activity activity, String countryCode, String productId, String userAgent) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.productId = productId;
        this.userAgent = userAgent;
        // The URL is built once, from the domain and path string resources, with plain http; the
        // activity must be non-null, because its resources are read here.
        url = "http://" + this.activity.getResources().getString(StringRes.domain)
                + this.activity.getResources().getString(StringRes.purchase_history_insert);
    }

    /**
     * サーブレットの処理結果から表示結果を判定する<br>
     * @param result サーブレットの処理結果
     * @return サーブレットの処理結果に依存した結果文字列
     */
    private String resultMessage(Integer result) {
        // 0 maps to the download_success string; any other code, including 1, maps to
        // download_failed.
        return result == 0 ? activity.getResources().getString(StringRes.download_success)
                : activity.getResources().getString(StringRes.download_failed);
    }

    /**
     * サーブレットに対して、購入履歴情報を登録する<br>
     * @return サーブレットの処理結果
     */
    protected Integer insertPurchaseHistory(Void... parms) {
        Logger.logDebug("PurchaseHistoryInsertTask", "doInBackground start!");
        // ...メイン 処理...
        // HTTPPOST の生成
        HttpPost httpRequest = new HttpPost(url);
        // ヘッダー情報の設定
        httpRequest.setHeader("Accept-Charset", "utf-8");
        // Data goes only in headers: the user agent, country code and product id from the
        // constructor, deviceId fixed to none, and modelId from Build.MODEL. The request has no
        // body, and the response body is never read.
        httpRequest.setHeader("User-Agent", userAgent);
        // 言語コード
        httpRequest.setHeader("countryCd", countryCode);
        // 商品ＩＤ
        httpRequest.setHeader("productId", productId);
        // 端末ＩＤ
        httpRequest.setHeader("deviceId", "none");
        // 端末機種種別
        httpRequest.setHeader("modelId", Build.MODEL);

        // HttpClient の生成と、 タイムアウトの設定
        final HttpClient httpClient = new DefaultHttpClient();
        final HttpParams params = httpClient.getParams();
        // Both connecting and reading time out after 30000 ms; a timeout or an unreachable server
        // makes execute throw, and the catch then returns 1.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);

        try {
            // サーバーへリクエストを実行
            HttpResponse response = httpClient.execute(httpRequest);

            // Any status other than 200 or 206 is turned into an IOException, so the same catch
            // returns 1.
            if ((response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                    // Partial Contentもここでは正常として処理する
                    && response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
                throw new IOException("Bad Status Code!" + ": status=" + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            // 例外発生時
            Logger.logError("PurchaseHistoryInsertTask", e.getMessage(), e);
            e.printStackTrace();
            return 1;
        }

        // ...処理の終了...
        Logger.logDebug("PurchaseHistoryInsertTask", "doInBackground end!");
        return 0;
    }

    /**
     * サーブレットの処理結果をログに出力する<br>
     * @param result サーブレットの処理結果
     */
    protected void showResult(Integer result) {
        Logger.logDebug("PurchaseHistoryInsertTask", resultMessage(result));
        if (null != httpClient) {
            // 接続を切断する
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        // Runs on AsyncTask's worker thread with no arguments; the boxed 0 or 1 is passed on to
        // onPostExecute.
        return insertPurchaseHistory();
    }

    @Override
    protected void onCancelled() {
        Logger.logDebug("PurchaseHistoryInsertTask", "onCancelled");
        if (null != httpClient) {
            // 接続を切断する
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread; the result is the Integer from insertPurchaseHistory.
        Integer msgResult = (Integer)result;
        showResult(msgResult);
    }
}
