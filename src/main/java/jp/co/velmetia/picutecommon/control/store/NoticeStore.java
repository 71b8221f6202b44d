/*
 * Holds the preference flags for the notice and agreement dialogs, clears stored notices in a
 * transaction, and decides whether the latest notice should be shown. getActiveNotice compares the
 * notice loaded from its repository against the version and state kept in preferences. When it
 * shows a notice, it records the notice's version and two URLs for AnswerStore and BillingStore to
 * read back. The agreement setter also switches analytics on or off.
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.velmetia.picutecommon.common.AnalyticsTracker;
import jp.co.velmetia.picutecommon.control.dto.ItemInfo;
import jp.co.velmetia.picutecommon.data.resource.PreferenceStore;
import jp.co.velmetia.picutecommon.util.StringUtils;

public class NoticeStore extends BaseStore {

  public NoticeStore(final Context context) {
    super(context);
  }

  public void setDialogState(final String dialogState) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("dialog_state", dialogState);
  }

  public void setNoticeAgreementState(final String noticeAgreementState) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("notice_agreement_state", noticeAgreementState);
    AnalyticsTracker.setTrackingState(noticeAgreementState, context);
  }

  public void clearNotices() {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      // If clean() throws, the transaction ends without setTransactionSuccessful(), so the
      // deletion is rolled back.
      db.beginTransaction();
      daoFactory.createCacheCleaner(db, context).clean();
      db.setTransactionSuccessful();
    } finally {
      if (db != null) {
        db.endTransaction();
        db.close();
      }
    }
  }

  public void setNoticeAgreementDialogState(final String noticeAgreementDialogState) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("notice_agreement_dialog_state", noticeAgreementDialogState);
  }

  public String getAnswerState() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("answer_state");
  }

  public void setResopenDialogState(final String dialogState) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("resopen_dialog_state", dialogState);
  }

  public String getDialogState() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("dialog_state");
  }

  // Returns the notice only if it is not older than the stored one and is within its display period.
  public ItemInfo getActiveNotice() {
    ItemInfo notice = daoFactory.createNoticeRepository(context).loadNotice();
    if (notice != null) {
      PreferenceStore preferences = daoFactory.createPreferenceStore(openPrefsEditor(), context);
      // A blank stored version counts as 0, so any first notice with a non-negative order passes
      // the version check; a non-numeric value throws NumberFormatException.
      int curVer = StringUtils.isBlank(preferences.getString("notice_version")) ? 0 : Integer.parseInt(preferences.getString("notice_version"));
      int newVer = notice.getOrder();
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
      // yyyyMMddHHmm puts the most significant field first, so comparing these longs orders times
      // correctly to the minute.
      long now = Long.parseLong(df.format(Calendar.getInstance().getTime()));
      // A blank note means no start limit (-1) and a blank extra means no end (Long.MAX_VALUE);
      // the end minute itself is excluded.
      long start = StringUtils.isBlank(notice.getNote()) ? -1 : Long.parseLong(notice.getNote());
      long end = StringUtils.isBlank(notice.getExtra()) ? Long.MAX_VALUE : Long.parseLong(notice.getExtra());
      String state = preferences.getString("notice_state");
      // Example: stored version 3, notice order 3 and notice_state "1" gives null. Order 4 inside
      // its window is returned and stores 4. Stored 5 with order 4 gives null. The same version
      // with notice_state not "1" is returned again while in its window.
      if (curVer != newVer || !"1".equals(state)) {
        if (curVer <= newVer && now >= start && now < end) {
          preferences.putString("notice_version", String.valueOf(newVer));
          preferences.putString("notice_start_url", notice.getSubtitle());
          preferences.putString("notice_off_url", notice.getSummary());
        } else {
          notice = null;
        }
      } else {
        notice = null;
      }
    }
    return notice;
  }

  public String getNoticeAgreementDialogState() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("notice_agreement_dialog_state");
  }

  public String getResopenDialogState() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("resopen_dialog_state");
  }

  public boolean isResopenGuideShown() {
    // The cast picks the Editor overload of createPreferenceStore; this path only reads, so no
    // editor is opened.
    final PreferenceStore preferences = daoFactory.createPreferenceStore((SharedPreferences.Editor) null, context);
    return preferences.getBoolean("resopen_guide_state");
  }

  public void setResopenGuideShown() {
    final SharedPreferences.Editor editor = openPrefsEditor();
    PreferenceStore preferences = daoFactory.createPreferenceStore(editor, context);
    preferences.putBoolean("resopen_guide_state", true);
    // Unlike the other setters here, this commits the editor explicitly.
    editor.commit();
  }

}
