/*
 * Bottom menu with four tabs whose resources are keyed by the type codes "02" to "05". menuType
 * holds the current code and decides the style list, grid adapter, column count and apply path.
 * show calls refresh, which reloads the three style lists, defaults each remembered selection to
 * its first entry, and fills the side list and grid from ResourceStore. Taps come in from
 * StampGridClickListener and StampStyleClickListener through the static relay methods. Results
 * reach StampApplyListener either directly or after a dialog calls back here, and each callback
 * dismisses the single dialog field.
 */
package jp.co.velmetia.picutecommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.adapter.ItemThumbnailAdapter;
import jp.co.velmetia.picutecommon.adapter.StampGroupAdapter;
import jp.co.velmetia.picutecommon.adapter.StampListAdapter;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedLabelDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedStampDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedWordsDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.dialog.LabelEditDialog;
import jp.co.velmetia.picutecommon.dialog.LabelFontDialog;
import jp.co.velmetia.picutecommon.dialog.LabelFontListener;
import jp.co.velmetia.picutecommon.dialog.LabelListener;
import jp.co.velmetia.picutecommon.dialog.WordsDialog;
import jp.co.velmetia.picutecommon.dialog.WordsListener;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * 下部メニューの一つ、スタンプや文字を貼り付けるメニュー。
 * 
 */
