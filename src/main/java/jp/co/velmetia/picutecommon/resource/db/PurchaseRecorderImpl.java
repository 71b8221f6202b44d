/*
 * Keeps one purchase history row per order id. record checks its input, copies it onto a
 * HistoryEntry, and replaces any existing row with the same order id, so repeated calls for an
 * order keep only the latest state.
 */
package jp.co.velmetia.picutecommon.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.billing.Consts;
import jp.co.velmetia.picutecommon.data.dao.PurchaseHistoryDao;
import jp.co.velmetia.picutecommon.model.HistoryEntry;
import jp.co.velmetia.picutecommon.data.resource.PurchaseRecorder;
import jp.co.velmetia.picutecommon.data.resource.config.BaseRepository;
import jp.co.velmetia.picutecommon.util.StringUtils;

public class PurchaseRecorderImpl extends BaseRepository implements PurchaseRecorder {
    public PurchaseRecorderImpl(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    @Override
    public void record(String productId, String orderId, Consts.PurchaseState purchaseState, long purchaseTime, String developerPayload) {
        // Blank product or order ids, and any state other than PURCHASED or REFUNDED, are dropped
        // without error or log.
        if (StringUtils.isBlank(productId) || StringUtils.isBlank(orderId)
                || (purchaseState != Consts.PurchaseState.PURCHASED && purchaseState != Consts.PurchaseState.REFUNDED)) {
            return;
        }
        HistoryEntry entity = new HistoryEntry();
        entity.setProductId(productId);
        entity.setTitle(orderId);
        // The state is stored as its enum ordinal, so reordering the Consts.PurchaseState
        // constants changes what stored rows mean.
        entity.setCount(purchaseState.ordinal());
        entity.setPath(developerPayload);
        entity.setTimestamp(purchaseTime);
        PurchaseHistoryDao historyDao = daoFactory.createPurchaseHistoryDao(database, context);
        // Delete then insert, so a refund recorded after a purchase replaces the purchased row
        // instead of adding a second one.
        if (historyDao.findByPurchaseId(orderId) != null) {
            historyDao.deleteByPurchaseId(orderId);
        }
        historyDao.insert(entity);
    }
}
