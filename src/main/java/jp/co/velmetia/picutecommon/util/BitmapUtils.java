/*
 * Static helpers that decode images from content URIs, files and assets, fit or crop them to fixed
 * sizes, rotate, scale and recolor them, and draw a rounded gradient bar. The URI loaders share
 * one pattern: readExifOrientation fetches the MediaStore rotation, a bounds-only decode gives the
 * source size, calculateInSampleSize picks a power-of-two subsample, the stream is reopened for
 * the real decode, and applyExifRotation corrects the result. Inside the loaders, each
 * intermediate Bitmap is recycled once a new one replaces it. Most loaders turn failures into a
 * null return rather than an exception.
 */
package jp.co.velmetia.picutecommon.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.ImageSettings;
import jp.co.velmetia.picutecommon.common.Logger;

/**
 * Bitmap操作を行なうヘルパークラス.
 */
public class BitmapUtils {

	/**
	 * InSampleSizeを計算する.
	 * 
	 * @param width 画像の元サイズ(幅)
	 * @param height 画像の元サイズ(高さ)
	 * @param reqWidth 生成したい画像の希望サイズ(幅)
	 * @param reqHeight 生成したい画像の希望サイズ(高さ)
	 * @return BitmapFactory.Options.inSampleSizeの値。画像サイズが不正の場合は1を返す
	 */
	public static int calculateInSampleSize(float width, float height, float reqWidth, float reqHeight) {
		// Starts at 1, which is also the result for non-positive sizes; the else branch doubles it
		// while both halved dimensions still reach the request. Example: 4000x3000 against 640x480
		// halves to 2000x1500 (2), then 1000x750 (4), then stops because 500 is below 640, giving
		// 4.
		int inSampleSize = 1;

		// 画像サイズが不正な場合
		if (width <= 0 || height <= 0) {
			return inSampleSize;
		}

		// This branch runs only when the source is smaller than the request in both dimensions; it
		// doubles the working size while both doubled values still fit, and divides the sample
		// size by 2 each time.
		if (width < reqWidth && height < reqHeight) {
			// 希望サイズを超えない範囲で繰り返す
			while (width * 2 <= reqWidth && height * 2 <= reqHeight) {
				width *= 2;
				height *= 2;
				inSampleSize /= 2;
			}

		} else {
			while (width / 2 >= reqWidth && height / 2 >= reqHeight) {
				inSampleSize *= 2;
				width /= 2;
				height /= 2;
			}
		}
		return inSampleSize;
	};

	/**
	 * 指定されたサイズのBitmapを生成する.
	 * 
	 * @param width Bitmapの幅
	 * @param height Bitmapの高さ
	 * @return 生成されたBitmap
	 */
	public static Bitmap createEmptyBitmap(int width, int height) {

		// The pixel format comes from ImageSettings.defaultConfig, so the blank bitmaps made here
		// use that shared config.
		Bitmap image = Bitmap.createBitmap(width, height, ImageSettings.defaultConfig);
		return image;
	}

	/**
	 * グラデーションの画像を作成する.
	 * 
	 * @param context Context
	 * @return グラデーションの画像
	 */
	public static Bitmap createGradientBitmap(Context context) {

		// ディスプレイサイズを取得
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display dpy = wm.getDefaultDisplay();
		// Width is 85 percent of the default display width, truncated, so 1080 px gives 918 px;
		// height comes from PicuteUtil.dpToPx with 20.0F.
		float mDispWidth = (dpy.getWidth() * 0.85F);

		// 幅はディスプレイ幅の85%、高さは決め打ち
		int width = (int) mDispWidth;
		int height = PicuteUtil.dpToPx(context, 20.0F);
		int gradColors[] = AppPaths.gradientColors;
		float gradColorsPer[] = AppPaths.gradientPositions;

		// 横向きグラデーション
		LinearGradient gradiant = new LinearGradient(0, 0, width, 0, gradColors, gradColorsPer, Shader.TileMode.MIRROR);
		// The gradient runs left to right across the full width, using the colors and stop
		// positions from AppPaths.
		Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		myPaint.setShader(gradiant);
		myPaint.setStyle(Paint.Style.FILL);
		myPaint.setStrokeWidth(width);

		Bitmap output =
				Bitmap.createBitmap(width, height, ImageSettings.defaultConfig);
		Canvas canvas = new Canvas(output);
		Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx = 10f;
		myPaint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		myPaint.setColor(0xff424242);
		// Fills a rounded rectangle with a 10 px corner radius; because the paint carries the
		// gradient shader, the fill shows the gradient rather than the flat grey set just before.
		canvas.drawRoundRect(rectF, roundPx, roundPx, myPaint);
		myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(output, rect, rect, myPaint);
		return output;
	}

