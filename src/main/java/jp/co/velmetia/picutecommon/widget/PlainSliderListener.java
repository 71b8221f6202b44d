package jp.co.velmetia.picutecommon.widget;

/**
 * Receives the slider's new position as a fraction of its width.
 */
public interface PlainSliderListener {
	public void onValueChanged(float rate);
}
