/*
 * Dialog button handler that checks the owner's no radio, unchecks yes, and closes the dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.view.View;

class OnSelectSecondOptionClickListener implements View.OnClickListener {
	final BaseCautionSettingActivity owner;

	private final Dialog dialog;

	OnSelectSecondOptionClickListener(BaseCautionSettingActivity owner,
			Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// changed is true only while the two setChecked calls run and is cleared before
		// dismissing.
		owner.changed = true;
		owner.yesRadio.setChecked(false);
		owner.noRadio.setChecked(true);
		owner.changed = false;

		dialog.dismiss();
	}
}
