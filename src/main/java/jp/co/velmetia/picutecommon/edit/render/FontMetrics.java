package jp.co.velmetia.picutecommon.edit.render;

/**
 * Ascent and descent magnitudes sum to the text size, e.g. 50 gives 44+6.
 */
class FontMetrics {
	// Approximate ascent for a text size; the result is negative
	public static float ascentOf(float ptSize) {
		return ptSize * -0.88f;
	}

	// Approximate descent for a text size
	public static float descentOf(float ptSize) {
		return ptSize * .12f;
	}
}
