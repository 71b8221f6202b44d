package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;

class CautionInfoClickListener implements View.OnClickListener {
	final BaseCautionSettingActivity owner;

	CautionInfoClickListener(BaseCautionSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only calls showCautionScreen and writes no caution setting itself.
		owner.showCautionScreen();
	}
}
