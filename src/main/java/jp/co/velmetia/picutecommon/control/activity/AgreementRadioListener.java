/*
 * Radio-group listener that asks its BaseCautionSettingActivity owner for dialog 1 when
 * IdRes.agreement_radio_yes is checked and for dialog 2 when IdRes.agreement_radio_no is checked;
 * it ignores any other id.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.widget.RadioGroup;

import jp.co.velmetia.picutecommon.IdRes;

class AgreementRadioListener implements RadioGroup.OnCheckedChangeListener {
    final BaseCautionSettingActivity owner;

    AgreementRadioListener(BaseCautionSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // While owner.changed is true, no dialog is shown for any check.
        if (!owner.changed) {
            if (checkedId == IdRes.agreement_radio_yes) {
                // 肯定ボタン押下ダイアログを表示
                owner.showDialog(1);
            } else if (checkedId == IdRes.agreement_radio_no) {
                // 否定ボタン押下ダイアログを表示
                owner.showDialog(2);
            }
        }
    }
}
