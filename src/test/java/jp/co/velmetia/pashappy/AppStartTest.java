/*
 * Drives the app's cold start under Robolectric with native graphics. Before each test a local
 * content server starts on port 80, AsyncTasks are made to run inline, the cached database helper
 * is cleared and external storage is mounted. Each launch then goes through the package's launch
 * intent. The first-start test checks the guide, the top buttons, the database schema, the
 * unpacked fonts, the missing storage warning and the posted notification, then saves a screenshot
 * and dumps the visible views. The other tests check the low-storage toast and feed a zip straight
 * to the font unpacker.
 */
package jp.co.velmetia.pashappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;
import jp.co.velmetia.picutecommon.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start job: a tap on the launcher icon, with the stand-in content server answering the app's
 * hosts. Run alone it is the README's start command: it leaves target/start-screen.png and prints
 * the views on the screen and the notice it posted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
  private Context context;

  /**
   * JUnit creates one test instance per test method, so each test gets its own server object,
   * started in setUp and stopped in tearDown.
   */
  private final ContentServer server = new ContentServer(new File("stubs/contentserver/files"));

  @Before
  public void setUp() throws Exception {
    // Port 80 is the HTTP default, so plain http URLs with no explicit port reach this server.
    server.start(80);
    // The background half of every AsyncTask now runs synchronously on the calling thread. Results
    // are still posted to the main looper, which tapIcon idles.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Cleared before each test as well as after it, so a helper cached by an earlier test cannot
    // point at that test's database files.
    forgetDatabase();
    context = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
  }

  @After
  public void tearDown() {
    server.stop();
    forgetDatabase();
  }

  /** DatabaseHelper keeps a static instance, while each test has its own files. */
  private static void forgetDatabase() {
    ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
  }

  private Activity tapIcon() {
    // The launcher activity is resolved from the manifest, as the home screen would do, so the
    // test follows whichever activity is marked as the launcher.
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    try {
      Class<? extends Activity> type =
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      // setup() runs create, start, resume and makes the window visible. Idling the main looper
      // afterwards runs posted callbacks, including AsyncTask results, before the activity is
      // returned.
      Activity activity = Robolectric.buildActivity(type, launch).setup().get();
      ShadowLooper.idleMainLooper();
      return activity;
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void freshInstallShowsTopScreenAndGuideOnce() throws Exception {
    // Registers a large block count with all blocks free, so the start path gives no low-storage
    // toast. The null-toast check below depends on this.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
    Activity top = tapIcon();

    // Pops the oldest start recorded by the top activity. On a fresh install this must be the
    // guide.
    Intent guide = shadowOf(top).getNextStartedActivity();
    assertNotNull("the guide opens on the first start", guide);
    assertEquals(context.getPackageName() + ".control.activity.GuideActivity",
        guide.getComponent().getClassName());
    assertTrue(top.findViewById(IdRes.btnTakePicture).isShown());
    assertTrue(top.findViewById(IdRes.btnScrapbook).isShown());
    assertTrue(top.findViewById(IdRes.btnInfo).isShown());

    // Queried after the launch, so the count covers the tables the start path created. More than
    // one table is required.
    SQLiteDatabase db = DatabaseHelper.getInstance(0).getDatabase();
    Cursor tables = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table'", null);
    tables.moveToFirst();
    assertTrue("schema created", tables.getInt(0) > 1);
    tables.close();
    // list() gives null when the folder does not exist, hence the null check before the length
    // test.
    String[] fonts = new File(context.getFilesDir(), "fonts").list();
    assertTrue("fonts unpacked", fonts != null && fonts.length > 0);
    assertNull("no low-storage warning", ShadowToast.getTextOfLatestToast());

    // Looks up the notification by the id the start path posts it under. It must exist once setup
    // and the looper idle have finished.
    Notification notice = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(99);
    assertNotNull("the server's notice is posted", notice);
    screenshot(top);
    System.out.println("Notification: " + notice.extras.getCharSequence(Notification.EXTRA_TITLE)
        + " - " + notice.extras.getCharSequence(Notification.EXTRA_TEXT));
    // A second launch in the same test sees the first-start state already stored, so no activity
    // may be started this time.
    Activity again = tapIcon();
    assertNull("the guide opens once", shadowOf(again).getNextStartedActivity());
  }

  @Test
  public void lowStorageWarns() {
    // 100 blocks with only 1 free and 1 available: the start path must treat this as low storage
    // and show the warning toast.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
    tapIcon();
    assertEquals(context.getString(StringRes.msg_sdcard_full_warning), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void fontZipUnpacksFilesInFoldersThatHaveNoFolderEntries() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(bytes);
    // The zip holds only a file entry under extra/, with no entry for the folder itself, so
    // unzipStream must create the parent folders.
    zip.putNextEntry(new ZipEntry("extra/font_mono.ttf"));
    zip.write(1);
    zip.close();
    File fonts = new File(context.getFilesDir(), "fonts");
    FileUtil.unzipStream(new ByteArrayInputStream(bytes.toByteArray()), fonts.getPath());
    assertTrue(new File(fonts, "extra/font_mono.ttf").isFile());
  }

  private static void screenshot(Activity activity) throws Exception {
    View root = activity.getWindow().getDecorView();
    // The decor view has been laid out by setup(), so its size is the window size. Native graphics
    // mode makes draw() produce real pixels.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    new File("target").mkdirs();
    FileOutputStream out = new FileOutputStream("target/start-screen.png");
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    System.out.println("Screen " + activity.getClass().getName() + " (target/start-screen.png):");
    print(root, "  ");
  }

  private static void print(View view, String indent) {
    // A view that is not VISIBLE is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // An id is named only when its top byte is 0x7f, the package id of app resources.
    // getResourceEntryName is therefore never asked about framework ids or generated ids.
    String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
        ? view.getResources().getResourceEntryName(view.getId()) : "";
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    // Views with neither an app id nor text are not printed, but their children still are.
    if (!id.isEmpty() || !text.isEmpty()) {
      System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
          + " at " + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
