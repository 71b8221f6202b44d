package jp.co.velmetia.picutecommon.control.activity;

import android.app.Activity;
import android.os.Bundle;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;

/**
 * 初回起動時ガイド画面Activity
 * BaseCameraTopActivity starts it once for request 10 and accepts any result. Its manifest theme is
 * translucent, so the top screen stays visible behind the guide.
 */
public class BaseGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_guide);
        // 閉じるボタン
        findViewById(IdRes.img_Close).setOnClickListener(new GuideCloseClickListener(this));
    }
}
