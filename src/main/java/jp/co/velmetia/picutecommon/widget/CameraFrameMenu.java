/*
 * A slide-in panel for choosing a camera frame. It holds a single-choice list of frame categories,
 * a Gallery of the frames in the chosen category, and a label showing the category text. setup
 * must be called once after construction: it fills the category list from the ItemStore, wires the
 * click listeners for the list, the gallery and the close button, and preselects category index 1
 * through setStyle. setStyle reloads the gallery from frameSource each time it is called. show
 * plays a half-second slide-up animation, while hide only changes the visibility.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.adapter.GalleryAdapter;
import jp.co.velmetia.picutecommon.adapter.ThumbnailAdapter;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.control.store.ItemStore;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * カメラフレームメニューViewクラス。
 *
 */
public class CameraFrameMenu extends RelativeLayout {

	private ListView frameSubTypeList = null;
	private TranslateAnimation showAnimation = null;
	private TranslateAnimation hideAnimation = null;
	private ItemStore frameSource;
	private Gallery frameGallery;
	private CopyrightView copyrightView;
	private EditBitmapManager bitmapManager;
	
	public CameraFrameMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.menu_camera_frame, this);

		// Y moves from 1.0 to 0.0 of the view's own height, so the panel starts one full height
		// below its place and slides up into position over 500 ms.
		showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,  
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,  
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);  
		showAnimation.setDuration(500);

		hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,  
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,  
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		hideAnimation.setDuration(500);

		frameSubTypeList = (ListView) findViewById(IdRes.frame_sub_type);
		// Single choice mode means setItemChecked highlights only one category at a time.
		frameSubTypeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		frameGallery = (Gallery) findViewById(IdRes.galleryFrame);
		copyrightView = (CopyrightView) findViewById(IdRes.txtViewCopyright);
	}

	/**
	 * Requires setup to have run, because frameSource and bitmapManager are only set there.
	 */
	final void setStyle(ResourceFile category) {

		// Items are looked up by the category's path, not by its label.
		List itemSet = frameSource.getItemsByCategory(category.getPath());
		GalleryAdapter adapter = new GalleryAdapter(this.getContext(), itemSet, bitmapManager);
		frameGallery.setAdapter(adapter);
		
		// With 5 or more items the third item is selected; otherwise the middle one is. For
		// example, 4 items select index 2, 3 items index 1, and 1 or 0 items index 0.
		if (itemSet.size() >= 5) {
			frameGallery.setSelection(2);
		} else {
			frameGallery.setSelection(itemSet.size() / 2);
		}
     	
		String desc = category.getLabel();

		copyrightView.setText(desc);
	}
	
	/**
	 * カメラフレームメニューを表示するメソッド
	 */
	public void show() {
		setVisibility(VISIBLE);
		this.startAnimation(showAnimation);
	}

	/**
	 * カメラフレームメニューの設定を行うメソッド
	 * @param frameStore
	 * @param bitmapManager
	 * @param onSelect
	 */
	public void setup(ItemStore frameStore, EditBitmapManager bitmapManager, ResourcePickerListener onSelect) {
		this.frameSource = frameStore;
		this.bitmapManager = bitmapManager;
		// Entries are cast to ResourceFile below, so the store is expected to return ResourceFile
		// objects.
		List categories = frameStore.getAllItems();
		ThumbnailAdapter adapter = new ThumbnailAdapter(categories, bitmapManager);
		frameSubTypeList.setAdapter(adapter);

		frameSubTypeList.setOnItemClickListener(new CameraFrameStyleClickListener(this, adapter, categories , onSelect));
		// Index 1 is preselected in both the gallery and the list; with fewer than two categories
		// get(1) throws IndexOutOfBoundsException.
		setStyle((ResourceFile) categories.get(1));
		frameSubTypeList.setItemChecked(1, true);
		// 表示するGallery Viewにクリックイベントを追加

		frameGallery.setOnItemClickListener(new CameraFrameClickListener(this, onSelect));
		View doneBtn = findViewById(IdRes.frameCloseBtn);
		doneBtn.setOnClickListener(new CameraFrameButtonClickListener(this, onSelect));
	}

	/**
	 * カメラフレームメニューを非表示にするメソッド
	 */
	public void hide() {
		setVisibility(GONE);
	}
	
	/**
	 * カメラフレームメニューの表示状態を取得するメソッド
	 */
	@Override
	public boolean isShown() {
		// True for both VISIBLE and INVISIBLE. Unlike View.isShown, this ignores whether the
		// parent views are visible.
		return getVisibility() != GONE;
	}
}
