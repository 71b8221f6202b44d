/*
 * Saves and reads the user's notice agreement choice, and keeps analytics in step with it.
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.velmetia.picutecommon.common.AnalyticsTracker;
import jp.co.velmetia.picutecommon.data.resource.PreferenceStore;

public class NoticeAgreementStore extends BaseStore {

  public NoticeAgreementStore(final Context context) {
    super(context);
  }

  public void setNoticeAgreement(final String agreementState) {
    final SharedPreferences.Editor editor = openPrefsEditor();
    PreferenceStore preferences = daoFactory.createPreferenceStore(editor, context);
    preferences.putString("notice_agreement_state", agreementState);
    // Storing "1" also starts an analytics session; any other value clears the tracker, as
    // NoticeStore.setNoticeAgreementState does too.
    AnalyticsTracker.setTrackingState(agreementState, context);
  }

  public String getNoticeAgreement() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("notice_agreement_state");
  }

}
