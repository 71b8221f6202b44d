package jp.co.velmetia.picutecommon.edit.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Shader;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.ImageSettings;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.edit.control.TiltShiftRenderer;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.Stroke;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

/**
 * 編集画面のビットマップ管理（写真、エフェクト、ぼかしプレビュー、素材のキャッシュ）。
 * Built in field initializers, before the activity has a base context, so the constructor only
 * keeps the context. Photo coordinates are those of the fixed-size photo (480x640 or 640x480).
 */
public class EditBitmapManager {
	/** Size used while no photo is loaded (scrapbook, pen dialog, camera overlay). */
	private static final int DEFAULT_WIDTH = 480;
	private static final int DEFAULT_HEIGHT = 640;

	private Context context;
	private boolean ready = false;

	/** The photo as loaded, never drawn on. */
	private Bitmap photo;
	/** Photo with the colour effect, before tilt-shift; the source of the tilt-shift preview. */
	private Bitmap effected;
	/** What the back view shows: photo, effect and tilt-shift. */
	private Bitmap current;
	/** Live brightness/contrast preview, or null. */
	private ColorFilter colorFilter;
	/** True while setEffect or setFilterAdjust shows something history does not hold. */
	private boolean previewPending = false;
	/** Tilt-shift of the last applied model, kept for effect previews. */
	private TiltShiftState tiltShift;

	/** Tilt-shift preview, photo size x AppPaths.previewScale. */
	private Bitmap pixelBitmap;
	private int[] backupPixels;
	private int[] bufferPixels;

	private Bitmap thumbnail;
	private final Map<String, Bitmap> effectBitmaps = new HashMap<String, Bitmap>();
	private final Map<String, Bitmap> paramedBitmaps = new HashMap<String, Bitmap>();
	private final Map<String, Shader> shaders = new HashMap<String, Shader>();
	private final Map<String, Bitmap> resourceBitmaps = new HashMap<String, Bitmap>();
	private final Map<String, Bitmap> lowBitmaps = new HashMap<String, Bitmap>();
	private final Map<Integer, Bitmap> drawableBitmaps = new HashMap<Integer, Bitmap>();

	public EditBitmapManager(Context context) {
		this.context = context;
	}

	// ----------------------------------------------------------------------------------
	// 写真
	// ----------------------------------------------------------------------------------

	/**
	 * Loads the model's photo at its fixed size and applies the model's effects. Returns false when
	 * the photo can't be read.
	 */
	public synchronized boolean loadPhoto(PicuteModel model) {
		Uri uri = model.getPhotoImageUri();
		Bitmap loaded;
		try {
			loaded = uri == null ? null : BitmapUtils.loadFixedSizeBitmap(context, uri);
		} catch (RuntimeException e) {
			loaded = null;
		} catch (OutOfMemoryError e) {
			loaded = null;
		}
		if (loaded == null) {
			return false;
		}
		photo = loaded;
		thumbnail = null;
		effectBitmaps.clear();
		applyModelEffects(model);
		ready = true;
		return true;
	}

	/** Ready without a photo: the size is the default 480x640 and there is no photo to draw. */
	public synchronized void markReady() {
		ready = true;
	}

	public synchronized boolean isReady() {
		return ready;
	}

	public synchronized int getPhotoWidth() {
		return photo == null ? DEFAULT_WIDTH : photo.getWidth();
	}

	public synchronized int getPhotoHeight() {
		return photo == null ? DEFAULT_HEIGHT : photo.getHeight();
	}

	public synchronized boolean isPortrait() {
		return getPhotoHeight() >= getPhotoWidth();
	}

	/** Drops every bitmap and cache; loadPhoto or markReady makes it ready again. */
	public synchronized void releaseAll() {
		ready = false;
		photo = null;
		effected = null;
		current = null;
		colorFilter = null;
		previewPending = false;
		tiltShift = null;
		releasePixels();
		thumbnail = null;
		effectBitmaps.clear();
		paramedBitmaps.clear();
		shaders.clear();
		resourceBitmaps.clear();
		lowBitmaps.clear();
		drawableBitmaps.clear();
	}

	// ----------------------------------------------------------------------------------
	// エフェクト
	// ----------------------------------------------------------------------------------

