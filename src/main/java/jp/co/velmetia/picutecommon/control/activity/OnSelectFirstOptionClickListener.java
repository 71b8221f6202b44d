/*
 * Dialog button handler that checks the owner's yes radio, unchecks no, and closes the dialog.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.view.View;

class OnSelectFirstOptionClickListener implements View.OnClickListener {
	final BaseCautionSettingActivity owner;

	private final Dialog dialog;

	OnSelectFirstOptionClickListener(BaseCautionSettingActivity owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// changed is true only while the two setChecked calls run and is cleared before
		// dismissing.
		owner.changed = true;

		owner.yesRadio.setChecked(true);
		owner.noRadio.setChecked(false);

		owner.changed = false;
		dialog.dismiss();
	}
}
