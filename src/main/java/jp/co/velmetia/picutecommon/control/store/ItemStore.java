/*
 * Queries items through the resource repository, always passing the code "01" as the first
 * argument, and closes each connection in finally.
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ItemStore extends BaseStore {

  public ItemStore(final Context context) {
    super(context);
  }

  public List getItemsByCategory(final String category) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).queryResources("01", category);
    } finally {
      if (db != null) db.close();
    }
  }

  public List getAllItems() {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      // The false flag matches ResourceStore.getResourcesByType, which differs only in passing the
      // caller's category instead of "01".
      return daoFactory.createResourceRepository(db, context).queryStyles("01", false);
    } finally {
      if (db != null) db.close();
    }
  }

}