	/**
	 * Renders the committed effect (colour, brightness, contrast) and tilt-shift of the model into
	 * the current bitmap and drops any preview. Without a photo (scrapbook) there is nothing to do.
	 */
	public synchronized void applyModelEffects(PicuteModel model) {
		colorFilter = null;
		previewPending = false;
		tiltShift = model.getTiltShift();
		if (photo == null) {
			return;
		}
		effected = photo.copy(ImageSettings.defaultConfig, true);
		ParamedEffectDto effect = model.getEffect();
		if (effect != null) {
			ColorMatrix cm = effectMatrix(effect.getResEffectDto());
			cm.postConcat(adjustMatrix(effect.getBrightness(), effect.getContrast()));
			applyEffect(effected, cm, effect.getResEffectDto().getEffectType());
		}
		current = withTiltShift(effected, tiltShift);
	}

	/** Drops a preview that was not committed, going back to the model's effects. */
	public synchronized void refreshEffect(PicuteModel model) {
		if (previewPending) {
			applyModelEffects(model);
		}
	}

	/** Previews an effect: its colour in the pixels, its brightness and contrast as the filter. */
	public synchronized void setEffect(ResourceEffectDto effect) {
		if (photo == null) {
			return;
		}
		effected = photo.copy(ImageSettings.defaultConfig, true);
		applyEffect(effected, effectMatrix(effect), effect.getEffectType());
		current = withTiltShift(effected, tiltShift);
		colorFilter = new ColorMatrixColorFilter(adjustMatrix(effect.getBrightness(), effect.getContrast()));
		previewPending = true;
	}

	/** Previews brightness and contrast (1.0 is neutral, 0..2) on the current bitmap. */
	public synchronized void setFilterAdjust(float brightness, float contrast) {
		colorFilter = new ColorMatrixColorFilter(adjustMatrix(brightness, contrast));
		previewPending = true;
	}

	/** The photo with its effect and tilt-shift, or null when there is no photo. */
	public synchronized Bitmap getCurrentBitmap() {
		return current;
	}

	public synchronized ColorFilter getColorFilter() {
		return colorFilter;
	}

	/** A 60x80 thumbnail of the photo with the effect applied, or null without a photo. */
	public synchronized Bitmap getEffectBitmap(ResourceEffectDto effect) {
		if (photo == null) {
			return null;
		}
		Bitmap bmp = effectBitmaps.get(effect.getId());
		if (bmp == null) {
			if (thumbnail == null) {
				thumbnail = BitmapUtils.makeThumbnail(photo);
			}
			bmp = thumbnail.copy(ImageSettings.defaultConfig, true);
			ColorMatrix cm = effectMatrix(effect);
			cm.postConcat(adjustMatrix(effect.getBrightness(), effect.getContrast()));
			applyEffect(bmp, cm, effect.getEffectType());
			effectBitmaps.put(effect.getId(), bmp);
		}
		return bmp;
	}

	private Bitmap withTiltShift(Bitmap source, TiltShiftState tilt) {
		if (tilt == null) {
			return source;
		}
		Bitmap result = source.copy(ImageSettings.defaultConfig, true);
		TiltShiftRenderer.applyTiltShift(result, tilt);
		return result;
	}

	/**
	 * Brightness multiplies, contrast stretches around mid-grey: out = (in * b - 128) * c + 128.
	 * Both 1.0 give the identity.
	 */
	private static ColorMatrix adjustMatrix(float brightness, float contrast) {
		float s = brightness * contrast;
		float t = 128f * (1f - contrast);
		return new ColorMatrix(new float[] {
				s, 0, 0, 0, t,
				0, s, 0, 0, t,
				0, 0, s, 0, t,
				0, 0, 0, 1, 0 });
	}

