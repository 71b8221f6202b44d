/*
 * OK button of the questionnaire. It saves the checkbox state and cancels notification 99 the same
 * way the cancel button does, then opens class id 8 while the stored answer is still blank or "0".
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.store.NoticeStore;
import jp.co.velmetia.picutecommon.util.StringUtils;

class QuestionnairePositiveListener implements DialogInterface.OnClickListener {
    final BaseCameraTopActivity owner;

    QuestionnairePositiveListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NoticeStore mtiPreference = new NoticeStore(owner);
        // チェック状態を保存します
        if (owner.questionnaireChecked) {
            mtiPreference.setDialogState("1");
            // 通知を取り消します
            NotificationManager notificationManager = (NotificationManager) owner
                    .getSystemService(owner.NOTIFICATION_SERVICE);
            notificationManager.cancel(99);
        }
        else {
            mtiPreference.setDialogState("0");
        }
        // The answer is read back from NoticeStore after the dialog state is saved. This listener
        // does not write it.
        String answer = mtiPreference.getAnswerState();
        if (StringUtils.isBlank(answer) || "0".equals(answer)) {
            Intent intent = new Intent(owner, AppPaths.getClassById(8));
            owner.startActivity(intent);
        }
    }
}
