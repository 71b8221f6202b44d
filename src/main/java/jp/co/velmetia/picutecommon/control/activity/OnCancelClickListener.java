package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class OnCancelClickListener implements View.OnClickListener {
	final CautionSettingActivity2 owner;

	OnCancelClickListener(CautionSettingActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only calls showMainScreen and writes no caution setting itself.
		owner.showMainScreen();
	}
}