	/**
	 * The colour part of an effect. Rows of the database give saturation and a scale per channel
	 * (their brightness and contrast travel in the ParamedEffectDto); the fixed effects have their
	 * own recipes.
	 */
	private static ColorMatrix effectMatrix(ResourceEffectDto effect) {
		ColorMatrix cm = new ColorMatrix();
		ResourceEffectDto.TYPE type = effect.getEffectType();
		if (type == null) {
			cm.setSaturation(effect.getSaturation());
			cm.postConcat(scale(effect.getHueR(), effect.getHueG(), effect.getHueB(), 0, 0, 0));
		} else if (type == ResourceEffectDto.TYPE.ECT0000009) {
			// Nostalgic: mostly grey, sepia tone
			cm.setSaturation(0.2f);
			cm.postConcat(scale(1.08f, 0.95f, 0.75f, 20, 12, 0));
		} else if (type == ResourceEffectDto.TYPE.ECT0000010) {
			// Sunshine: warm and bright
			cm.setSaturation(1.1f);
			cm.postConcat(scale(1.12f, 1.06f, 0.92f, 18, 12, 0));
		} else if (type == ResourceEffectDto.TYPE.ECT0000011) {
			// Vivid: stronger colour and contrast
			cm.setSaturation(1.6f);
			cm.postConcat(adjustMatrix(1.0f, 1.2f));
		} else if (type == ResourceEffectDto.TYPE.ECT0000012) {
			// Old_Pola: faded, warm, low contrast
			cm.setSaturation(0.7f);
			cm.postConcat(adjustMatrix(1.0f, 0.75f));
			cm.postConcat(scale(1.0f, 0.97f, 0.88f, 22, 14, 8));
		} else if (type == ResourceEffectDto.TYPE.ECT0000013) {
			// Sunset: orange and red
			cm.postConcat(scale(1.2f, 0.92f, 0.7f, 10, 0, 0));
		} else {
			// Toy: strong colour and contrast, dark corners (applyEffect)
			cm.setSaturation(1.5f);
			cm.postConcat(adjustMatrix(1.0f, 1.3f));
		}
		return cm;
	}

	private static ColorMatrix scale(float r, float g, float b, float tr, float tg, float tb) {
		return new ColorMatrix(new float[] {
				r, 0, 0, 0, tr,
				0, g, 0, 0, tg,
				0, 0, b, 0, tb,
				0, 0, 0, 1, 0 });
	}

