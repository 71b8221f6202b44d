/*
 * Checks the editor's rules with real objects and no screen. HistoryManager's undo and redo are
 * traced over a PicuteModel, and BitmapUtils.adjustColor is checked on a single pixel. A
 * StampGestureHandler is fed drag, turn and pinch input; the pinch input comes from synthetic
 * MotionEvents passed through both onTouchEvent and updateGesture. Native graphics mode gives
 * Bitmaps real pixels, which the colour check reads back.
 */
package jp.co.velmetia.picutecommon.edit.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import jp.co.velmetia.picutecommon.common.ResourceType;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedStampDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.edit.model.TiltType;
import jp.co.velmetia.picutecommon.edit.model.history.HistoryManager;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;
import jp.co.velmetia.picutecommon.util.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the editor's jobs rest on: history replay and gesture limits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Each call builds a new DTO for the same stamp resource.
   */
  private static ParamedStampDto stampDto() {
    return new ParamedStampDto(new ResourceDto("stamp0003", "square", ResourceType.Stamp, "stamp0003_s", "stamp0003", "stamp0003", false));
  }

  @Test
  public void undoAndRedoReplayHistoryFromTheStart() {
    PicuteModel model = new PicuteModel();
    HistoryManager history = new HistoryManager();
    history.addStamp(model, stampDto(), 100, 100, 0.5f);
    Stamp stamp = model.getLastStamp();
    stamp.x = 200;
    history.stampEdited(stamp);
    ParamedEffectDto effect = new ParamedEffectDto(new ResourceEffectDto("e", "e", 1, 1, 1, 1, 1, 1), 1.2f, 1f);
    history.changeEffect(model, effect);
    ResourceDto frame = new ResourceDto("frame0001", "f", ResourceType.Frame, "frame0001_s", "frame0001", "frame0001", false);
    history.changeFrame(model, frame);

    // The first undo removes only the frame and returns false. The boolean that applyUndo and
    // applyRedo return is true only for steps that change the effect.
    assertFalse("a frame is no effect change", history.applyUndo(model));
    assertNull(model.getFrame());
    assertSame(effect, model.getEffect());
    assertTrue("the effect is re-rendered", history.applyUndo(model));
    assertNull(model.getEffect());
    assertEquals(200f, model.getLastStamp().x, 0f);
    // The third undo takes the stamp back from its edited x of 200 to the 100 at which it was
    // placed.
    history.applyUndo(model);
    assertEquals(100f, model.getLastStamp().x, 0f);

    assertFalse(history.applyRedo(model));
    assertEquals(200f, model.getLastStamp().x, 0f);
    assertTrue(history.applyRedo(model));
    assertSame(effect, model.getEffect());
    // Redo is still possible here because the frame change is not yet redone.
    assertTrue(history.canRedo());

    // Any new edit clears the redo list, so the frame never comes back, and the next undo removes
    // only the tilt-shift.
    history.changeTiltShift(model, new TiltShiftState(TiltType.Point, 10, 10, 1, 0, 5));
    assertFalse("a new edit drops what could be redone", history.canRedo());
    assertNull(model.getFrame());
    history.applyUndo(model);
    assertNull(model.getTiltShift());
    assertSame(effect, model.getEffect());
  }

  @Test
  public void penColourIsAddedToEachChannelOfItsTexture() {
    Bitmap texture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    texture.eraseColor(0xff102030);
    // Each channel gains 0x20: 0x10 becomes 0x30, 0x20 becomes 0x40 and 0x30 becomes 0x50, while
    // alpha stays 0xff.
    assertEquals(0xff304050, BitmapUtils.adjustColor(texture, 0x20, 0x20, 0x20).getPixel(0, 0));
  }

  private static MotionEvent event(int action, float... xy) {
    // The arguments are x,y pairs, one per pointer, and the pointer ids run from 0 to n-1.
    int n = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    // Sleeping between events makes each event carry a later time than the one before.
    SystemClock.sleep(20);
    long now = SystemClock.uptimeMillis();
    return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  /** One two-finger event through the scale detector and the gesture, fingers one above the other. */
  private static boolean pinch(StampGestureHandler gesture, int action, float span) {
    // For example, a span of 200 puts the fingers at y 220 and y 420 around the centre 320.
    float y0 = 320 - span / 2;
    float y1 = 320 + span / 2;
    gesture.onTouchEvent(event(action, 240, y0, 240, y1));
    return gesture.updateGesture(240, y0, 240, y1, true);
  }

  @Test
  public void gesturesIgnoreJitterAndKeepLimits() {
    PicuteModel model = new PicuteModel();
    new HistoryManager().addStamp(model, stampDto(), 240, 320, 0.5f);
    Stamp stamp = model.getLastStamp();
    ModelRenderer view = new ModelRenderer();
    view.setViewRect(480, 640, new Rect(0, 0, 480, 640));
    EditBitmapManager bitmaps = new EditBitmapManager(context);
    bitmaps.markReady();
    StampGestureHandler gesture = new StampGestureHandler(context);
    HistoryManager history = new HistoryManager();

    // A stamp of scale 0.5 placed at (240,320) does not cover (400,600), so no stamp is picked.
    assertNull("a touch beside the stamp", gesture.beginGesture(400, 600, 0, 0, false, model, view, bitmaps));
    assertSame(stamp, gesture.beginGesture(250, 320, 0, 0, false, model, view, bitmaps));
    // A move of 4 px on each axis stays inside the dead zone, so nothing changes.
    assertFalse("5 px dead zone", gesture.updateGesture(254, 324, 0, 0, false));
    // A move of (+20,+10) from the touch point shifts the stamp by the same amount, from (240,320)
    // to (260,330).
    assertTrue(gesture.updateGesture(270, 330, 0, 0, false));
    assertEquals(260f, stamp.x, 0f);
    assertEquals(330f, stamp.y, 0f);
    assertTrue(gesture.endGesture(history));
    assertTrue("a changed stamp goes into history", history.canUndo());

    // The two fingers start level, 40 px apart around (260,330). The first update turns the line
    // between them by 20°, which is dropped. The second update turns it to 30° and leaves the
    // angle at 10, so the dropped 20° line still became the reference angle.
    double a = Math.toRadians(20);
    gesture.beginGesture(240, 330, 280, 330, true, model, view, bitmaps);
    gesture.updateGesture((float) (260 - 20 * Math.cos(a)), (float) (330 - 20 * Math.sin(a)),
        (float) (260 + 20 * Math.cos(a)), (float) (330 + 20 * Math.sin(a)), true);
    assertEquals("a turn of 15 degrees or more in one event is dropped", 0f, stamp.angle, 0f);
    a = Math.toRadians(30);
    gesture.updateGesture((float) (260 - 20 * Math.cos(a)), (float) (330 - 20 * Math.sin(a)),
        (float) (260 + 20 * Math.cos(a)), (float) (330 + 20 * Math.sin(a)), true);
    assertEquals(10f, stamp.angle, 0.01f);
    gesture.endGesture(history);

    // The first finger goes down at (240,220). The pointer-down event at span 200 then places the
    // second finger at (240,420).
    gesture.beginGesture(260, 330, 260, 330, true, model, view, bitmaps);
    gesture.onTouchEvent(event(MotionEvent.ACTION_DOWN, 240, 220));
    pinch(gesture, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
    pinch(gesture, MotionEvent.ACTION_MOVE, 250);
    pinch(gesture, MotionEvent.ACTION_MOVE, 253);
    // Neither the step from 200 to 250 nor the step from 250 to 253 has changed the scale by this
    // point.
    assertEquals("changes within 2 % are ignored", 0.5f, stamp.scale, 0f);
    pinch(gesture, MotionEvent.ACTION_MOVE, 300);
    // The expected value divides by 253, the last span seen, and not by 250 or 200: 0.5 × 300 /
    // 253 ≈ 0.593.
    assertEquals(0.5f * 300 / 253, stamp.scale, 0.01f);
    stamp.scale = 0.11f;
    // Going from span 300 to 240 would give 0.11 × 240 / 300 = 0.088, which is below the floor, so
    // the scale stays at 0.11.
    pinch(gesture, MotionEvent.ACTION_MOVE, 240);
    assertEquals("no smaller than the snap factor", 0.11f, stamp.scale, 0f);
    stamp.scaleDown();
    assertEquals(0.1f, stamp.scale, 0f);
  }
}
