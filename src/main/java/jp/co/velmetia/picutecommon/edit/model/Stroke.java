/*
 * One drawn line. The point list is the serializable record, and an Android Path built from it is
 * what gets drawn. Because the Path is transient, it is null after deserialization until getPath()
 * rebuilds it from the points. addPoint goes through getPath(), so a rebuilt path and the point
 * list stay in step.
 */
package jp.co.velmetia.picutecommon.edit.model;

import android.graphics.Path;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.paramed.ParamedDto;

/*
 * ストローク一本を表す。
 * 1本以上のストロークでPicuteObjが成り立っている。
 */

public class Stroke implements Serializable {
	public static class Pos implements Serializable {
		private static final long serialVersionUID = 1L;
		public float x;
		public float y;

		public Pos(float newX, float newY) {
			x = newX;
			y = newY;
		}
	}

	private static final long serialVersionUID = 1L;

	private transient Path path;
	private List points = new ArrayList();
	private ParamedDto dto;

	public Stroke() {
		path = new Path();
	}

	public Stroke(ParamedDto paramedDto) {
		path = new Path();
		dto = paramedDto;
	}

	// デシリアライズ後など、pathが無いときに点のリストから作り直す
	private void restorePath() {
		path = new Path();

		// The first point starts the path with moveTo and each later point joins with lineTo, the
		// same way addPoint builds it.
		boolean first = true;
		for (Iterator i = points.iterator(); i.hasNext();) {
			Pos pos = (Pos) i.next();
			if (first) {
				path.moveTo(pos.x, pos.y);
				first = false;
			} else {
				path.lineTo(pos.x, pos.y);
			}
		}
	}

	public void addPoint(float x, float y) {
		Path p = getPath();
		// An empty list means this is the stroke's first point.
		if (points.isEmpty()) {
			p.moveTo(x, y);
		} else {
			p.lineTo(x, y);
		}
		points.add(new Pos(x, y));
	}

	public Pos getEndPoint() {
		return points.isEmpty() ? null : (Stroke.Pos)points.get(points.size() - 1);
	}

	public ParamedDto getParamedDto() {
		return dto;
	}

	public Path getPath() {
		if (path == null) {
			restorePath();
		}
		return path;
	}

	public List getPoints() {
		return points;
	}

	public Pos getStartPoint() {
		return points.isEmpty() ? null : (Stroke.Pos)points.get(0);
	}

	public void setDto(ParamedDto dto) {
		this.dto = dto;
	}
}
