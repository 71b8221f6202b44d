package jp.co.velmetia.picutecommon.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.InfoIds;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;

/**
 * インフォメーション一覧画面Activity
 * The list is InfoIds.info_items while the agreement feature is on, else info_items_noagreement.
 * A tapped row opens its screen by its label, so the two arrays may differ in order and length.
 */
public class BaseInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_info);

        int itemsId = AppPaths.agreementEnabled ? InfoIds.info_items : InfoIds.info_items_noagreement;
        ListView infoList = (ListView) findViewById(IdRes.info_list);
        infoList.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1,
                getResources().getTextArray(itemsId)));
        infoList.setOnItemClickListener(new InfoItemClickListener(this));
    }

    /**
     * 選択された項目の画面へ遷移する
     * @param label 選択された項目の表示名
     */
    final void openItem(String label) {
        int screenId;
        if (label.equals(getString(StringRes.info_item_appAbout))) {
            // アプリについて
            screenId = 11;
        } else if (label.equals(getString(StringRes.info_item_enquiry))) {
            // お問い合わせ
            screenId = 10;
        } else if (label.equals(getString(StringRes.info_item_caution))) {
            // 注意事項
            screenId = 7;
        } else {
            return;
        }
        startActivity(new Intent(this, AppPaths.getClassById(screenId)));
    }

    /*
     * (非 Javadoc)
     * @see BaseActivity#removeMenuItem()
     */
    @Override
    protected void removeMenuItem(Menu menu) {
        menu.removeItem(infoId);
    }
}