	/** Applies the matrix to the pixels in place (alpha kept), plus the vignette of Toy. */
	private static void applyEffect(Bitmap bmp, ColorMatrix cm, ResourceEffectDto.TYPE type) {
		final int w = bmp.getWidth();
		final int h = bmp.getHeight();
		final float[] m = cm.getArray();
		final boolean vignette = type == ResourceEffectDto.TYPE.ECT0000014;
		final float cx = w * 0.5f;
		final float cy = h * 0.5f;
		final float maxD2 = cx * cx + cy * cy;
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				int p = px[i];
				float r = (p >> 16) & 0xff;
				float g = (p >> 8) & 0xff;
				float b = p & 0xff;
				float nr = m[0] * r + m[1] * g + m[2] * b + m[4];
				float ng = m[5] * r + m[6] * g + m[7] * b + m[9];
				float nb = m[10] * r + m[11] * g + m[12] * b + m[14];
				if (vignette) {
					float dx = x - cx;
					float dy = y - cy;
					float f = 1f - 0.6f * (dx * dx + dy * dy) / maxD2;
					nr *= f;
					ng *= f;
					nb *= f;
				}
				px[i] = (p & 0xff000000) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
			}
		}
		bmp.setPixels(px, 0, w, 0, 0, w, h);
	}

	private static int clamp(float v) {
		int i = Math.round(v);
		return i < 0 ? 0 : (i > 255 ? 255 : i);
	}

	// ----------------------------------------------------------------------------------
	// ぼかしプレビュー
	// ----------------------------------------------------------------------------------

	/** Builds the tilt-shift preview from the photo with its effect, scaled by AppPaths.previewScale. */
	public synchronized void buildPixels() {
		if (effected == null) {
			return;
		}
		int w = Math.max(1, (int) (effected.getWidth() * AppPaths.previewScale));
		int h = Math.max(1, (int) (effected.getHeight() * AppPaths.previewScale));
		Bitmap scaled = Bitmap.createScaledBitmap(effected, w, h, true);
		pixelBitmap = scaled.isMutable() && scaled != effected ? scaled : scaled.copy(ImageSettings.defaultConfig, true);
		backupPixels = new int[w * h];
		pixelBitmap.getPixels(backupPixels, 0, w, 0, 0, w, h);
		bufferPixels = new int[w * h];
	}

	public synchronized void releasePixels() {
		pixelBitmap = null;
		backupPixels = null;
		bufferPixels = null;
	}

	/** The tilt-shift preview, or null while no tilt-shift is being adjusted. */
	public synchronized Bitmap getPixelBitmap() {
		return pixelBitmap;
	}

	/** Point blur of the preview around (x, y), sharp within r (preview pixels). */
	public synchronized void adjustPixelAt(int x, int y, float r) {
		if (pixelBitmap == null) {
			return;
		}
		TiltShiftRenderer.applyPointBlurRegion(pixelBitmap, backupPixels, bufferPixels, x, y, r);
	}

	/** Line blur of the preview through (x, y) along the vector (vx, vy), sharp within r. */
	public synchronized void adjustPixels(int x, int y, float vx, float vy, float r) {
		if (pixelBitmap == null) {
			return;
		}
		TiltShiftRenderer.applyLineBlurRegion(pixelBitmap, backupPixels, bufferPixels, x, y, vx, vy, r);
	}

	// ----------------------------------------------------------------------------------
	// スタンプ・ストローク
	// ----------------------------------------------------------------------------------

	private Bitmap getParamedBitmap(ParamedDto dto) {
		String key = dto.getUniqueId();
		if (!paramedBitmaps.containsKey(key)) {
			paramedBitmaps.put(key, dto.createBitmap(context, this));
		}
		return paramedBitmaps.get(key);
	}

	/** The stamp's bitmap, or null when it can't be made (the stamp is then skipped). */
	public synchronized Bitmap getStampBitmap(Stamp stamp) {
		return getParamedBitmap(stamp.getParamedDto());
	}

	/** The bitmap a roller stroke repeats; never null (a transparent pixel when it can't be made). */
	public synchronized Bitmap getStrokeBitmap(Stroke stroke) {
		Bitmap bmp = getParamedBitmap(stroke.getParamedDto());
		if (bmp == null) {
			bmp = BitmapUtils.createEmptyBitmap(1, 1);
			paramedBitmaps.put(stroke.getParamedDto().getUniqueId(), bmp);
		}
		return bmp;
	}

	/** The pen's tinted texture, repeated. */
	public synchronized Shader getStrokeShader(Stroke stroke) {
		ParamedDto dto = stroke.getParamedDto();
		Shader shader = shaders.get(dto.getUniqueId());
		if (shader == null) {
			shader = new BitmapShader(getParamedBitmap(dto), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			shaders.put(dto.getUniqueId(), shader);
		}
		return shader;
	}

	/** Forgets the bitmap and shader made for the dto as it is now (call before changing it). */
	public synchronized void releaseParamedBitmap(ParamedDto dto) {
		paramedBitmaps.remove(dto.getUniqueId());
		shaders.remove(dto.getUniqueId());
	}

	// ----------------------------------------------------------------------------------
	// 素材
	// ----------------------------------------------------------------------------------

	/** The resource's full image (asset or downloaded file), cached by path (a failed load too). */
	public synchronized Bitmap getResourceHighBitmap(ResourceDto dto) {
		String key = dto.getImageHighPath();
		if (!resourceBitmaps.containsKey(key)) {
			resourceBitmaps.put(key, BitmapUtils.loadBitmapWithCopy(context, key, dto.getImageHighName(), dto.isDownloaded()));
		}
		return resourceBitmaps.get(key);
	}

	/** Frame or background image; null for no resource. */
	public synchronized Bitmap getResourceBitmap(ResourceDto dto) {
		return dto == null ? null : getResourceHighBitmap(dto);
	}

	/** The resource's thumbnail, cached until recycleLowBitmaps. */
	public synchronized Bitmap getLowBitmap(ResourceDto dto) {
		return loadLow(dto.getImageLowPath(), dto.isDownloaded());
	}

	/** A style list icon, cached with the thumbnails. */
	public synchronized Bitmap loadImageBitmap(ResourceFile file) {
		return loadLow(file.getPathNormal(), file.isDownloaded());
	}

	private Bitmap loadLow(String path, boolean downloaded) {
		if (!lowBitmaps.containsKey(path)) {
			lowBitmaps.put(path, BitmapUtils.loadBitmapFile(context, path, downloaded, false));
		}
		return lowBitmaps.get(path);
	}

	/** Forgets the thumbnails; views that still show one keep it. */
	public synchronized void recycleLowBitmaps() {
		lowBitmaps.clear();
	}

	/** A drawable resource (PNG) as a bitmap, cached per id. */
	public synchronized Bitmap loadResourceBitmap(int drawableId) {
		Bitmap bmp = drawableBitmaps.get(drawableId);
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(context.getResources(), drawableId);
			drawableBitmaps.put(drawableId, bmp);
		}
		return bmp;
	}
}
