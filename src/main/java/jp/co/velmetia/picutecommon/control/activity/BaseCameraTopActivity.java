/*
 * Top screen of the camera app. onCreate runs initData, which shows the loading dialog, starts
 * FontUnzipTask and then either shows the agreement dialog or goes straight to
 * proceedAfterAgreement. Dialog ids 1 to 4 (loading, questionnaire, agreement, resolution) go
 * through showDialog and onCreateDialog, and the created dialogs are kept in fields so the
 * package's listeners can test and dismiss them. The shop notification check waits for both the
 * loading dialog and the agreement dialog to close, whichever ends last. Persistent "shown" and
 * "answered" flags live in NoticeStore, so most dialogs appear only until their flag is stored as
 * "1".
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.control.dto.ItemInfo;
import jp.co.velmetia.picutecommon.control.store.NoticeStore;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;
import jp.co.velmetia.picutecommon.util.MemoryUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * カメラトップ画面
 *
 */
public class BaseCameraTopActivity extends BaseActivity {
    private ImageView takePictureButton;
    private ImageView scrapbookButton;
    private ImageView openShopButton;
    private View infoButton;
    /**
     * Set in onCreateDialog case 3. FontUnzipTask reads it to hold the shop check while the
     * agreement is still on screen.
     */
    Dialog             agreementDialog;
    /**
     * Set by createLoadingDialog. The agreement listeners and LoadDataKeyListener test whether it
     * is showing.
     */
    ProgressDialog     loadingDialog;
    private Dialog     resolutionDialog;
    /**
     * Written by QuestionnaireCheckListener and read by both questionnaire button listeners when
     * they save the dialog state.
     */
    boolean questionnaireChecked;
    /**
     * Active notice loaded by FontUnzipTask in the background. It stays null until that task has
     * run, and checkShopNotification returns early on null.
     */
    ItemInfo           userShopInfo;
    // 設定画面へ遷移中はonPauseでの非表示処理を行わない
    private boolean suppressPauseHide = false;
    /**
     * Set just before the loading dialog appears. LoadDataKeyListener swallows back and search
     * for 30000 ms from this time.
     */
    long startTime;
    /**
     * Time of the last back press on the agreement dialog, kept by BackKeyDialogListener for its
     * 3000 ms double-press window.
     */
    long lastBackPressTime;

