/*
 * Draws the picture bitmap and, over it, the edit hints for one target stamp: a fading outline
 * plus rotate/scale and delete handles. setup must run first to supply the bounds, renderer,
 * bitmap manager and listener. showHint sets the time windows and starts a Timer that runs a
 * redraw task every 50 ms. Each onDraw draws within those windows, repeats an active rotate/scale
 * control through the listener, and drops the target once the windows have passed. onTouchAt acts
 * on the handles only while the handle window (endTime) is set.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

import jp.co.velmetia.picutecommon.edit.control.ControlListener;
import jp.co.velmetia.picutecommon.edit.control.ControlType;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;

/**
 * コントロールViewクラス。
 */
public class ControlView extends View {

	private ModelRenderer modelRenderer;
	Handler handler = new Handler();
	private Rect bounds;
	private EditBitmapManager bitmapManager;
	private Stamp targetStamp;
	/**
	 * Time until which the stamp outline is shown; -1 means no outline.
	 */
	private long startTime = -1;
	/**
	 * Time until which the handles are shown and accept touches; -1 means no handles.
	 */
	private long endTime = -1;
	private ControlType activeControl = ControlType.NONE;
	/**
	 * Throttles how often an active control is repeated in drawControls.
	 */
	private long lastVibrateTime = -1;
	private Matrix matrix = new Matrix();
	private ControlListener controlListener;
	private boolean keepAspect;
	private Timer hintTimer;
	private DeleteHandle deleteDrawer;
	private ScaleRotateHandles rotateDrawer;
	private Vibrator vibrator;

	/**
	 * 表示時間を計算して返す
	 * 
	 * @param now
	 *            現在時刻
	 * @param end
	 *            表示終了時刻
	 * @return 残り表示時間の割合 (0.0〜1.0)
	 */
	private float remainingFraction(long now, long end) {
		// Fades only during the last second before end. For example, 1500 ms left gives 1.0, 400
		// ms gives 0.4, and a time already passed gives 0.0.
		long time = end - now;
		if (time > 1000) {
			return 1.0f;
		}
		else if (time < 0) {
			return 0.0f;
		}
		return (float) time / 1000.0f;
	}

	/**
	 * 
	 * コントロール描画
	 * 
	 * @param canvas
	 *            キャンバス
	 */
	private void drawControls(Canvas canvas) {
		if (targetStamp == null) {
			return;
		}

		// 更新
		long now = System.currentTimeMillis();
		// While a control is held, the handle window keeps being pushed 2 s into the future, so
		// the handles never fade during the drag.
		if (activeControl != ControlType.NONE && startTime >= 0) {

			// 描画の終了時刻
			endTime = 2000 + now;
			// The control is repeated at most once every 100 ms of drawing.
			if (now > lastVibrateTime + 100) {
				controlListener.onControl(activeControl, targetStamp);
				lastVibrateTime = now;

				// 0/90/180/270の位置で振動
				if (activeControl == ControlType.ROTATE_LEFT ||
						activeControl == ControlType.ROTATE_RIGHT) {
					// At each multiple of 90 degrees the device vibrates for 200 ms, and the next
					// step is delayed by an extra 600 ms (700 ms in total), so rotation pauses at
					// right angles.
					if (targetStamp.angle % 90 == 0) {
						lastVibrateTime += 600;
						this.vibrator.vibrate(200);
					}
				}
			}
		}

		// 描画ルーチン (ピクチャ座標系で描く)
		canvas.save();
		canvas.clipRect(bounds);
		Matrix pcs2ccs = modelRenderer.getBaseMatrix();
		matrix.set(canvas.getMatrix());
		// preConcat applies the picture-to-canvas mapping first and the existing canvas matrix
		// after it, so the stamp and handles can be drawn in picture coordinates.
		matrix.preConcat(pcs2ccs);
		canvas.setMatrix(matrix);

		// スタンプの枠描画
		if (now < startTime) {
			// The outline fades out during the last second before startTime.
			float alpha = remainingFraction(now, startTime);
			modelRenderer.drawStampOutline(canvas, this.targetStamp, bitmapManager, alpha);
		}

		if (now < endTime) {
			float alpha = remainingFraction(now, endTime);
			this.rotateDrawer.draw(canvas, this.bitmapManager, alpha);
			this.deleteDrawer.draw(canvas, this.bitmapManager, alpha);
		}

		// Undoes the clip and the matrix, so later drawing uses plain canvas coordinates again.
		canvas.restore();

		// endTime takes precedence when it is set. A non-collection hint ends at startTime (now +
		// 2000); a collection hint ends at endTime (now + 4000).
		long limit = (startTime > 0) ? startTime : -1;
		if (endTime > 0) {
			limit = endTime;
		}

		// 枠の描画を終了するタイミング
		if (limit >= 0 && now > limit) {
			targetStamp = null;
			startTime = -1;
			endTime = -1;
			cancelHint();
		}
	}

