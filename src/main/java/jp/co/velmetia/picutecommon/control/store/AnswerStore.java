/*
 * Reads and writes notice-related preference strings. Each call opens a fresh editor on the
 * preference file named by the DataHub config and wraps it in a new PreferenceStore.
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;

public class AnswerStore extends BaseStore {

  public AnswerStore(final Context context) {
    super(context);
  }

  public void setAnswerState(final String state) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("answer_state", state);
  }

  public void setNoticeState(final String state) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("notice_state", state);
  }

  public String getAnswerState() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("answer_state");
  }

  /**
   * The notice_version, notice_start_url and notice_off_url keys read here are written by
   * NoticeStore.getActiveNotice.
   */
  public String getNoticeVersion() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("notice_version");
  }

  public String getNoticeStartUrl() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("notice_start_url");
  }

  public String getNoticeOffUrl() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("notice_off_url");
  }

}