public class StampMenu extends RelativeLayout implements View.OnClickListener, WordsListener,
		LabelFontListener, LabelListener {

	/**
	 * Style lists for the first three tabs, fetched in refresh and read only there to pick default
	 * selections.
	 */
	private List stampList;
	private List koroList;
	private List labelList;
	/**
	 * Current tab code, package-private so StampGridClickListener can read it; null until the
	 * first refresh sets "02".
	 */
	String menuType;
	/**
	 * Last chosen style per tab, used as the parent id when loading the grid, so switching tabs
	 * restores each tab's previous style.
	 */
	private ResourceFile selectedStamp;
	private ResourceFile selectedKoro;
	private ResourceFile selectedLabel;

	/**
	 * The order must match the tab index fields below and the buttons[0..3] used in refresh.
	 */
	private static final int[] stampButtonIds = new int[] { IdRes.btnStampStamp, IdRes.btnStampKoro,
			IdRes.btnStampLabel, IdRes.btnStampChar };
	private View[] buttons;
	private GridView stampGrid;
	private ListView styleList;
	private ResourceStore resourceManager;
	private EditBitmapManager bitmapManager;
	private StampApplyListener applyListener;
	/**
	 * Only one dialog is tracked: opening another overwrites this reference, and every dialog
	 * callback dismisses whatever it holds.
	 */
	private Dialog dialog;
	private CopyrightView copyrightView;
	/**
	 * Compared against the tapped button's index in stampButtonIds inside selectTab.
	 */
	private int stampTabIndex = 0;
	private int koroTabIndex = 1;
	private int labelTabIndex = 2;
	private int charTabIndex = 3;
	/**
	 * Slides the menu up from one full height below its resting place; show plays it, and the
	 * constructor sets the 500 ms duration.
	 */
	private Animation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
			Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
			Animation.RELATIVE_TO_SELF, 0);

	/**
	 * Inflates the layout and wires the four tab buttons, grid and style list. setDependencies
	 * must run before show() or any tap, because refresh, loadStyles and loadGrid use
	 * resourceManager and bitmapManager.
	 */
	public StampMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutRes.menu_stamp, this);
		slideAnimation.setDuration(500);

		buttons = new View[stampButtonIds.length];
		for (int i = 0; i < stampButtonIds.length; ++i) {
			buttons[i] = findViewById(stampButtonIds[i]);
			// onClick identifies the tab by comparing the clicked view against this array.
			buttons[i].setOnClickListener(this);
		}
		copyrightView = (CopyrightView) findViewById(IdRes.txtViewCopyrightStamp);
		stampGrid = (GridView) findViewById(IdRes.stamp_grid);
		styleList = (ListView) findViewById(IdRes.stamp_style);
		// Single choice mode lets loadStyles mark the active style with setItemChecked.
		styleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		stampGrid.setOnItemClickListener(new StampGridClickListener(this));
		styleList.setOnItemClickListener(new StampStyleClickListener(this));
        
	}

	/**
	 * Searches by path, not identity, so a newly fetched list still finds a remembered file;
	 * returns -1 when absent. A null file throws NullPointerException once the list is non-empty.
	 */
	private int indexOfItem(List list, ResourceFile file) {
		int position = -1;

		for (int i = 0; i < list.size(); i++) {
			ResourceFile data = (ResourceFile) list.get(i);
			if (file.getPath().equals(data.getPath())) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * The character tab ("05") has no style list and loads its grid with no parent; an index
	 * outside 0 to 3 does nothing.
	 */
	private void selectTab(int index) {

		if (index == stampTabIndex) {
			menuType = "02";
			loadStyles(menuType, selectedStamp);
			loadGrid(menuType, selectedStamp);

		} else if (index == koroTabIndex) {
			menuType = "03";
			loadStyles(menuType, selectedKoro);
			loadGrid(menuType, selectedKoro);

		} else if (index == labelTabIndex) {
			menuType = "04";
			loadStyles(menuType, selectedLabel);
			loadGrid(menuType, selectedLabel);

		} else if (index == charTabIndex) {
			menuType = "05";
			loadGrid(menuType, null);

		}
	}

	/**
	 * Rebuilds the style adapter on every call. The checked row is the remembered file's index,
	 * falling back to 0 when not found; for example, if selectedStamp's path is third in the list,
	 * row 2 is checked. The || short-circuits, so for "05" indexOfItem never runs.
	 */
	private void loadStyles(String resourceType, ResourceFile file) {
		List stampStyles = resourceManager.getResourcesByType(resourceType);
		styleList.setAdapter(new ItemThumbnailAdapter(stampStyles, bitmapManager));
		int index;

		if ("05".equals(resourceType)
				|| ((index = indexOfItem(stampStyles, file)) < 0)) {
			index = 0;
		}
		styleList.setItemChecked(index, true);
	}

	/**
	 * Opens LabelFontDialog with this as its listener and stores it so the callbacks can dismiss
	 * it.
	 */
	private void showListDialog(List list) {
		this.dialog = new LabelFontDialog(getContext(), list, this);
		dialog.show();
	}

	/**
	 * The grid type comes from the tapped resource's own type through PicuteUtil.getResourceCode,
	 * and loadGrid makes that style the tab's remembered selection; the style list is not rebuilt.
	 */
	private void selectStyle(ResourceFile resource) {
		menuType = PicuteUtil.getResourceCode(resource.getType());
		loadGrid(menuType, resource);
	}

	/**
	 * "04" taps never reach here; they go to showListDialog. "02" is applied with
	 * AppPaths.stampScale, "03" through onApply, and "05" opens WordsDialog, whose result returns in
	 * onWordsSelected.
	 */
	private void applyResource(ResourceDto data) {
		if ("02".equals(menuType)) {
			ParamedStampDto stamp = new ParamedStampDto(data);
			applyListener.onApplyWithValue(stamp, AppPaths.stampScale);

		} else if ("03".equals(menuType)) {
			ParamedStampDto stamp = new ParamedStampDto(data);
			applyListener.onApply(stamp);

		} else if ("05".equals(menuType)) {

			// The cast requires the "05" grid tags to be ResourceWordsDto.
			this.dialog = new WordsDialog(getContext(), (ResourceWordsDto) data, this);
			dialog.show();
		}

	}

	// 同じパッケージのリスナから呼び出すための中継メソッド
	static void requestListDialog(StampMenu menu, List list) {
		menu.showListDialog(list);
	}

	static void requestSelectStyle(StampMenu menu, ResourceFile resource) {
		menu.selectStyle(resource);
	}

	static void requestApplyResource(StampMenu menu, ResourceDto data) {
		menu.applyResource(data);
	}

	private void loadGrid(String resourceType, ResourceFile file) {
		String parentId = file != null ? file.getPath() : null;
		List stamps = resourceManager.getResources(resourceType, parentId);
		if (resourceType.equals("02")) {
			styleList.setVisibility(VISIBLE);
			selectedStamp = file;
			stampGrid.setNumColumns(4);
			stampGrid.setAdapter(new StampListAdapter(stamps, bitmapManager));

		} else if (resourceType.equals("03")) {
			styleList.setVisibility(VISIBLE);
			selectedKoro = file;
			stampGrid.setNumColumns(2);
			stampGrid.setAdapter(new StampListAdapter(stamps, bitmapManager));

		} else if (resourceType.equals("04")) {
			styleList.setVisibility(VISIBLE);
			selectedLabel = file;
			stampGrid.setNumColumns(2);
			stampGrid.setAdapter(new StampGroupAdapter(stamps, bitmapManager));

		} else if (resourceType.equals("05")) {
			// The character tab hides the style list because it has no styles.
			styleList.setVisibility(GONE);
			stampGrid.setNumColumns(2);
			stampGrid.setAdapter(new StampListAdapter(stamps, bitmapManager));

		}

		setCopyright(file);
	}

	/**
	 * Must run after setDependencies. An empty list leaves its selection null, which loadGrid
	 * passes on as a null parent id.
	 */
	private void refresh() {
		stampList = resourceManager.getResourcesByType("02");
		koroList = resourceManager.getResourcesByType("03");
		labelList = resourceManager.getResourcesByType("04");

		if (selectedStamp == null && stampList.size() > 0) {
			selectedStamp = (ResourceFile) stampList.get(0);
		}

		if (selectedKoro == null && koroList.size() > 0) {
			selectedKoro = (ResourceFile) koroList.get(0);
		}

		if (selectedLabel == null && labelList.size() > 0) {
			selectedLabel = (ResourceFile) labelList.get(0);
		}

		// The first show opens on the stamp tab; later shows reopen whichever tab was last active.
		if (menuType == null) {
			menuType = "02";
		}

		for (int i = 0; i < buttons.length; ++i) {
			buttons[i].setSelected(false);
		}

		if (menuType.equals("02")) {
			buttons[0].setSelected(true);
			loadStyles(menuType, selectedStamp);
			loadGrid(menuType, selectedStamp);
		} else if (menuType.equals("03")) {
			buttons[1].setSelected(true);
			loadStyles(menuType, selectedKoro);
			loadGrid(menuType, selectedKoro);
		} else if (menuType.equals("04")) {
			buttons[2].setSelected(true);
			loadStyles(menuType, selectedLabel);
			loadGrid(menuType, selectedLabel);
		} else if (menuType.equals("05")) {
			buttons[3].setSelected(true);
			loadGrid(menuType, null);
		}

	}

	private void setCopyright(ResourceFile file) {
		String copyright = null;
		if (file != null) {
			copyright = file.getLabel();
		}
		if (StringUtils.isBlank(copyright)) {
			copyrightView.setVisibility(GONE);
			copyrightView.setText(null);
		} else {
			copyrightView.setVisibility(VISIBLE);
			copyrightView.setText(copyright);
		}
	}

	@Override
	public void onLabelFontCancel() {
		dialog.dismiss();
	}

	/**
	 * Must be called before show, hide or any tap, since all of them use these references.
	 */
	public void setDependencies(ResourceStore resourceManager, EditBitmapManager bitmapManager,
			StampApplyListener applyListener) {
		this.resourceManager = resourceManager;
		this.bitmapManager = bitmapManager;
		this.applyListener = applyListener;
	}

	/**
	 * Result of LabelEditDialog. It is applied with AppPaths.labelScale, the same value as the
	 * default-label path.
	 */
	@Override
	public void onLabelConfirmed(ParamedLabelDto parameter) {
		dialog.dismiss();
		applyListener.onApplyWithValue(parameter, AppPaths.labelScale);
	}

	@Override
	public void onWordsSelected(ParamedWordsDto words) {
		dialog.dismiss();
		// Words are applied with the stamp scale, not the label scale.
		applyListener.onApplyWithValue(words, AppPaths.stampScale);
	}

	@Override
	public void onLabelSelected(ResourceLabelDto label, boolean useDefaultLabel) {
		// A default label is applied at once with empty text and the label's own color. Otherwise
		// LabelEditDialog replaces the font dialog in the dialog field, and its result returns in
		// onLabelConfirmed.
		dialog.dismiss();
		if (useDefaultLabel) {
			ParamedLabelDto paramedLabel = new ParamedLabelDto(label, "", label.getTextColor());
			applyListener.onApplyWithValue(paramedLabel, AppPaths.labelScale);
		} else {
			this.dialog = new LabelEditDialog(getContext(), label, bitmapManager, this);
			dialog.show();
		}
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void onWordsCancel() {
		dialog.dismiss();
	}

	/**
	 * Acts only while visible, so repeated hides call recycleLowBitmaps once.
	 */
	public void hide() {
		if (getVisibility() == VISIBLE) {
			setVisibility(GONE);
			bitmapManager.recycleLowBitmaps();
		}
	}

	/**
	 * Acts only when GONE, so repeated calls neither reload nor replay the slide, and an INVISIBLE
	 * menu stays hidden.
	 */
	public void show() {
		if (getVisibility() == GONE) {
			refresh();
			setVisibility(VISIBLE);
			startAnimation(slideAnimation);
		}
	}

	/**
	 * Selects the tapped button and deselects the rest in one pass; a view that is not one of the
	 * buttons deselects all of them and loads nothing.
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < buttons.length; i++) {
			if (v == buttons[i]) {
				buttons[i].setSelected(true);
				selectTab(i);
			} else {
				buttons[i].setSelected(false);
			}
		}
	}

}
