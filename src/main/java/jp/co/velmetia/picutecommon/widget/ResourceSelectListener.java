package jp.co.velmetia.picutecommon.widget;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

/**
 * 素材選択を行うためのリスナ。
 * 
 */
public interface ResourceSelectListener {

	/**
	 * 素材が選択された時に呼ばれる。
	 * 
	 * @param resource 選択された素材。
	 */
	void onBackgroundSelected(ResourceDto resource);
}
