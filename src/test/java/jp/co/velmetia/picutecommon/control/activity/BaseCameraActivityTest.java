/*
 * Drives the camera screen (AppPaths id 1) under Robolectric with native graphics, using the
 * DeviceCamera shadow in place of Robolectric's own camera. openCamera builds the activity and
 * feeds it surfaceCreated and surfaceChanged at 480x800; shoot clicks the shutter, idles the
 * looper and returns the next started activity, normally the editor (id 2) with the saved
 * picture's file URI in "img". setUp resets DeviceCamera's static jpeg, noFlash and wideOnly
 * switches before each test, and the DatabaseHelper static instance is cleared both before and
 * after each test.
 */
package jp.co.velmetia.picutecommon.control.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The camera screen (1): preview, frame, flash, shutter and gallery, on to the editor (2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BaseCameraActivityTest.DeviceCamera.class)
public class BaseCameraActivityTest {

  /**
   * Robolectric's camera made to act as a device does: the shutter hands over a JPEG (the test's
   * own, as there are no frames), getParameters gives a copy, a camera without flash refuses one,
   * and a wide-only camera offers no 4:3 size.
   */
  @Implements(Camera.class)
  public static class DeviceCamera extends ShadowCamera {
    /**
     * Static because Robolectric creates the shadow instances itself; tests set these switches
     * before opening the camera.
     */
    static byte[] jpeg;
    static boolean noFlash;
    static boolean wideOnly;
    /**
     * The Camera being shadowed, handed back to the picture callback.
     */
    @RealObject Camera real;

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
        Camera.PictureCallback jpegCallback) {
      // Runs synchronously: shutter first, then the JPEG callback with the test's bytes; the raw
      // callback is never called.
      shutter.onShutter();
      jpegCallback.onPictureTaken(jpeg, real);
    }

    @Implementation
    protected Camera.Parameters getParameters() {
      // Hands out a copy, so a caller's edits reach the shadow only through setParameters.
      Camera.Parameters copy = Camera.getEmptyParameters();
      copy.copyFrom(super.getParameters());
      if (noFlash) {
        // Without these keys getFlashMode returns null, as on a camera with no flash.
        copy.remove("flash-mode");
        copy.remove("flash-mode-values");
      }
      if (wideOnly) {
        // Only 1280x720 sizes, so no 4:3 size is offered.
        copy.set("preview-size-values", "1280x720");
        copy.set("picture-size-values", "1280x720");
      }
      return copy;
    }

