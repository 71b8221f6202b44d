/*
 * Inflates the tilt-shift menu and binds its three buttons to the Line, Point and None tilt types.
 * Each tap is forwarded to the TiltTypeListener field, which is read at tap time, so setListener
 * may run or replace it after construction. show and hide only toggle visibility.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;

public class TiltShiftMenu extends LinearLayout {
	TiltTypeListener listener;

	public TiltShiftMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.menu_tiltshift, this);
		View btnFocusLine = findViewById(IdRes.btnFocusLine);
		View btnFocusCircle = findViewById(IdRes.btnFocusCircle);
		View btnFocusCancel = findViewById(IdRes.btnFocusCancel);
		btnFocusLine.setOnClickListener(new TiltLineClickListener(this));
		// The circle button maps to TiltType.Point.
		btnFocusCircle.setOnClickListener(new TiltPointClickListener(this));
		btnFocusCancel.setOnClickListener(new TiltNoneClickListener(this));
	}

	public void show() {
		this.setVisibility(VISIBLE);
	}

	public void hide() {
		this.setVisibility(GONE);
	}

	public void setListener(TiltTypeListener listener) {
		this.listener = listener;
	}

}
