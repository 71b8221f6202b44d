/*
 * Gives every subclass activity one shared options menu, installs the crash handler on each
 * create, and starts the app's screens. Picking and previewing images form a loop through
 * onActivityResult. When pickImage (code 77) returns an image, the preview opens for result (code
 * 66), and any return from the preview reopens the picker. The loop ends when the picker returns
 * without an image. Home, camera, info, shop and the preview start with FLAG_ACTIVITY_CLEAR_TOP;
 * the scrapbook does not.
 */
package jp.co.velmetia.picutecommon.control.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.CrashHandler;

/**
 * オプションメニューを提供するクラス
 */
public abstract class BaseActivity extends Activity {

    /**
     * These ids go to menu.add, and onOptionsItemSelected switches on them.
     */
    protected final int homeId = 1;
    /**
     * These must stay final with constant initializers, because the case labels in
     * onOptionsItemSelected accept only compile-time constants.
     */
    protected final int cameraId = 2;
    protected final int shopId = 3;
    protected final int albumId = 4;
    protected final int infoId = 5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result that is not OK or has no URI, such as when the user backs out, does
        // nothing, and so the pick-and-preview loop ends.
        if (requestCode == 77) {
            // 画像選択画面から遷移している場合
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // 結果の画像が選択されている場合は表示処理に移動
                startImagePreview(data.getData());
            }
        }

        else if (requestCode == 66) {
            // 画像表示画面から遷移している場合
            // 画像選択画面を開く
            pickImage();
        }
    }

    /**
     * 画像表示アクティビティへ遷移する<br>
     * @param uri 選択結果画像の画像URI
     */
    protected void startImagePreview(Uri uri) {
        Bundle bundle = new Bundle();
        // The URI goes as a string under the img extra to the activity class that AppPaths gives
        // for id 12.
        bundle.putString("img", uri.toString());
        Intent i = new Intent(this, AppPaths.getClassById(12));
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Code 66 makes onActivityResult reopen the picker, whatever result the preview returns.
        startActivityForResult(i, 66);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each created activity installs the shared CrashHandler again, with itself as the
        // context.
        super.onCreate(savedInstanceState);
        // ハンドラのインストール
        CrashHandler handler = CrashHandler.getInstance();

        // コンテキスト設定
        handler.install(this);
    }

    /**
     * ピきゅ~んRカメラエンジンを起動する
     * ※カメラ起動はアクティビティスタックを再構築するので、FLAG指定する。<br>
     */
    public void openCamera() {
        Intent intent = new Intent(this, AppPaths.getClassById(1));
        // When the target is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the activities
        // above it rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * ピきゅ~んホームを起動する<br>
     * ※ホームはアクティビティスタックを再構築するので、FLAG指定する。<br>
     */
    protected void openHome() {
        Intent intent = new Intent(this, AppPaths.getClassById(0));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * ピきゅ~んRバージョン情報を表示する
     * ※バージョン情報はアクティビティスタックを再構築するので、FLAG指定する。<br>
     */
    public void openInfo() {
        Intent intent = new Intent(this, AppPaths.getClassById(6));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void pickImage() {
        // The URI of the picked image returns to onActivityResult under code 77.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 77);
    }

    /**
     * ピきゅ~んRショップ画面を起動する
     * ※ショップ画面はアクティビティスタックを再構築するので、FLAG指定する。<br>
     */
    public void openShop() {
        Intent intent = new Intent(this, AppPaths.getClassById(3));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * ピきゅ~んRスクラップ画面を起動する
     */
    public void openScrapbook() {
        Intent i = new Intent(this, AppPaths.getClassById(2));
        // Started without CLEAR_TOP, so the scrapbook opens on top of the current stack.
        i.putExtra("scrapbook", true);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item orders 1 to 5 match the ids, so leaving out the shop item leaves a gap in the order
        // without moving the others.
        Resources r = getResources();
        // ホームメニュー
        MenuItem menuHome = menu.add(0, homeId, 1, r.getString(StringRes.menu_home));
        menuHome.setIcon(DrawableIds.ic_menu_home);
        // カメラメニュー
        MenuItem menuCamera = menu.add(0, cameraId, 2, r.getString(StringRes.menu_camera));
        menuCamera.setIcon(android.R.drawable.ic_menu_camera);
        // ショップメニュー
        if (AppPaths.shopEnabled) {
            MenuItem menuShop = menu.add(0, shopId, 3, r.getString(StringRes.menu_shop));
            menuShop.setIcon(DrawableIds.ic_menu_shop);
        }
        // アルバムメニュー
        MenuItem menuSelectAlbum = menu.add(0, albumId, 4, r.getString(StringRes.menu_album));
        menuSelectAlbum.setIcon(android.R.drawable.ic_menu_gallery);
        // ピきゅ~んＲについてメニュー
        MenuItem menuInfo = menu.add(0, infoId, 5, r.getString(StringRes.menu_info));
        menuInfo.setIcon(android.R.drawable.ic_menu_info_details);

        // 各クラスで作成した特有のメニューを追加
        removeMenuItem(menu);

        // removeMenuItem has already received the full base menu; Activity's default result is
        // true, so the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * サブクラスで追加するメニューアイテム作成用メソッド
     * @param menu メニュー
     */
    protected abstract void removeMenuItem(Menu menu);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids not listed here, such as ones a subclass adds, do nothing; every selection returns
        // the superclass result.
        switch (item.getItemId()) {
        case homeId:
            // ホーム
            openHome();
            break;
        case cameraId:
            // カメラ
            openCamera();
            break;
        case shopId:
            // ショップ
            openShop();
            break;
        case albumId:
            // アルバム
            pickImage();
            break;
        case infoId:
            // バージョン情報
            openInfo();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
