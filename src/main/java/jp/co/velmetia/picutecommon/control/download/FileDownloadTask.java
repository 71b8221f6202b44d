/*
 * Downloads one purchased product file from the server in 100 KB chunks and installs it into app
 * storage. onPreExecute shows a progress dialog, and doInBackground runs runDownload. That calls
 * downloadTempFile, which uses fetchFileHeaders to fill the shared fields productInfo, fileName
 * and tmpFilePath (and to fetch missing style data), then appends chunks to a temp file on
 * external storage. processFiles then installs the file. Type "06" goes through extractAndPlace.
 * Other types are unzipped and decrypted, get scaled or labelled previews, are stored encrypted,
 * and are recorded in BillingStore. Integer result codes and 0–99 progress values flow back to
 * showResult or onCancelled, which both shut the client down and clear temp files.
 */
package jp.co.velmetia.picutecommon.control.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.util.AndroidException;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.ImageSettings;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.control.dto.ItemDetail;
import jp.co.velmetia.picutecommon.control.dto.ProductInfo;
import jp.co.velmetia.picutecommon.control.dto.ViewState;
import jp.co.velmetia.picutecommon.control.store.BillingStore;
import jp.co.velmetia.picutecommon.util.FileUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class FileDownloadTask extends AsyncTask {

    /** ダウンロード先ディレクトリ */
    private static final String downloadDir = AppPaths.externalStoragePath + "/" + "downloadTemp";

    /** 一時ZIPディレクトリ */
    private static final String tempZipDir = downloadDir + File.separator + "tmpZipFiles" + File.separator;

    /** 国 */
    private String countryCode;

    /** 商品ID */
    private String productId;

    /** 呼び出し元Activity */
    private Activity activity;

    /** 処理結果通知先 */
    private Handler handler;

    /** ユーザーエージェント */
    private String userAgent;

    /** 進捗ダイアログ */
    private ProgressDialog progressDialog;

    /** 実際のDLURL */
    private String downloadUrl;

    /** メイン処理のHttpClient */
    private HttpClient httpClient;

    /** ダウンロード中書き込みファイル */
    private String tmpFilePath;

    /** 商品情報 */
    private ProductInfo productInfo;

    /** データ保存用 */
    private BillingStore store = null;

    /** ファイル名（エンコード済み／デコード後） **/
    private String fileName;
    private String decodedFileName;

    private String extraKey;
    private String languageCode;

    /** 登録する商品情報一覧 */
    private List productList;

    /**
     * Returns a text size at which str fits the box. It starts from vieHeight, or 50 if that lies
     * outside 5–50, and shrinks in 1-point steps until the measured single-line width fits the
     * target width. It then shrinks in 2-point steps, driven by getLineCount: a balloon aims for
     * exactly two lines below size 40, a label for one line. The floor is 5. For example, with a
     * 200 px box and no padding, a label must measure ≤200 and a balloon ≤360. The TextView is
     * left set to the returned size.
     */
    private float fitTextSize(TextView textView, String str, int viewWidth,
            int vieHeight, boolean isBallon) {

        Paint paint;
        int len = 0;
        int margin = 0;

        // Width available for glyphs, excluding the view's horizontal padding.
        int viewWidthItem = viewWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        float textSize = vieHeight;
        if (textSize < 5.0F || textSize > 50.0F) {
            textSize = 50.0F;
        }

        if (isBallon) {
            // A balloon may wrap to two lines, so the single-line width may reach 1.8 times the
            // box width before wrapping is relied on.
            margin = (int) (viewWidthItem * 1.8);
            len = margin;
        } else {
            margin = viewWidthItem;
            len = margin;
        }

        if (viewWidth > 0) {
            paint = new Paint();

            textView.setTextSize(textSize);
            paint.set(textView.getPaint());
            float textLen = paint.measureText(str);
            // Measures with the TextView's own paint after each resize so the typeface and size in
            // use are reflected.
            while (textLen > len && textSize > 5.0F) {
                textSize--;
                if (textSize < 5.0F) {
                    textSize = 5.0F;
                }
                textView.setTextSize(textSize);
                textLen = textView.getPaint().measureText(str);
            }

            // The view is drawn onto a scratch bitmap before getLineCount is read in the loops
            // below, and again after each resize.
            int height = textView.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(viewWidth, height,
                    ImageSettings.defaultConfig);
            Canvas canvas = new Canvas(bitmap);
            textView.draw(canvas);

            if (isBallon) {
                while (true) {
                    int lineCount = textView.getLineCount();
                    // Shrinks while two lines are still above size 40 or the text has three or
                    // more lines, never going under size 5.
                    if ((lineCount == 2 && textSize > 40.0F
                            || lineCount > 2) && textSize > 5.0F) {
                        textSize -= 2f;
                        textView.setTextSize(textSize);
                        textView.draw(canvas);
                        // Stops as soon as the text wraps to exactly two lines at a size below 40.
                        if (textView.getLineCount() == 2 && textSize < 40.0F) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else {
                while (true) {
                    int lineCount = textView.getLineCount();
                    // Label text must fit on one line, so shrinking continues while two or more
                    // lines remain and the size is above 5.
                    if (lineCount >= 2 && textSize > 5.0F) {
                        textSize -= 2f;
                        textView.setTextSize(textSize);
                        textView.draw(canvas);
                        if (textView.getLineCount() == 1) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The scratch bitmap only drives layout, so it is released before returning.
            bitmap.recycle();
        }
        return textSize;
    }

    /**
     * Installs the downloaded temp file and returns a result code: 0 for done, 2 when encrypting
     * into place fails, 4 when unzipping or decrypting fails. extractAndPlace's code is passed
     * through for type "06". Progress moves from 90 to 98 while files are placed and ends at 99.
     * It relies on fetchFileHeaders having already set productInfo and fileName.
     */
    private Integer processFiles(String tmpFilePath) {
        // タイプ06以外の場合
        List zipList;
        // Type "06" files are placed as-is by extractAndPlace and never registered as products.
        if (!"06".equals(productInfo.getDescription())) {
            productList = new ArrayList();
            if (FileUtil.isZipFile(fileName)) {
                // ZIPファイル解凍
                clearTempDir();
                try {
                    File file = new File(tmpFilePath);
                    // Each unzipped entry is decrypted to a sibling named entry + ".png" and the
                    // encrypted original is deleted, so the listing below sees only the decrypted
                    // copies.
                    zipList = FileUtil.unzipToDirectory(file, tempZipDir);
                    for (Object aZipList : zipList) {
                        // 暗号化済み一時ファイルを復号
                        File originalImage = new File((String) aZipList);
                        FileUtil.decryptFile((String) aZipList, ((String) aZipList + ".png"));
                        originalImage.delete();
                    }
                } catch (Exception e) {
                    Logger.logError("FileDownloadTask#doInBackground",
                            e.getClass().getName(), e);
                    cleanupAfterFailure();
                    // Partial unzip output and the temp download are removed before reporting
                    // failure code 4.
                    return 4;
                }
                List imageList = FileUtil.listFilesRecursive(tempZipDir);
                int imageCount = 0;
                int productCount = 0;
                for (Object anImageList : imageList) {
                    File fs = (File) anImageList;
                    File parentFile = new File(fs.getParent());
                    // Keeps one level of subfolder. A file directly in tempZipDir has parent
                    // "tmpZipFiles", which becomes "" (no prefix); a file in tempZipDir/sub/ gets
                    // the prefix "sub/".
                    String dir = parentFile.getName().replace("tmpZipFiles", "");
                    if (StringUtils.isNotBlank(dir)) {
                        dir += File.separator;
                    }
                    Bitmap.CompressFormat format = FileUtil.getCompressFormat(fs.getName());
                    // Files for which getCompressFormat returns null get no product record,
                    // preview or encrypted copy.
                    if (format != null) {
                        imageCount++;
                        // Zero-padded index counted over images only. With productId "P1", the
                        // titles are "P10000", "P10001" and so on.
                        String varieryCount = String.format(String.format("%04d", productCount++));
                        // Savefile
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setTitle(productId + varieryCount);
                        productInfo.setAuthor(this.productInfo.getAuthor());
                        productInfo.setDescription(this.productInfo.getDescription());
                        productInfo.setUrl(this.productInfo.getUrl());
                        productInfo.setImageName(this.productInfo.getImageName());
                        productInfo.setThumbnail(this.productInfo.getThumbnail());
                        productInfo.setCategory(dir + "low_"
                                + fs.getName());
                        productInfo.setTag(dir + fs.getName());
                        productList.add(productInfo);
                        // Writes the preview, or one labelled preview per stored style for type
                        // "04", under the low-res folder.
                        String scaledFile = saveScaledBitmap(fs.getPath(), productInfo, format);
                        try {
                            // 暗号化して所定のフォルダに設置
                            copyToDestination(fs.getPath(),
                                    productInfo.getDescription(),
                                    productInfo.getTag(),
                                    scaledFile,
                                    extraKey);
                            // Maps placed images onto 90–98. For example, the 3rd of 4 listed
                            // files gives (int)(0.75 * 8) + 90 = 96. The list size counts
                            // non-image files too.
                            publishProgress(new Integer[]{(int) ((float) imageCount / imageList.size()
                                    * 8.0F) + 90});
                        } catch (Exception e) {
                            Logger.logError("FileDownloadTask#doInBackground",
                                    e.getClass().getName(), e);
                            cleanupAfterFailure();
                            return 2;
                        }
                    }
                }
            } else {
                // A single non-zip file reuses the header productInfo itself as its only record,
                // titled with the plain productId.
                Bitmap.CompressFormat format = FileUtil.getCompressFormat(fileName);
                if (format != null) {
                    productInfo.setTitle(productId);
                    productInfo.setCategory("low_" + fileName);
                    productInfo.setTag(fileName);
                    productList.add(productInfo);
                    String scaledFile = saveScaledBitmap(tmpFilePath, productInfo, format);
                    publishProgress(new Integer[]{95});
                    try {
                        // 暗号化して所定のフォルダに設置
                        copyToDestination(tmpFilePath,
                                productInfo.getDescription(),
                                fileName,
                                scaledFile,
                                extraKey);
                    } catch (Exception e) {
                        Logger.logError("FileDownloadTask#doInBackground",
                                e.getClass().getName(), e);
                        cleanupAfterFailure();
                        return 2;
                    }
                }
            }
            // 商品情報登録
            insertProductData();
        } else {
            Integer resultValue = extractAndPlace(tmpFilePath);
            if (resultValue != 0) {
                return resultValue;
            }
        }
        // 全て完了
        publishProgress(new Integer[]{99});
        return 0;
    }

    public FileDownloadTask(Activity activity,
            String country,
            String languageCd,
            String purchaseId,
            String userAgent) {
        this.activity = activity;
        this.countryCode = country;
        this.languageCode = languageCd;
        this.productId = purchaseId;
        this.userAgent = userAgent;
        downloadUrl = "http://" + this.activity.getResources().getString(StringRes.domain)
                + this.activity.getResources().getString(StringRes.resource_download);
    }

    /**
     * Copies only the constructor arguments, so the new task starts with no handler, dialog,
     * client or downloaded state. An AsyncTask instance can run only once, so a retry needs a
     * fresh one.
     */
    private FileDownloadTask(FileDownloadTask task) {
        this(task.activity, task.countryCode, task.languageCode, task.productId, task.userAgent);
    }

    /**
     * Returns the path of the complete temp file. It opens the client with 30-second connect and
     * read timeouts, fetches headers (which sets fileName and tmpFilePath), checks free space,
     * then appends the missing 100 KB chunks. An AndroidException signals too little space and
     * maps to result 10 in runDownload; any IOException maps to 1. Progress goes from 5 to 90.
     */
    private String downloadTempFile() throws IOException, AndroidException {
        // ログ出力
        Logger.logDebug("FileDownloadTask", "download Start");
        Logger.logDebug("FileDownloadTask", "url=" + downloadUrl);
        FileOutputStream fos = null;
        try {
            // ダウンロードパスの作成
            File f = new File(downloadDir);
            if (!f.exists()) {
                f.mkdirs();
            }
            // 文件长
            long fileSize = 0;

            httpClient = new DefaultHttpClient();
            HttpParams httpParameters = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);

            // 最初の接続でレスポンスヘッダを取得する
            fileSize = fetchFileHeaders();
            // 取得の失敗
            if (fileSize <= 0) {
                throw new IOException();
            }

            String storagePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            StatFs sf = new StatFs(storagePath);
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            // Free space is computed in KB; the download needs 2.5 times the file size plus 1 KB.
            // For example, a 10,485,760-byte file needs 10485760 * 2.5 / 1024 + 1 = 25601 KB.
            long availableSize = (blockCount * blockSize / 1024);
            double needSize = (double) fileSize * 2.5
                    / 1024 + 1;
            if (needSize > availableSize) {
                throw new AndroidException("Free area\u201e\u00c4\u00c4of SDCard is not enough! size = "
                        + fileSize * 2.5);
            }

            // Chunk count rounds up. For example, 250,000 bytes gives 2 full chunks plus a
            // remainder of 45,200, so end = 3.
            int end = (int) (fileSize / 102400L);
            if (fileSize % 102400L != 0) {
                end++;
            }

            Logger.logDebug("FileDownloadTask", ">>end=" + end);
            File tmpF = new File(tmpFilePath);
            int current = 0;
            if (tmpF.exists()) {
                // A temp file already at least as long as the reported size is taken as complete
                // and is not fetched again.
                if (tmpF.length() >= fileSize) {
                    publishProgress(new Integer[]{90});
                    return tmpF.getPath();
                }
                // 途中まで取得済みの場合は続きから取得する
                current = (int) (tmpF.length() / 102400L);
            }
            // Opened in append mode so bytes from an earlier interrupted run are kept.
            fos = new FileOutputStream(tmpF, true);

            while (current < end) {
                // DL
                fos.write(downloadPartialChunk(fileSize, current));
                fos.flush();
                // Maps chunk progress onto 5–90. For example, chunk 1 of 3 gives 85 * 1 / 3 + 5 =
                // 33.
                publishProgress(new Integer[]{85 * current / end + 5});
                current++;
            }
            Logger.logDebug("FileDownloadTask", "download End");
            publishProgress(new Integer[]{90});
            return tmpF.getPath();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Decodes the file and scales it to fit the type's default size, keeping the aspect ratio;
     * type "03" keeps the original size. For type "04" it hands off to drawLabelledImages.
     * Otherwise it writes one preview at quality 100 to the low-res folder under productInfo's
     * category. Both bitmaps are released before returning. Type "06" and missing arguments are
     * skipped.
     */
    private String saveScaledBitmap(String filePath, ProductInfo productInfo, Bitmap.CompressFormat format) {
        if (StringUtils.isBlank(filePath)
                || productInfo == null
                || format == null
                || "06".equals(productInfo.getDescription())) {
            return null;
        }
        // ファイルからBitmapを作成します。
        Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
        String displayPath = PicuteUtil.getLowresPath(activity,
                productInfo.getDescription());
        File categoryPath = new File(displayPath);
        if (!categoryPath.exists()) {
            categoryPath.mkdirs();
        }
        float scale = 1;
        // 背景のタイプで表示画像のサイズを決めます。
        if (!"03".equals(productInfo.getDescription())) {
            PointF fixedSize = PicuteUtil.getDefaultSizeForCode(productInfo.getDescription());
            // 指定サイズに収まる倍率を求めます。
            scale = (float) fixedSize.x / sourceBitmap.getWidth();
            float scale2 = (float) fixedSize.y / sourceBitmap.getHeight();
            if (scale2 < scale) {
                scale = scale2;
            }
        }

        Bitmap scaledBitmap;
        // An exact scale of 1 reuses the source bitmap, so the recycling at the end checks
        // isRecycled to avoid releasing the same object twice.
        if (scale != 1) {
            int width = (int) (sourceBitmap.getWidth() * scale);
            int height = (int) (sourceBitmap.getHeight() * scale);
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
        } else {
            scaledBitmap = sourceBitmap;
        }

        if (scaledBitmap != null) {
            if ("04".equals(productInfo.getDescription())) {
                float height = sourceBitmap.getHeight();
                float width = sourceBitmap.getWidth();
                // Height-to-width ratio, compared exactly with each label's ratio. The first equal
                // entry is chosen and index 0 is the fallback. For example, a 200×100 image
                // matches a label that is 100 high and 50 wide.
                float cellSize = height * 1 / width;
                // 画像の縦横比に一致するインデックスを探す（無ければ0）
                int grid = 0;
                for (int i = 0; i < AppPaths.labelHeights.length; i++) {
                    float rabhigh = AppPaths.labelHeights[i] * 1;
                    float rabwigth = AppPaths.labelWidths[i] * 1;
                    if (cellSize == rabhigh / rabwigth) {
                        grid = i;
                        break;
                    }
                }
                drawLabelledImages(scaledBitmap, scale, productInfo, format, grid);
            } else {
                FileOutputStream out;
                try {
                    // 縮小画像ファイルを生成
                    File file = new File(displayPath + File.separator + productInfo.getCategory());
                    // The category may include a subfolder such as "sub/low_a.png", so its parent
                    // is created first; any old preview is deleted before writing.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    out = new FileOutputStream(file.getAbsolutePath());
                    scaledBitmap.compress(format, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (scaledBitmap != null && !scaledBitmap.isRecycled())
            scaledBitmap.recycle();
        if (sourceBitmap != null && !sourceBitmap.isRecycled())
            sourceBitmap.recycle();
        return null;
    }

    /**
     * Makes one preview per stored style. It reads each ViewState from BillingStore and draws a
     * sample text, in that style's typeface and colour, centred onto a copy of the scaled image.
     * The first style reuses productInfo when its status is blank. Every other style gets a new
     * ProductInfo with a "label_N_" file name, added to productList, so productList must already
     * exist. Nothing is written when the store returns no styles.
     */
    private void drawLabelledImages(Bitmap bitmap,
            float scale,
            ProductInfo productInfo,
            Bitmap.CompressFormat format,
            int grid) {
        if (bitmap == null || productInfo == null || format == null) {
            return;
        }

        if (store == null) {
            store = new BillingStore(activity);
        }

        List listCategory = store.getAllPurchases();
        String displayPath = PicuteUtil.getLowresPath(activity,
                productInfo.getDescription());
        File categoryPath = new File(displayPath);
        if (!categoryPath.exists()) {
            categoryPath.mkdirs();
        }

        int width, height;
        Bitmap bit = null;

        Typeface defaultTypeFace = null;
        TextView textView = new TextView(activity);

        String sample = "Sample";

        // The image counts as a balloon when it is taller than half the scaled balloon-plus-label
        // height; the balloon choice switches the text box size and the sample text.
        boolean isBallon = bitmap.getHeight() > (0.5F * scale
                * (AppPaths.balloonHeight + AppPaths.labelHeights[grid]));
        if (isBallon) {
            width = (int) (AppPaths.balloonTextWidth * scale);
            height = (int) (AppPaths.balloonTextHeight * scale);
            sample = "Balloon Sample";
        } else {
            width = (int) (AppPaths.labelTextWidths[grid] * scale);
            height = (int) (AppPaths.labelTextHeights[grid] * scale);
        }

        // Offsets that centre the text box on the image; for example, a 600 px wide image and a
        // 200 px box give 200.
        int cellWidth = (bitmap.getWidth() - width) / 2;
        int cellHeight = (bitmap.getHeight() - height) / 2;

        String defaultTitle = productInfo.getStatus();
        int element = 0;
        if (listCategory == null || listCategory.size() <= 0) {
            if (bit != null && !bit.isRecycled())
                bit.recycle();
            return;
        }
        int categoryCount = 1;
        for (Object o1 : listCategory) {
            ViewState viewState = (ViewState) o1;
            String categoryName;
            // Only the first style can take over the original record. Once defaultTitle is set,
            // every later style becomes a separate variant.
            if (StringUtils.isBlank(defaultTitle)) {
                defaultTitle = viewState.getText();
                productInfo.setStatus(viewState.getText());
                categoryName = productInfo.getCategory();
            } else {
                ProductInfo productInfo2 = new ProductInfo();
                // Variant titles get "_0", "_1" and so on, counting only the styles that produced
                // new records.
                productInfo2.setTitle(productInfo.getTitle() + "_" + String.valueOf(element));
                productInfo2.setAuthor(productInfo.getAuthor());
                productInfo2.setDescription(productInfo.getDescription());
                productInfo2.setUrl(productInfo.getUrl());
                productInfo2.setImageName(productInfo.getImageName());
                productInfo2.setThumbnail(productInfo.getThumbnail());

                String varieryCount = "label_" + String.valueOf(categoryCount++) + "_";
                // Inserts the prefix after any folder part. For example, "sub/low_a.png" becomes
                // "sub/label_1_low_a.png", and "low_a.png" becomes "label_1_low_a.png".
                if (productInfo.getCategory().contains(File.separator)) {
                    categoryName = productInfo.getCategory();
                    // ファイル名
                    String fileName = categoryName.substring(categoryName.lastIndexOf(File.separator) + 1);
                    // フォルダ
                    String dir = categoryName.substring(0,
                            categoryName.lastIndexOf(File.separator) + 1);
                    categoryName = dir + varieryCount + fileName;
                } else {
                    categoryName = varieryCount + productInfo.getCategory();
                }
                productInfo2.setCategory(categoryName);
                productInfo2.setTag(productInfo.getTag());
                productInfo2.setStatus(viewState.getText());
                productList.add(productInfo2);
                element++;
            }

            if (bit != null && !bit.isRecycled())
                bit.recycle();
            // Each style draws onto a fresh copy of the scaled image, after the previous copy is
            // released, so labels do not pile up.
            bit = Bitmap.createBitmap(bitmap);
            // Transparent layer the size of the image; the text is drawn at its top-left and then
            // copied into the centred box.
            Bitmap mutableBitmap = Bitmap.createBitmap(bit.getWidth(),
                    bit.getHeight(), ImageSettings.defaultConfig);
            Canvas canvas = new Canvas(mutableBitmap);
            // Lays the TextView out at the box size so drawing and line counting use those bounds.
            textView.layout(0, 0, width, height);
            textView.setGravity(Gravity.CENTER);
            defaultTypeFace = PicuteUtil.loadTypeface(activity, viewState.getHint());
            textView.setTypeface(defaultTypeFace);
            textView.setText(sample);
            textView.setTextColor(viewState.getCount());
            textView.setLineSpacing(3.4F, 1.0f);
            // Starts the fit from size 50, the top of fitTextSize's allowed range.
            float textSize = fitTextSize(textView, sample, width,
                    50,
                    isBallon);
            textView.setTextSize(textSize);
            textView.draw(canvas);

            Canvas comboCanvas = new Canvas(bit);
            // Copies the width×height text area from the layer's origin into the centred rectangle
            // on the image copy.
            Rect srcRect = new Rect(0, 0, width, height);
            Rect dstRect = new Rect(cellWidth, cellHeight, cellWidth + width, cellHeight + height);
            comboCanvas.drawBitmap(mutableBitmap, srcRect, dstRect, new Paint());
            mutableBitmap.recycle();

            FileOutputStream out;
            try {
                // Path is the low-res folder plus the per-style category name, so each style
                // writes its own file.
                File file2 = new File(categoryPath + File.separator + categoryName);
                if (!file2.getParentFile().exists()) {
                    file2.getParentFile().mkdirs();
                }
                if (file2.exists()) {
                    file2.delete();
                }
                out = new FileOutputStream(file2.getAbsolutePath());
                bit.compress(format, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bit != null && !bit.isRecycled())
            bit.recycle();
    }

    private void downloadStyleData(String type, String style, String countryCd, String languageCd) {
        String styleIconUrl;
        String title = null;

        // Type, style and country must be non-blank; the language code is sent as given.
        if (!StringUtils.isNotBlank(type) || !StringUtils.isNotBlank(style) ||
                !StringUtils.isNotBlank(countryCd)) {
            return;
        }

        Logger.logDebug("FileDownloadTask", "doStyleDataDownload start!");
        styleIconUrl = "http://"
                + activity.getResources().getString(StringRes.domain)
                + activity.getResources().getString(StringRes.style_data_download);

        HttpPost request = new HttpPost(styleIconUrl);
        request.setHeader("User-Agent", userAgent);
        request.setHeader("Accept-Charset", "utf-8");

        request.setHeader("type", type);
        request.setHeader("style", style);
        request.setHeader("countryCd", countryCd);
        request.setHeader("languageCd", languageCd);

        String fileNameEncode = null;
        try {
            HttpResponse response = httpClient.execute(request);
            if (response.getStatusLine().getStatusCode() == 200
                    || response.getStatusLine().getStatusCode() == 206) {
                // ファイルサイズ
                long fileSize = Long.valueOf(response.getHeaders("fileSize")[0].getValue());
                Logger.logDebug("FileDownloadTask", "styleIconfileSize = " + fileSize);

                String storagePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                StatFs sf = new StatFs(storagePath);
                long blockSize = sf.getBlockSize();
                long blockCount = sf.getAvailableBlocks();
                long availableSize = (blockCount * blockSize / 1024);
                // Unlike the main download, the icon needs only its own size in KB plus 1, with no
                // 2.5 factor.
                long remainSize = fileSize / 1024 + 1;
                if (remainSize > availableSize) {
                    throw new AndroidException(
                            "Free area\u201e\u00c4\u00c4of SDCard is not enough! size = "
                                    + fileSize);
                }

                String headerFileName = response.getHeaders("fileName")[0].getValue();
                // The server-supplied name must be a single path element before it is joined to
                // the icons folder.
                if (!isSingleFileName(headerFileName)) {
                    throw new IOException("Invalid file name: " + headerFileName);
                }
                fileNameEncode = headerFileName;
                String styleIconPath = PicuteUtil.getStyleIconsPath(activity) + File.separator
                        + fileNameEncode;
                Logger.logDebug("FileDownloadTask", "iconFileNameEncode=" + fileNameEncode);
                Logger.logDebug("FileDownloadTask", "iconFilePath=" + styleIconPath);

                Header[] headers = response.getHeaders("copyright");
                if (headers != null && headers.length > 0) {
                    title = headers[0].getValue();
                }

                if (StringUtils.isNotBlank(title)) {
                    title = URLDecoder.decode(response.getHeaders("copyright")[0].getValue(), "utf-8");
                }

                Logger.logDebug("FileDownloadTask", "copyright=" + title);

                File file = new File(styleIconPath);
                if (file.exists()) {
                    file.delete();
                }
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                // The whole body is buffered in memory and then written in one call, replacing any
                // earlier icon with the same name.
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                response.getEntity().writeTo(output);

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(output.toByteArray());
                fos.flush();
                fos.close();
            } else {
                // Consumes the error body so the connection is released before throwing.
                EntityUtils.consume(response.getEntity());
                throw new IOException("Bad Status Code!: status="
                        + response.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            Logger.logDebug("FileDownloadTask", e.getMessage());
            e.printStackTrace();
            // 失敗時は登録しない（次回のダウンロードで再取得する）
            return;
        }

        ItemDetail itemDetail = new ItemDetail();
        itemDetail.setTitle(type);
        itemDetail.setSubtitle(style);
        itemDetail.setCode(countryCd);
        itemDetail.setImageName(fileNameEncode);
        itemDetail.setThumbnail(title);

        if (store == null) {
            store = new BillingStore(activity);
        }
        store.savePurchaseDto(itemDetail);
        Logger.logDebug("FileDownloadTask", "doStyleDataDownload end!");
    }

    /**
     * Encrypts currentFile to getPathForCode(description) + "/" + [zip folder] + the value
     * FileUtil.stripExtension returns for filePath, deleting any existing target first. For type
     * "06", the zip folder is fileName up to its last dot, so "pack.zip" becomes "pack/". filePath
     * may carry a one-level subfolder from the unzip.
     */
    private void copyToDestination(String currentFile, String description, String filePath,
            String scaledFile, String extraKey) throws IOException {
        // 登録先ファイルパスの生成
        String filepath = PicuteUtil.getPathForCode(description);
        String zipFileDir = "";
        if ("06".equals(description)) {
            String zipFileName = fileName;
            if (zipFileName.contains(".")) {
                zipFileName = zipFileName.substring(0, zipFileName.lastIndexOf("."));
            }
            zipFileDir = zipFileName + File.separator;
        }
        filepath = filepath + File.separator + zipFileDir + FileUtil.stripExtension(filePath);
        // 登録先ファイルの作成
        File file2 = new File(filepath);
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (file2.exists()) {
            file2.delete();
        }
        // 暗号化して所定のフォルダに設置
        FileUtil.encryptFile(currentFile, filepath);

    }

    /**
     * Fetches one 100 KB slice, with the byte range sent as custom startIndex/endIndex headers
     * rather than an HTTP Range header. For example, chunk 2 asks for 204800–307199; for a
     * 250,000-byte file the end is clamped to 250000. Only 200 and 206 are accepted; any other
     * status throws, which ends the download with result 1.
     */
    private byte[] downloadPartialChunk(long fileSize, int current) throws IOException {
        // ログ出力
        Logger.logDebug("FileDownloadTask", "partialDownloadBy current=" + current);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // URLに接続する
        long startIndex = 102400 * current;
        long endIndex = (current + 1) * 102400 - 1;
        if (endIndex > fileSize) {
            endIndex = fileSize;
        }
        Logger.logDebug("FileDownloadTask", "startIndex =" + startIndex);
        Logger.logDebug("FileDownloadTask", "endIndex =" + endIndex);

        HttpPost request = new HttpPost(downloadUrl);
        request.setHeader("User-Agent", userAgent);
        request.setHeader("Accept-Charset", "utf-8");
        request.setHeader("countryCd", countryCode);
        request.setHeader("productId", productId);
        request.setHeader("fileName", fileName);
        request.setHeader("startIndex", String.valueOf(startIndex));
        request.setHeader("endIndex", String.valueOf(endIndex));

        HttpResponse response = httpClient.execute(request);
        if (response.getStatusLine().getStatusCode() == 200
                || response.getStatusLine().getStatusCode() == 206) {
            response.getEntity().writeTo(output);
        } else {
            throw new IOException("Bad Status Code!: status="
                    + response.getStatusLine().getStatusCode());
        }

        return output.toByteArray();
    }

    /**
     * Header-only request that starts every download. startIndex -1 asks for metadata, the body is
     * discarded, and the headers fill productInfo (author = productId, description = typeId, url =
     * styleId except for "06", image name = country, thumbnail = decoded title), fileName and
     * tmpFilePath. For non-"06" types, it downloads style data not yet in the store. It returns
     * the reported file size and moves progress to 2, then 5. A missing header throws out of the
     * method, ending the run with result 1.
     */
    private long fetchFileHeaders() throws IOException {
        long ret = -1;
        HttpPost request = new HttpPost(downloadUrl);
        request.setHeader("User-Agent", userAgent);
        request.setHeader("Accept-Charset", "utf-8");
        request.setHeader("countryCd", countryCode);
        request.setHeader("languageCd", languageCode);
        request.setHeader("productId", productId);
        request.setHeader("startIndex", String.valueOf(-1));

        HttpResponse response = httpClient.execute(request);
        // The body is consumed first to free the connection; only the headers are used.
        EntityUtils.consume(response.getEntity());

        if (response.getStatusLine().getStatusCode() == 200
                || response.getStatusLine().getStatusCode() == 206) {
            // ファイルサイズ
            ret = Long.valueOf(response.getHeaders("fileSize")[0].getValue());
            Logger.logDebug("FileDownloadTask", "fileSize = " + ret);
            productInfo = new ProductInfo();
            productInfo.setAuthor(productId);
            productInfo.setDescription(response.getHeaders("typeId")[0].getValue());
            // タイプ06以外の場合スタイルIDを格納
            if (!"06".equals(productInfo.getDescription())) {
                productInfo.setUrl(response.getHeaders("styleId")[0].getValue());
            }
            productInfo.setImageName(countryCode);
            String headerFileName = response.getHeaders("fileName")[0].getValue();
            // The name becomes part of tmpFilePath and later destination paths, so anything with
            // folder parts, "." or ".." is refused.
            if (!isSingleFileName(headerFileName)) {
                throw new IOException("Invalid file name: " + headerFileName);
            }
            fileName = headerFileName;
            tmpFilePath = downloadDir + "/tmp_" + fileName;

            Logger.logDebug("FileDownloadTask", "fileNameEncode=" + fileName);
            Logger.logDebug("FileDownloadTask", "tmpFile=" + tmpFilePath);

            // Decoding failures are only logged; the download continues with productInfo's
            // thumbnail unset.
            try {
                decodedFileName = URLDecoder.decode(fileName, "utf-8");
                Logger.logDebug("FileDownloadTask", "fileName=" + decodedFileName);
                productInfo.setThumbnail(URLDecoder.decode(response.getHeaders("title")[0].getValue(), "utf-8"));
            } catch (Exception e) {
                Logger.logError("FileDownloadTask", e.toString(), e);
            }

            publishProgress(new Integer[]{2});

            // タイプ06以外の場合
            if (!"06".equals(productInfo.getDescription())) {
                // スタイルデータが未登録の場合はダウンロードする
                if (store == null) {
                    store = new BillingStore(activity);
                }
                // Style data is fetched only when the store has no entry for this type and style.
                if (!store.hasPurchase(productInfo.getDescription(), productInfo.getUrl())) {
                    downloadStyleData(productInfo.getDescription(), productInfo.getUrl(),
                            countryCode, languageCode);
                }
            }
            publishProgress(new Integer[]{5});
        } else {
            throw new IOException("Bad Status Code!: status="
                    + response.getStatusLine().getStatusCode());
        }
        return ret;
    }

    /**
     * Places a type "06" file under getPathForCode(type)/<fileName without extension>/ after
     * deleting that folder's old contents. From a zip, image and nested-zip entries are encrypted
     * with their one-level subfolder kept, other files are copied unencrypted to the folder's top
     * level, and progress moves through 90–98. A single file is encrypted directly. Returns 0, 2
     * on a placing failure, or 4 on an unzip failure.
     */
    private Integer extractAndPlace(String tmpFilePath) {
        // ZIP以外の場合はファイル名のディレクトリ、ZIPの場合は中に含まれるフォルダ構成を復元する
        String zipFileDir = "";
        // For example, "pack.zip" gives "pack/" and "pack" gives "pack/".
        if (fileName.contains(".")) {
            zipFileDir = fileName.substring(0, fileName.lastIndexOf(".")) + File.separator;
        } else {
            zipFileDir = fileName + File.separator;

        }
        // 既存ファイルの削除
        String displayPath = PicuteUtil.getPathForCode(productInfo.getDescription()) + File.separator
                + zipFileDir;
        FileUtil.deleteRecursively(displayPath);
        if (FileUtil.isZipFile(fileName)) {
            // ZIPファイル解凍
            clearTempDir();
            try {
                File file = new File(tmpFilePath);
                FileUtil.unzipToDirectory(file, tempZipDir);
            } catch (Exception e) {
                Logger.logError("FileDownloadTask#doInBackground", e.getClass().getName(), e);
                cleanupAfterFailure();
                return 4;
            }
            // 配置→暗号化
            List files = FileUtil.listFilesRecursive(tempZipDir);
            int count = 0;
            for (Object file : files) {
                count++;
                File fs = (File) file;
                File parentFile = new File(fs.getParent());
                String dir = parentFile.getName().replace("tmpZipFiles", "");
                if (StringUtils.isNotBlank(dir)) {
                    dir += File.separator;
                }
                Bitmap.CompressFormat bitmapFormat = FileUtil.getCompressFormat(fs.getName());
                boolean isZip = FileUtil.isZipFile(fs.getName());
                // 画像・ZIP以外
                if (bitmapFormat == null && !isZip) {
                    File destFile = new File(displayPath);
                    if (!destFile.exists()) {
                        destFile.mkdirs();
                    }
                    File sourceFile = new File(fs.getPath());
                    // Plain files keep only their name, so any subfolder from the zip is dropped
                    // for them.
                    File destinationFile = new File(displayPath + fs.getName());
                    FileUtil.copyFile(sourceFile, destinationFile);
                } else {

                    try {
                        copyToDestination(fs.getPath(),
                                productInfo.getDescription(),
                                dir + fs.getName(),
                                null,
                                null);
                    } catch (Exception e) {
                        Logger.logError("FileDownloadTask#doInBackground",
                                e.getClass().getName(), e);
                        cleanupAfterFailure();
                        return 2;
                    }
                }
                publishProgress(new Integer[]{(int) ((float) count / files.size()
                        * 8.0F) + 90});
            }
        } else {
            try {
                publishProgress(new Integer[]{95});
                copyToDestination(tmpFilePath,
                        productInfo.getDescription(),
                        fileName,
                        null,
                        null);
            } catch (Exception e) {
                Logger.logError("FileDownloadTask#doInBackground",
                        e.getClass().getName(), e);
                cleanupAfterFailure();
                return 2;
            }
        }
        return 0;
    }

    /**
     * True only for a single path element. For example, "a.png" passes, while "a/b.png" fails
     * because getName returns "b.png"; null, "." and ".." are rejected outright.
     */
    private static boolean isSingleFileName(String name) {
        return name != null && !".".equals(name) && !"..".equals(name)
                && new File(name).getName().equals(name);
    }

    private String getResultMessage(Integer result) {
        if (result == 0) {
            return activity.getResources().getString(StringRes.download_success);
        } else {
            return activity.getResources().getString(StringRes.download_failed);
        }
    }

    /**
     * Saves productList only for non-"06" types with a non-blank author, which fetchFileHeaders
     * sets to productId.
     */
    private void insertProductData() {
        if (productList != null && productList.size() > 0) {
            // バリエーション画像データ保存
            if (productInfo != null
                    && !"06".equals(productInfo.getDescription())
                    && StringUtils.isNotBlank(productInfo.getAuthor())) {
                Logger.logDebug("FileDownloadTask", "insertProductData purchaseId=" + productInfo.getAuthor());
                if (store == null) {
                    store = new BillingStore(activity);
                }
                store.saveAllPurchases(productList);
            }
        }
    }

    /**
     * Deletes the temp download and empties tempZipDir. Besides the failure paths, showResult and
     * onCancelled call it at the end of every run.
     */
    private void cleanupAfterFailure() {
        // テンポラリーファイル削除
        if (tmpFilePath != null) {
            File file = new File(tmpFilePath);
            file.delete();
        }
        // ZIP解凍ファイルを削除
        clearTempDir();
    }

    /**
     * Empties tempZipDir but keeps the folder itself; subfolders are removed recursively.
     */
    private void clearTempDir() {
        File file = new File(tempZipDir);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file2 : files) {
                if (file2.isDirectory()) {
                    FileUtil.deleteRecursively(file2.getPath());
                } else {
                    file2.delete();
                }
            }
        }
    }

    /**
     * Maps the run to a result code: 10 for too little free space, 1 for any other download error,
     * 3 when no file name was received, otherwise the code from processFiles.
     */
    protected Integer runDownload(Void... params) {
        String tmpFilePath;
        try {
            // データのダウンロード
            tmpFilePath = downloadTempFile();
        } catch (AndroidException e) {
            Logger.logError("FileDownloadTask#doInBackground", e.getClass().getName(), e);
            return 10;
        } catch (Exception e) {
            Logger.logError("FileDownloadTask#doInBackground", e.getClass().getName(), e);
            return 1;
        }

        if (fileName == null || fileName.length() == 0) {
            return 3;
        }

        Integer resultValue = processFiles(tmpFilePath);
        return resultValue;
    }

    /**
     * Builds from the argument, not from this instance.
     */
    public FileDownloadTask copy(FileDownloadTask task) {
        return new FileDownloadTask(task);
    }

    /**
     * When set, results go to this handler instead of a toast or dialog.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs on the UI thread after doInBackground. It releases the HTTP connections, clears temp
     * files and dismisses the dialog. It then reports the result: through the handler as message
     * what 0 with the Integer result as obj, or without a handler as a success toast for 0 and
     * activity dialog 7 for any other code.
     */
    protected void showResult(Integer result) {
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
        // テンポラリフォルダクリア
        cleanupAfterFailure();
        // 処理完了後、ダイアログは消す
        progressDialog.dismiss();
        // 失败时错误信息
        if (handler == null) {
            if (result == 0) {
                Toast.makeText(activity, getResultMessage(result),
                        Toast.LENGTH_SHORT).show();
            } else {
                activity.showDialog(7);
            }
        } else {
            handler.sendMessage(Message.obtain(handler, 0, result));
        }
    }

    /**
     * Only the first value is used; every publishProgress call in this class passes a single
     * percentage.
     */
    protected void updateProgress(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    /**
     * Parameters are ignored; all input comes from the constructor and server headers.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return runDownload();
    }

    /**
     * Does the same cleanup as showResult, but guards the dialog, which may not be showing, and
     * always opens activity dialog 5.
     */
    @Override
    protected void onCancelled() {
        // キャンセル時、ダイアログは消す
        Logger.logDebug("FileDownloadTask", "onCancelled");
        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
        // テンポラリフォルダクリア
        cleanupAfterFailure();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activity.showDialog(5);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Integer) result);
    }

    /**
     * Creates the dialog that updateProgress and showResult use without a null check, so it must
     * run before them. It cannot be dismissed by the user and shows 0–100 on a horizontal bar.
     */
    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setTitle(activity.getResources().getString(StringRes.down_loading));
        this.progressDialog.setMax(100);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The cast holds because each publishProgress call passes an Integer[].
        updateProgress((Integer[]) values);
    }
}
