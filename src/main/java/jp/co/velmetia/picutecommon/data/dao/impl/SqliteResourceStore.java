/*
 * Reads and writes rows of the resource_manage table through raw SQL on the database given to the
 * constructor, mapping them onto ResourceItem and, through a left join on font_resource, FontInfo.
 * The list queries return null rather than an empty list when nothing matches. Removal by product
 * id is logical: it marks the rows with historyFlag 1 and a timestamp and leaves them in place.
 * Only setCount physically deletes, by _id. Newly inserted rows get historyFlag 0 and payFlag 2,
 * so they pass both list filters.
 */
package jp.co.velmetia.picutecommon.data.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.ResourceDao;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoBase;
import jp.co.velmetia.picutecommon.model.FontInfo;
import jp.co.velmetia.picutecommon.model.ResourceItem;
import jp.co.velmetia.picutecommon.util.DateUtil;

public class SqliteResourceStore extends DaoBase implements ResourceDao {

	public SqliteResourceStore(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List getAll() {
		List productList = null;
		Cursor cursor = null;
        try {
			// Rows with payFlag 9 are skipped; the value is bound as the string "9".
			String[] queryArgs = new String[] { String.valueOf(9) };
			cursor = getDatabase().rawQuery("SELECT _id, lowresResourceUrl, typeId, styleId, highresResourceUrl, productId FROM resource_manage WHERE payFlag != ?"
					, queryArgs);
			if (cursor != null && cursor.moveToFirst()) {
				// The list is created only once a first row exists, so an empty table yields null,
				// not an empty list.
				productList = new ArrayList();
				while (!cursor.isAfterLast()) {
					ResourceItem resourceItem = new ResourceItem();
					// Only six columns are selected, so showName, the flags, fontId and font stay
					// at their defaults on these items.
					resourceItem.setResourceId(cursor.getInt(cursor.getColumnIndex("_id")));
					resourceItem.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
					resourceItem.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
					resourceItem.setStyleId(cursor.getString(cursor.getColumnIndex("styleId")));
					resourceItem.setLowresResourceUrl(cursor.getString(cursor.getColumnIndex("lowresResourceUrl")));
					resourceItem.setHighresResourceUrl(cursor.getString(cursor.getColumnIndex("highresResourceUrl")));
					productList.add(resourceItem);
					cursor.moveToNext();
				}
			}
        }finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return productList;
	}
	
	@Override
	public List getAllByTypeAndStyle(String typeId, String styleId) {
		ArrayList<ResourceItem> resourceList = null;
        Cursor cursor = null;

        try {
        	// A null styleId is bound as "", so it matches rows whose styleId is the empty string.
        	if (styleId == null) {
                styleId = "";
            }
            
            // Rows with payFlag 1 are excluded and results come sorted by productId. A row
            // inserted by insert (payFlag 2) is included. Rows marked by deleteByName are still
            // returned because historyFlag is not filtered.
            cursor = getDatabase().rawQuery("select A._id, A.productId, A.showName, A.typeId, A.styleId, A.historyFlag, A.payFlag, A.lowresResourceUrl, A.highresResourceUrl, A.fontId, B.fontName, B.isBold, B.fontColor, B.havaFrame, B.frameColor from resource_manage A left outer join font_resource B on A.fontId = B.fontId where A.typeId = ? and A.styleId = ? and A.payFlag <> ? order by A.productId asc "
                    , new String[] {typeId, styleId, String.valueOf(1)});
            // A fresh cursor sits before the first row. For an empty result isAfterLast is true,
            // so no list is built and null is returned. Otherwise the loop's moveToNext steps onto
            // each row in turn, starting with the first.
            if (!cursor.isAfterLast()) {
            	resourceList = new ArrayList<ResourceItem>();
            	while (cursor.moveToNext()) {
            		ResourceItem resourceItem = new ResourceItem();
            		resourceItem.setResourceId(cursor.getInt(cursor.getColumnIndex("_id")));
            		resourceItem.setProductId(cursor.getString((cursor.getColumnIndex("productId"))));
            		resourceItem.setShowName(cursor.getString((cursor.getColumnIndex("showName"))));
            		resourceItem.setTypeId(cursor.getString((cursor.getColumnIndex("typeId"))));
            		resourceItem.setStyleId(cursor.getString((cursor.getColumnIndex("styleId"))));
            		resourceItem.setHistoryFlag(cursor.getInt((cursor.getColumnIndex("historyFlag"))));
            		resourceItem.setPayFlag(cursor.getInt((cursor.getColumnIndex("payFlag"))));
            		resourceItem.setLowresResourceUrl(cursor.getString((cursor.getColumnIndex("lowresResourceUrl"))));
            		resourceItem.setHighresResourceUrl(cursor.getString((cursor.getColumnIndex("highresResourceUrl"))));
            		// fontId comes from resource_manage, so it can be non-null even when the left
            		// join found no font_resource row; the font columns are then read as nulls.
            		if (cursor.getString(cursor.getColumnIndex("fontId")) != null) {
            			resourceItem.setFontId(cursor.getString((cursor.getColumnIndex("fontId"))));
            			FontInfo font = new FontInfo();
            			font.setFontId(cursor.getString((cursor.getColumnIndex("fontId"))));
            			font.setFontName(cursor.getString((cursor.getColumnIndex("fontName"))));
            			font.setIsBold(cursor.getInt((cursor.getColumnIndex("isBold"))));
            			font.setFontColor(cursor.getInt((cursor.getColumnIndex("fontColor"))));
            			font.setHasFrame(cursor.getInt((cursor.getColumnIndex("havaFrame"))));
            			font.setFrameColor(cursor.getInt((cursor.getColumnIndex("frameColor"))));
            			resourceItem.setFont(font);
            		}
            		resourceList.add(resourceItem);
            	}
            }
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return resourceList;
	}

	@Override
	public ResourceItem findByName(String productId) {
		ResourceItem resourceItem = null;
		Cursor cursor = null;
        try {
            // No payFlag or historyFlag filter applies here, so logically removed rows are still
            // found. If several rows share the productId, only the first returned is mapped.
            cursor = getDatabase().rawQuery("select A._id, A.productId, A.showName, A.typeId, A.styleId, A.historyFlag, A.payFlag, A.lowresResourceUrl, A.highresResourceUrl, A.fontId, B.fontName, B.isBold, B.fontColor, B.havaFrame, B.frameColor from resource_manage A left outer join font_resource B on A.fontId = B.fontId where A.productId = ? "
                    , new String[] { productId });
            if (cursor.moveToNext()) {
                resourceItem = new ResourceItem();
                resourceItem.setResourceId(cursor.getInt(cursor.getColumnIndex("_id")));
                resourceItem.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
                resourceItem.setShowName(cursor.getString((cursor.getColumnIndex("showName"))));
                resourceItem.setTypeId(cursor.getString((cursor.getColumnIndex("typeId"))));
                resourceItem.setStyleId(cursor.getString((cursor.getColumnIndex("styleId"))));
                resourceItem.setHistoryFlag(cursor.getInt((cursor.getColumnIndex("historyFlag"))));
                resourceItem.setPayFlag(cursor.getInt((cursor.getColumnIndex("payFlag"))));
                resourceItem.setLowresResourceUrl(cursor.getString((cursor.getColumnIndex("lowresResourceUrl"))));
                resourceItem.setHighresResourceUrl(cursor.getString((cursor.getColumnIndex("highresResourceUrl"))));
                if (cursor.getString((cursor.getColumnIndex("fontId"))) != null) {
                    resourceItem.setFontId(cursor.getString((cursor.getColumnIndex("fontId"))));
                    FontInfo font = new FontInfo();
                    font.setFontId(cursor.getString((cursor.getColumnIndex("fontId"))));
                    font.setFontName(cursor.getString((cursor.getColumnIndex("fontName"))));
                    font.setIsBold(cursor.getInt((cursor.getColumnIndex("isBold"))));
                    font.setFontColor(cursor.getInt((cursor.getColumnIndex("fontColor"))));
                    font.setHasFrame(cursor.getInt((cursor.getColumnIndex("havaFrame"))));
                    font.setFrameColor(cursor.getInt((cursor.getColumnIndex("frameColor"))));
                    resourceItem.setFont(font);
                }
            }
        } finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        // Null when no row matches productId.
        return resourceItem;
	}

	@Override
	public void setCount(int m_resouceId) {
        String sql = "delete from resource_manage where _id = ?";
        // Physically deletes the single row whose _id equals m_resouceId; no count is read or
        // stored.
        getDatabase().execSQL(sql, new Object[] {m_resouceId});
	}

	@Override
	public void insert(ResourceItem resource) {
		// _id is not supplied, so the item's resourceId is ignored on insert.
		String sql = "INSERT INTO resource_manage(productId, purchaseId, showName, typeId, styleId, historyFlag, payFlag, lowresResourceUrl, highresResourceUrl, fontId) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		// new rows start with historyFlag 0 and payFlag 2
		getDatabase().execSQL(sql, new Object[] {
				resource.getProductId(),
				resource.getPurchaseId(),
				resource.getShowName(),
				resource.getTypeId(),
				resource.getStyleId(),
				0,
				2,
				resource.getLowresResourceUrl(),
				resource.getHighresResourceUrl(),
				resource.getFontId()});
	}

	@Override
	public int countByTypeAndStyle(String typeId, String styleId) {
		int totalCount = 0;
		// As in getAllByTypeAndStyle, a null styleId is mapped to "".
		if (styleId == null) {
			styleId = "";
		}
		// Unlike getAllByTypeAndStyle, payFlag is not filtered. The count can therefore exceed the
		// size of that list; for example, two rows with payFlag 1 are counted here but not listed
		// there.
		String sql = "select count(*) from resource_manage where typeId = ? and styleId = ? ";
		
		Cursor cursor = null;
		try {
			cursor = getDatabase().rawQuery(sql, new String[] {typeId, styleId});
			if (cursor != null && cursor.moveToFirst()) {
				// count(*) always returns one row, so a type/style with no rows gives 0.
				totalCount = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return totalCount;
	}

	@Override
	public void deleteByName(String productId) {
		// Rows are kept; every row with this productId gets historyFlag 1 and historyUpdateTime
		// set to DateUtil.now().getTime().
		String sql = "update resource_manage set historyFlag = ?, historyUpdateTime = ? where productId = ?";
		getDatabase().execSQL(sql, new Object[] {1,
                DateUtil.now().getTime(), productId});
	}
}
