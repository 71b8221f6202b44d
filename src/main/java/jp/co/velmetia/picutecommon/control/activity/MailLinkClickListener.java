/*
 * Forwards each click to sendMail on the BaseConsultationActivity given at construction and holds
 * no other state.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

/**
 * お問い合わせ画面のメールリンク
 */
class MailLinkClickListener implements View.OnClickListener {
    final BaseConsultationActivity activity;

    MailLinkClickListener(BaseConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMail();
    }
}
