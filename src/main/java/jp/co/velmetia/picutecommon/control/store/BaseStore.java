/*
 * Base for the store classes. It takes the repository factory and file config from DataHub at
 * construction, so DataHub must be set up first, as BaseApplication.onCreate does.
 */
package jp.co.velmetia.picutecommon.control.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.data.DataHub;
import jp.co.velmetia.picutecommon.data.resource.config.DatabaseConfig;
import jp.co.velmetia.picutecommon.data.resource.config.RepositoryFactory;
import jp.co.velmetia.picutecommon.common.AppPaths;
import jp.co.velmetia.picutecommon.database.DatabaseHelper;

public class BaseStore {

  protected RepositoryFactory daoFactory;
  protected Context context;
  protected DatabaseConfig prefNames;
  
  public BaseStore(final Context context) {
    daoFactory = DataHub.getInstance().getStorage();
    prefNames = DataHub.getInstance().getFileConfig();
    this.context = context;
  }

  /**
   * Uses AppPaths.dbVersion, which is fixed when AppPaths first loads.
   */
  public final SQLiteDatabase openDatabase() {
    return DatabaseHelper.getInstance(AppPaths.dbVersion).getDatabase();
  }

  /**
   * Returns a new editor on each call; the preference file name comes from the DataHub file
   * config.
   */
  public final SharedPreferences.Editor openPrefsEditor() {
    return context.getSharedPreferences(prefNames.getName(), Context.MODE_PRIVATE).edit();
  }

}
