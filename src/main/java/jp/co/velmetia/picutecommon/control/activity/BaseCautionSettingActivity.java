/*
 * Settings screen for the notice agreement. It reads the stored agreement from
 * NoticeAgreementStore to preselect the yes or no radio, then attaches listeners. Its confirmation
 * dialogs (ids 1 and 2) reuse the change_set layout with different OK and cancel handlers. The
 * radio buttons and the changed flag are package-visible so those listeners can reach them.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.control.store.NoticeAgreementStore;

public class BaseCautionSettingActivity extends BaseActivity {
    private RadioGroup    cautionRadioGroup;
    /**
     * Package-visible so the radio and dialog listeners can switch the selection.
     */
    RadioButton noRadio;
    RadioButton yesRadio;
    private TextView           infoText;
    NoticeAgreementStore cautionPrefs;
    private TextView           titleText;
    boolean              changed;

    /**
     * Any stored value other than "1", including null, preselects "no". OR-ing the underline flag
     * keeps the text views' existing paint flags.
     */
    private void bindViews() {
        cautionRadioGroup = (RadioGroup) findViewById(IdRes.caution_setting_radio);
        yesRadio = (RadioButton) findViewById(IdRes.agreement_radio_yes);
        noRadio = (RadioButton) findViewById(IdRes.agreement_radio_no);
        infoText = (TextView) findViewById(IdRes.caution_text_info);
        titleText = (TextView) findViewById(IdRes.caution_setting_title);
        infoText.getPaint().setFlags(infoText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        titleText.getPaint().setFlags(titleText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        String agreement = cautionPrefs.getNoticeAgreement();
        if ("1".equals(agreement)) {
            yesRadio.setChecked(true);
        }
        else {
            noRadio.setChecked(true);
        }
    }

    /**
     * Attached after bindViews has checked the initial radio, so that preselection does not reach
     * AgreementRadioListener.
     */
    private void bindListeners() {
        cautionRadioGroup.setOnCheckedChangeListener(new AgreementRadioListener(this));

        infoText.setOnClickListener(new CautionInfoClickListener(this));
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of class id 7 forward by closing the
     * activities above it.
     */
    final void showCautionScreen() {
        Intent intent = new Intent(this, AppPaths.getClassById(7));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void removeMenuItem(Menu menu) {
        menu.removeItem(Menu.FIRST + 3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // cautionPrefs must exist before bindViews, which reads the stored agreement from it.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_caution_setting);
        cautionPrefs = new NoticeAgreementStore(this);
        bindViews();
        bindListeners();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Both ids inflate the same change_set layout. Id 1 pairs OK with the enable handler and
        // cancel with the first-option handler. Id 2 uses the disable handler and the
        // second-option handler. Each dialog is shown inside onCreateDialog and passed to its
        // listeners so they can close it.
        Dialog dialog = null;
        switch (id) {
        case 1:{
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View contentView = LayoutInflater.from(this).inflate(
                    LayoutRes.change_set, null);

            Button okButton = (Button) contentView
                    .findViewById(IdRes.change_set_ok);
            Button cancelButton = (Button) contentView
                    .findViewById(IdRes.change_set_cancel);
            okButton.setOnClickListener(new OnEnableOptionClickListener(this, dialog));
            cancelButton.setOnClickListener(new OnSelectSecondOptionClickListener(this, dialog));

            dialog.setContentView(contentView);
            dialog.show();
            break;
        }
        case 2:{
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View contentView = LayoutInflater.from(this).inflate(
                    LayoutRes.change_set, null);

            Button okButton = (Button) contentView
                    .findViewById(IdRes.change_set_ok);
            Button cancelButton = (Button) contentView
                    .findViewById(IdRes.change_set_cancel);
            okButton.setOnClickListener(new OnDisableOptionClickListener(this, dialog));
            cancelButton.setOnClickListener(new OnSelectFirstOptionClickListener(this, dialog));

            dialog.setContentView(contentView);
            dialog.show();
            break;
        }
        default:
            break;
        }
        return dialog;
    }
}
