/*
 * A toolbar of edit buttons that switches between the editor's submenus: stamp, effect, effect
 * detail, frame, pen, tilt-shift and background. setup must run before use. It inflates one of two
 * layouts, five photo buttons or four scrapbook buttons, tags each button with an EditType, and
 * stores the submenus and the listener. onClick reads the tag, calls onAccept, hides every submenu
 * other than the chosen one, and then toggles the chosen one. The effect menus hide this bar while
 * they are open, and showMenu brings it back.
 */
package jp.co.velmetia.picutecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.TiltType;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;

/**
 * 編集メニューViewクラス。
 */
public class EditSelectMenu extends LinearLayout implements View.OnClickListener {

	/**
	 * These values are stored as view tags and read back in onClick.
	 */
	private enum EditType {
		STAMP,
		EFFECT,
		FRAME,
		PEN,
		FOCUS,
		GALLERY,
		BG,
	}

	/**
	 * The order must match the tag assignments in setup; index 4 is the focus button that
	 * setTiltType changes.
	 */
	private static final int[] photoButtonIds = new int[]{
			IdRes.btnStamp, IdRes.btnEffect, IdRes.btnFrame, IdRes.btnPen, IdRes.btnFocus,
	};

	private static final int[] scrapbookButtonIds = new int[]{
			IdRes.btnGallery, IdRes.btnStamp, IdRes.btnPen, IdRes.btnBG,
	};

	private ConfirmActionListener selectListener;

	private ImageView[] buttons;
	private StampMenu stampMenu;
	private FrameMenu frameMenu;
	private PenSelectMenu penMenu;
	private EffectSelectMenu effectMenu;
	private EffectDetailMenu effectDetailMenu;
	private TiltShiftMenu tiltShiftMenu;
	private BGSelectMenu bgMenu;
	private View menuBackground;
	private boolean scrapbookMode;
	private EditBitmapManager bitmapManager;
	private PicuteModel picuteModel;

