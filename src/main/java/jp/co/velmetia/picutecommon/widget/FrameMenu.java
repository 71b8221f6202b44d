/*
 * A slide-in frame picker with two parts: a single-choice style list of frame resources and a
 * two-column grid of the resources for the chosen frame. show loads the styles, checks the current
 * frame's row and animates in, but only when the menu is gone. hide hides it and asks the bitmap
 * manager to recycle its low bitmaps. Clicks arrive through same-package listener classes via the
 * static relay methods, and a grid pick goes straight to the bound callback. bind must run before
 * show, and index 0 of frames is handled apart from the other entries.
 */
package jp.co.velmetia.picutecommon.widget;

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
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.store.ResourceStore;
import jp.co.velmetia.picutecommon.edit.render.EditBitmapManager;
import jp.co.velmetia.picutecommon.adapter.ItemThumbnailAdapter;
import jp.co.velmetia.picutecommon.adapter.StampListAdapter;
import jp.co.velmetia.picutecommon.util.StringUtils;

public class FrameMenu extends RelativeLayout {

    private ResourceStore resourceStore;
    private EditBitmapManager bitmapManager;

    private ResourceSelectCallback listener;

    /**
     * Slides up from one full own height below to the resting place, with the 500 ms duration set
     * in the constructor.
     */
    private Animation slideIn = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);

    private GridView frameGrid;
    private ListView styleList;
    private CopyrightView copyrightView;
    private List frames; // 先頭は指定の枠なし
    /**
     * Kept across show calls, so reopening the menu returns to the last loaded frame instead of
     * defaulting to entry 1 again.
     */
    private ResourceFile selectedFrame;

    public FrameMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutRes.menu_frame, this);
        slideIn.setDuration(500);

        // Frame resources
        this.styleList = (ListView) findViewById(IdRes.frame_style);
        styleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // grid list
        this.frameGrid = (GridView) findViewById(IdRes.frame_grid);
        frameGrid.setNumColumns(2);
        frameGrid.setOnItemClickListener(new FrameMenuItemClickListener(this));

        // copyright
        copyrightView = (CopyrightView) findViewById(IdRes.txtViewCopyrightFrame);
    }


    // style listから枠選択
    private void selectFrame(ResourceFile frame) {
        // Compared by reference, so only the exact object held at index 0 of frames takes this
        // branch. Besides loading entry 1's grid, it checks row 1 and reports a null resource to
        // the callback.
        if (frame == frames.get(0)) {
            // 指定の枠なし -> 2つ目の枠を呼び出す
            loadFrameGrid((ResourceFile) frames.get(1));

            styleList.setItemChecked(1, true);
            listener.onResourceSelected(null);
        } else {
            loadFrameGrid(frame);
        }
    }


    // 同じパッケージのリスナから呼び出すための中継メソッド
    static void selectFrame(FrameMenu menu, ResourceFile frame) {
        menu.selectFrame(frame);
    }

    static void applyResource(FrameMenu menu, ResourceDto res) {
        menu.applyResource(res);
    }

    // grid listからリソース選択
    private void applyResource(ResourceDto res) {
        listener.onResourceSelected(res);
    }

    // style listの枠が変化した時に呼び出される
    private void loadFrameGrid(ResourceFile frame) {
        String frameId = null;
        if (frame != null) {
            frameId = frame.getPath();
        }
        selectedFrame = frame;
        // A fresh adapter replaces the grid's previous one on every frame change.
        List entries = resourceStore.getResources("01", frameId);
        StampListAdapter adapter = new StampListAdapter(entries, bitmapManager);
        frameGrid.setAdapter(adapter);
        setCopyright(frame);
    }


    /**
     * Searches from index 1 by path equality and falls back to 1 when nothing matches, so index 0
     * is never returned. Example: paths x, a, b with a frame whose path is b give 2, and a path z
     * gives 1. frame must be non-null whenever frames has more than one entry, because its path is
     * read on each pass.
     */
    private int indexOfFrame(ResourceFile frame) {
        int result = 1;
        for (int i = 1; i < frames.size(); ++i) {
            ResourceFile res = (ResourceFile) frames.get(i);
            if (res.getPath().equals(frame.getPath())) {
                result = i;
                break;
            }
        }
        return result;
    }

    private void loadStyles() {
        this.frames = resourceStore.getResourcesByType("01");
        styleList.setAdapter(new ItemThumbnailAdapter(frames, bitmapManager));
        styleList.setOnItemClickListener(new FrameEntryItemClickListener(this));

        // Entry 1 becomes the default only when nothing was chosen before and a second entry
        // exists. Otherwise the earlier selection, or null, stays.
        if (selectedFrame == null && frames.size() > 1) {
            // 指定の枠がない場合は別の枠を読み込む
            selectedFrame = (ResourceFile) frames.get(1);
        }
        // 選択されている枠の種別
        loadFrameGrid(selectedFrame);

        // The row is found by path, not by object identity, so a frame kept from an earlier show
        // still checks the matching row in the freshly loaded list.
        final int index = indexOfFrame(selectedFrame);
        styleList.setItemChecked(index, true);
    }

    private void setCopyright(ResourceFile frame) {
        String label = null;
        if (frame != null) {
            label = frame.getLabel();

        }
        if (StringUtils.isBlank(label)) {
            copyrightView.setVisibility(View.GONE);
            copyrightView.setText(null);
        } else {
            copyrightView.setVisibility(View.VISIBLE);
            copyrightView.setText(label);
        }

    }

    public void hide() {
        // The visibility guard makes repeated hide calls do nothing, so recycleLowBitmaps runs
        // only on a change from visible to gone.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            bitmapManager.recycleLowBitmaps();
        }
    }

    public void bind(ResourceStore resourceManager, EditBitmapManager bitmapManager, ResourceSelectCallback listener) {
        this.resourceStore = resourceManager;
        this.bitmapManager = bitmapManager;
        this.listener = listener;
    }

    public void show() {
        // Only a gone menu is reloaded and animated in. Calling show on a visible or invisible
        // menu does nothing.
        if (getVisibility() == View.GONE) {
            loadStyles();
            setVisibility(View.VISIBLE);
            startAnimation(slideIn);
        }
    }

}
