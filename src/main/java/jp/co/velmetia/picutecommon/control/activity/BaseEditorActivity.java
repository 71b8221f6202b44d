/*
 * Runs the photo editor. It reads an image URI or scrapbook setup from the launching intent,
 * builds the layered views and menus, and turns menu callbacks and touches into changes to the
 * model. Undoable changes go through the history manager, after which the renderer reapplies
 * effects, the affected layers are invalidated, and refreshControls syncs the clear, undo and redo
 * buttons. While pendingDto holds an armed item, touches draw strokes for it instead of
 * manipulating stamps. onCreate creates the menus and gesture handler, onResume loads the photo
 * and builds the tilt-shift controller, and drawing geometry is handed to the views only when the
 * window gains focus with the renderer ready.
 */
package jp.co.velmetia.picutecommon.control.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Toast;

import java.util.List;

import jp.co.velmetia.picutecommon.DrawableIds;
import jp.co.velmetia.picutecommon.IdRes;
import jp.co.velmetia.picutecommon.LayoutRes;
import jp.co.velmetia.picutecommon.StringRes;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.common.Logger;
import jp.co.velmetia.picutecommon.control.activity.base.BaseActivity;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedPenDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedStampDto;
import jp.co.velmetia.picutecommon.control.dto.resource.GalleryImageDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.dialog.ScrapbookExplanationDialog;
import jp.co.velmetia.picutecommon.edit.control.ControlListener;
import jp.co.velmetia.picutecommon.edit.control.ControlType;
import jp.co.velmetia.picutecommon.edit.control.StampGestureHandler;
import jp.co.velmetia.picutecommon.edit.control.TiltShiftController;
import jp.co.velmetia.picutecommon.edit.control.TiltShiftListener;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.Stroke;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.edit.model.TiltType;
import jp.co.velmetia.picutecommon.edit.model.history.HistoryManager;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.edit.render.ModelRenderer;
import jp.co.velmetia.picutecommon.util.BitmapUtils;
import jp.co.velmetia.picutecommon.util.MemoryUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;
import jp.co.velmetia.picutecommon.widget.BGSelectMenu;
import jp.co.velmetia.picutecommon.widget.BackView;
import jp.co.velmetia.picutecommon.widget.ControlView;
import jp.co.velmetia.picutecommon.widget.EditSelectMenu;
import jp.co.velmetia.picutecommon.widget.EffectDetailMenu;
import jp.co.velmetia.picutecommon.widget.EffectSelectMenu;
import jp.co.velmetia.picutecommon.widget.FrameMenu;
import jp.co.velmetia.picutecommon.widget.FrameView;
import jp.co.velmetia.picutecommon.widget.ConfirmActionListener;
import jp.co.velmetia.picutecommon.widget.ParamedEffectListener;
import jp.co.velmetia.picutecommon.widget.PenSelectListener;
import jp.co.velmetia.picutecommon.widget.PenSelectMenu;
import jp.co.velmetia.picutecommon.widget.ResourceEffectListener;
import jp.co.velmetia.picutecommon.widget.ResourceSelectCallback;
import jp.co.velmetia.picutecommon.widget.ResourceSelectListener;
import jp.co.velmetia.picutecommon.widget.StampApplyListener;
import jp.co.velmetia.picutecommon.widget.StampMenu;
import jp.co.velmetia.picutecommon.widget.StampView;
import jp.co.velmetia.picutecommon.widget.TiltShiftMenu;
import jp.co.velmetia.picutecommon.widget.TiltTypeListener;

