package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;

/**
 * 編集画像に貼り付けた文字・スタンプ等を描画するための{@link View}。
 * 
 */
public class StampView extends View {

	/**
	 * 描画対象のモデル。
	 */
	private PicuteModel model;

	/**
	 * モデル描画用クラス。
	 */
	private ModelRenderer renderer;

	/**
	 * モデルに描画するスタンプ等のビットマップ。<br />
	 * nullの場合は何も描画しない。
	 */
	private EditBitmapManager bitmapManager;
	
	/**
	 * モデルの描画を行う領域。
	 */
	private Rect renderRect;
	
	/**
	 * Matrixを2つ使って計算を行うので、描画処理中はこれを再利用させる。
	 */
	private Matrix drawMatrix = new Matrix();
	
	
	
	
	public StampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	
	/**
	 * このViewで使用するクラスをセットする。
	 */
	public void configure(PicuteModel model, ModelRenderer renderer, EditBitmapManager bitmapManager) {
		this.model = model;
		this.renderer = renderer;
		this.bitmapManager = bitmapManager;
	}
	
	
	
	/**
	 * Draws only after configure() and once bitmapManager is ready; nothing is drawn in the layout
	 * editor. renderRect must be set by setRenderRect before the first ready draw.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!isInEditMode() && bitmapManager != null && bitmapManager.isReady()) {
			canvas.save();
			
			// 画像が表示されている範囲内だけ描画
			Matrix canvasMatrix = canvas.getMatrix();
			canvas.clipRect(renderRect);
			
			// レンダラーの基準行列をキャンバスの行列に掛け合わせる
			Matrix baseMatrix = renderer.getBaseMatrix();
			drawMatrix.set(canvasMatrix);
			// preConcat makes the result canvas × base, so the base matrix maps model coordinates
			// first and the view's own transform applies after it.
			drawMatrix.preConcat(baseMatrix);
			canvas.setMatrix(drawMatrix);
			
			renderer.drawModel(canvas, model, bitmapManager);
			
			// save() came before the clip and setMatrix, so this undoes both.
			canvas.restore();
		}
	}



	/**
	 * モデルの描画を行う領域を設定する。
	 */
	public void setRenderRect(Rect renderRect) {
		this.renderRect = renderRect;
	}
}
