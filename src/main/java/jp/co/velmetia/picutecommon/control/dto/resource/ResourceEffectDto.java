/*
 * Describes one effect material in one of two forms. A database row carries saturation, contrast,
 * red, green and blue hue, and brightness factors. A fixed effect is named by a TYPE and carries
 * only brightness and contrast. Both constructors pass ResourceType.Effect and null paths to
 * ResourceDto, so an effect never has image paths.
 */
package jp.co.velmetia.picutecommon.control.dto.resource;

import jp.co.velmetia.picutecommon.common.ResourceType;

/**
 * エフェクト素材。DBの行は色行列の係数を持ち、TYPE付きのものは固定のレシピで描く。
 */
public class ResourceEffectDto extends ResourceDto {
	private static final long serialVersionUID = 1L;

	public enum TYPE {
		ECT0000009, // Nostalgic
		ECT0000010, // Sunshine
		ECT0000011, // Vivid
		ECT0000012, // Old_Pola
		ECT0000013, // Sunset
		ECT0000014  // Toy
	}

	private TYPE effectType;
	/**
	 * Each factor starts at 1.0F, so a fixed TYPE instance reports 1.0F for saturation and the
	 * three hues, because its constructor does not set them.
	 */
	private float saturation = 1.0F;
	private float contrast = 1.0F;
	private float hueR = 1.0F;
	private float hueG = 1.0F;
	private float hueB = 1.0F;
	private float brightness = 1.0F;

	/** A row of effect_resource, in its column order. */
	public ResourceEffectDto(String id, String name, float saturation, float contrast, float hueR, float hueG, float hueB, float brightness) {
		super(id, name, ResourceType.Effect, null, null, null, false);
		this.saturation = saturation;
		this.contrast = contrast;
		this.hueR = hueR;
		this.hueG = hueG;
		this.hueB = hueB;
		this.brightness = brightness;
	}

	/** A fixed effect drawn by its own recipe. */
	public ResourceEffectDto(String id, String name, TYPE effectType, float brightness, float contrast) {
		// Here brightness comes before contrast, which is the reverse of their order in the row
		// constructor, so callers must match the order of each signature.
		super(id, name, ResourceType.Effect, null, null, null, false);
		this.effectType = effectType;
		this.brightness = brightness;
		this.contrast = contrast;
	}

	/** null for the colour-matrix rows of the database. */
	public TYPE getEffectType() {
		return effectType;
	}

	public float getSaturation() {
		return saturation;
	}

	public float getContrast() {
		return contrast;
	}

	public float getHueR() {
		return hueR;
	}

	public float getHueG() {
		return hueG;
	}

	public float getHueB() {
		return hueB;
	}

	public float getBrightness() {
		return brightness;
	}
}
