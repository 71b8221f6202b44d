/*
 * Checks the info area's screens by building each activity with the intent its caller recorded, so
 * every screen is reached the way the app reaches it. setUp clears the database singleton and
 * registers mounted storage with free space. follow pops the next started intent, checks its
 * simple class name and builds that activity; openInfoFromTop and openRow chain it from the top
 * screen and the info list. The tests cover the about link, the contact mail intent, the caution
 * page, the agreement setting and its confirm dialog, menu routing, and the album pick leading to
 * the gallery preview. They also cover the failure path for an image that is missing and how the
 * notice screen records state from the pages it loads.
 */
package jp.co.velmetia.pashappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AnalyticsTracker;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.store.NoticeAgreementStore;
import jp.co.velmetia.picutecommon.control.store.NoticeStore;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The info list and the screens it leads to (about, contact, caution, settings), the options menu
 * with the album's gallery preview, and the notice screen, each opened with the intent its caller
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
  private Context context;

  @Before
  public void setUp() {
    forgetDatabase();
    context = RuntimeEnvironment.getApplication();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // Ample free blocks, so a launch through the top screen takes its normal path, without the
    // low-storage toast.
    ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
  }

  /** DatabaseHelper keeps a static instance, while each test has its own files. */
  @After
  public void forgetDatabase() {
    // setUp also calls this, so each test starts with no helper cached.
    ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
  }

  /** Opens the screen that {@code from} started last, with the intent it sent. */
  private static Activity follow(Activity from, String simpleName) {
    // Pops the oldest start not yet consumed. Callers clear or consume earlier starts first, so
    // this is the start caused by their latest action.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull(simpleName + " started", intent);
    // Everything up to the last dot is stripped, so only the simple class name is compared,
    // whatever package the component uses.
    assertEquals(simpleName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    try {
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // Built with the caller's own intent, so its extras and flags reach the new screen.
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private Activity openInfoFromTop() {
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity top = Robolectric.buildActivity(
        jp.co.velmetia.pashappy.control.activity.CameraTopActivity.class, launch).setup().get();
    // Idled first so any starts posted during launch, such as the guide, are recorded and then
    // cleared. After that, the next started intent is the one caused by the info button.
    ShadowLooper.idleMainLooper();
    shadowOf(top).clearNextStartedActivities();
    top.findViewById(IdRes.btnInfo).performClick();
    return follow(top, "InfoActivity");
  }

  private static Activity openRow(Activity info, int row, String expected) {
    ListView list = list(info);
    // The row view comes from the list's own adapter. Position and id are both the row index, and
    // the list's item-click listener receives both.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    return follow(info, expected);
  }

  private static ListView list(Activity info) {
    return (ListView) info.findViewById(IdRes.info_list);
  }

  private static RoboMenu menu(Activity activity) {
    // A fresh RoboMenu filled by onCreateOptionsMenu shows which items the activity adds or
    // removes, without going through an action bar.
    RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    return menu;
  }

  @Test
  public void infoListLeadsToAboutContactAndCaution() {
    Activity info = openInfoFromTop();
    // Exactly three rows, opened below in order: 0 about, 1 contact, 2 caution.
    assertEquals(3, list(info).getCount());

    Activity about = openRow(info, 0, "AppAboutActivity");
    TextView company = (TextView) about.findViewById(IdRes.appAbout_url_company);
    // The company text must carry at least one URLSpan and have a movement method set, which is
    // what makes the link respond to taps.
    assertTrue(((Spanned) company.getText()).getSpans(0, company.length(), URLSpan.class).length > 0);
    assertNotNull(company.getMovementMethod());

    Activity contact = openRow(info, 1, "ConsultationActivity");
    assertTrue(((TextView) contact.findViewById(IdRes.contact_info_device)).getText().toString()
        .contains(Build.MODEL));
    contact.findViewById(IdRes.maillink).performClick();
    Intent mail = shadowOf(contact).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:" + context.getString(StringRes.contact_mail_url), mail.getDataString());
    assertEquals(context.getString(StringRes.contact_attention_subjectname),
        mail.getStringExtra(Intent.EXTRA_SUBJECT));
    // The mail body must contain the OS release, written after a colon and a space.
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(": " + Build.VERSION.RELEASE));

    Activity caution = openRow(info, 2, "InfoCautionActivity");
    assertEquals("http://store.example/info/caution",
        shadowOf((WebView) caution.findViewById(IdRes.webViewcaution)).getLastLoadedUrl());
  }

  @Test
  public void settingsStoreTheChoice() {
    // The screen class comes from AppPaths id 9 and is built with a plain explicit intent.
    Activity settings = (Activity) Robolectric.buildActivity(AppPaths.getClassById(9),
        new Intent(context, AppPaths.getClassById(9))).setup().get();
    RadioButton yes = (RadioButton) settings.findViewById(IdRes.agreement_radio_yes);
    RadioButton no = (RadioButton) settings.findViewById(IdRes.agreement_radio_no);
    // No agreement is stored yet, which must read as no.
    assertTrue("nothing stored reads as no", no.isChecked());

    // Choosing yes opens a confirm dialog. Its ok button stores 1 and sets the tracker's static
    // field.
    yes.performClick();
    clickLatestDialog(IdRes.change_set_ok);
    assertEquals("1", new NoticeAgreementStore(context).getNoticeAgreement());
    assertNotNull("tracking on", ReflectionHelpers.getStaticField(AnalyticsTracker.class, "tracker"));

    no.performClick();
    // Cancel keeps the stored 1 and puts the radios back as they were before the click.
    clickLatestDialog(IdRes.change_set_cancel);
    assertTrue("cancel reverts the radio", yes.isChecked());
    assertFalse(no.isChecked());
    assertEquals("1", new NoticeAgreementStore(context).getNoticeAgreement());

    no.performClick();
    // Confirming no stores 0 and sets the tracker back to null.
    clickLatestDialog(IdRes.change_set_ok);
    assertEquals("0", new NoticeAgreementStore(context).getNoticeAgreement());
    assertNull("tracking off", ReflectionHelpers.getStaticField(AnalyticsTracker.class, "tracker"));

    settings.findViewById(IdRes.caution_text_info).performClick();
    Intent back = shadowOf(settings).getNextStartedActivity();
    assertTrue(back.getComponent().getClassName().endsWith("InfoCautionActivity"));
    // The caution link restarts the caution screen with CLEAR_TOP, which clears any activities
    // stacked above an existing instance in the task.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
  }

  /**
   * Presses a button on the most recent dialog; that press must dismiss it.
   */
  private static void clickLatestDialog(int buttonId) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(buttonId).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void optionsMenuAndAlbumGalleryPreview() throws Exception {
    Activity info = openInfoFromTop();
    RoboMenu menu = menu(info);
    assertNotNull(menu.findItem(1));
    assertNotNull(menu.findItem(2));
    assertNotNull(menu.findItem(4));
    // Items 1, 2 and 4 must be present. Item 5 leads to InfoActivity, as the caution screen shows
    // below, so the info screen itself drops it.
    assertNull("the info screen removes its own item", menu.findItem(5));
    shadowOf(info).clickMenuItem(1);
    assertTrue(shadowOf(info).getNextStartedActivity().getComponent().getClassName().endsWith("CameraTopActivity"));
    shadowOf(info).clickMenuItem(2);
    assertTrue(shadowOf(info).getNextStartedActivity().getComponent().getClassName().endsWith(".CameraActivity"));

    // Built with no intent, so it gets the default one; its menu keeps item 5.
    Activity caution = Robolectric.buildActivity(
        jp.co.velmetia.pashappy.control.activity.InfoCautionActivity.class).setup().get();
    shadowOf(caution).clickMenuItem(5);
    follow(caution, "InfoActivity");

    // Album: the picker, then the gallery preview of the picked image.
    shadowOf(info).clickMenuItem(4);
    // The album item is started for a result, so it is read from the for-result queue rather than
    // with getNextStartedActivity.
    Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    File file = new File(context.getCacheDir(), "picked.png");
    FileOutputStream out = new FileOutputStream(file);
    // A real 40x30 PNG is written so the gallery has an image it can decode for its preview.
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    Uri uri = Uri.fromFile(file);
    // Delivers the file URI as the picker's result, which must make the info screen start
    // MenuActivity.
    shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

    Activity gallery = follow(info, "MenuActivity");
    assertNotNull(((ImageView) gallery.findViewById(IdRes.galleryPreview)).getDrawable());
    gallery.findViewById(IdRes.toEditPicture).performClick();
    Intent edit = shadowOf(gallery).getNextStartedActivity();
    assertTrue(edit.getComponent().getClassName().endsWith("EditorActivity"));
    // The editor receives the picked URI as the string extra img, and opening it leaves the
    // gallery running.
    assertEquals(uri.toString(), edit.getStringExtra("img"));
    assertFalse(gallery.isFinishing());
    gallery.findViewById(IdRes.galleryShare).performClick();
    Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Sharing goes through a chooser. The chooser wraps an ACTION_SEND that carries the same URI
    // as its stream.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void unopenableImageGivesFailureMessage() {
    // Points at a file that is never created, so the image cannot be opened. The screen must show
    // the open-failure toast and finish itself.
    Intent intent = new Intent(context, jp.co.velmetia.pashappy.control.activity.MenuActivity.class)
        .putExtra("img", Uri.fromFile(new File(context.getCacheDir(), "gone.png")).toString())
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Activity gallery = Robolectric.buildActivity(
        jp.co.velmetia.pashappy.control.activity.MenuActivity.class, intent).setup().get();
    assertEquals(context.getString(StringRes.msg_open_failure), ShadowToast.getTextOfLatestToast());
    assertTrue(gallery.isFinishing());
  }

  @Test
  public void noticeRecordsAnswerAndNoticeStateSoThePromptStops() {
    // commit() writes synchronously, so both URLs are stored before the notice screen reads them
    // during setup().
    context.getSharedPreferences("app_shared", Context.MODE_PRIVATE).edit()
        .putString("notice_start_url", "http://store.example/notice/1")
        .putString("notice_off_url", "http://store.example/notice/off").commit();
    Activity notice = Robolectric.buildActivity(
        jp.co.velmetia.pashappy.control.activity.NoticeActivity.class,
        new Intent(context, jp.co.velmetia.pashappy.control.activity.NoticeActivity.class)).setup().get();
    WebView web = (WebView) notice.findViewById(IdRes.webViewQues);
    // With no question extra the screen loads the stored start URL.
    assertEquals("http://store.example/notice/1", shadowOf(web).getLastLoadedUrl());

    // Calling the page client as if the off URL started loading must store notice_state 1 in the
    // same preferences.
    shadowOf(web).getWebViewClient().onPageStarted(web, "http://store.example/notice/off", null);
    assertEquals("1", context.getSharedPreferences("app_shared", Context.MODE_PRIVATE)
        .getString("notice_state", ""));

    // A bundle_question extra of 1 switches the screen to the questionnaire's before page.
    Activity question = Robolectric.buildActivity(
        jp.co.velmetia.pashappy.control.activity.NoticeActivity.class,
        new Intent().putExtra("bundle_question", "1")).setup().get();
    WebView qweb = (WebView) question.findViewById(IdRes.webViewQues);
    assertEquals("http://store.example/questionnaire/before", shadowOf(qweb).getLastLoadedUrl());
    // The answer state stays empty until the after page starts loading, at which point it becomes
    // 1.
    assertEquals("", new NoticeStore(context).getAnswerState());
    shadowOf(qweb).getWebViewClient().onPageStarted(qweb, "http://store.example/questionnaire/after", null);
    assertEquals("1", new NoticeStore(context).getAnswerState());
  }
}