	/**
	 * 指定されたサイズに整形されたBitmapを読み込む.
	 * 
	 * 引数で与えられたUriからBitmapを読み込み、サイズのリサイズ、回転をしたものを返す.
	 * 
	 * @param context Contextオブジェクト
	 * @param imageUri 指定されたBitmapのURI
	 * @return 指定されたサイズに整形されたBitmap、読み込みに失敗した場合はnull
	 * @see Uri
	 * @see Bitmap
	 */
	public static Bitmap loadFixedSizeBitmap(Context context, Uri imageUri) {

		// The target is a 480x640 portrait frame; landscape results get the same frame turned to
		// 640x480.
		int width = 480;
		int height = 640;

		/* 指定されたUriを読み込み */
		int orientation = readExifOrientation(context, imageUri);
		// decodeSampledUri returns null on any failure, and so does this method then.
		Bitmap srcMap = decodeSampledUri(context, imageUri, width, height, orientation);
		if (srcMap == null) {
			return null;
		}

		int src_w = srcMap.getWidth();
		int src_h = srcMap.getHeight();

		// 画像のサイズ調整
		if ((src_w != width || src_h != height) && (src_h != width || src_w != height)) {
			// Square images count as portrait.
			boolean isPortrait = (src_w <= src_h);
			int canvasW;
			int canvasH;

			if (isPortrait) {
				canvasW = width;
				canvasH = height;
			} else {
				canvasW = height;
				canvasH = width;
			}

			// Bitmap作成
			Bitmap canvasBmp = createEmptyBitmap(canvasW, canvasH);
			Canvas canvas = new Canvas(canvasBmp);
			// The source is letterboxed into the canvas with its aspect ratio kept, and the white
			// fill shows in any unused band. Example: a 1000x750 decode goes onto a 640x480 canvas
			// and, because the ratios are equal, fills it completely.
			Rect outRect = calculateFitRect(canvasW, canvasH, src_w, src_h);

			// 白色で塗りつぶし
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(0, 0, canvasW, canvasH, paint);

			// 元画像を表示領域に描画
			paint.setFilterBitmap(true);
			canvas.drawBitmap(srcMap, null, outRect, paint);
			// The decoded source is recycled once it has been drawn, and the canvas bitmap becomes
			// the result.
			srcMap.recycle();
			srcMap = canvasBmp;
		}
		return srcMap;
	}

	// ----------------------------------------------------------------------------------
	// 読み込み系メソッド
	// ----------------------------------------------------------------------------------

	/**
	 * URIからBitmap読み込み(リサイズあり).
	 * 
	 * @param uri 読み込み先のURI、正常な画像でない場合は不正
	 * @return uriから解析された画像
	 * @exception OutOfMemoryError メモリ不足の場合
	 */
	private static Bitmap decodeSampledUri(Context ctx, Uri uri, int width, int height, int oriantation) {

		Bitmap bmp = null;
		// 指定された画像を読み込み
		InputStream ims;
		try {
			// The stream is opened twice because the bounds-only decode consumes it, so a second
			// stream is needed for the pixel decode.
			ims = ctx.getContentResolver().openInputStream(uri);

			if (null == ims) {
				return null;
			}

			// 画像サイズを一旦取得
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
			// returns no pixels.
			BitmapFactory.decodeStream(ims, null, opt);
			ims.close();

			// 画像サイズの調整
			int bmpWidth = opt.outWidth;
			int bmpHeight = opt.outHeight;
			// Swapping the requested size for landscape sources compares like with like: a
			// 4000x3000 photo is measured against 640x480 instead of 480x640.
			if (bmpWidth > bmpHeight) {
				int tmp = width;
				width = height;
				height = tmp;
			}

			int sampleSize = calculateInSampleSize(bmpWidth, bmpHeight, width, height);

			// 読み込む
			opt.inJustDecodeBounds = false;
			opt.inSampleSize = sampleSize;
			ims = ctx.getContentResolver().openInputStream(uri);
			bmp = BitmapFactory.decodeStream(ims, null, opt);
			ims.close();

			if (oriantation != 0) {
				// 回転情報に基づいて回転補正
				Bitmap tmpBmp = BitmapUtils.applyExifRotation(bmp, oriantation);
				// Bitmap.createBitmap may hand back the same object, so the original is recycled
				// only when a distinct rotated copy was made.
				if (tmpBmp != bmp) {
					bmp.recycle();
					bmp = tmpBmp;
				}

			}
		} catch (Exception e) {
			// Any Exception, including an unreadable URI, gives null; Errors such as
			// OutOfMemoryError are not caught here and propagate.
			return null;
		}
		return bmp;
	}

