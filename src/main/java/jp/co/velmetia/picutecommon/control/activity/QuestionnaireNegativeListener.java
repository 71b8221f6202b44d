/*
 * Cancel button of the questionnaire. It saves dialog state "1" when the checkbox is checked,
 * which stops checkShopNotification from showing the questionnaire again, and "0" otherwise.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.NotificationManager;
import android.content.DialogInterface;

import jp.co.velmetia.picutecommon.control.store.NoticeStore;

class QuestionnaireNegativeListener implements DialogInterface.OnClickListener {
    final BaseCameraTopActivity owner;

    QuestionnaireNegativeListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NoticeStore mtiPreference = new NoticeStore(owner);
        if (owner.questionnaireChecked) {
            mtiPreference.setDialogState("1");
            NotificationManager notificationManager = (NotificationManager) owner
                    .getSystemService(owner.NOTIFICATION_SERVICE);
            // Id 99 is the one postShopNotification uses, so checking the box also removes the
            // pending notice.
            notificationManager.cancel(99);
        }
        else {
            mtiPreference.setDialogState("0");
        }

    }
}
