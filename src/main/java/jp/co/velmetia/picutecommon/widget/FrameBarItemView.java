/*
 * Checkable list cell that wraps one inflated item layout and shows a bitmap in its image view.
 * Its background comes from two four-entry tables indexed by position modulo 4, using the dark
 * table while checked. Every change to checked or position goes through updateBackground, so the
 * background always matches the current state.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;

/**
 * 枠付き画像1つ分の{@link View}。
 */
public class FrameBarItemView extends LinearLayout implements Checkable {

	/**
	 * Unchecked backgrounds, indexed by position modulo the array length: positions 0 to 3 map
	 * straight across and position 5 reuses entry 1.
	 */
	private static final int[] frameBackgrounds = new int[] {
		DrawableIds.frame_bar_bg01,
		DrawableIds.frame_bar_bg02,
		DrawableIds.frame_bar_bg03,
		DrawableIds.frame_bar_bg04
	};
	
	/**
	 * Checked counterparts, kept entry for entry parallel to frameBackgrounds because both tables
	 * are indexed with the same position.
	 */
	private static final int[] darkFrameBackgrounds = new int[] {
		DrawableIds.frame_bar_bg01_d,
		DrawableIds.frame_bar_bg02_d,
		DrawableIds.frame_bar_bg03_d,
		DrawableIds.frame_bar_bg04_d
	};
	
	/** 配置されたimageView */
	private ImageView imageView;
	
	/** 選択状態 */
	private boolean checked = false;
	
	/** FrameBarのどの位置か（0-origin） */
	private int position;
	
	/** レイアウトを読み込んだviewのルート */
	private View itemView;
	
	
	/**
	 * コンストラクタ。
	 */
	public FrameBarItemView(Context context, int position) {
		super(context);
		this.position = position;
		
		// AbsListView params let this view be returned directly from a list adapter's getView.
		setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the background can be set on itemView before addView
        // attaches it below.
        itemView = inflater.inflate(LayoutRes.items_stamp_style, this, false);
        imageView = (ImageView) itemView.findViewById(IdRes.image);
        
        updateBackground();
        
        addView(itemView);
	}
	
	
	/**
	 * A negative position gives a negative remainder and throws ArrayIndexOutOfBoundsException, so
	 * positions must be zero or more.
	 */
	private void updateBackground() {
        // 位置ごとに背景を変更
        if (checked) {
        	itemView.setBackgroundResource(darkFrameBackgrounds[position % darkFrameBackgrounds.length]);
		} else {
			itemView.setBackgroundResource(frameBackgrounds[position % frameBackgrounds.length]);
		}
	}
	
	
	@Override
	public boolean isChecked() {
		return checked;
	}
	

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		updateBackground();
	}

	/**
	 * 画像として表示させる{@link Bitmap}をセットする。
	 */
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
	
	
	/**
	 * 背景の設定に使用する位置を変更する。
	 */
	public void setPosition(int position) {
		this.position = position;
		updateBackground();
	}


	@Override
	public void toggle() {
		this.checked = !checked;
		updateBackground();
	}
}
