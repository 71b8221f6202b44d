package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.edit.model.TiltType;

/**
 * Receives the tilt type picked by one of TiltShiftMenu's buttons.
 */
public interface TiltTypeListener {
	void onTiltTypeChanged(TiltType type);

}
