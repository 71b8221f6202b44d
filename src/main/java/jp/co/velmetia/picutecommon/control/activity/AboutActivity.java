/*
 * Shows the about screen. Both link text views are made clickable, and the privacy link is shown
 * only when the locale check reports a Japanese locale.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

public class AboutActivity extends Activity {
	private TextView privacyLink;
	private TextView companyLink;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_app_about);

		privacyLink = (TextView) findViewById(IdRes.appAbout_url_privacy);
		// LinkMovementMethod makes taps on link spans in the text open the links; without it they
		// would display but not respond.
		privacyLink.setMovementMethod(LinkMovementMethod.getInstance());

		companyLink = (TextView) findViewById(IdRes.appAbout_url_company);
		companyLink.setMovementMethod(LinkMovementMethod.getInstance());

		updatePrivacyVisibility();
	}

	private void updatePrivacyVisibility() {
		if (PicuteUtil.isJapaneseLocale()) {
			privacyLink.setVisibility(View.VISIBLE);
		} else {
			privacyLink.setVisibility(View.GONE);
		}
	}
}
