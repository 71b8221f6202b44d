/*
 * Mirrors the questionnaire checkbox into the owner's questionnaireChecked, which the positive and
 * negative listeners read when the dialog is answered.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.widget.CompoundButton;

class QuestionnaireCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BaseCameraTopActivity owner;

    QuestionnaireCheckListener(BaseCameraTopActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        owner.questionnaireChecked = isChecked;
    }
}
