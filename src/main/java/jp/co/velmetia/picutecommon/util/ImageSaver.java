package jp.co.velmetia.picutecommon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.Logger;

/**
 * 画像ファイル保存のヘルパークラス.
 * 
 */
public class ImageSaver {

	/**
	 * 指定された画像を保存する.
	 * 
	 * @param orgFilePath 画像ファイルの原本
	 * @return 保存した画像ファイルのuri
	 */
	public static Uri saveImageToPictures(String orgFilePath) {
		// The name always ends in ".png" here, whatever the format of the file at orgFilePath.
		String fileName = createImageFileName(CompressFormat.PNG);

		Uri saveImageUri = null;
		// A failed copy returns null, and any exception from the directory or the Uri is logged and
		// also becomes a null return, so callers must treat null as failure.
		try {
			File dir = getSaveDirectory();
			File orgFile = new File(orgFilePath);
			File destFile = new File(dir, fileName);
			if (FileUtil.copyFile(orgFile, destFile)) {
				saveImageUri = Uri.fromFile(destFile);
			}
		} catch (Exception e) {
			Logger.logError("image save failed", e);
		}
		return saveImageUri;
	}

	/**
	 * 保存先ディレクトリを返す.
	 * 
	 * @return 保存先ディレクトリ
	 */
	private static File getSaveDirectory() {
		File dir = new File(AppPaths.getExternalStoragePath(), AppPaths.appDirSegment);
		// The mkdirs result is not checked; if the directory can't be made, the later write fails
		// inside the caller's try block.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 一時画像保存処理.
	 * 
	 * @param ctx Context
	 * @param image 画像のBitmap
	 * @param saveId ファイル名に使用する文字列
	 * @return 保存先のフルパス。保存に失敗した場合はnull
	 */
	public static String saveTempImage(Context ctx, Bitmap image, String saveId) {

		// 書き込み先ディレクトリを取得
		File path = ctx.getCacheDir();
		// The same saveId always maps to the same cache file, so a second save with it overwrites
		// the first.
		String tempImgName = saveId + ".png";

		try {
			// ファイル出力
			File tmpFile = new File(path, tempImgName);
			OutputStream bOut =
					new BufferedOutputStream(new FileOutputStream(tmpFile.getAbsolutePath()));
			try {
				// PNG is lossless, so the quality value 100 has no effect.
				if (!image.compress(CompressFormat.PNG, 100, bOut)) {
					return null;
				}
				bOut.flush();
			} finally {
				bOut.close();
			}
		} catch (Exception e) {
			// 保存に失敗
			Logger.logError("tmp image file save failed", e);
			return null;
		}
		// 書き込み先のフルパスを返す
		return path.getPath() + File.separator + tempImgName;
	}

	/**
	 * 画像保存処理に使用するファイル名を作成する.
	 * 
	 * @param format 保存形式
	 * @return 生成されたファイル名
	 */
	private static String createImageFileName(CompressFormat format) {
		// Every format other than JPEG, WEBP included, gets ".png".
		String suffix = format == CompressFormat.JPEG ? ".jpg" : ".png";
		// Two calls that format to the same timestamp yield the same name, and the later file
		// replaces the earlier one.
		return AppPaths.appName + DateUtil.formatDate(DateUtil.now(), DateUtil.COMPACT_PATTERN)
				+ suffix;
	}

	/**
	 * ペイント解像度でJPEG出力.
	 * 
	 * @param data ペイント or 元画像のbyte配列.
	 * @param oriantation 画像の向き
	 * @return 保存したファイルのuri
	 */
	public static String saveRotatedJpeg(byte[] data, int oriantation) {

		if (data == null) {
			return null;
		}

		Bitmap paintBitmap = BitmapUtils.decodeByteArrayRotated(data, oriantation);
		if (paintBitmap == null) {
			return null;
		}

		// This check runs after the full decode and rotation, so an unmounted card still costs
		// that work.
		if (!isExternalStorageMounted()) {
			return null;
		}

		FileOutputStream fos = null;
		File saveDir = getSaveDirectory();
		String fileName = createImageFileName(CompressFormat.JPEG);
		String pathToFile = saveDir.getAbsolutePath() + File.separator + fileName;
		try {
			fos = new FileOutputStream(pathToFile);
			if (!paintBitmap.compress(CompressFormat.JPEG, 90, fos)) {
				return null;
			}
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			// ファイルの保存に失敗
			return null;
		} catch (IOException e) {
			// IOException
			return null;
		} finally {
			// 解放
			paintBitmap.recycle();
			System.gc();
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					// Close失敗時は無視
				}
			}
		}
		return "file://" + pathToFile;
	}

	/**
	 * 外部ストレージがマウントされているかを判定する.
	 * 
	 * @return 外部ストレージが使用可能ならtrue
	 */
	private static boolean isExternalStorageMounted() {
		// A read-only mount (MEDIA_MOUNTED_READ_ONLY) counts as not mounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
