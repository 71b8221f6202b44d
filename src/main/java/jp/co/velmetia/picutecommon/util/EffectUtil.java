package jp.co.velmetia.picutecommon.util;

/**
 * ぼかし（ティルトシフト）処理。
 * Pixels are ARGB ints, row-major with stride w, changed in place. The image stays sharp within
 * radius of the focus (a point, or a line through the point along (vx, vy)), fades into a box blur
 * up to twice the radius and is fully blurred beyond. Alpha is kept. The Region variants work on
 * the half-size preview with the same look, so the preview matches the final image.
 */
public class EffectUtil {

	/** Box blur passes; three approximate a gaussian. */
	private static final int PASSES = 3;

	/** ポイントぼかし（全体） */
	public static void applyPointBlurNative(int[] px, int w, int h, int cx, int cy, float radius) {
		blur(px, w, h, cx, cy, 0f, 0f, radius, true);
	}

	/** ラインぼかし（全体） */
	public static void applyLineBlurNative(int[] px, int w, int h, int cx, int cy, float vx, float vy, float radius) {
		blur(px, w, h, cx, cy, vx, vy, radius, false);
	}

	/** ポイントぼかし（プレビュー） */
	public static void applyPointBlurRegionNative(int[] px, int w, int h, int cx, int cy, float radius) {
		blur(px, w, h, cx, cy, 0f, 0f, radius, true);
	}

	/** ラインぼかし（プレビュー） */
	public static void applyLineBlurRegionNative(int[] px, int w, int h, float cx, float cy, float vx, float vy, float radius) {
		blur(px, w, h, cx, cy, vx, vy, radius, false);
	}

	private static void blur(int[] px, int w, int h, float cx, float cy, float vx, float vy, float radius, boolean point) {
		if (w <= 0 || h <= 0) {
			return;
		}
		float r = radius < 1f ? 1f : radius;
		float len = (float) Math.sqrt(vx * vx + vy * vy);
		if (len == 0f) {
			vx = 1f;
			vy = 0f;
			len = 1f;
		}
		float nx = vx / len;
		float ny = vy / len;

		// Blend weight per pixel: 0 sharp, 1 blurred. With no blurred pixel there is nothing to do.
		float[] weight = new float[w * h];
		boolean any = false;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float dx = x - cx;
				float dy = y - cy;
				float d = point ? (float) Math.sqrt(dx * dx + dy * dy) : Math.abs(dx * ny - dy * nx);
				float t = (d - r) / r;
				t = t < 0f ? 0f : (t > 1f ? 1f : t);
				weight[y * w + x] = t;
				any |= t > 0f;
			}
		}
		if (!any) {
			return;
		}

		int k = Math.max(1, Math.round(Math.min(w, h) / 60f));
		int[] blurred = px.clone();
		int[] tmp = new int[w * h];
		for (int i = 0; i < PASSES; i++) {
			boxBlur(blurred, tmp, w, h, k, true);
			boxBlur(tmp, blurred, w, h, k, false);
		}

		for (int i = 0; i < px.length; i++) {
			float t = weight[i];
			if (t <= 0f) {
				continue;
			}
			int o = px[i];
			int b = blurred[i];
			int rr = mix((o >> 16) & 0xff, (b >> 16) & 0xff, t);
			int gg = mix((o >> 8) & 0xff, (b >> 8) & 0xff, t);
			int bb = mix(o & 0xff, b & 0xff, t);
			px[i] = (o & 0xff000000) | (rr << 16) | (gg << 8) | bb;
		}
	}

	private static int mix(int a, int b, float t) {
		return (int) (a + (b - a) * t + 0.5f);
	}

	/**
	 * One box blur pass of half-width k, horizontal or vertical, with edge pixels repeated.
	 * Channels are averaged independently.
	 */
	private static void boxBlur(int[] src, int[] dst, int w, int h, int k, boolean horizontal) {
		int lines = horizontal ? h : w;
		int n = horizontal ? w : h;
		int step = horizontal ? 1 : w;
		int div = 2 * k + 1;
		for (int l = 0; l < lines; l++) {
			int base = horizontal ? l * w : l;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int j = -k; j <= k; j++) {
				int p = src[base + clampIndex(j, n) * step];
				sa += (p >>> 24);
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			for (int i = 0; i < n; i++) {
				dst[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
				int out = src[base + clampIndex(i - k, n) * step];
				int in = src[base + clampIndex(i + k + 1, n) * step];
				sa += (in >>> 24) - (out >>> 24);
				sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				sb += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clampIndex(int i, int n) {
		return i < 0 ? 0 : (i >= n ? n - 1 : i);
	}
}
