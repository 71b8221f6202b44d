/*
 * Fills a contact screen with the device model and OS release, and turns the mail link into a way
 * to reach support: the link gets a MailLinkClickListener holding this activity, and sendMail
 * builds a mailto intent whose body lists model, OS release and app version name. A missing mail
 * app shows a toast instead of an error.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;

/**
 * お問い合わせ画面Activity
 * Shows the device and OS, and its mail link opens a mailer with the subject and the device, OS and
 * app version filled in.
 */
public class BaseConsultationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_consultation);

        // The values follow whatever label the layout gives these views.
        TextView deviceText = (TextView) findViewById(IdRes.contact_info_device);
        // append keeps the text already in the view and adds the model after it.
        deviceText.append(Build.MODEL);
        TextView osText = (TextView) findViewById(IdRes.contact_info_os);
        osText.append(Build.VERSION.RELEASE);

        TextView mailLink = (TextView) findViewById(IdRes.maillink);
        // setFlags replaces the paint's flag set with this one flag.
        mailLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mailLink.setOnClickListener(new MailLinkClickListener(this));
    }

    /**
     * 件名と本文を設定したメーラーを起動する
     */
    final void sendMail() {
        // ACTION_SENDTO with a mailto URI limits the receivers to apps that handle mailto, so only
        // mailers are offered.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getString(StringRes.contact_mail_url)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(StringRes.contact_attention_subjectname));
        // Body lines are joined with "\n"; the version line uses getVersionName, which can be
        // empty.
        intent.putExtra(Intent.EXTRA_TEXT, getString(StringRes.contact_mailinfo_device) + Build.MODEL + "\n"
                + getString(StringRes.contact_mailinfo_os) + Build.VERSION.RELEASE + "\n"
                + getString(StringRes.contact_mailinfo_appliVer) + getVersionName() + "\n"
                + getString(StringRes.contact_mailinfo_text));
        // startActivity throws ActivityNotFoundException when no installed app handles mailto,
        // which the catch turns into a short toast.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // メーラーがない場合
            Toast.makeText(this, getString(StringRes.msg_open_failure), Toast.LENGTH_SHORT).show();
        }
    }

    private String getVersionName() {
        try {
            // Flags 0 ask for no extra package details; only versionName is read, and an empty
            // string leaves the version line with just its label.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 自パッケージは常に存在する
            return "";
        }
    }
}
