/*
 * A horizontal Gallery that lists background categories for the user to pick from. setup stores
 * the resource store, the bitmap manager and the selection listener. show then reads the
 * categories from the store, wraps them in a BackgroundListAdapter together with the bitmap
 * manager, attaches a click listener that receives this menu, and makes the menu visible. hide
 * removes it from layout by setting it to GONE.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Gallery;

import java.util.List;

import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.adapter.BackgroundListAdapter;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

public class BGSelectMenu extends Gallery {

	ResourceSelectListener selectListener;
	private ResourceStore resourceSource;
	private EditBitmapManager bitmapManager;

	public BGSelectMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the menu layout as children of this Gallery itself.
		inflater.inflate(LayoutRes.menu_bg_select, this);
	}

	/**
	 * setup() must run first, since resourceSource and bitmapManager are only assigned there. Each
	 * call builds a new adapter and click listener, replacing the previous ones.
	 */
	public void show() {
		// データソースとアダプタを設定
		List bgCategories = resourceSource
				.getResourceCategories();
		BackgroundListAdapter adapter = new BackgroundListAdapter(bgCategories, bitmapManager);
		setAdapter(adapter);
		setOnItemClickListener(new BGSelectMenuClickListener(this));
		// The initial selection is fixed at position 3, whatever the number of categories the
		// store returned.
		setSelection(3);
		
		this.setVisibility(VISIBLE);
	}

	public void setup(ResourceStore listStore,
			EditBitmapManager bitmapManager,
			ResourceSelectListener onSelect) {
		this.selectListener = onSelect;
		this.resourceSource = listStore;
		this.bitmapManager = bitmapManager;
	}

	public void hide() {
		this.setVisibility(GONE);
	}
}
