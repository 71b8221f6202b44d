/*
 * One object in the picture. When built with a stamp it has no stroke list, and when built empty
 * it has a stroke list and no stamp. PicuteModel groups consecutive strokes that share a dto into
 * one such object.
 */
package jp.co.velmetia.picutecommon.edit.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;

/*
 * 絵の中の1つのオブジェクト。
 * ストロークのリスト、またはスタンプ1つを持つ。
 */
public class PicuteObj implements Serializable {
	private static final long serialVersionUID = 1L;
	private List strokes;
	private Stamp stamp;
	public PicuteObj(Stamp stamp) {
		this.stamp = stamp;
	}
	public PicuteObj() {
		strokes = new ArrayList();
	}
	public void addStroke(ParamedDto dto) {
		Stroke stroke = new Stroke(dto);
		strokes.add(stroke);
	}
	public void addStrokePoint(float x, float y) {
		// Assumes a stroke exists; on a stamp object or on an empty list this throws.
		Stroke stroke = (Stroke)strokes.get(strokes.size() - 1);
		stroke.addPoint(x, y);
	}
	public Stroke getLastStroke() {
		return strokes.size() > 0 ? (Stroke)strokes.get(strokes.size() - 1) : null;
	}
	public Stamp getStamp() {
		return stamp;
	}
	public List getStrokes() {
		return strokes;
	}
	public boolean hasStrokeWithDto(ParamedDto dto) {
		// Stamp objects have a null list, so they never match.
		if (strokes == null || strokes.size() == 0) {
			return false;
		}
		Stroke lastStroke = (Stroke)strokes.get(strokes.size() - 1) ;
		return dto.getUniqueId() == lastStroke.getParamedDto().getUniqueId();
	}

}
