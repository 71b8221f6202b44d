/*
 * Turns a tapped list row into a string by calling toString on the adapter's item at that
 * position, then passes that string to openItem on the activity.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * インフォメーション一覧の項目選択
 */
class InfoItemClickListener implements AdapterView.OnItemClickListener {
    final BaseInfoActivity activity;

    InfoItemClickListener(BaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openItem(parent.getItemAtPosition(position).toString());
    }
}