public class BaseEditorActivity extends BaseActivity implements
		OnClickListener, OnTouchListener, ControlListener, TiltShiftListener,
		StampApplyListener, TiltTypeListener, ResourceSelectListener,
		ConfirmActionListener, ParamedEffectListener, ResourceEffectListener,
		ResourceSelectCallback, PenSelectListener {
	/**
	 * The editor document. It is serialized with history in onSaveInstanceState, and
	 * onRestoreInstanceState replaces it with the restored copy.
	 */
	PicuteModel model = new PicuteModel();
	ProgressDialog progressDialog;
	/**
	 * Converts view touch coordinates into photo coordinates through mapPoint; its view rect is
	 * set in onWindowFocusChanged.
	 */
	private ModelRenderer viewTransform = new ModelRenderer();
	EditBitmapManager renderer = new EditBitmapManager(this);
	private HistoryManager history = new HistoryManager();
	private CompleteEditTask completeTask;
	private BackView backView;
	private FrameView frameView;
	private StampView stampView;
	private ControlView controlView;
	private StampMenu stampMenu;
	private FrameMenu frameMenu;
	private PenSelectMenu penSelectMenu;
	private EffectSelectMenu effectSelectMenu;
	private EffectDetailMenu effectDetailMenu;
	private TiltShiftMenu tiltShiftMenu;
	private BGSelectMenu bgSelectMenu;
	private EditSelectMenu editSelectMenu;
	private View bottomMenuBar;
	private View cancelAllButton;
	private View undoButton;
	private View redoButton;
	private View completeButton;
	private TiltShiftController tiltController;
	private ResourceStore resourceManager;
	private boolean scrapbookMode;
	/**
	 * Time of the last back press that closed no menu. Starting at zero means the first such press
	 * is always far outside the 3000 ms window and only shows the hint toast.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Non-null while a pen or stamp item is armed by onApply or onPenPreview; touches then add
	 * stroke points for it. Every action that leaves drawing mode sets it back to null.
	 */
	private ParamedDto pendingDto;
	/**
	 * Created at the end of onCreate; every touch path dereferences it.
	 */
	private StampGestureHandler touchController;
	/**
	 * Reused output point for mapPoint. Each coordinate is copied out before the next mapping
	 * overwrites it.
	 */
	private PointF touchPoint = new PointF();

	/**
	 * Handles ACTION_DOWN in photo coordinates. An armed item starts a stroke. Otherwise, if the
	 * control view reports that the touch hit one of its handles, nothing else happens. Any other
	 * touch asks the gesture handler for a stamp under the finger or fingers, makes it the control
	 * target and reorders it in the model; a miss clears the target and redraws the controls.
	 */
	private void beginStroke(float x1, float y1, float x2, float y2,
			boolean multiTouch) {
		if (pendingDto != null) {
			model.addStrokePoint(pendingDto, x1, y1);
			stampView.invalidate();
		} else if (!controlView.onTouchAt(x1, y1)) {
			Stamp target = touchController.beginGesture(x1, y1, x2, y2,
					multiTouch, model, viewTransform, renderer);
			controlView.setTargetStamp(target);

			if (target == null) {
				controlView.invalidate();
			} else {
				model.reorderStamp(target);
			}
		}
	}

	/**
	 * Starts the activity class AppPaths returns for id 4, passing the file name as
	 * "preview_full_file_name". It then releases the renderer's bitmaps, so the editor cannot draw
	 * again without reloading.
	 */
	private void moveToPreview(String fileName) {
		MemoryUtil.logMemoryUsageAt("EditorActivity # moveToPreview() first");

		Intent intent = new Intent(this,
				AppPaths.getClassById(4));

		intent.putExtra("preview_full_file_name", fileName);

		startActivity(intent);

		renderer.releaseAll();

		MemoryUtil.logMemoryUsageAt("EditorActivity # moveToPreview() last");
	}

	/**
	 * An active stamp gesture takes priority over drawing: if the handler reports a move, both the
	 * stamp and control layers redraw. Only otherwise does an armed item extend its stroke.
	 */
	private void continueStroke(float x1, float y1, float x2, float y2,
			boolean multiTouch) {
		if (touchController.updateGesture(x1, y1, x2, y2, multiTouch)) {
			stampView.invalidate();
			controlView.invalidate();
		} else if (pendingDto != null) {
			model.addStrokePoint(pendingDto, x1, y1);
			stampView.invalidate();
		}
	}

	/**
	 * A null name leaves the editor open without navigating.
	 */
	void previewIfNotNull(String fileName) {
		if (fileName != null) {
			moveToPreview(fileName);
		}
	}

	/**
	 * Finds the image source. For ACTION_SEND the stream extra is preferred over the intent's data
	 * URI. For other intents, an "img" extra gives the URI and may preselect a frame by id. A
	 * "scrapbook" extra switches the mode and uses the first resource category as the default
	 * background frame. This needs resourceManager, so onCreate creates it first.
	 */
	private void loadIntentData() {

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		Uri imgUri = null;
		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
				imgUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
			} else {
				imgUri = intent.getData();
			}
		} else if (extras != null) {
			if (extras.containsKey("img")) {
				imgUri = Uri.parse(extras.get("img").toString());

				if (StringUtils.isNotBlank(extras
						.getString("frame_id"))) {
					String frameId = extras.getString("frame_id");
					ResourceDto rdo = resourceManager.getResource(frameId);
					// The preselected frame is applied through history, just like one the user
					// picks.
					history.changeFrame(model, rdo);
				}
			}

			else if (extras.containsKey("scrapbook")) {
				scrapbookMode = extras.getBoolean("scrapbook");
				List<ResourceDto> categories = resourceManager
						.getResourceCategories();
				// Assumes at least one category; get(0) throws IndexOutOfBoundsException on an
				// empty list.
				ResourceDto defaultBGFrame = categories.get(0);
				model.setScrapbookDefaultBGFrame(defaultBGFrame);
			}

		}
		// Runs on every path, so the URI is null when no source was found; onCreate rejects that
		// unless scrapbook mode is on.
		model.setPhotoImageUri(imgUri);
	}

	private void showImageError() {
		Toast.makeText(this,
				getResources().getString(StringRes.msg_image_unavailable),
				Toast.LENGTH_SHORT).show();
	}

	private void refreshViews() {
		backView.invalidate();
		stampView.invalidate();
		frameView.invalidate();
	}

	/**
	 * Empties history and the model together, so nothing cleared can be undone. It then reapplies
	 * effects to the empty model, deselects any stamp and redraws every layer.
	 */
	final void clearAll() {
		pendingDto = null;
		history.clear();
		model.clear();
		renderer.applyModelEffects(model);
		refreshControls();
		controlView.setTargetStamp(null);
		refreshViews();
	}

	/**
	 * Effects are recomputed only when history reports that it changed the model. Buttons,
	 * selection and views are refreshed in every case.
	 */
	private void undo() {
		pendingDto = null;

		if (history.applyUndo(model)) {
			renderer.applyModelEffects(model);
		}

		refreshControls();
		controlView.setTargetStamp(null);
		refreshViews();
	}

	/**
	 * Same sequence as undo, stepping forward through history.
	 */
	private void redo() {
		pendingDto = null;

		if (history.applyRedo(model)) {
			renderer.applyModelEffects(model);
		}

		refreshControls();
		controlView.setTargetStamp(null);
		refreshViews();
	}

	/**
	 * Disarms any item and hands saving to the asynchronous CompleteEditTask.
	 */
	private void completeEditing() {
		pendingDto = null;
		completeTask = new CompleteEditTask(this);
		completeTask.execute();
	}

	/**
	 * Derives the enabled state of clear, undo and redo from history and syncs the tilt selector
	 * with the model. Call it after any history change.
	 */
	private void refreshControls() {
		cancelAllButton.setEnabled(history.canAllClear());
		undoButton.setEnabled(history.canUndo());
		redoButton.setEnabled(history.canRedo());
		editSelectMenu.setTiltType(model.getTiltShiftType());
	}

	/**
	 * The gesture handler is given the history. If it reports a finished stamp gesture, the hint
	 * is shown and the buttons are refreshed. Only when no gesture was active is an armed stroke
	 * finished in the model and recorded. The control view is reset either way.
	 */
	private void endStroke() {
		if (touchController.endGesture(history)) {
			controlView.showHint(true);
			refreshControls();
		} else if (pendingDto != null) {
			Stroke stroke = model.finishStroke(pendingDto);
			history.strokeAdded(stroke);
			refreshControls();
		}

		controlView.resetControl();
	}

	/**
	 * The flag is committed before the dialog is shown, so the scrapbook explanation appears once
	 * per this activity's private preferences, even if it is dismissed immediately.
	 */
	private void showFirstRunDialog() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		String shownKey = "DialogExplanationShown";
		boolean hasShown = prefs.getBoolean(shownKey, false);
		if (!hasShown) {
			Editor editor = prefs.edit();
			editor.putBoolean(shownKey, true);
			editor.commit();

			ScrapbookExplanationDialog dialog = new ScrapbookExplanationDialog(
					this);
			dialog.show();
		}
	}

	/**
	 * Asks first, because clearAll also empties history and cannot be undone.
	 */
	private void confirmClearAll() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				StringRes.dialog_all_clear_title));
		builder.setMessage(getResources().getString(
				StringRes.dialog_all_clear_message));
		builder.setCancelable(true);
		builder.setPositiveButton(
				getResources().getString(StringRes.dialog_ok),
				new AllClearConfirmListener(this));
		builder.setNegativeButton(
				getResources().getString(StringRes.dialog_cancel),
				new AllClearCancelListener(this));

		builder.create().show();
	}

	@Override
	public void onAccept() {
		// The tilt selector is updated only when the controller reports that the reset changed
		// something.
		if (tiltController.reset()) {
			editSelectMenu.setTiltType(model.getTiltShiftType());
		}

		renderer.refreshEffect(model);
		pendingDto = null;
	}

	@Override
	protected void removeMenuItem(Menu menu) {
		// Hide base menu items that the editor does not offer
		menu.removeItem(shopId);
		menu.removeItem(albumId);
		menu.removeItem(cameraId);
	}

	/**
	 * Arms the item; from now on, touches on the stamp view add stroke points for it.
	 */
	@Override
	public void onApply(ParamedDto dto) {
		editSelectMenu.closeAllMenus();
		pendingDto = dto;
	}

	@Override
	public void onApplyWithValue(ParamedDto dto, float value) {
		pendingDto = null;
		editSelectMenu.closeAllMenus();

		int w = renderer.getPhotoWidth();
		int h = renderer.getPhotoHeight();
		// Centres the stamp on the photo using integer division. For example, a 640x480 photo
		// places it at (320, 240), and a width of 641 still gives 320.
		float x = w / 2;
		float y = h / 2;

		history.addStamp(model, dto, x, y, value);

		// The stamp just added becomes the control target, and the hint is shown without the flag
		// set to true.
		Stamp stamp = model.getLastStamp();
		controlView.setTargetStamp(stamp);
		controlView.showHint(false);
		refreshControls();
		stampView.invalidate();

		String productId = dto.getProductId();
		// The product's row is only marked as used (historyFlag), so it stays in the lists.
		resourceManager.deleteResource(productId);

		MemoryUtil.logMemoryUsageAt("stamp selected");
	}

	/**
	 * Preset effects go through history and are undoable, unlike onEffectApply and
	 * onEffectApplied, which only adjust the renderer.
	 */
	@Override
	public void onEffectPreview(ParamedEffectDto dto) {
		history.changeEffect(model, dto);
		renderer.applyModelEffects(model);
		refreshControls();
		backView.invalidate();
		editSelectMenu.closeAllMenus();
	}

	@Override
	public void onPenPreview(ParamedPenDto dto) {
		pendingDto = dto;
		editSelectMenu.closeAllMenus();
	}

	@Override
	public void onResourceSelected(ResourceDto frame) {
		pendingDto = null;
		history.changeFrame(model, frame);
		refreshControls();
		editSelectMenu.closeAllMenus();
		frameView.invalidate();
		MemoryUtil.logMemoryUsageAt("frame selected");
	}

	@Override
	public void onEffectSelected(ResourceEffectDto effect) {
		editSelectMenu.showEffectDetail(effect);
	}

	/**
	 * Zoom and rotate change the stamp directly, outside history. Only DELETE is recorded and
	 * refreshes the buttons. A null stamp is ignored.
	 */
	@Override
	public void onControl(ControlType type, Stamp stamp) {
		if (stamp != null) {
			if (type == ControlType.ZOOM_UP) {
				stamp.scaleUp();
			} else if (type == ControlType.ZOOM_DOWN) {
				stamp.scaleDown();
			} else if (type == ControlType.ROTATE_LEFT) {
				stamp.rotateLeft();
			} else if (type == ControlType.ROTATE_RIGHT) {
				stamp.rotateRight();
			} else if (type == ControlType.DELETE) {
				history.deleteStamp(model, stamp);
				refreshControls();
			}

			stampView.invalidate();
		}
	}

	@Override
	public void onTiltShiftChanged(TiltShiftState state) {
		history.changeTiltShift(model, state);
		renderer.applyModelEffects(model);
		refreshControls();
		backView.invalidate();
	}

	@Override
	public void onTiltTypeChanged(TiltType type) {
		editSelectMenu.setTiltType(type);
		editSelectMenu.closeAllMenus();
		tiltController.setType(type);

		// Choosing None removes tilt-shift from the model through history and re-renders. Other
		// types only set the controller's type and redraw the control view until the user drags.
		if (type == TiltType.None) {
			history.changeTiltShift(model, null);
			renderer.applyModelEffects(model);
			refreshControls();
			backView.invalidate();
		} else {
			controlView.invalidate();
		}
	}

	/**
	 * Opens the gallery picker. Request code 77 is handled in onActivityResult, which adds the
	 * picked image as a stamp.
	 */
	@Override
	public void onReject() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 77);
	}

	@Override
	public void onEffectApply(ParamedEffectDto dto) {
		// Brightness and contrast go straight to the renderer and are not recorded in history.
		renderer.setFilterAdjust(dto.getBrightness(), dto.getContrast());
		backView.invalidate();
	}

	@Override
	public void onBackgroundSelected(ResourceDto bg) {
		pendingDto = null;
		history.changeFrame(model, bg);
		refreshControls();
		frameView.invalidate();
		MemoryUtil.logMemoryUsageAt("bg selected");
	}

	@Override
	public void onEffectApplied(ResourceEffectDto effect) {
		renderer.setEffect(effect);
		backView.invalidate();
	}

	@Override
	public void onPenConfirmed() {
		pendingDto = null;
		editSelectMenu.closeAllMenus();
	}

	/**
	 * Only successful results are handled. A picked image is wrapped as a stamp and placed at the
	 * centre with the gallery scale, through the same path as menu stamps.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 77:
				Uri uri = data.getData();
				GalleryImageDto dto = new GalleryImageDto(uri);
				onApplyWithValue(new ParamedStampDto(dto),
						AppPaths.galleryStampScale);
				MemoryUtil.logMemoryUsage();
				break;
			}
		}
	}

	/**
	 * All four bottom-bar buttons share this handler. Any open menu is closed first, and the tag
	 * set in onCreate selects the action; a view without a matching tag does nothing else.
	 */
	@Override
	public void onClick(View v) {
		editSelectMenu.closeAllMenus();
		ActionType action = (ActionType) v.getTag();

		if (action == ActionType.ALL_CLEAR) {
			confirmClearAll();
		} else if (action == ActionType.UNDO) {
			undo();
		} else if (action == ActionType.REDO) {
			redo();
		} else if (action == ActionType.COMPLETE) {
			completeEditing();
		}
	}

	/**
	 * The order matters. The resource store must exist before loadIntentData runs. The image check
	 * runs before setContentView, so an unreadable URI finishes the activity with no views
	 * created, a case onDestroy checks for.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceManager = new ResourceStore(this);
		loadIntentData();
		if (!scrapbookMode) {
			Uri uri = model.getPhotoImageUri();
			// A null URI or one canOpenUri rejects ends the activity before any layout or bitmap
			// work.
			if (uri == null || !BitmapUtils.canOpenUri(this, uri)) {
				showImageError();
				finish();
				return;
			}
		} else {
			showFirstRunDialog();
		}
		setContentView(LayoutRes.activity_editor);
		PicuteUtil.setRepeatingBackground(this, DrawableIds.bg_kakou, IdRes.top);

		// back_view
		backView = (BackView) findViewById(IdRes.backView);
		// frame_view
		frameView = (FrameView) findViewById(IdRes.frameView);
		stampView = (StampView) findViewById(IdRes.stampView);
		controlView = (ControlView) findViewById(IdRes.controlView);
		stampMenu = (StampMenu) findViewById(IdRes.stampMenu);
		frameMenu = (FrameMenu) findViewById(IdRes.frameMenu);
		penSelectMenu = (PenSelectMenu) findViewById(IdRes.penSelectMenu);
		effectSelectMenu = (EffectSelectMenu) findViewById(IdRes.effectSelectMenu);
		effectDetailMenu = (EffectDetailMenu) findViewById(IdRes.effectDetailMenu);
		tiltShiftMenu = (TiltShiftMenu) findViewById(IdRes.tiltShiftlMenu);
		bgSelectMenu = (BGSelectMenu) findViewById(IdRes.bgSelectMenu);
		editSelectMenu = (EditSelectMenu) findViewById(IdRes.selectMenu);
		bottomMenuBar = findViewById(IdRes.menubar_bottom);
		cancelAllButton = findViewById(IdRes.btnCancelAll);
		undoButton = findViewById(IdRes.btnUndo);
		redoButton = findViewById(IdRes.btnRedo);
		completeButton = findViewById(IdRes.btnComplete);

		cancelAllButton.setTag(ActionType.ALL_CLEAR);
		undoButton.setTag(ActionType.UNDO);
		redoButton.setTag(ActionType.REDO);
		completeButton.setTag(ActionType.COMPLETE);
		cancelAllButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		tiltShiftMenu.setListener(this);
		effectDetailMenu.setListener(this);

		// Passes every menu, the mode, the model and the renderer to the select menu, which
		// coordinates opening and closing them.
		editSelectMenu.setup(stampMenu, frameMenu,
				penSelectMenu, effectSelectMenu, effectDetailMenu,
				tiltShiftMenu, bgSelectMenu, bottomMenuBar, scrapbookMode,
				model, renderer, this);

		stampView.setOnTouchListener(this);
		refreshControls();

		touchController = new StampGestureHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After an early finish in onCreate no layout was set, so there are no views to release.
		if (controlView != null) {
			PicuteUtil.releaseViewDrawables(findViewById(IdRes.top));
			controlView.stopHint();
		}
		// Runs even after an early finish, releasing whatever the renderer holds.
		renderer.releaseAll();
		Logger.logInfo("EditorActivity onDestroy");

	}

	/**
	 * Back first closes the topmost menu. With none open, leaving needs a second press within 3000
	 * ms of the previous one. For example, presses at t=0 and t=2500 ms exit; presses at t=0 and
	 * t=4000 ms only show the toast again and restart the window. Other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!editSelectMenu.closeTopMenu()) {
				long nowTime = System.currentTimeMillis();

				if (nowTime - lastBackPressTime <= 3000) {
					// The timestamp is updated in both branches, so each press measures from the
					// one before it.
					lastBackPressTime = nowTime;
					result = super.onKeyDown(keyCode, event);
				} else {
					lastBackPressTime = nowTime;
					Toast.makeText(this, this
							.getString(StringRes.msg_back_key_dbclick),
							Toast.LENGTH_LONG).show();
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Logger.logInfo("onRestoreInstanceState");
		// Replaces the document and undo stack with the copies stored by onSaveInstanceState under
		// the same keys.
		model = (PicuteModel) savedInstanceState.getSerializable("model");
		history = (HistoryManager) savedInstanceState
				.getSerializable("history");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The photo must load before anything reads its size; a failed load finishes the activity.
		// In scrapbook mode, the renderer is only marked ready.
		if (!scrapbookMode) {
			if (!renderer.loadPhoto(model)) {
				showImageError();
				finish();
				return;
			}
		} else {
			renderer.markReady();
		}

		// The menus are rebound on every resume, after the renderer has been loaded or marked
		// ready.
		stampMenu.setDependencies(resourceManager, renderer, this);
		frameMenu.bind(resourceManager, renderer, this);
		penSelectMenu.bind(resourceManager, renderer, this);
		effectSelectMenu.bind(resourceManager, renderer, this);
		bgSelectMenu.setup(resourceManager, renderer, this);
		int w = renderer.getPhotoWidth();
		int h = renderer.getPhotoHeight();
		// Rebuilt on every resume with the size just loaded.
		tiltController = new TiltShiftController(w, h, viewTransform,
				renderer, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Logger.logInfo("onSaveInstanceState");
		outState.putSerializable("model", model);
		outState.putSerializable("history", history);
	}

	/**
	 * Touches are ignored until the transform has a base matrix. Tilt-shift gets the first claim.
	 * Otherwise the first pointer, and the second when exactly two are down, are mapped to photo
	 * coordinates, and the event is dispatched by action. Secondary pointer down and up actions
	 * match none of the three branches and are not consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;

		if (viewTransform.hasBaseMatrix()) {
			if (tiltController.onTouchEvent(event)) {
				controlView.invalidate();
				consumed = true;
			} else {
				int action = event.getAction();
				float x1 = event.getX();
				float y1 = event.getY();
				viewTransform.mapPoint(x1, y1, touchPoint);
				x1 = touchPoint.x;
				y1 = touchPoint.y;
				// With three or more pointers the gesture counts as single-touch, with x2 and y2
				// left at 0.
				boolean multiTouch = event.getPointerCount() == 2;
				float x2 = 0, y2 = 0;

				if (multiTouch) {
					x2 = event.getX(1);
					y2 = event.getY(1);
					viewTransform.mapPoint(x2, y2, touchPoint);
					x2 = touchPoint.x;
					y2 = touchPoint.y;
				}

				// The handler receives every raw event before the action dispatch below.
				touchController.onTouchEvent(event);

				if (action == MotionEvent.ACTION_DOWN) {
					beginStroke(x1, y1, x2, y2, multiTouch);
					consumed = true;
				} else if (action == MotionEvent.ACTION_MOVE) {
					continueStroke(x1, y1, x2, y2, multiTouch);
					consumed = true;
				} else if (action == MotionEvent.ACTION_UP) {
					endStroke();
					consumed = true;
				}
			}
		}

		return consumed;
	}

	/**
	 * View sizes are known once the window has focus. If the renderer is ready, the drawing rect
	 * is taken from the back view and handed to the stamp, frame and control views and to the
	 * transform; otherwise nothing is configured.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Logger.logInfo("onWidnowFocusChanged():");

		if (hasFocus) {
			if (renderer.isReady()) {
				Rect rect = backView.updateBounds(renderer);
				stampView.setRenderRect(rect);
				stampView.configure(model, viewTransform, renderer);
				frameView.setData(model, rect, renderer);
				controlView.setup(rect, viewTransform, renderer,
						this);
				int w = renderer.getPhotoWidth();
				int h = renderer.getPhotoHeight();
				viewTransform.setViewRect(w, h, rect);

				MemoryUtil.logMemoryUsageAt("EditorActivity # onWindowFocusChanged()");
			}
		}
	}
}