    /**
     * Warns with a toast when external storage has less than 5 MiB free.
     */
    private void checkStorageSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // The cast to double comes before the multiply, so a large block count cannot overflow
        // int. For example, 1000 free blocks of 4096 bytes give about 3.9 MiB, which triggers the
        // warning.
        double freeSize = (double) stat.getAvailableBlocks() * stat.getBlockSize()
                / (1024.0 * 1024.0);
        if (freeSize < 5)
            Toast.makeText(getApplicationContext(),
                    getString(StringRes.msg_sdcard_full_warning),
                    Toast.LENGTH_LONG).show();
    }

    /**
     * Places a view inside its RelativeLayout from fractions of the screen: ratios are left, top,
     * right and bottom. On a 480x800 screen, {0.1, 0.2, 0.5, 0.3} gives margins 48 and 160 with
     * size 192x80. Values are truncated to int. The view's layout params must be RelativeLayout
     * params or the cast fails.
     */
    private void positionViewByRatio(int screenWidth, int screenHeight,
                                     View view, float[] ratios) {
        float left   = screenWidth  * ratios[0];
        float top    = screenHeight * ratios[1];
        float right  = screenWidth  * ratios[2];
        float bottom = screenHeight * ratios[3];

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = (int) left;
        lp.topMargin = (int) top;
        lp.width = (int) (right - left);
        lp.height = (int) (bottom - top);

        view.setLayoutParams(lp);
    }

    /**
     * Stores the user's answer and marks the agreement dialog as shown ("1"), so
     * showAgreementIfNeeded skips it on later launches. Then it closes the dialog if it is open.
     */
    void applyAgreement(String state) {
        // 保存
        NoticeStore mtiPreference = new NoticeStore(this);
        mtiPreference.setNoticeAgreementState(state);
        mtiPreference.setNoticeAgreementDialogState("1");
        // 同意ダイアログを閉じる
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }

    /**
     * Must run after setContentView. onPause and onResume use the fields assigned here.
     */
    private void bindViews() {
        takePictureButton = (ImageView) findViewById(IdRes.btnTakePicture);
        scrapbookButton   = (ImageView) findViewById(IdRes.btnScrapbook);
        openShopButton    = (ImageView) findViewById(IdRes.btnOpenShop);
        infoButton        = findViewById(IdRes.btnInfo);
        takePictureButton.setOnClickListener(new TakePictureClickListener(this));
        scrapbookButton.setOnClickListener(new ScrapbookClickListener(this));
        openShopButton.setOnClickListener(new OpenShopClickListener(this));
        // The hidden button is still positioned below. onPause and onResume leave it alone unless
        // shopEnabled is set.
        if (!AppPaths.shopEnabled) {
            openShopButton.setVisibility(View.GONE);
        }
        infoButton.setOnClickListener(new InfoButtonClickListener(this));
        
        // Actual display pixels are used, so the ratio placement scales with any screen size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        
        // ボタン配置を変えます
        positionViewByRatio(screenWidth, screenHeight, takePictureButton, AppPaths.takePictureButtonRatios);
        positionViewByRatio(screenWidth, screenHeight, scrapbookButton, AppPaths.scrapbookButtonRatios);
        positionViewByRatio(screenWidth, screenHeight, openShopButton, AppPaths.shopButtonRatios);
    }

    /**
     * The new dialog is stored in the loadingDialog field before it is returned. Other classes
     * reach it only through that field, because showDialog keeps its own copy.
     */
    private Dialog createLoadingDialog() {
        // プログレスダイアログ作成と表示
        ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle(StringRes.load_data_title);
        loadingDialog.setMessage(getResources().getString(StringRes.load_data_msg));
        loadingDialog.setOnKeyListener(new LoadDataKeyListener(this));
        this.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * Builds the resolution guide with close and get-now buttons. Back is handled by
     * ResDialogKeyListener, so every way out goes through dismissResolutionDialog.
     */
    private Dialog createResolutionDialog() {
        Dialog resolutionDialog = new Dialog(this);
        resolutionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(this).inflate(
                LayoutRes.dialog_resopen, null);

        ImageView closeButton = (ImageView) contentView
                .findViewById(IdRes.dialog_res_btn_close);
        closeButton.setOnClickListener(new ResDialogCloseListener(this));

        ImageView getNowButton = (ImageView) contentView
                .findViewById(IdRes.dialog_res_btn_getnow);
        getNowButton.setOnClickListener(new ResDialogGetNowListener(this));

        resolutionDialog.setOnKeyListener(new ResDialogKeyListener(this));

        resolutionDialog.setContentView(contentView);

        int width, height;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        // The window keeps a 404:541 shape scaled to screen width. At 720 px wide, width =
        // 404/480*720 = 606 and height = 606*541/404 = 811. At exactly 480 px it is 404x541.
        if (width != 480) {
            width = (int) (404.0f / 480 * width);
            resolutionDialog.getWindow().setLayout(width,
                    (int) (width * 541.0f / 404));
        } else {
            resolutionDialog.getWindow().setLayout(404, 541);
        }

        return resolutionDialog;
    }

    /**
     * Builds the agreement dialog. The back-key listener gets the dialog itself, so it can test
     * isShowing on this instance.
     */
    private Dialog createAgreementDialog() {
        Dialog agreementDialog = new Dialog(this);
        agreementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(this).inflate(
                LayoutRes.dialog_agreement, null);

        TextView titleText = ((TextView) contentView
                .findViewById(IdRes.agreement_dialog_title_text));
        titleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        Button yesButton = (Button) contentView
                .findViewById(IdRes.agreement_dialog_yes);
        yesButton.setOnClickListener(new AgreementYesClickListener(this));

        Button noButton = (Button) contentView
                .findViewById(IdRes.agreement_dialog_no);
        noButton.setOnClickListener(new AgreementNoClickListener(this));

        agreementDialog.setOnKeyListener(new BackKeyDialogListener(this, agreementDialog));

        agreementDialog.setContentView(contentView);

        return agreementDialog;
    }

    /**
     * Builds, shows and returns the questionnaire only when the default locale's language equals
     * Japanese. Otherwise it returns null and no dialog appears. builder.show() already displays
     * it, so onCreateDialog only passes it back.
     */
    private Dialog createQuestionnaireDialog() {
        // ロカールは日本場合だけ　アンケート表示する
        Locale locale = Locale.JAPAN;
        String japaneseLanguage = locale.getLanguage();
        Locale defaultLocale = Locale.getDefault();
        String curLocale = defaultLocale.getLanguage();
        if (japaneseLanguage.equals(curLocale)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View layout = LayoutInflater.from(this).inflate(LayoutRes.dialog_questionnaire, null);
            CheckBox check = (CheckBox) layout.findViewById(IdRes.dialogQuestionnaireCheck);
            check.setOnCheckedChangeListener(new QuestionnaireCheckListener(this));
            builder.setTitle(StringRes.questionnaire_dialog_title);
            builder.setView(layout);
            builder.setPositiveButton(StringRes.questionnaire_dialog_ok, new QuestionnairePositiveListener(this));
            builder.setNegativeButton(StringRes.questionnaire_dialog_cancel, new QuestionnaireNegativeListener(this));
            return builder.show();
        }
        return null;
    }

    /**
     * 初期化します
     */
    private void initData() {
        // Closes the shared database connection if it is open before startup work begins.
        DatabaseHelper dbhelper = DatabaseHelper.getInstance(AppPaths.dbVersion);
        SQLiteDatabase db = dbhelper.getDatabase();
        if(db.isOpen()) {
            db.close();
        }
        
        // Set before the loading dialog appears, so LoadDataKeyListener's 30000 ms lock counts
        // from here.
        startTime = System.currentTimeMillis();
        // プログレスダイアログ作成と表示
        showDialog(1);

        // Runs in the background. Its onPostExecute removes the loading dialog and may run
        // checkShopNotification, so the dialog must already be shown.
        FontUnzipTask task = new FontUnzipTask(this);
        task.execute();

        // With agreementEnabled set, the agreement dialog may come first. Otherwise the flow goes
        // straight to the guide and resolution checks.
        if (AppPaths.agreementEnabled) {
            showAgreementIfNeeded();
        }
        else {
            proceedAfterAgreement();
        }
    }

    /**
     * Shows the agreement dialog (id 3) until its shown flag is "1". On later launches it goes
     * directly to proceedAfterAgreement. When the dialog is shown, proceedAfterAgreement runs
     * later from its button listeners instead.
     */
    private void showAgreementIfNeeded() {
        // 同意ダイアログが表示済チェック
        NoticeStore mtiPreference = new NoticeStore(this);
        String isAgreementDialogDisplayed = mtiPreference
                .getNoticeAgreementDialogState();
        if (!"1".equals(isAgreementDialogDisplayed)) {
            showDialog(3);
        }
        else {
            proceedAfterAgreement();
        }
    }

    /**
     * On the first run, opens the settings screen and marks the guide shown at once, so it is not
     * opened again even if the user leaves settings early. The resolution dialog then comes from
     * onActivityResult. On later runs the resolution dialog is checked directly, only when
     * shopEnabled is set.
     */
    final void proceedAfterAgreement() {
        // 解像度ガイドが表示済チェック
        NoticeStore mtiPreference = new NoticeStore(this);
        if (!mtiPreference.isResopenGuideShown()) {
            // 初回起動時はセッティング画面を開き
            // 解像度ガイドが表示済チェック用のキーの対する値をセットする
            launchSettingsForResult();
            mtiPreference.setResopenGuideShown();
            return;
        }
        if (AppPaths.shopEnabled) {
            showResolutionDialogIfNeeded();
        }
    }

    /**
     * Shows the resolution dialog (id 4) until dismissResolutionDialog has stored "1".
     */
    private void showResolutionDialogIfNeeded() {
        NoticeStore mtiPreference = new NoticeStore(this);
        String isResolutionDialogDisplayed = mtiPreference
                .getResopenDialogState();
        if (!"1".equals(isResolutionDialogDisplayed)) {
            showDialog(4);
        }
    }

    /**
     * Does nothing without an active notice that has a non-blank title and caption. A notice whose
     * order is not "1" only posts the notification. An order of "1" also shows the questionnaire
     * (id 2), but only while the answer is blank or "0" and the dialog state is not "1".
     */
    final void checkShopNotification() {
        if (userShopInfo == null
                || StringUtils.isBlank(userShopInfo.getTitle())
                || StringUtils.isBlank(userShopInfo.getCaption())) {
            return;
        }
        NoticeStore mtiPreference = new NoticeStore(this);
        String answer = mtiPreference.getAnswerState();
        String dialogshow = mtiPreference.getDialogState();
        if (!String.valueOf(userShopInfo.getOrder()).equals("1")) {
            postShopNotification();
        }
        else {
            if (StringUtils.isBlank(answer) || "0".equals(answer)) {
                if (!"1".equals(dialogshow)) {
                    showDialog(2);
                    postShopNotification();
                }
            }
        }
    }

    /**
     * Posts the notice as notification 99, which is removed on tap through FLAG_AUTO_CANCEL. Both
     * questionnaire listeners cancel the same id.
     */
    private void postShopNotification() {
        Notification notification = new Notification();
        notification.icon = DrawableIds.icon;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(this, AppPaths.getClassById(8));
        String offShopDomainStr = "http://"
                + getResources().getString(StringRes.domain)
                + getResources().getString(StringRes.shop_top);
        if (!StringUtils.isBlank(userShopInfo.getSubtitle())) {
            if (!userShopInfo.getSubtitle().startsWith(offShopDomainStr)) {
                intent = new Intent(this, AppPaths.getClassById(8));
            }
            else {
                intent = new Intent(this, AppPaths.getClassById(3));
            }
        }

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, 0);
        notification.setLatestEventInfo(this, userShopInfo.getTitle(),
                userShopInfo.getCaption(), contentIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(99, notification);
    }

    /**
     * 解像度案内ウィンドウを閉じます
     */
    final void dismissResolutionDialog() {
        // Stores "1" before closing, so the guide does not reappear on later launches, whichever
        // of close, get-now or back led here.
        new NoticeStore(this).setResopenDialogState("1");
        if (resolutionDialog != null && resolutionDialog.isShowing()) {
            resolutionDialog.dismiss();
        }
    }

    /**
     * 設定画面に遷移します
     */
    private void launchSettingsForResult() {
        // Tells onPause to leave the views in place for this one transition. Request code 10 is
        // matched in onActivityResult.
        suppressPauseHide = true;
        startActivityForResult(new Intent(this, AppPaths.getClassById(5)), 10);
    }

    @Override
    protected void removeMenuItem(Menu menu) {
        // Removes the menu entries from Menu.FIRST to Menu.FIRST + 3 that the base activity's menu
        // would otherwise show.
        menu.removeItem(Menu.FIRST);
        menu.removeItem(Menu.FIRST + 1);
        menu.removeItem(Menu.FIRST + 2);
        menu.removeItem(Menu.FIRST + 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen started by launchSettingsForResult leads to the
        // resolution dialog check.
        if (requestCode == 10 || resultCode == Activity.RESULT_OK) {
           if (AppPaths.shopEnabled) {
               showResolutionDialogIfNeeded();
           }
        }
    }
    /**
     * initData runs before bindViews, so dialogs and the settings screen may be requested before
     * the buttons are bound and positioned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.setEnabled(PicuteUtil.isDebuggable(getApplicationContext()));
        setContentView(LayoutRes.activity_camera_top);
        initData();
        bindViews();
        checkStorageSpace();
        MemoryUtil.logMemoryUsageAt("CameraTopActivity # onCreate");
    }

    /**
     * 【NOTICE】Activity生成処理をこのメソッドに実装禁止
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 3 and 4 store their dialogs in fields for the listeners. Id 1 stores its dialog
        // inside createLoadingDialog. Id 2 may return null outside Japanese locales.
        Dialog dialog = null;
        switch (id) {
        case 1:// プログレスダイアログ
            dialog = createLoadingDialog();
            break;
        case 2:// アンケートダイアログ
            dialog = createQuestionnaireDialog();
            break;
        case 3:// 同意ダイアログ
            dialog = createAgreementDialog();
            this.agreementDialog = dialog;
            return dialog;
        case 4:// 解像度ダイアログ
            dialog = createResolutionDialog();
            resolutionDialog = dialog;
            return dialog;
        default:
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PicuteUtil.releaseViewDrawables(findViewById(IdRes.top));
        Logger.logInfo("CameraTopActivity onDestroy");
    }

    @Override
    protected void onPause() {
        // Unless a settings transition is in progress, the background image and buttons are
        // dropped and the screen is filled with black while paused. The shop button is touched
        // only when shopEnabled is set, because bindViews left it GONE otherwise.
        if (!suppressPauseHide) {
            View topLayout = findViewById(IdRes.top);
            topLayout.setBackgroundDrawable(null);
            takePictureButton.setVisibility(View.GONE);
            scrapbookButton.setVisibility(View.GONE);
            // 購買モデル
            if (AppPaths.shopEnabled) {
              openShopButton.setVisibility(View.GONE);
            }
            infoButton.setVisibility(View.GONE);
            topLayout.setBackgroundColor(Color.BLACK);
        }
        // Cleared on every pause, so the suppression covers only the single pause that follows
        // launchSettingsForResult.
        suppressPauseHide = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restores the background and buttons hidden in onPause. This also runs on the first
        // resume after onCreate, when nothing was hidden.
        View topLayout = findViewById(IdRes.top);
        topLayout.setBackgroundResource(DrawableIds.bg_top);
        takePictureButton.setVisibility(View.VISIBLE);
        scrapbookButton.setVisibility(View.VISIBLE);
        // The shop button stays GONE when shopEnabled is off, as set in bindViews.
        if (AppPaths.shopEnabled) {
          openShopButton.setVisibility(View.VISIBLE);
        }
        infoButton.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
