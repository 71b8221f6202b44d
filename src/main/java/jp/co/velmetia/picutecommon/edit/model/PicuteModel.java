/*
 * Holds one editable picture as an ordered list of objects, each either a single stamp or a run of
 * strokes sharing one paramed dto, together with the effect, frame, tilt-shift and photo uri that
 * go with it. reorderStamp brings a stamp to the top by moving it to the end of the list. clear()
 * resets only the objects, frame, effect and tilt-shift, and keeps the photo uri and default
 * frame.
 */
package jp.co.velmetia.picutecommon.edit.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;
import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

/*
 * ベクトルな絵のデータ
 * アプリの各機能に応じたパートのデータ（ペンで描いた線、スタンプなど）をリストで持つ
 */
public class PicuteModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Raw list of PicuteObj; every read casts its elements back to PicuteObj.
	 */
	private List objects = new ArrayList();
	private ParamedEffectDto effect;
	// nullのときはscrapBookDefaultBGFrameを使う
	private ResourceDto frame;
	/**
	 * Kept as the uri's string form; getPhotoImageUri parses it again on each call.
	 */
	private String photoImageUri;
	private ResourceDto scrapBookDefaultBGFrame;
	/**
	 * Null means no tilt-shift; getTiltShiftType then reports TiltType.None.
	 */
	private TiltShiftState tiltShift;
	/** 一番最後のオブジェクトが、指定したDtoを持ったストロークだったらそれを返す。 */
	private PicuteObj getLastObjWithStroke(ParamedDto dto) {
		// An empty list has no last object, so callers must create a new stroke object.
		if (objects.size() == 0) {
			return null;
		}
		PicuteObj obj = (PicuteObj)objects.get(objects.size() - 1);
		return obj.hasStrokeWithDto(dto) ? obj : null;
	}

	public void addStamp(Stamp stamp) {
		objects.add(new PicuteObj(stamp));
	}

	/**
	 * Adds the point to the current stroke when the last object's last stroke has the same dto by
	 * unique id, and otherwise starts a new object holding one stroke; for example, two strokes
	 * with dto A separated by finishStroke go into one object, and a point with dto B then starts
	 * a second object.
	 */
	public void addStrokePoint(ParamedDto dto, float x, float y) {
		PicuteObj obj = getLastObjWithStroke(dto);
		if (obj == null) {
			obj = new PicuteObj();
			obj.addStroke(dto);
			objects.add(obj);
		}
		obj.addStrokePoint(x, y);
	}

	public void clear() {
		objects.clear();
		frame = null;
		effect = null;
		tiltShift = null;
	}

	public Stamp findStamp(int stampId) {
		for (Iterator obIte = objects.iterator(); obIte.hasNext();) {
			PicuteObj obj = (PicuteObj) obIte.next();
			Stamp stamp = obj.getStamp();
			if (stamp != null && stamp.getStampId() == stampId) {
				return stamp;
			}
		}
		return null;
	}

	/**
	 * Returns the stroke just drawn and opens an empty stroke with the same dto in the same
	 * object, so the next addStrokePoint with that dto continues this object; returns null and
	 * changes nothing if the last object has no stroke with this dto.
	 */
	public Stroke finishStroke(ParamedDto dto) {
		PicuteObj obj = getLastObjWithStroke(dto);
		Stroke stroke = null;
		if (obj != null) {
			stroke = obj.getLastStroke();
			obj.addStroke(dto);
		}
		return stroke;
	}

	public ParamedEffectDto getEffect() {
		return effect;
	}

	public ResourceDto getFrame() {
		// Falls back to the scrapbook default frame whenever no frame is set, including right
		// after clear().
		if (frame == null) {
			return scrapBookDefaultBGFrame;
		}
		return frame;
	}

	public Stamp getLastStamp() {
		// Only looks at the very last object, so if that is a stroke object the result is null
		// even when earlier stamps exist.
		return objects.size() > 0 ? ((PicuteObj) objects.get(objects.size() - 1)).getStamp() : null;
	}

	public List getObjects() {
		return objects;
	}

	/**
	 * Null while no photo uri has been set.
	 */
	public Uri getPhotoImageUri() {
		return photoImageUri == null ? null : Uri.parse(photoImageUri);
	}

	/**
	 * Adds stamps to the caller's list in list order without clearing the list first.
	 */
	public void getStamps(List list) {
		for (Iterator it = objects.iterator(); it.hasNext();) {
			Stamp stamp = ((PicuteObj) it.next()).getStamp();
			if (stamp != null) {
				list.add(stamp);
			}
		}
	}

	public TiltShiftState getTiltShift() {
		return tiltShift;
	}

	public TiltType getTiltShiftType() {
		return tiltShift == null ? TiltType.None : tiltShift.getType();
	}

	public void removeStamp(int stampId) {
		for (Iterator obIte = objects.iterator(); obIte.hasNext();) {
			PicuteObj obj = (PicuteObj) obIte.next();
			Stamp stamp = obj.getStamp();
			if (stamp != null && stamp.getStampId() == stampId) {
				// The loop returns right after the removal, so the iterator is never advanced over
				// the changed list; only the first stamp with this id is removed.
				objects.remove(obj);
				return;
			}
		}
	}

	/** 指定したスタンプが最も上のスタンプでなければ、それを最も上にする */
	public boolean reorderStamp(Stamp stampData) {
		// The first pass finds the last stamp in the list and ignores strokes that come after it.
		Stamp lastStampData = null;
		for (Iterator obIte = objects.iterator(); obIte.hasNext();) {
			PicuteObj obj = (PicuteObj) obIte.next();
			Stamp stamp = obj.getStamp();
			if (stamp != null) {
				lastStampData = stamp;
			}
		}

		boolean hasReordered = false;
		// Matches by id but compares against the last stamp by identity; moving the object to the
		// end puts it after every other object, strokes included, and false is returned if it is
		// already last or the id is absent.
		for (Iterator obIte = objects.iterator(); obIte.hasNext();) {
			PicuteObj obj = (PicuteObj) obIte.next();
			Stamp stamp = obj.getStamp();
			if (stamp != null && stamp.getStampId() == stampData.getStampId()) {
				if (stamp != lastStampData) {
					objects.remove(obj);
					objects.add(obj);
					hasReordered = true;
				}
				break;
			}
		}
		return hasReordered;
	}

	public void setEffect(ParamedEffectDto effectDto) {
		this.effect = effectDto;
	}

	public void setFrame(ResourceDto frameDto) {
		frame = frameDto;
	}

	public void setPhotoImageUri(Uri uri) {
		if (uri != null) {
			photoImageUri = uri.toString();
		} else {
			photoImageUri = null;
		}
	}

	public void setScrapbookDefaultBGFrame(ResourceDto scrapbookDefaultBGFrame) {
		scrapBookDefaultBGFrame = scrapbookDefaultBGFrame;
	}

	public void setTiltShift(TiltShiftState tiltShift) {
		this.tiltShift = tiltShift;
	}
}
