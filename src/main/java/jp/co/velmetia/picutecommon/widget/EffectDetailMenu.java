/*
 * A panel with brightness and contrast seek bars for tuning one effect. Each bar runs from 0 to
 * 100, and 50 stands for a factor of 1.0. show wraps the given effect and its stored brightness
 * and contrast in a ParamedEffectDto and resets both bars to 50. The seek listeners and the done
 * and reset buttons all receive this panel. resetEffect requires that show and setListener have
 * run, because it writes to effectDto and notifies the listener.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;

/**
 * エフェクトの詳細設定を行うメニューViewクラス
 */
public class EffectDetailMenu extends RelativeLayout {

	private SeekBar brightBar ;
	private SeekBar contrastBar;
	ParamedEffectListener listener;

	ParamedEffectDto effectDto;
	
	public EffectDetailMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.menu_effect_detail, this);

		// アクションボタンの反映
		View doneBtn = findViewById(IdRes.btnDone);
		View offBtn = findViewById(IdRes.btnReset);
		doneBtn.setOnClickListener(new EffectDetailApplyListener(this));
		offBtn.setOnClickListener(new EffectDetailCloseListener(this));

		brightBar = (SeekBar) findViewById(IdRes.brightBar);
		contrastBar = (SeekBar) findViewById(IdRes.contrastBar);

		brightBar.setMax(100);
		contrastBar.setMax(100);

		// The bars are reset before their listeners are attached, so this first setProgress
		// reaches no listener.
		resetBars();

		brightBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		contrastBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
	}
	
	/**
	 * シークバーをリセットするメソッド
	 */
	private void resetBars() {
		// 50 × 1.0 = 50, the bar position for a factor of 1.0.
		brightBar.setProgress((int) (50 * 1.0f));
		contrastBar.setProgress((int) (50 * 1.0f));
	}

	/**
	 * 
	 * エフェクトの設定値を初期値に戻して通知する
	 */
	final void resetEffect() {
		float b = 1.0f;
		float c = 1.0f;
		effectDto.setBrightness(b);
		effectDto.setContrast(c);

		// The progress is 50 × factor. Because the seek listeners are attached by now, they may be
		// called with fromUser false.
		brightBar.setProgress((int) (50 * b));
		contrastBar.setProgress((int) (50 * c));
		// The listener gets the same dto instance that this panel keeps changing.
		this.listener.onEffectApply(this.effectDto);
	}

	/**
	 * 
	 * エフェクト設定メニューを非表示にする
	 */
	public void hide() {
		this.setVisibility(GONE);
	}

	/**
	 * 選択された画像のパラメータ設定値を表示する。
	 * 
	 * @param effectRes
	 *            エフェクト
	 */
	public void show(ResourceEffectDto effectRes) {
		float brightness = effectRes.getBrightness();
		float contrast = effectRes.getContrast();
		effectDto = new ParamedEffectDto(effectRes, brightness, contrast);
		// The bars return to 50 even when the effect's stored brightness or contrast differs; the
		// dto keeps the stored values.
		resetBars();
		this.setVisibility(VISIBLE);
	}

	public void setListener(ParamedEffectListener listener) {
		this.listener = listener;
	}
}