	public EditSelectMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		// エディタモード
		if (this.isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(LayoutRes.menu_edit_select, this);
		}
	}

	/**
	 * The bar and the shared background view are always shown or hidden together.
	 */
	private void showMenu() {
		this.setVisibility(View.VISIBLE);
		this.menuBackground.setVisibility(View.VISIBLE);
	}

	private void hideMenu() {
		// 背景は非表示
		this.setVisibility(View.GONE);
		this.menuBackground.setVisibility(View.GONE);
	}

	/**
	 * Hides every submenu and deselects every button, then brings the bar back.
	 */
	public void closeAllMenus() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSelected(false);
		}
		this.stampMenu.hide();
		this.effectMenu.hide();
		this.effectDetailMenu.hide();
		this.frameMenu.hide();
		this.penMenu.hide();
		this.tiltShiftMenu.hide();
		this.bgMenu.hide();
		showMenu();
	}

	public void showEffectDetail(ResourceEffectDto effect) {
		this.effectMenu.hide();
		this.effectDetailMenu.show(effect);
	}

	/**
	 * EditMenuのセットアップを行う。
	 */
	public void setup(StampMenu stampMenu, FrameMenu frameMenu, PenSelectMenu penMenu,
			EffectSelectMenu effectMenu,
			EffectDetailMenu effectDetailMenu,
			TiltShiftMenu tiltShiftMenu,
			BGSelectMenu bgMenu,
			View menuBackground,
			boolean scrapbookMode,
			PicuteModel picuteModel,
			EditBitmapManager bitmapManager,
			ConfirmActionListener selectListener) {

		this.picuteModel = picuteModel;
		this.bitmapManager = bitmapManager;
		this.scrapbookMode = scrapbookMode;
		this.menuBackground = menuBackground;

		// レイアウトを読み込み
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (!scrapbookMode) {
			buttons = new ImageView[photoButtonIds.length];
			inflater.inflate(LayoutRes.menu_edit_select, this);
			// ボタン設定
			for (int i = 0; i < buttons.length; i++) {
				buttons[i] = (ImageView) findViewById(photoButtonIds[i]);
				buttons[i].setOnClickListener(this);
			}

			// The tags follow the order of photoButtonIds.
			buttons[0].setTag(EditType.STAMP);
			buttons[1].setTag(EditType.EFFECT);
			buttons[2].setTag(EditType.FRAME);
			buttons[3].setTag(EditType.PEN);
			buttons[4].setTag(EditType.FOCUS);
		}
		else {
			buttons = new ImageView[scrapbookButtonIds.length];
			// The scrapbook layout has no effect, frame or focus buttons. Those submenus are still
			// hidden unconditionally in closeAllMenus and onClick, so they must be supplied here
			// too.
			inflater.inflate(LayoutRes.menu_edit_select_scrapbook, this);
			for (int i = 0; i < buttons.length; i++) {
				buttons[i] = (ImageView) findViewById(scrapbookButtonIds[i]);
				buttons[i].setOnClickListener(this);
			}

			buttons[0].setTag(EditType.GALLERY);
			buttons[1].setTag(EditType.STAMP);
			buttons[2].setTag(EditType.PEN);
			buttons[3].setTag(EditType.BG);
		}

		this.stampMenu = stampMenu;
		this.frameMenu = frameMenu;
		this.penMenu = penMenu;
		this.effectMenu = effectMenu;
		this.effectDetailMenu = effectDetailMenu;
		this.tiltShiftMenu = tiltShiftMenu;
		this.bgMenu = bgMenu;

		this.selectListener = selectListener;
	}

	/**
	 * メニューを閉じる。
	 * 
	 */
	public boolean closeTopMenu() {
		// Only the first visible submenu in the order below is closed. The result is false when
		// none of them was shown.
		boolean processed = false;

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSelected(false);
		}

		if (this.stampMenu.isShown()) {
			this.stampMenu.hide();
			processed = true;
		}
		else if (this.effectMenu.isShown()) {
			this.effectMenu.hide();
			showMenu();
			processed = true;
		}
		else if (this.effectDetailMenu.isShown()) {
			this.effectDetailMenu.hide();
			showMenu();
			processed = true;
		}
		else if (this.frameMenu.isShown()) {
			this.frameMenu.hide();
			processed = true;
		}
		else if (this.penMenu.isShown()) {
			this.penMenu.hide();
			processed = true;
		}
		else if (this.tiltShiftMenu.isShown()) {
			this.tiltShiftMenu.hide();
			processed = true;
		}
		else if (this.bgMenu.isShown()) {
			this.bgMenu.hide();
			processed = true;
		}

		return processed;
	}

	/**
	 * クリック時のアクション設定。
	 * 
	 * @param v
	 *            View
	 */
	@Override
	public void onClick(View v) {
		EditType tag = (EditType) v.getTag();

		// onAccept is called on every button press, before any menu changes, including the gallery
		// button.
		selectListener.onAccept();

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSelected(false);
		}

		// 部品メニューとアクション項目のメニューがかぶらない様にする
		if (tag != EditType.STAMP) {
			this.stampMenu.hide();
		}

		if (tag != EditType.EFFECT) {
			this.effectMenu.hide();
			this.effectDetailMenu.hide();
			showMenu();
		}

		if (tag != EditType.FRAME) {
			this.frameMenu.hide();
		}

		if (tag != EditType.PEN) {
			this.penMenu.hide();
		}

		if (tag != EditType.FOCUS) {
			this.tiltShiftMenu.hide();
		}

		if (tag != EditType.BG) {
			this.bgMenu.hide();
		}

		if (tag == EditType.STAMP) {
			// A second tap closes the menu; the button stays deselected because all buttons were
			// cleared above.
			if (this.stampMenu.isShown()) {
				this.stampMenu.hide();
			} else {
				this.stampMenu.show();
				v.setSelected(true);
			}
		}
		else if (tag == EditType.EFFECT) {
			if (this.effectMenu.isShown()) {
				this.effectMenu.hide();
				showMenu();
			}
			else if (this.effectDetailMenu.isShown()) {
				this.effectDetailMenu.hide();
				showMenu();
			}
			else {
				// The effect menu opens with the model's current effect, and the bar is hidden
				// while it is open.
				this.effectMenu.show(picuteModel.getEffect());
				this.hideMenu();
				v.setSelected(true);
			}
		}
		else if (tag == EditType.FRAME) {
			if (this.frameMenu.isShown()) {
				this.frameMenu.hide();
			} else {
				this.frameMenu.show();
				v.setSelected(true);
			}
		}
		else if (tag == EditType.PEN) {
			if (this.penMenu.isShown()) {
				this.penMenu.hide();
			}
			else {
				// The pen menu is opened through loadPens rather than show.
				this.penMenu.loadPens();
				v.setSelected(true);
			}
		}
		else if (tag == EditType.FOCUS) {
			if (this.tiltShiftMenu.isShown()) {
				this.tiltShiftMenu.hide();
			}
			else {
				this.tiltShiftMenu.show();
				v.setSelected(true);
			}
		}
		else if (tag == EditType.BG) {
			if (this.bgMenu.isShown()) {
				this.bgMenu.hide();
			}
			else {
				this.bgMenu.show();
				v.setSelected(true);
			}
		}
		else if (tag == EditType.GALLERY){
			// ギャラリー
			selectListener.onReject();
		}
	}

	public void setTiltType(TiltType type) {
		// Only the photo layout has the focus button at index 4, so scrapbook mode leaves the
		// icons unchanged.
		if (!scrapbookMode) {
			ImageView button = buttons[4];
			if (type == TiltType.Line) {
				button.setImageResource(DrawableIds.def_tiltshift_tilt_bt);
			}
			else if (type == TiltType.Point) {
				button.setImageResource(DrawableIds.def_tiltshift_circle_bt);
			} else {
				button.setImageResource(DrawableIds.def_focus_bt);
			}
		}
	}
}
