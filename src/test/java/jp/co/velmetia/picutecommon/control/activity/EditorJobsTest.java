/*
 * Robolectric tests that drive the editor activity through its real buttons, lists, dialogs and
 * synthetic touches, then check the edit model and the pixels of the finished image. Each test
 * writes a PNG into the cache directory and opens the editor with an intent shaped like one of its
 * callers. It then acts through click, tapItem, touch and drag, most of which idle the main looper
 * so that posted work has run before asserting. complete() presses the complete button, loads the
 * file named in the started preview intent, and brings the editor back to resumed so a test can
 * keep editing. The shared controller field always points at the most recently opened editor.
 */
package jp.co.velmetia.picutecommon.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.velmetia.pashappy.control.activity.EditorActivity;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedLabelDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedWordsDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;
import jp.co.velmetia.picutecommon.dialog.ScrapbookExplanationDialog;
import jp.co.velmetia.picutecommon.edit.model.PicuteObj;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.Stroke;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.edit.model.TiltType;
import jp.co.velmetia.picutecommon.util.BitmapUtils;
import jp.co.velmetia.picutecommon.widget.ColorSlider;
import jp.co.velmetia.picutecommon.widget.ControlView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The editor's jobs, each started the way its caller starts the editor, read from the model and
 * from the pixels of the completed image (photo space, 480x640).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
  /**
   * Fill colour of the test photos; a pixel still equal to it shows that nothing was drawn there.
   */
  private static final int GRAY = 0xff808080;
  /**
   * Colour the tests expect on the first frame's border and under the centre of the first stamp.
   */
  private static final int RED = 0xffe53935;
  private Context context;
  /**
   * Replaced by every open call, so complete() and the lifecycle steps act on the latest editor
   * only.
   */
  private ActivityController<EditorActivity> controller;

  /** DatabaseHelper keeps a static instance, while each test has its own files. */
  @After
  public void forgetDatabase() {
    // Clears the static by reflection, so no helper bound to an earlier test's files survives into
    // the next test.
    ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
  }

  @Before
  public void setUp() throws Exception {
    // Also cleared before each test, so an instance left by any earlier test class cannot reach
    // this one.
    forgetDatabase();
    context = RuntimeEnvironment.getApplication();
    // Reports external storage as mounted, so code that checks the storage state carries on
    // instead of stopping.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // AsyncTasks run inline on the calling thread, so background loading and rendering have
    // finished when the triggering call returns.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  /** A photo file; with stripes, odd rows are black (to see blur). */
  private Uri photo(int color, boolean stripes) throws Exception {
    // 480x640 is the photo space that touch() maps from and that every pixel assertion reads.
    return image(480, 640, color, stripes);
  }

  /**
   * With stripes the loop paints rows 1, 3, 5 and so on black, e.g. rows 1..639 for h=640. Row 100
   * therefore keeps the fill colour and row 101 is black, which is what the tilt-shift test
   * compares.
   */
  private Uri image(int w, int h, int color, boolean stripes) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bmp.eraseColor(color);
    for (int y = 1; stripes && y < h; y += 2) {
      for (int x = 0; x < w; x++) {
        bmp.setPixel(x, y, Color.BLACK);
      }
    }
    // The nanoTime suffix keeps two images made in one test apart, as in the scrapbook test, which
    // writes a photo and a picked picture.
    File file = new File(context.getCacheDir(), "photo" + System.nanoTime() + ".png");
    FileOutputStream out = new FileOutputStream(file);
    // PNG is lossless, so loaded pixels equal the written colour exactly, which the equality
    // asserts rely on.
    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    return Uri.fromFile(file);
  }

  /**
   * setup() drives create, start, resume and visible.
   */
  private BaseEditorActivity open(Intent intent) {
    intent.setClass(context, EditorActivity.class);
    controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
    // An editor that refused its intent is already finishing, so the focus change is only sent to
    // one that opened.
    if (!controller.get().isFinishing()) {
      controller.windowFocusChanged(true);
    }
    // Runs work the editor posted while starting, so the model and renderer are filled in before
    // the test reads them.
    ShadowLooper.idleMainLooper();
    return controller.get();
  }

  /** The camera's way in: "img" as a file uri string. */
  private BaseEditorActivity openPhoto(boolean stripes) throws Exception {
    // toString gives the file-scheme uri string that this entry path reads from the extra.
    return open(new Intent().putExtra("img", photo(GRAY, stripes).toString()));
  }

  private static void click(BaseEditorActivity editor, int id) {
    // Idling afterwards runs anything the click handler posted before the test asserts.
    editor.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  /** Taps item i of an adapter view the way its click listener sees it. */
  private static void tapItem(BaseEditorActivity editor, int id, int i) {
    AdapterView<?> list = (AdapterView<?>) editor.findViewById(id);
    // The adapter builds the row view for position i, and i is passed as both position and id, so
    // a listener that reads either sees the same index.
    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    ShadowLooper.idleMainLooper();
  }

  /** Sends a touch to the stamp view at photo points (x0, y0, x1, y1...). */
  private static void touch(BaseEditorActivity editor, int action, float... xy) {
    // Photo points are turned into view points through the rect that a 480-wide image fits into
    // inside the view.
    View view = editor.findViewById(IdRes.stampView);
    Rect r = BitmapUtils.calculateFitRect(view.getWidth(), view.getHeight(), 480, 640);
    // One factor taken from the width scales both axes. For example, with r at (40, 0) and 960
    // wide, s is 2 and photo point (240, 320) lands at view point (520, 640).
    float s = r.width() / 480f;
    int n = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = r.left + xy[2 * i] * s;
      coords[i].y = r.top + xy[2 * i + 1] * s;
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    // Moves the test clock forward 20 ms, so each event gets a later time than the one before.
    SystemClock.sleep(20);
    long now = SystemClock.uptimeMillis();
    // Down time and event time are both "now", for one finger or several, with zero meta state and
    // flags.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
  }

  /**
   * Sends one down, ten moves at tenths of the way, the last of them on the end point, and one up.
   * The roller and pen tests expect 11 stroke points from this.
   */
  private static void drag(BaseEditorActivity editor, float x0, float y0, float x1, float y1) {
    touch(editor, MotionEvent.ACTION_DOWN, x0, y0);
    for (int i = 1; i <= 10; i++) {
      touch(editor, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
    }
    touch(editor, MotionEvent.ACTION_UP, x1, y1);
  }

  /** Complete: renders, opens the preview, comes back from it and returns the image handed to it. */
  private Bitmap complete(BaseEditorActivity editor) throws Exception {
    click(editor, IdRes.btnComplete);
    // A second idle runs what the work posted by the click in turn posted, such as starting the
    // preview.
    ShadowLooper.idleMainLooper();
    // getNextStartedActivity removes the intent it returns, so each call of complete() reads the
    // start that call caused.
    Intent next = shadowOf(editor).getNextStartedActivity();
    assertNotNull("the preview opens", next);
    assertEquals("jp.co.velmetia.pashappy.control.activity.PreviewActivity", next.getComponent().getClassName());
    Bitmap out = BitmapUtils.loadBitmapFromFile(context, next.getStringExtra("preview_full_file_name"));
    // Replays leaving for the preview and coming back, so the same editor is resumed and later
    // steps in a test still act on it.
    controller.pause().stop().restart().start().resume();
    return out;
  }

  private static void back(BaseEditorActivity editor) {
    // Both the down and the up are sent, so the back press reaches the editor whichever key phase
    // it acts on.
    editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  private static Dialog dialog() {
    // Idling first lets a dialog posted by the last action show; the result is null when none has
    // been shown since the last reset.
    ShadowLooper.idleMainLooper();
    return ShadowDialog.getLatestDialog();
  }

  /** Pixels in the rect that are not the given colour. */
  private static int changed(Bitmap bmp, int color, int left, int top, int right, int bottom) {
    int n = 0;
    for (int y = top; y < bottom; y++) {
      for (int x = left; x < right; x++) {
        n += bmp.getPixel(x, y) != color ? 1 : 0;
      }
    }
    return n;
  }

  @Test
  public void opensCameraPhotoWithItsFrame() throws Exception {
    // The camera's image extra plus a frame id; the output keeps the photo's 480 width, not the
    // screen's.
    Intent intent = new Intent().putExtra("img", photo(GRAY, false).toString()).putExtra("frame_id", "frame0001");
    BaseEditorActivity editor = open(intent);
    assertEquals("frame0001", editor.model.getFrame().getId());

    Bitmap out = complete(editor);
    assertEquals(480, out.getWidth());
    assertEquals(GRAY, out.getPixel(240, 320));
    assertEquals(RED, out.getPixel(2, 2));
  }

  @Test
  public void opensGalleryAndSharedImagesAndRefusesUnreadableOnes() throws Exception {
    Uri uri = photo(Color.BLUE, false);
    Intent fromGalleryPreview = new Intent().putExtra("img", uri.toString());
    Intent fromCameraGallery = new Intent(Intent.ACTION_SEND).setData(uri);
    Intent sharedIn = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
    for (Intent intent : new Intent[] {fromGalleryPreview, fromCameraGallery, sharedIn}) {
      BaseEditorActivity editor = open(intent);
      assertFalse(editor.isFinishing());
      assertEquals(Color.BLUE, editor.renderer.getCurrentBitmap().getPixel(240, 320));
    }

    // A path with no file behind it must finish the editor with the unavailable-image toast.
    BaseEditorActivity broken = open(new Intent().putExtra("img", "file:///no/such/photo.jpg"));
    assertTrue(broken.isFinishing());
    assertEquals(context.getString(StringRes.msg_image_unavailable), ShadowToast.getTextOfLatestToast());
    // An intent with no image at all must also finish the editor.
    BaseEditorActivity none = open(new Intent());
    assertTrue(none.isFinishing());
    controller.pause().stop().destroy();
  }

  @Test
  public void scrapbookHasBackgroundsAndGalleryPicturesAsStamps() throws Exception {
    // Opening in scrapbook mode shows the explanation dialog, starts on the base background and
    // has no effect button.
    BaseEditorActivity editor = open(new Intent().putExtra("scrapbook", true));
    assertTrue(dialog() instanceof ScrapbookExplanationDialog);
    assertEquals("scrapbook_base", editor.model.getFrame().getId());
    assertNull(editor.findViewById(IdRes.btnEffect));

    click(editor, IdRes.btnBG);
    tapItem(editor, IdRes.bgSelectMenu, 1);
    assertEquals("scrapbook_06", editor.model.getFrame().getId());

    // The gallery button starts ACTION_PICK; the uri that comes back is stored as the new stamp's
    // product id.
    click(editor, IdRes.btnGallery);
    Intent pick = shadowOf(editor).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    Uri picked = photo(Color.BLUE, false);
    shadowOf(editor).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked));
    assertEquals(picked.toString(), editor.model.getLastStamp().getParamedDto().getProductId());

    Bitmap out = complete(editor);
    // Expected: the pale scrapbook background at the corner, and the picked blue picture stamped
    // at the centre.
    assertEquals(0xffffebee, out.getPixel(2, 2));
    assertEquals(Color.BLUE, out.getPixel(240, 320));

    // With the dialog record reset, a second scrapbook open must show no dialog, so the editor
    // keeps the fact that the explanation was seen across opens.
    ShadowDialog.reset();
    open(new Intent().putExtra("scrapbook", true));
    assertNull("the explanation shows once", dialog());
  }

  @Test
  public void addsStampAtPhotoCentre() throws Exception {
    // The first stamp from the grid must be placed at the photo centre (240, 320) at scale 0.5.
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    tapItem(editor, IdRes.stamp_grid, 0);
    Stamp stamp = editor.model.getLastStamp();
    assertEquals(240f, stamp.x, 0f);
    assertEquals(320f, stamp.y, 0f);
    assertEquals(0.5f, stamp.scale, 0f);

    Bitmap out = complete(editor);
    assertEquals(RED, out.getPixel(240, 320));
    // Forty pixels below the centre must still be the photo, so the half-scale stamp does not
    // reach that far down.
    assertEquals(GRAY, out.getPixel(240, 360));
  }

  @Test
  public void stampMenuOpensWithoutStampStyles() throws Exception {
    // With the code_resource rows of typeId 02 deleted, the stamp menu must still open.
    SQLiteDatabase db = new ResourceStore(context).openDatabase();
    db.delete("code_resource", "typeId = ?", new String[] {"02"});
    db.close();
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    assertTrue(editor.findViewById(IdRes.stampMenu).isShown());
  }

  @Test
  public void rollerStampFollowsTheFinger() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    click(editor, IdRes.btnStampKoro);
    tapItem(editor, IdRes.stamp_grid, 0);
    // The drag runs along y=100 from x=60 to 420. The output must change over a thousand pixels in
    // the band y 90..110 and none from y=300 down.
    drag(editor, 60, 100, 420, 100);
    PicuteObj obj = (PicuteObj) editor.model.getObjects().get(0);
    assertEquals(11, ((Stroke) obj.getStrokes().get(0)).getPoints().size());

    Bitmap out = complete(editor);
    assertTrue(changed(out, GRAY, 60, 90, 420, 110) > 1000);
    assertEquals(0, changed(out, GRAY, 0, 300, 480, 640));
  }

  @Test
  public void labelTakesTextInChosenFont() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    click(editor, IdRes.btnStampLabel);
    tapItem(editor, IdRes.stamp_grid, 0);
    // Choosing label item 0 opens a font list. Row 1 is clicked and confirmed, and then a second
    // dialog takes the text.
    Dialog fonts = dialog();
    ListView rows = (ListView) fonts.findViewById(IdRes.label_font_list);
    rows.getAdapter().getView(1, null, rows).performClick();
    fonts.findViewById(IdRes.label_ok_btn).performClick();
    Dialog edit = dialog();
    ((EditText) edit.findViewById(IdRes.inputFontText)).setText("Hello");
    edit.findViewById(IdRes.label_ok_btn).performClick();

    ParamedLabelDto label = (ParamedLabelDto) editor.model.getLastStamp().getParamedDto();
    assertEquals("Hello", label.getText());
    // A label from the grid is placed at scale 0.9, not the plain stamp's 0.5.
    assertEquals(0.9f, editor.model.getLastStamp().scale, 0f);
    Bitmap out = complete(editor);
    assertEquals(0xfffff3b0, out.getPixel(100, 320));
  }

  @Test
  public void labelTextThatFitsOneLineKeepsItsSize() throws Exception {
    // A downloaded plate tall enough for the two-line fit; this text fits one line at size 44, not 50.
    String plate = image(800, 400, Color.WHITE, false).getPath();
    ResourceLabelDto label = new ResourceLabelDto("plate", "plate", plate, plate, "plate.png", true);
    BaseEditorActivity editor = openPhoto(false);
    // Applies the label directly at scale 1, skipping the menus.
    editor.onApplyWithValue(new ParamedLabelDto(label, "ABCDEFGHIJ", Color.BLUE), 1f);

    Bitmap out = complete(editor);
    assertTrue(changed(out, Color.WHITE, 100, 210, 380, 430) > 100);
    // 0.6 of 440 is 264 px, which, centred on x=240, spans about 108..372, so the bands 5..100 and
    // 380..475 must stay white.
    assertEquals("within 0.6 of the plate's 440 px", 0,
        changed(out, Color.WHITE, 5, 210, 100, 430) + changed(out, Color.WHITE, 380, 210, 475, 430));
  }

  @Test
  public void wordsTakeTextAndColours() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    click(editor, IdRes.btnStampChar);
    tapItem(editor, IdRes.stamp_grid, 0);
    Dialog words = dialog();
    ((EditText) words.findViewById(IdRes.inputFontText)).setText("Hi");
    // The words dialog takes "Hi"; the output must then change more than 100 pixels in the box
    // around the centre.
    words.findViewById(IdRes.word_ok_btn).performClick();

    assertEquals("Hi", ((ParamedWordsDto) editor.model.getLastStamp().getParamedDto()).getText());
    Bitmap out = complete(editor);
    assertTrue(changed(out, GRAY, 200, 290, 280, 350) > 100);
  }

  @Test
  public void stampMovesScalesTurnsAndHandlesZoomAndDelete() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    tapItem(editor, IdRes.stamp_grid, 0);
    Stamp stamp = editor.model.getLastStamp();

    // Dragging from the stamp's centre down 40 px must carry its y from 320 to about 360.
    drag(editor, 240, 320, 240, 360);
    assertEquals(360f, stamp.y, 1f);

    touch(editor, MotionEvent.ACTION_DOWN, 240, 360);
    // A second finger stays at (470, 630) while the first moves in four steps of (-40, -60) to
    // (100, 160). The gap grows from about 355 px to about 598 px, so scale must rise above 0.6.
    touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 240, 360, 470, 630);
    for (int i = 1; i <= 4; i++) {
      touch(editor, MotionEvent.ACTION_MOVE, 260 - 40 * i, 400 - 60 * i, 470, 630);
    }
    touch(editor, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 160, 470, 630);
    touch(editor, MotionEvent.ACTION_UP, 100, 160);
    assertTrue("pinch out scales up", stamp.scale > 0.6f);

    float scale = stamp.scale;
    float angle = stamp.angle;
    double a = Math.toRadians(10);
    touch(editor, MotionEvent.ACTION_DOWN, 220, 360);
    // Fingers 40 px apart spread to 120 px, then turn 10 degrees about (240, 360) at the same 120
    // px. Only the angle may change, by 10, and scale must stay exactly as it was.
    touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, 360, 260, 360);
    touch(editor, MotionEvent.ACTION_MOVE, 180, 360, 300, 360);
    touch(editor, MotionEvent.ACTION_MOVE, (float) (240 - 60 * Math.cos(a)), (float) (360 - 60 * Math.sin(a)),
        (float) (240 + 60 * Math.cos(a)), (float) (360 + 60 * Math.sin(a)));
    touch(editor, MotionEvent.ACTION_UP, 180, 350);
    assertEquals("twist turns", angle + 10f, stamp.angle, 0.5f);
    assertEquals(scale, stamp.scale, 0f);

    // The handles are shown around the stamp after a gesture: zoom sits 100 px up-left, delete up-right.
    touch(editor, MotionEvent.ACTION_DOWN, 140 + 9.6f, 260 + 0.8f);
    touch(editor, MotionEvent.ACTION_UP, 140 + 9.6f, 260 + 0.8f);
    // A tap on the zoom handle must add 0.1 to the scale.
    assertEquals(scale + 0.1f, stamp.scale, 0.01f);
    // A tap on the delete handle, up-right of the stamp, must remove it from the model.
    touch(editor, MotionEvent.ACTION_DOWN, 340, 260);
    touch(editor, MotionEvent.ACTION_UP, 340, 260);
    assertNull(editor.model.getLastStamp());
  }

  @Test
  public void dottedPenDrawsInChosenColourAndWidthWithEndDots() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnPen);
    // Pen item 1 is chosen; the sliders are touched at 10% and 40% of their widths, and the chosen
    // colour is read back from the colour slider.
    tapItem(editor, IdRes.penSelectMenu, 1);
    Dialog pen = dialog();
    View colour = pen.findViewById(IdRes.color_slider);
    View weight = pen.findViewById(IdRes.weight_slider);
    colour.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, colour.getWidth() * 0.1f, 5, 0));
    weight.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, weight.getWidth() * 0.4f, 5, 0));
    int color = ((ColorSlider) colour).getColor();
    pen.findViewById(IdRes.pen_ok_btn).performClick();
    drag(editor, 60, 500, 420, 500);
    Stroke stroke = (Stroke) ((PicuteObj) editor.model.getObjects().get(0)).getStrokes().get(0);
    assertEquals(11, stroke.getPoints().size());
    float width = ((ParamedPenDto) stroke.getParamedDto()).getStrokeWidth();
    // A weight touch at 40% must give a stroke width of about 12.
    assertEquals(12f, width, 0.5f);

    Bitmap out = complete(editor);
    assertEquals(color, out.getPixel(70, 500));
    int gaps = 0;
    for (int x = 100; x < 400; x++) {
      gaps += out.getPixel(x, 500) == GRAY ? 1 : 0;
    }
    // Between 50 and 250 of the 300 pixels on the line must still be grey, so the line is broken
    // into dots.
    assertTrue("dotted", gaps > 50 && gaps < 250);
    // Half of 12 is 6, so 9 px off the line is reached only by larger dots at the ends (x 60 and
    // 420), not at x=70.
    assertEquals("end dot", color, out.getPixel(60, 491));
    assertEquals(color, out.getPixel(420, 509));
    assertEquals(GRAY, out.getPixel(70, 491));
    // The stroke is at y=500, so the top 480 rows must be untouched.
    assertEquals(0, changed(out, GRAY, 0, 0, 480, 480));
  }

  @Test
  public void backOnPenDialogCancelsThePen() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnPen);
    tapItem(editor, IdRes.penSelectMenu, 1);
    // Back on the pen dialog must leave the pen button unselected, just as the dialog's cancel
    // does.
    dialog().onBackPressed();
    ShadowLooper.idleMainLooper();
    assertFalse("told like the cancel button", editor.findViewById(IdRes.btnPen).isSelected());
  }

  @Test
  public void frameIsChosenFromStyleAndGrid() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnFrame);
    // Grid item 1 under the default style must be frame0002, with its blue border at the corner.
    tapItem(editor, IdRes.frame_grid, 1);
    assertEquals("frame0002", editor.model.getFrame().getId());
    Bitmap out = complete(editor);
    assertEquals(0xff1e88e5, out.getPixel(2, 2));
    assertEquals(GRAY, out.getPixel(240, 320));

    // complete() left the editor resumed, so the frame menu opens again here; style 0 must clear
    // the frame.
    click(editor, IdRes.btnFrame);
    tapItem(editor, IdRes.frame_style, 0);
    assertNull("the first style is no frame", editor.model.getFrame());
  }

  @Test
  public void effectWithBrightnessIsPreviewedThenCommitted() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnEffect);
    AdapterView<?> gallery = (AdapterView<?>) editor.findViewById(IdRes.gallery_effect);
    int warm = 0;
    // The effect's position is found by scanning the adapter for id ect0000006.
    while (!"ect0000006".equals(((ResourceEffectDto) gallery.getAdapter().getItem(warm)).getId())) {
      warm++;
    }
    ResourceEffectDto effect = (ResourceEffectDto) gallery.getAdapter().getItem(warm);
    tapItem(editor, IdRes.gallery_effect, warm);
    // The photo's grey has red 128, so the preview's red channel must be 128 times the effect's
    // red hue, rounded.
    assertEquals(Math.round(128 * effect.getHueR()), Color.red(editor.renderer.getCurrentBitmap().getPixel(240, 320)));
    // A tapped effect is only previewed; the model gets it once OK and done are pressed.
    assertNull("a preview is not in the model", editor.model.getEffect());

    click(editor, IdRes.btnOk);
    SeekBar bright = (SeekBar) editor.findViewById(IdRes.brightBar);
    // Four right-key presses on the brightness bar must set a colour filter on the renderer and,
    // once done is pressed, a brightness of 1.4.
    for (int i = 0; i < 4; i++) {
      bright.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }
    assertNotNull(editor.renderer.getColorFilter());
    click(editor, IdRes.btnDone);
    assertEquals(1.4f, editor.model.getEffect().getBrightness(), 0.001f);

    Bitmap out = complete(editor);
    int p = out.getPixel(240, 320);
    // The output must apply hue and brightness together, e.g. red about 128 × hueR × 1.4, within
    // 2.
    assertEquals(128 * effect.getHueR() * 1.4f, Color.red(p), 2);
    assertEquals(128 * effect.getHueB() * 1.4f, Color.blue(p), 2);
  }

  @Test
  public void tiltShiftKeepsFocusSharpAndBlursTheRest() throws Exception {
    // A striped photo, so blur shows as odd black rows mixing with grey rows.
    BaseEditorActivity editor = openPhoto(true);
    click(editor, IdRes.btnFocus);
    click(editor, IdRes.btnFocusLine);
    // One tap at y=100 in line mode must place the focus line at 100 with radius 100.
    touch(editor, MotionEvent.ACTION_DOWN, 240, 100);
    touch(editor, MotionEvent.ACTION_UP, 240, 100);
    TiltShiftState line = editor.model.getTiltShift();
    assertEquals(TiltType.Line, line.getType());
    assertEquals(100, line.getPointY(), 2);
    assertEquals(100, line.getRadius(), 1);

    Bitmap out = complete(editor);
    assertEquals(GRAY, out.getPixel(240, 100));
    // Inside the focus band the stripes stay exact: row 100 grey, row 101 black.
    assertEquals(Color.BLACK, out.getPixel(240, 101));
    int far = out.getPixel(240, 601);
    // Row 601 was black; blurred with grey rows (red 128) its red must land between 40 and 100.
    assertTrue("blurred far from the line", Color.red(far) > 40 && Color.red(far) < 100);

    click(editor, IdRes.btnFocus);
    click(editor, IdRes.btnFocusCircle);
    touch(editor, MotionEvent.ACTION_DOWN, 180, 400);
    // Fingers at x 180 and 300 on y=400 must give a circle centred at (240, 400) with radius 60,
    // half their 120 px gap.
    touch(editor, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 400, 300, 400);
    touch(editor, MotionEvent.ACTION_MOVE, 180, 400, 300, 400);
    touch(editor, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 400, 300, 400);
    touch(editor, MotionEvent.ACTION_UP, 180, 400);
    TiltShiftState circle = editor.model.getTiltShift();
    assertEquals(TiltType.Point, circle.getType());
    assertEquals(240, circle.getPointX(), 2);
    assertEquals(400, circle.getPointY(), 2);
    assertEquals(60, circle.getRadius(), 2);

    click(editor, IdRes.btnFocus);
    // Cancelling focus must clear the tilt-shift state and restore row 601 to black in the current
    // bitmap.
    click(editor, IdRes.btnFocusCancel);
    assertNull(editor.model.getTiltShift());
    assertEquals(Color.BLACK, editor.renderer.getCurrentBitmap().getPixel(240, 601));
  }

  @Test
  public void stampOutlineShowsOverTheTiltShiftPreview() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    tapItem(editor, IdRes.stamp_grid, 0);
    click(editor, IdRes.btnFocus);
    click(editor, IdRes.btnFocusLine);
    ControlView control = (ControlView) editor.findViewById(IdRes.controlView);
    // The control view is drawn with the stamp still targeted, then again with no target; the two
    // snapshots must differ.
    Bitmap outlined = snapshot(control);
    control.setTargetStamp(null);
    assertFalse("the outline is drawn over the preview", outlined.sameAs(snapshot(control)));
  }

  private static Bitmap snapshot(View view) {
    // Draws the view at its own size into a new bitmap, so two snapshots can be compared with
    // sameAs.
    Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bmp));
    return bmp;
  }

  @Test
  public void undoRedoAndClearAll() throws Exception {
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    tapItem(editor, IdRes.stamp_grid, 0);
    click(editor, IdRes.btnFrame);
    tapItem(editor, IdRes.frame_grid, 0);

    // Undo goes back in reverse order, so the frame added last goes first and the stamp stays.
    click(editor, IdRes.btnUndo);
    assertNull(editor.model.getFrame());
    assertNotNull(editor.model.getLastStamp());
    click(editor, IdRes.btnUndo);
    assertNull(editor.model.getLastStamp());
    // Once both steps are undone the undo button is disabled; two redos restore both and then
    // disable redo.
    assertFalse(editor.findViewById(IdRes.btnUndo).isEnabled());
    click(editor, IdRes.btnRedo);
    click(editor, IdRes.btnRedo);
    assertEquals("frame0001", editor.model.getFrame().getId());
    assertFalse(editor.findViewById(IdRes.btnRedo).isEnabled());

    // Clear-all asks for confirmation first. The positive button must drop the frame and the stamp
    // and disable the button, leaving a grey corner in the output.
    click(editor, IdRes.btnCancelAll);
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(context.getString(StringRes.dialog_all_clear_message), shadowOf(confirm).getMessage());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(editor.model.getFrame());
    assertNull(editor.model.getLastStamp());
    assertFalse(editor.findViewById(IdRes.btnCancelAll).isEnabled());
    assertEquals(GRAY, complete(editor).getPixel(2, 2));
  }

  @Test
  public void backClosesMenuFirstThenLeavesOnSecondPress() throws Exception {
    // The code compares the first press with time 0; the test clock starts near 0, a device's far later.
    SystemClock.sleep(5000);
    BaseEditorActivity editor = openPhoto(false);
    click(editor, IdRes.btnStamp);
    View menu = editor.findViewById(IdRes.stampMenu);
    assertTrue(menu.isShown());
    // The first back press only closes the open stamp menu and keeps the editor.
    back(editor);
    assertFalse(menu.isShown());
    assertFalse(editor.isFinishing());

    back(editor);
    // The next press shows the press-again toast but does not leave yet.
    assertEquals(context.getString(StringRes.msg_back_key_dbclick), ShadowToast.getTextOfLatestToast());
    assertFalse(editor.isFinishing());
    SystemClock.sleep(1000);
    // A press one second after the toast must finish the editor.
    back(editor);
    assertTrue(editor.isFinishing());
  }
}
