/*
 * Robolectric tests for the preview activity, opened the way the editor opens it, with the file
 * name extra pointing at an edited PNG. setUp writes a blank 48x64 PNG as that file and makes
 * AsyncTasks run inline, so a save finishes once the main looper is idled. Saving must copy the
 * file under external storage, send a media scan broadcast, show a toast and start the camera top
 * activity with clear-top. A save whose source is gone must keep the preview open and show the
 * failure message. Sharing saves first, then offers a chooser; back cancels and destroying removes
 * the temporary image.
 */
package jp.co.velmetia.picutecommon.control.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import jp.co.velmetia.pashappy.control.activity.PreviewActivity;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.StringRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The preview (screen 4) as the editor opens it: save, share, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewJobsTest {
  private Context context;
  /**
   * The editor's output image; open() passes its path, and the tests compare, delete or check for
   * it.
   */
  private File edited;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    edited = new File(context.getCacheDir(), "edit_1.png");
    FileOutputStream out = new FileOutputStream(edited);
    // A blank 48x64 PNG is enough, since the tests compare bytes and check for the file, not
    // pixels.
    Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
  }

  private ActivityController<PreviewActivity> open() {
    Intent intent = new Intent(context, PreviewActivity.class).putExtra("preview_full_file_name", edited.getPath());
    return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
  }

  /** Runs what the save task posted to the main thread. */
  private static void finishTask() {
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void saveCopiesToPicturesScansAndGoesBackToTop() throws Exception {
    BasePreviewActivity preview = open().get();
    preview.findViewById(IdRes.previewSave).performClick();
    finishTask();

    File saved = new File(preview.savedUri.getPath());
    assertTrue(saved.getParent().startsWith(Environment.getExternalStorageDirectory().getPath()));
    // The saved copy must match the edited file byte for byte.
    assertArrayEquals(Files.readAllBytes(edited.toPath()), Files.readAllBytes(saved.toPath()));
    List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    // The last broadcast must be the scan request for the saved file.
    Intent scan = broadcasts.get(broadcasts.size() - 1);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(Uri.fromFile(saved), scan.getData());
    assertEquals(context.getString(StringRes.msg_save_completion), ShadowToast.getTextOfLatestToast());
    Intent top = shadowOf(preview).getNextStartedActivity();
    assertEquals("jp.co.velmetia.pashappy.control.activity.CameraTopActivity", top.getComponent().getClassName());
    // Returning to the top screen must clear the activities above it.
    assertTrue((top.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }

  @Test
  public void failedSaveShowsItsMessageAndStays() {
    BasePreviewActivity preview = open().get();
    // Deleting the source makes the save fail.
    assertTrue(edited.delete());
    preview.findViewById(IdRes.previewSave).performClick();
    finishTask();

    assertNull(preview.savedUri);
    // A failed save must send no broadcast and start nothing.
    assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    assertEquals(context.getString(StringRes.msg_save_failure), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(preview).getNextStartedActivity());

    // Share after a failed save must also start nothing.
    preview.findViewById(IdRes.previewShare).performClick();
    finishTask();
    assertNull("a share whose save fails offers nothing", shadowOf(preview).getNextStartedActivity());
  }

  @Test
  public void shareSavesFirstThenOffersChooserAndBackCloses() throws Exception {
    ActivityController<PreviewActivity> controller = open();
    BasePreviewActivity preview = controller.get();
    preview.findViewById(IdRes.previewShare).performClick();
    finishTask();

    Intent chooser = shadowOf(preview).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals(context.getString(StringRes.share_list_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/png", send.getType());
    // The send intent's stream must be the uri the save step stored, and a real file must exist at
    // that path.
    assertEquals(preview.savedUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    assertTrue(new File(preview.savedUri.getPath()).isFile());

    preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(preview.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
    controller.pause().stop().destroy();
    // Destroying the preview must delete the editor's temporary image.
    assertFalse("the editor's temporary image is removed", edited.exists());
  }
}
