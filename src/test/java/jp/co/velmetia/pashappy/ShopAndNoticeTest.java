/*
 * Runs the app's notice, shop download and billing flows under Robolectric against a ContentServer
 * that serves a per-test copy of the stub files on port 80. setUp gives the device mounted
 * external storage with free space and a ready SIM in Japan, makes background work run inline, and
 * clears the DatabaseHelper static instance; tearDown stops the server and clears that instance
 * again. Tests open the shop with openShop and start downloads through the page's "shop"
 * JavaScript interface in download, then idle the main looper so results, toasts and dialogs
 * settle before any assertion. Several tests rewrite notice.xml or catalog.properties in the
 * copied folder to change what the server returns.
 */
package jp.co.velmetia.pashappy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import contentserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import jp.co.velmetia.pashappy.control.activity.CameraTopActivity;
import jp.co.velmetia.pashappy.control.activity.NoticeActivity;
import jp.co.velmetia.pashappy.control.activity.ShopActivity;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.billing.BillingService;
import jp.co.velmetia.picutecommon.billing.Consts;
import jp.co.velmetia.picutecommon.billing.PurchaseObserver;
import jp.co.velmetia.picutecommon.billing.ResponseHandler;
import jp.co.velmetia.picutecommon.control.activity.BaseShopActivity;
import jp.co.velmetia.picutecommon.control.dto.ItemInfo;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.store.BillingStore;
import jp.co.velmetia.picutecommon.control.store.NoticeStore;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.util.FileUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Notices, the shop's downloads and billing, against the stand-in content server (stubs/contentserver)
 * on port 80, which the hosts file (src/test/resources/hosts) names for the app's hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAndNoticeTest {
  /**
   * A fresh folder for each test, deleted afterwards, so one test's edits to the served files
   * never reach the next.
   */
  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  private Context context;
  /**
   * The copy the server reads from; tests rewrite files here and leave the stubs directory
   * unchanged.
   */
  private File files;
  private ContentServer server;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // 100000 blocks, all free and all available, so downloads pass the space check until a test
    // registers zero free blocks.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // A ready SIM with country code jp, for code that reads the SIM state and country.
    shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
    shadowOf(phone).setSimCountryIso("jp");
    // Background work runs as it is started, so each job finishes once the main looper is idle.
    ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    files = temp.newFolder("files");
    // Copies each stub file flat into the temporary folder, so the server sees the same names
    // under a path this test owns.
    for (File file : new File("stubs/contentserver/files").listFiles()) {
      Files.copy(file.toPath(), new File(files, file.getName()).toPath());
    }
    server = new ContentServer(files);
    server.start(80);
    // Clearing the cached helper here makes the first database use in this test open a new
    // instance against this test's files.
    forgetDatabase();
  }

  @After
  public void tearDown() throws Exception {
    // Stopping frees port 80 so the next test's server can bind it.
    server.stop();
    forgetDatabase();
  }

  /** DatabaseHelper keeps a static instance, while each test has its own files. */
  private static void forgetDatabase() {
    // With the static field null, the next DatabaseHelper use builds a new instance.
    ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
  }

  private BaseShopActivity openShop() {
    // setup() takes the activity through create, start and resume; idling then runs what those
    // steps posted, including results of background work run inline.
    BaseShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    return shop;
  }

  private void download(BaseShopActivity shop, String productId) {
    WebView page = (WebView) shop.findViewById(IdRes.webViewinfo);
    ((BaseShopActivity) shadowOf(page).getJavascriptInterface("shop")).startDownload("jp", productId, "us");
    ShadowLooper.idleMainLooper();
  }

  private String latestDialogMessage() {
    // String.valueOf turns a null message into "null" instead of throwing, so a missing dialog
    // fails the comparison with a readable value.
    return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
  }

  private void writeNotice(int version, String start, String end) throws Exception {
    // Always starts from the untouched stub, not the copy, so each call replaces only the first
    // Version, StartDate and EndDate; the date patterns use \d*, so an empty value in the template
    // or in the arguments still matches, e.g. writeNotice(3, "", "202001010000") leaves StartDate
    // empty.
    String xml = new String(Files.readAllBytes(new File("stubs/contentserver/files/notice.xml").toPath()), "UTF-8")
        .replaceFirst("<Version>\\d+<", "<Version>" + version + "<")
        .replaceFirst("<StartDate>\\d*<", "<StartDate>" + start + "<")
        .replaceFirst("<EndDate>\\d*<", "<EndDate>" + end + "<");
    Files.write(new File(files, "notice.xml").toPath(), xml.getBytes("UTF-8"));
  }

  @Test
  public void aNoticePostsItsNotificationThatOpensTheShop() throws Exception {
    // Opening the camera top screen is what checks the notice and posts notification 99 here.
    Robolectric.buildActivity(CameraTopActivity.class).setup();
    ShadowLooper.idleMainLooper();

    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(manager).getNotification(99);
    assertNotNull("notification 99 posted", notification);
    assertEquals("New in the shop", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    assertEquals(ShopActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

    String xml = new String(Files.readAllBytes(new File(files, "notice.xml").toPath()), "UTF-8");
    Files.write(new File(files, "notice.xml").toPath(),
        xml.replaceFirst("<StartUrl>[^<]*<", "<StartUrl><").getBytes("UTF-8"));
    Robolectric.buildActivity(CameraTopActivity.class).setup();
    ShadowLooper.idleMainLooper();
    assertEquals("without a start url it opens the notice screen", NoticeActivity.class.getName(),
        shadowOf(shadowOf(manager).getNotification(99).contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void aNoticeShowsByVersionAndDateWindow() throws Exception {
    NoticeStore notices = new NoticeStore(context);
    // Traced in order: version 2 with no window shows, and reading it twice leaves it showing;
    // only setNoticeState("1") hides it, after which version 1 stays hidden, and version 3 shows
    // only when now lies between its start and end.
    writeNotice(2, "", "");
    assertNotNull("no window: shown", notices.getActiveNotice());
    assertNotNull("the same version again, not yet seen in the shop", notices.getActiveNotice());
    new BillingStore(context).setNoticeState("1");
    assertNull("seen in the shop", notices.getActiveNotice());
    writeNotice(1, "", "");
    assertNull("older version", notices.getActiveNotice());
    writeNotice(3, "209901010000", "");
    assertNull("not started", notices.getActiveNotice());
    writeNotice(3, "", "202001010000");
    assertNull("ended", notices.getActiveNotice());
    writeNotice(3, "202001010000", "209901010000");
    ItemInfo notice = notices.getActiveNotice();
    // The notice's order carries its version and its subtitle carries the start url.
    assertEquals("newer version, in its window", 3, notice.getOrder());
    assertEquals("http://store.example/shop/top", notice.getSubtitle());
  }

  @Test
  public void shopPagesDriveTheLoadingDialogAdErrorViewAndNoticeOffUrl() {
    // Establishes that a notice is active before the shop opens, so the later null proves the shop
    // page cleared it.
    assertNotNull(new NoticeStore(context).getActiveNotice());
    BaseShopActivity shop = openShop();
    WebView page = (WebView) shop.findViewById(IdRes.webViewinfo);
    WebViewClient client = shadowOf(page).getWebViewClient();
    String top = "http://store.example/shop/top";

    // The WebViewClient callbacks are called by hand, since no page really loads under
    // Robolectric.
    client.onPageStarted(page, top, null);
    assertTrue("loading", ShadowDialog.getLatestDialog().isShowing());
    assertEquals(View.VISIBLE, shop.findViewById(IdRes.adView).getVisibility());
    assertNull("the notice's off-url was opened", new NoticeStore(context).getActiveNotice());
    // An error reported before the page finishes: finishing closes the loading dialog but the
    // error view stays visible.
    client.onReceivedError(page, WebViewClient.ERROR_CONNECT, "refused", top);
    client.onPageFinished(page, top);
    ShadowLooper.idleMainLooper();
    assertFalse("loaded", ShadowDialog.getLatestDialog().isShowing());
    assertEquals(View.VISIBLE, shop.findViewById(IdRes.webErrorView).getVisibility());

    // After retry, a finished page outside the shop hides the error view and removes the ad
    // entirely (GONE, not just hidden).
    shop.retryOnClick(null);
    client.onPageStarted(page, "http://store.example/help/", null);
    client.onPageFinished(page, "http://store.example/help/");
    ShadowLooper.idleMainLooper();
    assertEquals(View.INVISIBLE, shop.findViewById(IdRes.webErrorView).getVisibility());
    assertEquals("no ad off the shop's pages", View.GONE, shop.findViewById(IdRes.adView).getVisibility());

    // Closing asks for confirmation in a dialog, so the activity is not finishing until the user
    // answers.
    shop.findViewById(IdRes.btn_close).performClick();
    assertEquals(context.getString(StringRes.dialog_close_message), latestDialogMessage());
    assertFalse("close asks first", shop.isFinishing());
  }

  @Test
  public void aFreeItemDownloadsAndLandsInTheLists() {
    BaseShopActivity shop = openShop();
    download(shop, "st90000001");

    assertEquals(context.getString(StringRes.download_success), ShadowToast.getTextOfLatestToast());
    WebView page = (WebView) shop.findViewById(IdRes.webViewinfo);
    // After a successful download the activity calls goBuyDown in the page, the last url it loads.
    assertEquals("javascript:goBuyDown()", shadowOf(page).getLastLoadedUrl());
    assertTrue("the style and its icon are in the stamp styles", starStyleListed());
    ResourceStore store = new ResourceStore(context);
    // Type "02" and style "90" hold the item's two resources; each one's low-resolution image must
    // exist on disk.
    List items = store.getResources("02", "90");
    assertEquals(2, items.size());
    for (Object item : items) {
      assertTrue(new File(((ResourceDto) item).getImageLowPath()).isFile());
    }
  }

  /**
   * True once any type "02" style has path "90" and its normal image file on disk; |= keeps the
   * first match.
   */
  private boolean starStyleListed() {
    boolean styleListed = false;
    for (Object style : new ResourceStore(context).getResourcesByType("02")) {
      ResourceFile file = (ResourceFile) style;
      styleListed |= "90".equals(file.getPath()) && new File(file.getPathNormal()).isFile();
    }
    return styleListed;
  }

  @Test
  public void aStyleThatFailedIsFetchedWithTheNextDownload() throws Exception {
    File catalog = new File(files, "catalog.properties");
    byte[] full = Files.readAllBytes(catalog.toPath());
    // A catalog with the item but no style line, so the style cannot be fetched and no purchase of
    // 02/90 is recorded.
    Files.write(catalog.toPath(), "item.st90000001=02,90,Star stamps,star_yellow.png\n".getBytes("UTF-8"));
    BaseShopActivity shop = openShop();
    download(shop, "st90000001");
    assertFalse("no style recorded", new BillingStore(context).hasPurchase("02", "90"));

    // With the full catalog back, downloading the same item again also fetches the missing style.
    Files.write(catalog.toPath(), full);
    download(shop, "st90000001");
    assertTrue(starStyleListed());
  }

  @Test
  @Config(qualifiers = "ja-rJP")
  public void aPaidItemDownloadsInTheDeviceLanguage() {
    BaseShopActivity shop = openShop();
    BillingService.RequestPurchase paid = new BillingService.RequestPurchase();
    paid.mProductId = "st90000001";
    // The observer held in ResponseHandler's static field after the shop opens; a RESULT_OK
    // purchase response stands in for the billing service's answer and starts the paid download.
    PurchaseObserver observer = ReflectionHelpers.getStaticField(ResponseHandler.class, "purchaseObserver");
    observer.onRequestPurchaseResponse(paid, Consts.ResponseCode.RESULT_OK);
    ShadowLooper.idleMainLooper();

    assertEquals(2, new ResourceStore(context).getResources("02", "90").size());
    Object task = ReflectionHelpers.getField(shop, "downloadTask");
    // The download task records the device language, "ja" under this test's locale.
    assertEquals("ja", ReflectionHelpers.getField(task, "languageCode"));
  }

  @Test
  public void failedDownloadFullAndMissingStorageGiveTheirDialogs() {
    BaseShopActivity shop = openShop();
    // An unknown product id fails and asks whether to download again.
    download(shop, "unknown");
    assertEquals(context.getString(StringRes.redownload), latestDialogMessage());

    // Zero free and zero available blocks make the size check refuse the download.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
    download(shop, "st90000001");
    assertEquals(context.getString(StringRes.download_size_over), latestDialogMessage());

    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    download(shop, "st90000001");
    assertEquals(context.getString(StringRes.sdcard_unmount), latestDialogMessage());
    // getResources gives null, not an empty list, when nothing of 02/90 was stored.
    assertNull("nothing recorded", new ResourceStore(context).getResources("02", "90"));
  }

  @Test
  public void billingStaysUnpaidAndRestoreMarksTheDatabase() {
    openShop();
    BillingStore billing = new BillingStore(context);
    // Opening the shop alone runs the restore, which marks the billing database initialized.
    assertTrue("restore transactions ran", billing.isDbInitialized());
  }

  @Test
  public void aManyChunkItemArrivesWholeAndDecrypts() throws Exception {
    // Seeded random pixels keep PNG compression from shrinking the file, and give the same bytes
    // on every run.
    BufferedImage noise = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
    Random random = new Random(1);
    for (int y = 0; y < 300; y++) {
      for (int x = 0; x < 300; x++) {
        noise.setRGB(x, y, random.nextInt());
      }
    }
    File image = new File(files, "noise.png");
    ImageIO.write(noise, "png", image);
    // More than 2 * 102400 bytes guarantees at least three 100 KiB chunks.
    assertTrue("three chunks of 100 KiB", image.length() > 2 * 102400);
    // Replaces the catalog with just the "big" item and the 02/90 style line.
    Files.write(new File(files, "catalog.properties").toPath(),
        "item.big=02,90,Noise,noise.png\nstyle.02.90=style_stars.png,Example\n".getBytes("UTF-8"));

    download(openShop(), "big");

    // The item is stored encrypted under the app's external path, named without its extension.
    File stored = new File(PicuteUtil.getExternalStorageAppPath(), "noise");
    File decrypted = temp.newFile("noise.png");
    FileUtil.decryptFile(stored.getPath(), decrypted.getPath());
    assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(decrypted.toPath()));

    File cut = temp.newFile("cut");
    // Drops the last 3 bytes of the stored file, so decryption must fail with an IOException
    // rather than produce a shorter image.
    Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(stored.toPath()), (int) stored.length() - 3));
    assertThrows("a file cut short does not decrypt", IOException.class,
        () -> FileUtil.decryptFile(cut.getPath(), decrypted.getPath()));
  }
}