	/**
	 * 写真の背景描画
	 * 
	 * @param canvas
	 *            キャンバス
	 */
	private void drawPicture(Canvas canvas) {

		Bitmap b = bitmapManager.getPixelBitmap();
		if (b != null) {
			// The pixel bitmap is scaled into the same bounds that clip the controls.
			canvas.drawBitmap(b, null /* src */, bounds, null/* paint */);
		}
	}

	private void cancelHint() {
		if (this.hintTimer != null) {
			// The field is nulled after cancel, so calling cancelHint again does nothing.
			this.hintTimer.cancel();
			this.hintTimer = null;
		}
	}

	public ControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(0);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void resetControl() {
		activeControl = ControlType.NONE;
	}

	public void setup(Rect bounds, ModelRenderer modelRenderer,
			EditBitmapManager bitmapManager,
			ControlListener controlListener) {
		Context context = getContext();
		// New handle drawers are created on each setup, bound to the given bitmap manager.
		this.rotateDrawer = new ScaleRotateHandles(context, bitmapManager);
		this.deleteDrawer = new DeleteHandle(context, bitmapManager);
		this.bounds = bounds;
		this.modelRenderer = modelRenderer;
		this.bitmapManager = bitmapManager;
		this.controlListener = controlListener;
		// Portrait photos make the handle placement keep the aspect ratio.
		this.keepAspect = bitmapManager.isPortrait();
	}

	public void showHint(boolean collectionMode) {
		if (this.targetStamp != null) {
			// Any earlier timer is cancelled first, so only one timer drives the redraws.
			cancelHint();

			this.hintTimer = new Timer();

			// 現在時刻
			long now = System.currentTimeMillis();
			this.startTime = now + 2000;

			// In collection mode the handles are placed at the stamp position and kept for 4 s;
			// otherwise only the outline is shown, for 2 s.
			if (collectionMode) {
				this.endTime = now + 4000;
				rotateDrawer.setPosition(this.targetStamp.x, this.targetStamp.y, keepAspect);
				int w = bitmapManager.getPhotoWidth();
				int h = bitmapManager.getPhotoHeight();
				deleteDrawer.place(targetStamp.x, targetStamp.y, keepAspect, w, h);
			}
			else {
				this.endTime = -1;
			}
			
			// 定期的にonDrawが呼ばれるようスケジュール
			ControlViewRedrawTask task = new ControlViewRedrawTask(this);
			// The first run is immediate, then one every 50 ms until cancelHint.
			this.hintTimer.schedule(task, 0, 50);
		}
	}

	public boolean onTouchAt(float x, float y) {

		boolean result = false;
		// Touches reach the handles only while a handle window exists; the delete handle is
		// checked before the rotate handles.
		if (endTime >= 0) {

			if (deleteDrawer.hitTest(x, y)) {

				// 削除実行
				controlListener.onControl(ControlType.DELETE, targetStamp);
				targetStamp = null;
				startTime = -1;
				endTime = -1;
				cancelHint();

				result = true;
			}
			else {

				// 回転実行
				ControlType type = rotateDrawer.findControlAt(x, y);
				if (type != ControlType.NONE) {

					// activeControl stays set until resetControl, and drawControls keeps repeating
					// it meanwhile.
					activeControl = type;
					controlListener.onControl(type, targetStamp);
					// Starting the throttle at now means the first repeat in drawControls comes at
					// least 100 ms after this direct call.
					lastVibrateTime = System.currentTimeMillis();
					result = true;
				}
			}
		}

		return result;
	}

	public void stopHint() {
		this.cancelHint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean editMode = this.isInEditMode();
		// Nothing is drawn until setup has supplied a manager that reports ready.
		if (!editMode && bitmapManager != null && bitmapManager.isReady()) {
			drawPicture(canvas);
			drawControls(canvas);
		}
	}

	/**
	 * 操作対象のスタンプを指定する。
	 * 
	 * @param stamp
	 *            指定されたスタンプ
	 */
	public void setTargetStamp(Stamp stamp) {
		this.targetStamp = stamp;
		// A new target shows nothing until showHint opens its windows again.
		startTime = -1;
		endTime = -1;
		cancelHint();
	}
}
