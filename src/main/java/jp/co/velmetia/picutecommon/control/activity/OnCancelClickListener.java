package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class OnCancelClickListener implements View.OnClickListener {
	final BaseCautionSettingActivity owner;

	OnCancelClickListener(BaseCautionSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only calls showMainScreen and writes no caution setting itself.
		owner.showMainScreen();
	}
}