	/**
	 * 指定されたpathからbitmapを読み込む.
	 * 
	 * @param ctx Context
	 * @param filePath 生成するファイルのフルパス
	 * @return 読み込んだファイルから生成されたBitmap、読み込みに失敗した場合はnull
	 * @exception OutOfMemoryError メモリ不足の場合
	 */
	public static Bitmap loadBitmapFromFile(Context ctx, String filePath) {
		Bitmap retBitmap;
		try {
			File loadFile = new File(filePath);
			// A missing path or a directory gives null without logging; only an IOException from
			// opening or closing is logged.
			if (loadFile.exists() && loadFile.isFile()) {
				// ファイルの読み込み
				InputStream is = new BufferedInputStream(new FileInputStream(loadFile));
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				retBitmap = BitmapFactory.decodeStream(is, null, opt);
				is.close();
			} else {
				retBitmap = null;
			}

		} catch (IOException e) {
			retBitmap = null;
			Logger.logError("saved image load failed", e);
		}

		return retBitmap;
	}

	/**
	 * 画像ファイルの読み込み(外部からの読み込みの場合はコピーをかける).
	 * 
	 * @param context コンテキスト
	 * @param filePath 読み込みパス
	 * @param fileName ファイル名
	 * @param readExt 外部からの読み込みかどうか
	 * @return 読み込まれたBitmap
	 */
	public static Bitmap loadBitmapWithCopy(Context context, String filePath, String fileName, boolean readExt) {
		Bitmap bitmap;
		if (readExt) {
			// For external reads, copyResourceFile first produces the file at filePath if it is
			// absent; if that fails, decodeFile has nothing to read and the result is null.
			copyResourceFile(filePath, fileName);
			bitmap = BitmapFactory.decodeFile(filePath);
		} else {
			bitmap = loadAsset(context, filePath);
		}
		return bitmap;
	}

