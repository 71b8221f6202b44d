/*
 * Keeps undo and redo for a PicuteModel as a list of commands plus a cursor, where the first
 * cursor commands are the applied ones. Each edit method applies its command to the model, then
 * records it and drops any redo-able commands past the cursor. Undo and redo move the cursor,
 * clear the model and replay every command before it from the start, so each command must rebuild
 * its change on a cleared model. strokeAdded and stampEdited only record their command and do not
 * apply it.
 */
package jp.co.velmetia.picutecommon.edit.model.history;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.edit.model.PicuteModel;
import jp.co.velmetia.picutecommon.edit.model.Stamp;
import jp.co.velmetia.picutecommon.edit.model.Stroke;
import jp.co.velmetia.picutecommon.edit.model.TiltShiftState;
import jp.co.velmetia.picutecommon.edit.model.history.command.Command;
import jp.co.velmetia.picutecommon.edit.model.history.command.EffectChangeCommand;
import jp.co.velmetia.picutecommon.edit.model.history.command.FrameChangeCommand;
import jp.co.velmetia.picutecommon.edit.model.history.command.StampAddCommand;
import jp.co.velmetia.picutecommon.edit.model.history.command.StampDeleteCommand;
import jp.co.velmetia.picutecommon.edit.model.history.command.StampEditCommand;
import jp.co.velmetia.picutecommon.edit.model.history.command.StrokeAddCommand;
import jp.co.velmetia.picutecommon.edit.model.history.command.TiltShiftChangeCommand;

public class HistoryManager implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Ranges from 0 to commands.size(); a value equal to the size means nothing is left to redo.
	 */
	private int cursor = 0;
	private List commands = new ArrayList();

	private void addCommand(Command command) {
		int commandCount = commands.size();
		// Example: with 3 commands and cursor 1 after two undos, the loop removes indexes 2 and 1,
		// the new command goes in at index 1 and cursor becomes 2.
		if (cursor < commandCount) {
			for (int i = commandCount - 1; i >= cursor; i--) {
				commands.remove(i);
			}
		}
		commands.add(command);
		cursor = commands.size();
	}

	private void applySub(PicuteModel pictbbsModel) {
		for (int i = 0; i < cursor; i++) {
			Command command = (Command) commands.get(i);
			command.apply(pictbbsModel);
		}
	}

	public void addStamp(PicuteModel pictbbsModel, ParamedDto partsDto, float x, float y, float scale) {
		Command command = new StampAddCommand(partsDto, x, y, scale);
		command.apply(pictbbsModel);
		addCommand(command);
	}

	/** redoで適用したコマンドがeffectを変更するものだったらtrueを返す */
	public boolean applyRedo(PicuteModel pictbbsModel) {
		// Redo at the end is clamped, so it still rebuilds the model and reports the last
		// command's flag.
		cursor++;
		int size = commands.size();
		if (cursor > size) {
			cursor = size;
		}
		Command last = null;
		if (cursor > 0) {
			last = ((Command)commands.get(cursor - 1));
		}
		// The model's clear() keeps the photo uri and default frame, so the replay rebuilds on top
		// of them.
		pictbbsModel.clear();
		applySub(pictbbsModel);
		if (last != null) {
			return last.hasEffectChange();
		}
		return false;
	}

	/** undoで取り消したコマンドがeffectを変更するものだったらtrueを返す */
	public boolean applyUndo(PicuteModel pictbbsModel) {
		// The command to report is read before the cursor moves; at cursor 0 nothing is undone and
		// false is returned after an empty replay.
		Command last = null;
		if (cursor > 0) {
			last = ((Command)commands.get(cursor - 1));
		}
		cursor--;
		if (cursor < 0) {
			cursor = 0;
		}
		pictbbsModel.clear();
		applySub(pictbbsModel);
		if (last != null) {
			return last.hasEffectChange();
		}
		return false;
	}

	public boolean canAllClear() {
		// True whenever any command is recorded, even if all of them have been undone.
		return commands.size() > 0;
	}

	public boolean canRedo() {
		return cursor < commands.size();
	}

	public boolean canUndo() {
		return cursor > 0;
	}

	public void changeEffect(PicuteModel pictbbsModel, ParamedEffectDto effectDto) {
		Command command = new EffectChangeCommand(effectDto);
		command.apply(pictbbsModel);
		addCommand(command);
	}

	public void changeFrame(PicuteModel pictbbsModel, ResourceDto frameDto) {
		Command command = new FrameChangeCommand(frameDto);
		command.apply(pictbbsModel);
		addCommand(command);
	}

	public void changeTiltShift(PicuteModel pictbbsModel, TiltShiftState tiltShiftState) {
		Command command = new TiltShiftChangeCommand(tiltShiftState);
		command.apply(pictbbsModel);
		addCommand(command);
	}

	public void clear() {
		commands.clear();
		cursor = 0;
	}

	public void deleteStamp(PicuteModel pictbbsModel, Stamp stampData) {
		Command command = new StampDeleteCommand(stampData);
		command.apply(pictbbsModel);
		addCommand(command);
	}

	public void stampEdited(Stamp stampData) {
		Command command = new StampEditCommand(stampData);
		addCommand(command);
	}

	public void strokeAdded(Stroke stroke) {
		Command command = new StrokeAddCommand(stroke);
		addCommand(command);
	}
}