    @Implementation
    protected void setParameters(Camera.Parameters params) {
      // Refuses any parameters still carrying a flash mode, as a flashless device would.
      if (noFlash && params.getFlashMode() != null) {
        throw new RuntimeException("setParameters failed");
      }
      super.setParameters(params);
    }
  }

  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    DeviceCamera.jpeg = picture();
    DeviceCamera.noFlash = false;
    DeviceCamera.wideOnly = false;
    forgetDatabase();
  }

  /** DatabaseHelper keeps a static instance, while each test has its own files. */
  @After
  public void forgetDatabase() {
    ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
  }

  /** A 40x30 picture, its left half red and its right half blue. */
  private static byte[] picture() {
    // Landscape 40x30, red on the left 20 columns, so a rotation shows up in where red lands.
    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    for (int x = 0; x < 20; x++) {
      for (int y = 0; y < 30; y++) {
        bitmap.setPixel(x, y, Color.RED);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Quality 100 keeps colours close to pure red and blue after JPEG.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    return out.toByteArray();
  }

  /** Opens the camera screen and gives it a 480x800 surface, as the device does. */
  private BaseCameraActivity openCamera(Intent intent) {
    // The surface callbacks are called by hand because no real surface is created; 480x800 matches
    // the preview sizes asserted later.
    BaseCameraActivity camera = (BaseCameraActivity) Robolectric
        .buildActivity(AppPaths.getClassById(1), intent).setup().get();
    SurfaceView preview = (SurfaceView) camera.findViewById(IdRes.cameraPreview);
    camera.surfaceCreated(preview.getHolder());
    camera.surfaceChanged(preview.getHolder(), 0, 480, 800);
    return camera;
  }

  private BaseCameraActivity openCamera() {
    return openCamera(new Intent(context, AppPaths.getClassById(1)));
  }

  private static Intent shoot(BaseCameraActivity camera) {
    camera.findViewById(IdRes.imgViewTrigger).performClick();
    ShadowLooper.idleMainLooper();
    // Null when nothing was started, as when saving fails.
    return shadowOf(camera).getNextStartedActivity();
  }

  private static byte[] read(Intent editor) throws IOException {
    // The "img" extra is a file URI; its path is read straight from disk.
    return Files.readAllBytes(Paths.get(Uri.parse(editor.getStringExtra("img")).getPath()));
  }

  private static Bitmap saved(Intent editor) throws IOException {
    byte[] data = read(editor);
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }

  @Test
  public void frameChosenIsDrawnAndCarriedToTheEditor() {
    Activity top = (Activity) Robolectric.buildActivity(AppPaths.getClassById(0),
        new Intent(context, AppPaths.getClassById(0))).setup().get();
    top.findViewById(IdRes.btnTakePicture).performClick();
    Intent open = shadowOf(top).getNextStartedActivity();
    // Skips any other activities the top screen started until the camera's.
    while (open != null && !AppPaths.getClassById(1).getName().equals(open.getComponent().getClassName())) {
      open = shadowOf(top).getNextStartedActivity();
    }
    assertNotNull("the take-picture button opens the camera", open);
    BaseCameraActivity camera = openCamera(open);

    View preview = camera.findViewById(IdRes.cameraPreview);
    assertEquals(480, preview.getLayoutParams().width);
    // The preview is 480 wide and 640 high, a 4:3 picture fitted to the 480-pixel surface width
    // (480 * 4 / 3 = 640).
    assertEquals(640, preview.getLayoutParams().height);
    assertEquals(640, camera.findViewById(IdRes.relativeLayout).getLayoutParams().height);
    // The open Camera is read from the controller's private field.
    Camera device = ReflectionHelpers.getField(camera.cameraController, "camera");
    preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    assertTrue("a tap focuses", shadowOf(device).hasRequestedAutoFocus());

    camera.findViewById(IdRes.imgViewFrame).performClick();
    assertTrue(camera.findViewById(IdRes.cameraFrameMenu).isShown());
    ListView categories = (ListView) camera.findViewById(IdRes.frame_sub_type);
    assertTrue("none and at least one category", categories.getCount() >= 2);
    Gallery frames = (Gallery) camera.findViewById(IdRes.galleryFrame);
    assertTrue(frames.getCount() > 0);
    // Builds the first frame cell through the adapter, clicks it and keeps the ResourceDto in its
    // tag to compare later.
    View cell = frames.getAdapter().getView(0, null, frames);
    frames.performItemClick(cell, 0, 0);
    ResourceDto frame = (ResourceDto) cell.getTag();
    camera.findViewById(IdRes.frameCloseBtn).performClick();
    assertFalse(camera.findViewById(IdRes.cameraFrameMenu).isShown());

    View overlay = camera.findViewById(IdRes.cameraFrameView);
    // Lays the overlay out at 48x64, the preview's 3:4 shape, and draws it; pixel (1,1) must not
    // be transparent.
    overlay.layout(0, 0, 48, 64);
    Bitmap drawn = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
    overlay.draw(new Canvas(drawn));
    assertTrue("the frame is drawn over the preview", Color.alpha(drawn.getPixel(1, 1)) > 0);

    Intent editor = shoot(camera);
    assertEquals(AppPaths.getClassById(2).getName(), editor.getComponent().getClassName());
    assertEquals(frame.getId(), editor.getStringExtra("frame_id"));

    // Item 0 of the categories is "none"; choosing it sends no frame_id with the next shot.
    categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
    assertNull("none drops the frame", shoot(camera).getStringExtra("frame_id"));
  }

  @Test
  public void pictureTakenIsSavedAndOpenedInTheEditorThenTwoBacksLeave() throws IOException {
    BaseCameraActivity camera = openCamera();
    Intent editor = shoot(camera);

    String img = editor.getStringExtra("img");
    File file = new File(Uri.parse(img).getPath());
    assertTrue(img, img.startsWith("file://"));
    assertEquals(new File(Environment.getExternalStorageDirectory(), AppPaths.appName), file.getParentFile());
    // The name is the app name, fourteen digits and .jpg.
    assertTrue(file.getName().matches(AppPaths.appName + "\\d{14}\\.jpg"));
    byte[] data = read(editor);
    // FF D8 opens every JPEG file.
    assertTrue("a JPEG", data[0] == (byte) 0xFF && data[1] == (byte) 0xD8);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
        shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

    // The first back only arms the exit; a second within the interval finishes the activity.
    back(camera);
    assertFalse(camera.isFinishing());
    back(camera);
    assertTrue("a second back within the interval leaves", camera.isFinishing());
  }

  private static void back(Activity activity) {
    // Both events carry the same time, as one quick press.
    long now = SystemClock.uptimeMillis();
    activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
  }

  @Test
  public void galleryPickIsHandedToTheEditor() {
    BaseCameraActivity camera = openCamera();
    // The imgViewCancel button opens the gallery pick for images on external storage.
    camera.findViewById(IdRes.imgViewCancel).performClick();
    Intent pick = shadowOf(camera).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

    Uri picked = Uri.parse("content://media/external/images/media/7");
    // Fakes the gallery answering with a content URI; the editor gets it as ACTION_SEND data.
    shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    Intent editor = shadowOf(camera).getNextStartedActivity();
    assertEquals(AppPaths.getClassById(2).getName(), editor.getComponent().getClassName());
    assertEquals(Intent.ACTION_SEND, editor.getAction());
    assertEquals(picked, editor.getData());
  }

  @Test
  public void flashCyclesAutoOnOffAndHidesWithoutFlash() {
    BaseCameraActivity camera = openCamera();
    ImageView flash = (ImageView) camera.findViewById(IdRes.imgViewFlash);
    assertEquals(View.VISIBLE, flash.getVisibility());
    int[] icons = {DrawableIds.flash_on, DrawableIds.flash_off, DrawableIds.flash_auto};
    String[] modes = {"on", "off", "auto"};
    Camera device = ReflectionHelpers.getField(camera.cameraController, "camera");
    // The cycle starts from auto, so clicks give on, off, auto, and each time the icon and the
    // camera's flash mode agree.
    for (int i = 0; i < 3; i++) {
      flash.performClick();
      assertEquals(icons[i], shadowOf(flash.getDrawable()).getCreatedFromResId());
      assertEquals(modes[i], device.getParameters().getFlashMode());
    }

    DeviceCamera.noFlash = true;
    // A new camera opened with noFlash set hides the flash button.
    assertEquals(View.GONE, openCamera().findViewById(IdRes.imgViewFlash).getVisibility());
  }

  @Test
  public void aCameraWithoutFourToThreeSizesStillShoots() {
    DeviceCamera.wideOnly = true;
    Intent editor = shoot(openCamera());
    assertEquals(AppPaths.getClassById(2).getName(), editor.getComponent().getClassName());
  }

  @Test
  public void deviceOrientationTurnsTheSavedPicture() throws IOException {
    SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    ShadowSensorManager sensorShadow = shadowOf(sensors);
    Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    // Added before the camera opens, so the activity finds the sensor when it registers for
    // orientation.
    sensorShadow.addSensor(orientation);
    BaseCameraActivity camera = openCamera();

    // Upright (pitch -90): the landscape picture is turned a quarter clockwise, red on top.
    sensorShadow.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(orientation, new float[] {0, -90, 0}).build());
    Bitmap upright = saved(shoot(camera));
    // A quarter turn makes 40x30 into 30x40 and moves the red left half to the top, where (15,5)
    // lies.
    assertEquals(30, upright.getWidth());
    assertEquals(40, upright.getHeight());
    assertRed(upright.getPixel(15, 5));

    // Turned to its right side (roll 90): a half turn, red on the right.
    sensorShadow.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 90}).build());
    // A half turn keeps 40 wide and moves red to the right half, where (35,15) lies.
    Bitmap right = saved(shoot(camera));
    assertEquals(40, right.getWidth());
    assertRed(right.getPixel(35, 15));
  }

  private static void assertRed(int pixel) {
    // Loose thresholds allow for JPEG colour shift; the hex value shows in a failure.
    assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
  }

  @Test
  public void failedSaveShowsItsMessageAndStays() {
    // With storage removed before the camera opens, the shot starts no editor and shows the save
    // failure toast.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    BaseCameraActivity camera = openCamera();
    assertNull(shoot(camera));
    assertEquals(context.getString(StringRes.msg_save_failure), ShadowToast.getTextOfLatestToast());
  }
}
