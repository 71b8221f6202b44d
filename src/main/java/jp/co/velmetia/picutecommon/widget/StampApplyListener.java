package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;

public interface StampApplyListener {

	/**
	 * StampMenu passes AppPaths.stampScale or AppPaths.labelScale as scale.
	 */
	void onApplyWithValue(ParamedDto resource, float scale);

	void onApply(ParamedDto resource);
}
