/*
 * Filesystem helpers: extracting zip archives from a file or a stream into a directory, encrypting
 * and decrypting whole files through DesStreamCipher, copying, deleting and listing directory
 * trees, and classifying file names by extension. Both unzip methods check each entry's canonical
 * path with checkInside before creating anything for that entry, and stop with an IOException when
 * the entry would land outside the target. copyFile and deleteRecursively report failure by
 * returning false; the other methods throw IOException.
 */
package jp.co.velmetia.picutecommon.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class FileUtil {

  /**
   * zipを展開する ファイル構成を維持.
   * 
   * @param zipFile
   * @param targetDir
   */
  public static List unzipToDirectory(final File zipFile, final String targetDir) throws IOException {
    // Collects, in entry order, the output path string of each file entry; directory entries add
    // nothing.
    final List unzipfiles = new ArrayList();
    final File savePath = new File(targetDir);
    if (!savePath.exists()) {
      savePath.mkdirs();
    }

    final ZipFile zip = new ZipFile(zipFile);
    for (final Enumeration entries = zip.entries(); entries.hasMoreElements();) {
      final ZipEntry entry = (ZipEntry) entries.nextElement();
      InputStream input = null;
      OutputStream output = null;
      // Directory entries are not created on their own; directories only appear as parents of file
      // entries, so an empty directory in the archive is not reproduced.
      if (entry.isDirectory()) {
        // do nothing
      } else {
        input = zip.getInputStream(entry);
        final String fileOutputPath = targetDir + File.separator + entry.getName();
        // The path is encoded as UTF-8 bytes and decoded back with the platform default charset;
        // the resulting string serves both as the File path and as the returned list entry.
        final String fileOutputPaths = new String(fileOutputPath.getBytes("UTF-8"));
        final File file = new File(fileOutputPaths);
        // Runs before any file or parent directory is created for the entry, so a name such as
        // ../x stops the remaining extraction with an IOException.
        checkInside(savePath, file);
        unzipfiles.add(fileOutputPaths);
        // An existing file is kept here and then truncated and overwritten by the FileOutputStream
        // below.
        if (!file.exists()) {
          final File parent = file.getParentFile();
          if (!parent.exists()) {
            parent.mkdirs();
          }
          file.createNewFile();
        }
        output = new FileOutputStream(file);

        final byte[] buffer = new byte[1024 * 1024];
        while (true) {
          final int readLen = input.read(buffer);
          if (readLen <= 0) {
            break;
          }
          output.write(buffer, 0, readLen);
        }
        input.close();
        output.close();
      }
    }
    zip.close();
    return unzipfiles;
  }

  /**
   * zipエントリの出力先が展開先ディレクトリの中にあるかを確認する.
   * 
   * @param dir 展開先ディレクトリ
   * @param file エントリの出力先
   * @throws IOException 展開先ディレクトリの外に出る場合
   */
  private static void checkInside(final File dir, final File file) throws IOException {
    // Both sides are canonical, so ../ segments and symbolic links are resolved before the
    // comparison. The separator appended to the directory stops a sibling with a longer name from
    // passing: for dir /data/out, /data/out2/a does not start with /data/out/ and is rejected,
    // while /data/out/a passes. The directory itself never passes.
    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
      throw new IOException("zip entry outside " + dir + ": " + file);
    }
  }

  /**
   * InputStreamからzipを解凍する.<br>
   * directory構造を保持し、ファイルは直接出力先に解凍.
   * 
   * @param input
   * @param targetDir
   * @throws IOException
   */
  public static void unzipStream(final InputStream input, final String targetDir) throws IOException {
    final File savePath = new File(targetDir);
    if (!savePath.exists()) {
      savePath.mkdirs();
    }
    // Entries are read one after another from a single ZipInputStream; each read returns data of
    // the current entry until -1, and getNextEntry moves on to the next entry.
    final ZipInputStream zipInputStream = new ZipInputStream(input);
    ZipEntry entry = zipInputStream.getNextEntry();
    FileOutputStream fouts;
    final byte[] buffer = new byte[1024 * 1024];
    while (entry != null) {
      if (!entry.isDirectory()) {
        final File file = new File(targetDir + File.separator + entry.getName());
        checkInside(savePath, file);
        // Missing parents are created because a file entry can come before its directory entry, or
        // without any directory entry at all.
        file.getParentFile().mkdirs();
        file.createNewFile();
        fouts = new FileOutputStream(file);
        int read = 0;
        while ((read = zipInputStream.read(buffer)) != -1) {
          fouts.write(buffer, 0, read);
        }

        fouts.close();
      } else {
        String folderName = entry.getName();
        // Drops the trailing slash that ends every directory entry name, so img/ becomes img.
        folderName = folderName.substring(0, folderName.length() - 1);
        final File folder = new File(targetDir + File.separator + folderName);
        checkInside(savePath, folder);
        if (!folder.exists()) {
          folder.mkdir();
        }
      }
      entry = zipInputStream.getNextEntry();
    }

    // Closing the ZipInputStream also closes the caller's input stream.
    zipInputStream.close();
  }

  /**
   * ファイルを暗号化する
   * 
   * @param srcFile 暗号化されていないファイル
   * @param destFile 暗号化されたファイル
   * @throws IOException
   */
  public static void encryptFile(final String srcFile, final String destFile) throws IOException {
    final DesStreamCipher cipher = new DesStreamCipher();
    final File src = new File(srcFile);
    final File dest = new File(destFile);
    // 暗号化
    final InputStream in = new FileInputStream(src);
    final OutputStream out = new FileOutputStream(dest);
    // encryptStream already closes out through its cipher stream; the finally block closes both
    // streams again, which also covers a failure partway through.
    try {
      cipher.encryptStream(in, out);
    } finally {
      in.close();
      out.close();
    }
  }

  /**
   * ファイルコピーを行う
   * 
   * @param src コピー元ファイル
   * @param destFile コピー先ファイル
   * @return true=成功 false=失敗
   */
  public static boolean copyFile(final File src, final File destFile) {
    FileChannel inChannel = null;
    FileChannel outChannel = null;

    try {
      // Opening the destination creates or truncates it; if either open fails, the method returns
      // false.
      inChannel = new FileInputStream(src).getChannel();
      outChannel = new FileOutputStream(destFile).getChannel();
      // Copies from position 0 as many bytes as the source holds at this moment.
      inChannel.transferTo(0, inChannel.size(), outChannel);
    } catch (final IOException e) {
      return false;
    } finally {
      if (inChannel != null) {
        try {
          inChannel.close();
        } catch (final IOException e) {
        }
      }
      if (outChannel != null) {
        try {
          outChannel.close();
        } catch (final IOException e) {
        }
      }
    }
    return true;
  }

  /**
   * Deletes a directory tree depth first and returns true only when the directory itself was
   * finally deleted. A missing path or a plain file is left alone and gives false. The first child
   * that cannot be deleted stops the walk with false, and children already removed stay deleted.
   */
  public static boolean deleteRecursively(final String filePath) {
    boolean del = false;
    final File f = new File(filePath);
    if (f.exists() && f.isDirectory()) {
      // delete child items inside the folder
      final File[] children = f.listFiles();
      for (int i = 0; i < children.length; i++) {
        if (children[i].isDirectory()) {
          if (!FileUtil.deleteRecursively(f.getPath() + File.separator +
              children[i].getName())) {
            return del;
          }
        } else {
          if (!children[i].delete()) {
            return del;
          }
        }
      }
      // delete the empty folder
      if (f.delete()) {
        del = true;
      }
    }

    return del;
  }

  /**
   * Returns, as File objects, everything under the path that is not a directory, descending into
   * every subdirectory; a missing path gives an empty list.
   */
  public static List listFilesRecursive(final String filePath) {
    final List childList = new ArrayList();
    // this function can be used recursively
    final File f = new File(filePath);
    if (f.exists()) {
      final File[] files = f.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          childList.addAll(FileUtil.listFilesRecursive(filePath + File.separator + files[i].getName()));
        } else {
          childList.add(files[i]);
        }
      }
      return childList;
    } else {
      return childList;
    }
  }

  /**
   * 暗号化されたファイルを復号する.<br>
   * ターゲットファイルが存在しない場合は、新規作成され復号する.
   * 
   * @param srcFile 暗号化されたファイル
   * @param destFile 復号された結果として出力されるファイル
   * @throws IOException
   */
  public static void decryptFile(final String srcFile, final String destFile) throws IOException {
    final DesStreamCipher cipher = new DesStreamCipher();
    final File src = new File(srcFile);
    final File dest = new File(destFile);
    // When the source is not a file, the method returns without creating the destination and
    // without throwing.
    if (src.isFile()) {
      if (!dest.exists()) {
        dest.createNewFile();
      }
      // 復号化
      final InputStream in = new FileInputStream(src);
      final OutputStream out = new FileOutputStream(dest);
      try {
        // decryptStream closes out itself; the finally block also closes in, which decryptStream
        // leaves open.
        cipher.decryptStream(in, out);
      } finally {
        in.close();
        out.close();
      }
    }
  }

  /**
   * 指定されたパスが通常ファイルかどうかを判定する
   * 
   * @param strFilePath 対象ファイルパス
   * @return true=OK false=NG
   */
  public static boolean isRegularFile(final String strFilePath) {
    boolean isOK = false;
    // Null or empty paths give false without touching the filesystem.
    if (strFilePath != null && !"".equals(strFilePath)) {
      // ファイルの存在確認
      final File rFile = new File(strFilePath);
      if (rFile.exists() && rFile.isFile()) {
        isOK = true;
      }
    }

    return isOK;
  }

  /**
   * 静的画像系ファイルかどうか判定する
   * 
   * @param filename ファイル名
   * @return CompressFormat
   */
  public static Bitmap.CompressFormat getCompressFormat(String filename) {
    Bitmap.CompressFormat format = null;
    if (null != filename && filename.length() > 0) {
      // Keeps only the text after the last dot, so photo.v2.PNG gives PNG; a name without a dot is
      // compared whole.
      if (filename.contains(".")) {
        filename = filename.substring(filename.lastIndexOf(".") + 1);
      }
      // Only all-lower or all-upper png and jpg match; Jpg or jpeg give null.
      if ("png".equals(filename) || "PNG".equals(filename)) {
        format = Bitmap.CompressFormat.PNG;
      } else if ("jpg".equals(filename) || "JPG".equals(filename)) {
        format = Bitmap.CompressFormat.JPEG;
      }
    }
    return format;
  }

  /**
   * 拡張子を除いた画像ファイル名作成
   * 
   * @param filename 元ファイル名
   * @return ファイル名
   */
  public static String stripExtension(String filename) {
    // The extension is removed only when getCompressFormat recognises it: a.b.jpg becomes a.b,
    // while notes.txt is returned unchanged.
    if (FileUtil.getCompressFormat(filename) != null) {
      filename = filename.substring(0, filename.lastIndexOf("."));
    }
    return filename;
  }

  public static boolean isZipFile(final String fileName) {
    // The suffix check is case-sensitive and accepts only .zip and .ZIP, so a name ending in .Zip
    // is not treated as a zip.
    return !StringUtils.isBlank(fileName) &&
        (fileName.endsWith(".zip") || fileName.endsWith(".ZIP"));
  }

}
