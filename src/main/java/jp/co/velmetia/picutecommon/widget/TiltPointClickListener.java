/*
 * Reports TiltType.Point to the menu's current listener on tap; setListener must have been called
 * first.
 */
package jp.co.velmetia.picutecommon.widget;

import android.view.View;

import jp.co.velmetia.picutecommon.edit.model.TiltType;

class TiltPointClickListener implements View.OnClickListener {

	final TiltShiftMenu menu;

	TiltPointClickListener(TiltShiftMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.listener.onTiltTypeChanged(TiltType.Point);
	}

}
