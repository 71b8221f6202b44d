/*
 * Reads and deletes resources through the DataHub resource repository, opening a connection per
 * call and closing it in finally even when the repository throws. Most methods return the
 * repository result unchanged, null included. Only getResourcesByType swaps a null result for an
 * empty list, and only deleteResource runs inside a transaction.
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;

public class ResourceStore extends BaseStore {

  public ResourceStore(final Context context) {
    super(context);
  }

  public List getResources(final String productCode, final String groupCode) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).queryResources(productCode, groupCode);
    } finally {
      if (db != null) db.close();
    }
  }

  /**
   * Looks up a single resource by its pict code; what a missing code yields is up to the
   * repository.
   */
  public ResourceDto getResource(final String pictCode) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).getResource(pictCode);
    } finally {
      if (db != null) db.close();
    }
  }

  public List getResourcesByType(final String category) {
    // Fallback returned only when queryStyles gives null.
    List resources = new ArrayList();
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      // The category is passed as the type argument, with the same false flag that
      // ItemStore.getAllItems() uses. A type without styles gives the empty list.
      final List found = daoFactory.createResourceRepository(db, context).queryStyles(category, false);
      return found != null ? found : resources;
    } finally {
      if (db != null) db.close();
    }
  }

  /**
   * Backed by listPens(); getResourceCategories and getUnusedResources below use
   * listScrapbookBackgrounds() and listEffects() respectively.
   */
  public List getAllResources() {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).listPens();
    } finally {
      if (db != null) db.close();
    }
  }

  public void deleteResource(final String resourceCode) {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      // If deleteResource() throws, the transaction ends unsuccessful and the deletion is rolled
      // back.
      db.beginTransaction();
      daoFactory.createResourceRepository(db, context).deleteResource(resourceCode);
      db.setTransactionSuccessful();
    } finally {
      if (db != null) {
        db.endTransaction();
        db.close();
      }
    }
  }

  public List getResourceCategories() {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).listScrapbookBackgrounds();
    } finally {
      if (db != null) db.close();
    }
  }

  public List getUnusedResources() {
    SQLiteDatabase db = null;
    try {
      db = openDatabase();
      return daoFactory.createResourceRepository(db, context).listEffects();
    } finally {
      if (db != null) db.close();
    }
  }

}
