/*
 * Dialog button handler that opens the URI given at construction through a view intent started
 * from the shop activity, so the system picks the app that shows it.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * エラーダイアログの「詳細」ボタンを押した時のリスナーです。
 */
class LearnMoreListener implements DialogInterface.OnClickListener {
    private final Uri uri;

    final BaseShopActivity activity;

    LearnMoreListener(BaseShopActivity activity, Uri uri) {

        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }
}
