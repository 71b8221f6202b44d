/*
 * Dialog button handler that stores the notice agreement as "0" on the owning settings activity's
 * preferences and then closes the dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.view.View;

class OnDisableOptionClickListener implements View.OnClickListener {
	final BaseCautionSettingActivity owner;
	private final Dialog dialog;

	OnDisableOptionClickListener(BaseCautionSettingActivity owner,
			Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.cautionPrefs.setNoticeAgreement("0");
		dialog.dismiss();
	}
}
