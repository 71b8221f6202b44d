/*
 * Dialog button handler that stores the notice agreement as "1" on the owning settings activity's
 * preferences and then closes the dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.view.View;

class OnEnableOptionClickListener implements View.OnClickListener {
	final BaseCautionSettingActivity owner;

	private final Dialog dialog;

	OnEnableOptionClickListener(BaseCautionSettingActivity owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.cautionPrefs.setNoticeAgreement("1");
		dialog.dismiss();
	}
}