	/**
	 * 画像ファイルを読み込む.
	 * 
	 * @param context Context
	 * @param filePath 読み込むファイルのパス
	 * @param isExternalFile ファイルから読み込むか(falseの場合はassetsから読み込む)
	 * @param isUseDensity 表示密度を反映した読み込みを行うか
	 * @return 読み込みに成功したBitmap,読み込みに失敗した場合はnull
	 * @exception OutOfMemoryError メモリ不足の場合
	 */
	public static Bitmap loadBitmapFile(Context context, String filePath, boolean isExternalFile, boolean isUseDensity) {
		Bitmap bitmap;
		// A blank or null path yields null before any decoding.
		if (StringUtils.isBlank(filePath)) {
			bitmap = null;
		} else if (!isExternalFile) {
			bitmap = loadAsset(context, filePath);
		} else {
			if (isUseDensity) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// A fresh TypedValue has density 0, which equals TypedValue.DENSITY_DEFAULT, so
				// inDensity becomes DisplayMetrics.DENSITY_DEFAULT (160). With inTargetDensity set
				// to the device dpi, the decode scales by dpi/160, so a 100 px wide file becomes
				// 300 px wide on a 480 dpi screen.
				TypedValue value = new TypedValue();
				// 表示密度の設定

				if (opts.inDensity == 0 && value != null) {
					int density = value.density;
					if (density == TypedValue.DENSITY_DEFAULT) {
						opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
					} else if (density != TypedValue.DENSITY_NONE) {
						opts.inDensity = density;
					}
				}

				Resources res = context.getResources();
				if (opts.inTargetDensity == 0 && res != null) {
					opts.inTargetDensity =
							res.getDisplayMetrics().densityDpi;
				}
				bitmap = BitmapFactory.decodeFile(filePath, opts);
			} else {
				bitmap = BitmapFactory.decodeFile(filePath);
			}
		}
		return bitmap;
	}

	/**
	 * assets以下の画像ファイルをbitmapにして取得.
	 * 
	 * @param path アセットファイルのパス
	 * @return 生成されたBitmap
	 */
	private static Bitmap loadAsset(Context context, String path) {
		Bitmap bitmap = null;
		AssetManager assetMan = context.getResources().getAssets();
		InputStream in = null;
		// Any IOException from opening or decoding is logged and leaves bitmap null; the finally
		// block closes the stream in both cases.
		try {
			in = assetMan.open(path);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Logger.logError("bmp decode fail", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// Close失敗時は無視
				}
			}
		}
		return bitmap;
	}

	/**
	 * Bitmapに回転情報に基づく回転を適用する.
	 * 
	 * @param bitmap 元画像
	 * @param oriantation 回転の度合い
	 * @return 回転後の画像
	 */
	private static Bitmap applyExifRotation(Bitmap bitmap, int oriantation) {
		Matrix matrix = new Matrix();
		// createBitmap fits the output to the rotated bounds, so a 90-degree turn of a 400x300
		// bitmap yields 300x400; filtering is on to smooth the edges.
		matrix.postRotate(oriantation);
		Bitmap outBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
		return outBmp;
	}

	// ----------------------------------------------------------------------------------
	// 変換系メソッド
	// ----------------------------------------------------------------------------------

	/**
	 * サムネイル画像の作成.
	 * 
	 * @param image サムネイルの作成元画像
	 * @return サムネイル画像
	 * @exception OutOfMemoryError メモリ不足の場合
	 */
	public static Bitmap makeThumbnail(Bitmap image) {
		// The thumbnail is always 60x80, a 3:4 shape.
		int thw = 60;
		int thh = 80;

		Bitmap thumbnail;
		// The cross-multiplied test checks whether the image is wider than 3:4 without using
		// floating point. Wider images are center-cropped to 3:4: 200x100 gives left = (200 - 75)
		// / 2 = 62 and a source rect from x 62 to 138. All other images are stretched to 60x80
		// without cropping.
		if (image.getWidth() * thh > image.getHeight() * thw) {
			thumbnail = BitmapUtils.createEmptyBitmap(thw, thh);
			Canvas can = new Canvas(thumbnail);
			can.drawRGB(255, 255, 255);
			int left = (image.getWidth() - image.getHeight() * thw / thh) / 2;
			Rect src = new Rect(left, 0, image.getWidth() - left, image.getHeight());
			Rect dst = new Rect(0, 0, thw, thh);
			can.drawBitmap(image, src, dst, null);

		} else {
			thumbnail = Bitmap.createScaledBitmap(image, thw, thh, true);
		}

		return thumbnail;
	}

	/**
	 * 画像のスケール変換.
	 * 
	 * @param image スケール変換元の画像
	 * @param scale 拡縮比
	 * @return スケール変換後の画像
	 */
	public static Bitmap scaleBitmap(Bitmap image, float scale) {
		// 画像を指定されたスケールに変換して返す
		int w = (int) (image.getWidth() * scale);
		// Both sizes are truncated toward zero, so 101x51 at 0.5 gives 50x25; filtering is off, so
		// scaling is nearest-neighbour.
		int h = (int) (image.getHeight() * scale);
		Bitmap ret = Bitmap.createScaledBitmap(image, w, h, false);
		return ret;
	}

	/**
	 * 画像の回転処理.
	 * 
	 * @param image 回転元画像
	 * @param degrees 回転角度
	 * @return 回転処理された画像
	 */
	public static Bitmap rotateBitmap(Bitmap image, int degrees) {
		Matrix mat = new Matrix();
		// setRotate replaces any earlier transform; the result is unfiltered and, for 90 or 270
		// degrees, has its width and height swapped.
		mat.setRotate(degrees);
		int width = image.getWidth();
		int height = image.getHeight();
		Bitmap ret = Bitmap.createBitmap(image, 0, 0, width, height, mat, false);
		return ret;
	}

	/**
	 * 画像処理でRGBの値を加算する.
	 * 
	 * @param image 元画像
	 * @param r 赤の加算値
	 * @param g 緑の加算値
	 * @param b 青の加算値
	 * @return 色調調整された画像
	 */
	public static Bitmap adjustColor(Bitmap image, int r, int g, int b) {
		int width = image.getWidth();
		int height = image.getHeight();
		// Reads all pixels into one int array of width*height entries and builds a new bitmap from
		// it, leaving the input bitmap unchanged.
		int[] pixels = new int[width * height];
		int red;
		int green;
		int blue;
		image.getPixels(pixels, 0, width, 0, 0, width, height);
		// Each pixel is unpacked to 8-bit red, green and blue, the offsets are added, values above
		// 255 are clamped, and alpha is forced to 0xFF. Example: 0x80C0F0 with all offsets at 32
		// becomes red 160, green 224 and blue 255 (272 clamped).
		for (int i = 0; i < width * height; i++) {
			red = ((pixels[i] >> 16) & 0xff) + r;
			green = ((pixels[i] >> 8) & 0xff) + g;
			blue = (pixels[i] & 0xff) + b;
			if (red > 255) {
				red = 255;
			}
			if (green > 255) {
				green = 255;
			}
			if (blue > 255) {
				blue = 255;
			}
			pixels[i] = 0xFF000000 | red << 16 | green << 8 | blue;
		}
		// 色調調整された画像をbitmapにセット
		image = Bitmap.createBitmap(pixels, width, height, ImageSettings.defaultConfig);
		return image;

	}

	/**
	 * 画像データからビットマップデータ作成処理.
	 * 
	 * @param data ビットマップデータに変換する画像データ
	 * @param orientation 画像データの表示方向(0,90.180,270)
	 * @return 画像のビットマップデータ
	 */
	public static Bitmap decodeByteArrayRotated(byte[] data, int orientation) {
		// Bitmapオプションの作成
		BitmapFactory.Options options = new BitmapFactory.Options();
		// byte配列からBitmapオブジェクトを生成
		Bitmap paintBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// The applied rotation is orientation plus 90, so 0 becomes 90 and 270 becomes 360; the
		// rotation step is skipped only when orientation is -90.
		int rotDegrees = orientation + 90;

		if (rotDegrees != 0) {
			Bitmap tmpBmp = BitmapUtils.applyExifRotation(paintBitmap, rotDegrees);
			// The decoded bitmap is recycled only when rotation produced a new object, and a
			// System.gc() request follows.
			if (tmpBmp != paintBitmap) {
				paintBitmap.recycle();
				System.gc();
			}
			paintBitmap = tmpBmp;

		}

		return paintBitmap;
	}

	// ----------------------------------------------------------------------------------
	// その他のメソッド
	// ----------------------------------------------------------------------------------

	/**
	 * 画像表示サイズを計算.
	 * 
	 * @param canvasW キャンバスの幅
	 * @param canvasH キャンバスの高さ
	 * @param imgW 画像の幅
	 * @param imgH 画像の高さ
	 * @return 画像表示サイズのRect
	 */
	public static Rect calculateFitRect(int canvasW, int canvasH, int imgW, int imgH) {
		int pasteX = 0;
		int pasteY = 0;
		int pasteW = 0;
		int pasteH = 0;

		// Compares width-to-height ratios so the image fits inside the canvas with its aspect
		// kept, centered on the axis that has room left over. Example: a 1000x500 image on a
		// 480x640 canvas has ratio 2 > 0.75, so it gets width 480, height 240 and a y offset of
		// 200, giving Rect(0, 200, 480, 440).
		float canvasRatio = (float) canvasW / (float) canvasH;
		float imgRatio = (float) imgW / (float) imgH;

		if (imgRatio > canvasRatio) {
			pasteW = canvasW;
			pasteH = (int) (canvasW / imgRatio);
			pasteY = (canvasH - pasteH) / 2;
		} else if (imgRatio < canvasRatio) {
			pasteH = canvasH;
			pasteW = (int) (canvasH * imgRatio);
			pasteX = (canvasW - pasteW) / 2;
		} else {
			pasteW = canvasW;
			pasteH = canvasH;
		}
		return new Rect(pasteX, pasteY, pasteX + pasteW, pasteY + pasteH);
	}

	/**
	 * 画像ファイルを読み込みパスへコピーする.
	 * 
	 * @param filePath ファイルパス
	 * @param fname ファイル名
	 */
	private static void copyResourceFile(String filePath, String fname) {
		// 読み込みパスにファイルが無い場合のみ作成
		if (!FileUtil.isRegularFile(filePath)) {
			// This runs only when filePath is not already a regular file. The source lies under
			// PicuteUtil.getExternalStorageAppPath() and is named by fname with its extension
			// removed; FileUtil.decryptFile writes it to filePath.
			String innerFile = PicuteUtil.getExternalStorageAppPath() + File.separator
					+ FileUtil.stripExtension(fname);
			try {
				File outF = new File(filePath);
				// Parent directories are created first so the output can be written.
				if (!outF.getParentFile().exists()) {
					outF.getParentFile().mkdirs();
				}
				FileUtil.decryptFile(innerFile, filePath);
			} catch (Exception e) {
				// エラー時はログ出力のみ
				Log.e("ResourceFileDto", e.getClass().getName(), e);
			}
		}
	}

	/**
	 * プレビューサムネイル画像生成.
	 * 
	 * @param ctx Context
	 * @param p_uri サムネイルに使用するファイルのURI
	 * @return プレビューサムネイル画像
	 */
	public static Bitmap loadThumbnail(Context ctx, Uri p_uri) {

		// The thumbnail's longer side is 380 px, and the shorter side follows the aspect ratio.
		final int THUMNAIL_WIDTH = 380;
		int thumbWidth = THUMNAIL_WIDTH;
		Bitmap bmp = null;
		try {
			int orientation = readExifOrientation(ctx, p_uri);

			InputStream is = ctx.getContentResolver().openInputStream(p_uri);

			// inJustDecodeBounds -> 画像サイズ取得
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			int olgWidth = options.outWidth;
			int olgHeight = options.outHeight;
			final int THUMNAIL_HEIGHT;

			// アスペクト比を保持したままリサイズ
			if (olgWidth > olgHeight) {
				// Example: 4000x3000 gives 380x285 and a 3000x4000 portrait gives 285x380; squares
				// take the portrait branch and stay 380x380.
				THUMNAIL_HEIGHT = (int) ((float) olgHeight / (float) olgWidth * THUMNAIL_WIDTH);
			} else {
				THUMNAIL_HEIGHT = THUMNAIL_WIDTH;
				thumbWidth = (int) ((float) olgWidth / (float) olgHeight * THUMNAIL_WIDTH);
			}

			options.inJustDecodeBounds = false;
			// For 4000x3000 against 380x285 the sample size is 8, which decodes to 500x375 before
			// the exact scaling step.
			options.inSampleSize =
					BitmapUtils.calculateInSampleSize(olgWidth, olgHeight, thumbWidth,
							THUMNAIL_HEIGHT);

			is.close();

			is = ctx.getContentResolver().openInputStream(p_uri);
			bmp = BitmapFactory.decodeStream(is, null, options);
			is.close();

			if (bmp != null) {
				// An exact resize follows the sampling step, because subsampling only reaches
				// powers of two.
				Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, THUMNAIL_HEIGHT, true);
				// 同一サイズの場合は同じインスタンスが返るため解放しない
				if (scaledBmp != bmp) {
					bmp.recycle();
				}
				bmp = scaledBmp;

				// Rotation runs after scaling, so a 90 or 270 orientation swaps the final
				// dimensions: 380x285 becomes 285x380.
				if (orientation != 0) {
					// 回転情報に基づいて回転補正
					Bitmap tmpBmp = BitmapUtils.applyExifRotation(bmp, orientation);
					if (tmpBmp != bmp) {
						bmp.recycle();
						bmp = tmpBmp;
					}
				}
			}
		} catch (FileNotFoundException e) {
			// ファイルが見つからない場合は何もしない
		} catch (IOException e) {
			// 読み込めない場合（ファイルが壊れている場合)は何もしない
		}
		// Null when the stream cannot be opened, read or decoded; only FileNotFoundException and
		// IOException are swallowed, and other exceptions propagate.
		return bmp;
	}

	/**
	 * URIからbitmapを読み込めるかのチェック.
	 * 
	 * @param ctx Context
	 * @param p_uri 読み込み先のURI
	 * @return 読み込み成功時はTrue
	 */
	public static boolean canOpenUri(Context ctx, Uri p_uri) {
		// True only when openInputStream returned a non-null stream without throwing. The stream
		// is closed at once, and if closing fails the method still reports whether the stream
		// opened.
		boolean canLoad = false;
		InputStream is = null;
		try {
			is = ctx.getContentResolver().openInputStream(p_uri);
			if (is != null) {
				canLoad = true;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					return canLoad;
				}
			}
		}
		return canLoad;
	}

	/**
	 * MediaStoreの回転情報を読み込み.
	 * 
	 * @param context コンテキスト
	 * @param imageUri 読み込むURI
	 * @return 読み込まれた回転角度(0-270)の値
	 */

	private static int readExifOrientation(Context context, Uri imageUri) {
		int retOri = 0;
		// Asks MediaStore for the ORIENTATION column of the URI and takes the value from the first
		// row; a null cursor or no rows leaves 0, which the callers treat as no rotation.
		Cursor cursor =
				MediaStore.Images.Media.query(context.getContentResolver(), imageUri,
						new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				retOri = cursor.getInt(0);
			}
			cursor.close();
		}
		return retOri;
	}

}
