/*
 * Moves, rotates and scales one stamp under the user's fingers, and records the edit in history
 * when the touch ends. beginGesture picks the stamp under the first finger and stores the drag
 * offset and the two-finger baseline. updateGesture applies drags, rotation from the turning
 * finger line and the latest pinch factor to that stamp. endGesture reports the stamp to the
 * HistoryManager if it changed, then clears it. The caller must also pass each event to
 * onTouchEvent, so the ScaleGestureDetector callbacks update scaleFactor before updateGesture
 * reads it.
 */
package jp.co.velmetia.picutecommon.edit.control;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.history.HistoryManager;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

/**
 * マルチタッチジェスチャ処理<br>
 */
public class StampGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    
    // スケーリングの閾値。1.0からこの値までの拡大縮小は無視する
    private static float scaleThreshold = 0.02f;
    
    // 1本目の指の位置
    private PointF touchStart = new PointF();
    // 2本目の指の位置
    private PointF touchCurrent = new PointF();
    
    // タッチモード（0:なし 1:ポイント 2:ライン）
    private int mode = 0;
    
    // ポイントモードでドラッグさせるか
    private boolean dragging = false;
    // 変更したかどうか
    private boolean modified = false;

    // スケーリングイベントの処理
    private ScaleGestureDetector scaleDetector;

    /**
     * Offset from the stamp position to the first finger, fixed in beginGesture, so a drag keeps
     * the stamp at the same spot under the finger.
     */
    private PointF dragOffset = new PointF();

    /**
     * Last ratio reported by onScale. It is set to 1 at pinch start and end, which is inside the
     * ignored band, so no scaling happens between pinches.
     */
    private float scaleFactor;
    
    /**
     * Stamp being manipulated. It is null outside a gesture, and then updateGesture and endGesture
     * do nothing and return false.
     */
    private Stamp stamp;

    public StampGestureHandler(Context context) {
        // 拡大縮小のイベントハンドラ
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Returns angle minus base after normalizing both, wrapped into -180..180 so a turn across the
     * 0/360 seam stays small: a normalized difference of 340 becomes -20.
     */
    private float angleDifference(float angle, float base) {
        float baseNormalized = PicuteUtil.normalizeAngle(base);
        float angleNormalized = PicuteUtil.normalizeAngle(angle);

        float diff = angleNormalized - baseNormalized;
        if (diff < -180) {
            diff += 360;
        } else {
            if (diff > 180) {
                diff -= 360;
            }
        }
        return diff;
    }

    /**
     * Returns the new finger-line angle minus the stored one, in degrees. Example: a stored vector
     * (1,0) is 0 degrees and a new vector (0,1) is 90; angleDifference(0, 90) is -90, so 90 is
     * returned.
     */
    private float computeRotation(float x1, float y1, 
    							float x2, float y2, 
    							PointF first, PointF second) {
        float oldRad = (float) Math.atan2(first.y - second.y, first.x - second.x);
        float newRad = (float) Math.atan2(y1 - y2, x1 - x2);
        return -angleDifference((float) Math.toDegrees(oldRad), (float) Math.toDegrees(newRad));
    }

    private void applyScale(float scaleFactor) {
        // Factors inside (0.98, 1.02) are dropped as jitter: 1.01 leaves the scale unchanged,
        // while 1.05 on a scale of 2 gives 2.1.
        if (scaleFactor < (1 + scaleThreshold) && scaleFactor > (1 - scaleThreshold)) {
            return;
        }
        
        float scale = stamp.scale * scaleFactor;
        
        // A result below AppPaths.minStampScale is rejected and the stamp keeps its previous scale.
        if (scale < AppPaths.minStampScale) {
            return;
        }
        
        stamp.scale = scale;
        
        modified = true;
    }

    private void applyRotation(float degrees) {
        stamp.angle += degrees;
        modified = true;
    }

    private void moveStamp(float x, float y) {
        stamp.x = x;
        stamp.y = y;
        modified = true;
    }

    /**
     * スタンプのタッチに対して処理を開始<br>
     * 
     * @param x1 1本目の指のx座標
     * @param y1 1本目の指のy座標
     * @param x2 2本目の指のx座標
     * @param y2 2本目の指のy座標
     * @param multiTouch if true マルチタッチ
     * @param model モデル
     * @param modelRenderer モデルレンダラ
     * @param bitmapManager BitMap処理
     * @return タッチされたスタンプ
     */
    public Stamp beginGesture(float x1, float y1, float x2, float y2, boolean multiTouch, PicuteModel model, ModelRenderer modelRenderer,
            EditBitmapManager bitmapManager) {
        // 触られたスタンプを探す
        Stamp found = modelRenderer.findStampAt(model, bitmapManager, x1, y1);
        
        // With no stamp under the finger, the handler keeps its previous state and the caller gets
        // null.
        if (found == null) {
            return null;
        }
        stamp = found;
        modified = false;
        
        dragOffset.x = x1 - stamp.x;
        dragOffset.y = y1 - stamp.y;

        if (multiTouch) {
            touchStart.x = x1;
            touchStart.y = y1;
            touchCurrent.x = x2;
            touchCurrent.y = y2;

            dragging = false;
            mode = 2;
        } else {
            dragging = true;
            mode = 1;
        }
        
        return stamp;
    }

    /**
     * スタンプのタッチで移動と拡大縮小を処理<br>
     * 
     * @param x1 1本目の指のx座標
     * @param y1 1本目の指のy座標
     * @param x2 2本目の指のx座標
     * @param y2 2本目の指のy座標
     * @param multiTouch if true マルチタッチ操作中
     * 
     */
    public boolean updateGesture(float x1, float y1, float x2, float y2, boolean multiTouch) {
        if (stamp == null) {
            return false;
        }
        
        // タッチ位置がスタンプの位置の近くかチェック
        float dx = (x1 - dragOffset.x) - stamp.x;
        // dx and dy are how far the stamp would move. The check below drops the whole update,
        // including rotation and scaling, while that move stays within 5 units on both axes.
        float dy = (y1 - dragOffset.y) - stamp.y;
        // 誤タッチ防止処理
        if (-5f <= dx && dx <= 5f && -5f <= dy && dy <= 5f) {
            return false;
        }

        // スタンプ操作中の処理
        if (multiTouch) {
            // スタンプの移動中ではない（２点操作）
            dragging = false;
            // ２点操作中を指定
            mode = 2;
            // 回転量を算出
            float degrees = computeRotation(x1, y1, x2, y2, touchStart, touchCurrent);
            // Steps of 15 degrees or more are discarded as jumps. The baseline below is still
            // updated, so the next step is measured from the new finger positions.
            if (Math.abs(degrees) < 15) {
                applyRotation(degrees);
            }

            touchStart.x = x1;
            touchStart.y = y1;
            touchCurrent.x = x2;
            touchCurrent.y = y2;
            
            // 拡大縮小
            applyScale(scaleFactor);
            return true;
        }

        // ２点操作からの切り替え
        if (mode == 2) {
            // On leaving two-finger mode this update only switches the mode. The next one sets
            // dragging and the one after that moves the stamp, so two single-finger updates pass
            // before dragging resumes.
            mode = 1;
        } else {
            // ドラッグ中処理
            if (dragging) {
                // スタンプの位置座標を設定する
                moveStamp(x1 - dragOffset.x, y1 - dragOffset.y);
            } else {
                dragging = true;
            }
        }
        
        return true;
    }

    /**
     * タッチ終了処理<br>
     * 
     * @param historyManager ヒストリマネージャ
     * @return スタンプを処理していた場合true
     */
    public boolean endGesture(HistoryManager historyManager) {
        if (stamp == null) {
            return false;
        }
        mode = 0;
        
        // 変更があったらヒストリに登録
        if (modified) {
            historyManager.stampEdited(stamp);
        }

        modified = false;
        // Clearing the stamp makes updateGesture a no-op until the next successful beginGesture.
        stamp = null;
        
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaleFactor = 1;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        scaleFactor = 1;
    }

    /**
     * イベントを拡大縮小イベント処理に渡す<br>
     * 
     * @param ev
     */
    public void onTouchEvent(MotionEvent ev) {
        // If events are not fed here, scaleFactor keeps its last value and updateGesture keeps
        // applying it.
        scaleDetector.onTouchEvent(ev);
    }
}
