/*
 * Stores purchase data: purchase records and resource styles go to SQLite through repositories
 * from the DataHub factory, and flags go to preferences. Each database method opens its own
 * connection and closes it in finally, so an exception from the repository still closes it. Write
 * methods wrap the repository call in a transaction that is rolled back unless it reaches
 * setTransactionSuccessful().
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import jp.co.velmetia.picutecommon.billing.Consts.PurchaseState;
import jp.co.velmetia.picutecommon.control.dto.ItemDetail;

public class BillingStore extends BaseStore {

  public BillingStore(final Context context) {
    super(context);
  }

  public void setNoticeState(final String noticeState) {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putString("notice_state", noticeState);
  }

  /**
   * Synchronized on this store instance, so two threads using the same BillingStore record
   * purchases one at a time; separate instances are not serialized by this.
   */
  public synchronized void savePurchase(final String orderId, final String productId,
      final PurchaseState purchaseState, final long purchaseTime, final String developerPayload) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      db.beginTransaction();
      // Note the argument order: productId comes before orderId in record(), the reverse of this
      // method's parameters.
      daoFactory.createPurchaseRecorder(db, context).record(productId, orderId, purchaseState, purchaseTime, developerPayload);
      db.setTransactionSuccessful();
    } finally {
      if (db != null) {
        try {
          db.endTransaction();
          db.close();
        } finally {
          if (db != null) db.close();
        }
      }
    }
  }
  
  public void saveAllPurchases(final List resources) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      db.beginTransaction();
      // The whole list is saved in one transaction. If saveResources() throws, none of it is kept.
      daoFactory.createResourceRepository(db, context).saveResources(resources);
      db.setTransactionSuccessful();
    } finally {
      if (db != null) {
        db.endTransaction();
        db.close();
      }
    }
  }

  public void savePurchaseDto(final ItemDetail itemDetail) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      db.beginTransaction();
      daoFactory.createResourceRepository(db, context).saveStyle(itemDetail);
      db.setTransactionSuccessful();
    } finally {
      if (db != null) {
        db.endTransaction();
        db.close();
      }
    }
  }
  
  /**
   * Read-only, so no transaction is used; the connection is closed before the result reaches the
   * caller.
   */
  public boolean hasPurchase(final String productCode, final String resourceCode) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).hasStyle(productCode, resourceCode);
    } finally {
      if (db != null) db.close();
    }
  }

  public boolean isDbInitialized() {
    // True only when db_init holds exactly 1, as markDbInitialized() writes; any other stored
    // value gives false.
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getLong("db_init") == 1 ? true : false;
  }

  public void markDbInitialized() {
    daoFactory.createPreferenceStore(openPrefsEditor(), context).putLong("db_init", 1L);
  }

  /**
   * Items come from the item repository, not the resource repository that the other methods use.
   */
  public List getAllPurchases() {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createItemRepository(db, context).listItems();
    } finally {
      if (db != null) db.close();
    }
  }

  public String getNoticeOffUrl() {
    return daoFactory.createPreferenceStore(openPrefsEditor(), context).getString("notice_off_url");
  }

}
