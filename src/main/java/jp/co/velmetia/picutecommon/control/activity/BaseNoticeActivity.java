/*
 * Loads one web page into a JavaScript-enabled WebView and records the user's progress in
 * AnswerStore. getStartUrl chooses the first page once in onCreate, and recordState checks a URL
 * whose page has started against the questionnaire's after page and the stored off URL.
 * answerStore is created before the page loads, since both methods read it.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;
import android.webkit.WebView;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.control.store.AnswerStore;
import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * お知らせ・アンケート画面Activity
 * Opened by notification 99, by the questionnaire dialog and by the shop's "toQuestion" link (the
 * last with bundle_question "1"). Reaching the questionnaire's after page stores answer_state "1";
 * reaching the notice's off URL stores notice_state "1". Either cancels notification 99.
 */
public class BaseNoticeActivity extends Activity {

    /**
     * Created in onCreate and read by both getStartUrl and recordState.
     */
    AnswerStore answerStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_notice);
        // Must exist before getStartUrl runs on the loadUrl line below.
        answerStore = new AnswerStore(this);

        WebView webView = (WebView) findViewById(IdRes.webViewQues);
        // JavaScript must be on for the questionnaire and notice pages to run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is given this activity so it can report started URLs.
        webView.setWebViewClient(new NoticeWebViewClient(this));
        webView.loadUrl(getStartUrl());
    }

    /**
     * 表示するURLを取得する
     * @return アンケート指定時、またはお知らせURLが未設定の場合はアンケートURL、それ以外はお知らせURL
     */
    private String getStartUrl() {
        String questionUrl = "http://" + getString(StringRes.domain) + getString(StringRes.questionnaire_before);
        Bundle extras = getIntent().getExtras();
        // Comparing "1" first keeps a missing key, where getString returns null, from throwing.
        if (extras != null && "1".equals(extras.getString("bundle_question"))) {
            return questionUrl;
        }
        String startUrl = answerStore.getNoticeStartUrl();
        // A null or blank stored notice URL falls back to the questionnaire.
        if (StringUtils.isBlank(startUrl)) {
            return questionUrl;
        }
        return startUrl;
    }

    /**
     * 表示開始したURLに応じて回答状態・通知状態を保存し、通知を取り消す
     * @param url 表示開始したURL
     */
    final void recordState(String url) {
        // The after URL is compared as a prefix, so the after page with a query string also
        // counts.
        String afterUrl = "http://" + getString(StringRes.domain) + getString(StringRes.questionnaire_after);
        // The off URL comes from the store, not from resources.
        String offUrl = answerStore.getNoticeOffUrl();
        boolean done = false;
        // Example: afterUrl + "?id=3" matches, while a different path does not.
        if (url.startsWith(afterUrl)) {
            // アンケート回答済み
            answerStore.setAnswerState("1");
            done = true;
        }
        // The off URL must match exactly; a blank stored value never matches.
        if (!StringUtils.isBlank(offUrl) && offUrl.equals(url)) {
            // お知らせ確認済み
            answerStore.setNoticeState("1");
            done = true;
        }
        // done collects both checks, so the notification is cancelled once even when both match.
        if (done) {
            NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 99 is the same notification id that the shop screen cancels.
            notificationManager.cancel(99);
        }
    }
}
