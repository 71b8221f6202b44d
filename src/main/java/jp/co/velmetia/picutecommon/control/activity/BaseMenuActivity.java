/*
 * Shows a thumbnail of one image and offers editing or sharing it. onCreate parses the "img" extra
 * into imageUri, checks that it opens and loads a thumbnail; any failure toasts and closes the
 * screen. Listeners are attached only after a bitmap has loaded, which needs a non-null "img", so
 * imageUri is set by the time editPicture or share can be used. onDestroy frees the shown
 * drawable.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.Toast;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.util.BitmapUtils;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

/**
 * 選択画像表示画面Activity
 * BaseActivity.startImagePreview opens it with the picked image's URI as the string "img" for
 * request 66; whatever this screen returns, the caller opens the picker again.
 */
public class BaseMenuActivity extends BaseActivity {

    /** 表示中の画像のURI. */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_gallery_preview);

        // A missing extra gives null, which leaves imageUri null and bitmap null and ends in the
        // failure branch below.
        String img = getIntent().getStringExtra("img");
        Bitmap bitmap = null;
        if (img != null) {
            imageUri = Uri.parse(img);
            // Unopenable URIs skip decoding entirely, so bitmap stays null.
            if (BitmapUtils.canOpenUri(this, imageUri)) {
                bitmap = BitmapUtils.loadThumbnail(this, imageUri);
            }
        }
        // Reached when "img" is absent, the URI cannot be opened, or the thumbnail load returns
        // null.
        if (bitmap == null) {
            // 画像を開けない場合
            Toast.makeText(this, getResources().getString(StringRes.msg_open_failure),
                    Toast.LENGTH_SHORT).show();
            // finish does not end onCreate; the return keeps the view from being filled and the
            // listeners from being attached on a closing screen.
            finish();
            return;
        }
        ((ImageView) findViewById(IdRes.galleryPreview)).setImageBitmap(bitmap);
        findViewById(IdRes.toEditPicture).setOnClickListener(new EditPictureClickListener(this));
        findViewById(IdRes.galleryShare).setOnClickListener(new GalleryShareClickListener(this));
    }

    /**
     * 表示中の画像で編集画面へ遷移する。
     * This screen stays open: finishing it would make the caller open the picker over the editor.
     */
    final void editPicture() {
        // Screen id 2 receives the same URI string under the same "img" key this screen read.
        Intent intent = new Intent(this, AppPaths.getClassById(2));
        intent.putExtra("img", imageUri.toString());
        startActivity(intent);
    }

    /**
     * 表示中の画像を共有する。
     */
    final void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any image-accepting app receive the picked file, whatever its
        // format.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(StringRes.share_text_title));
        intent.putExtra(Intent.EXTRA_TEXT, AppPaths.shareText);
        // The image travels as a URI in EXTRA_STREAM, not as bytes.
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);

        // createChooser makes the app list appear every time instead of reusing a default.
        startActivity(Intent.createChooser(intent, getResources().getString(StringRes.share_list_title)));
    }

    /*
     * (非 Javadoc)
     * @see BaseActivity#removeMenuItem()
     */
    @Override
    protected void removeMenuItem(Menu menu) {
        // albumId is inherited from BaseActivity.
        menu.removeItem(albumId);
    }

    @Override
    protected void onDestroy() {
        // 表示画像開放
        PicuteUtil.releaseViewDrawables(findViewById(IdRes.galleryPreview));
        // The drawable is released before super.onDestroy, while the view is still reachable.
        super.onDestroy();
    }
}
