/*
 * Base Application that prepares shared services before subclass code runs. onCreate starts
 * analytics, installs the default repository factory, DAO factory and database config into
 * DataHub, opens the database, and then calls the subclass's initialize(). onTerminate ends the
 * analytics session and closes the database.
 */
package jp.co.velmetia.picutecommon.control;

import android.app.Application;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;

import jp.co.velmetia.picutecommon.common.AnalyticsTracker;
import jp.co.velmetia.picutecommon.data.DataHub;
import jp.co.velmetia.picutecommon.data.resource.config.DefaultDatabaseConfig;
import jp.co.velmetia.picutecommon.data.resource.config.DefaultRepositoryFactory;
import jp.co.velmetia.picutecommon.data.dao.factory.DefaultDaoFactory;

public abstract class BaseApplication extends Application {

  private static SQLiteDatabase database = null;

  protected abstract void initialize();

  @Override
  public void onCreate() {
    super.onCreate();
    AnalyticsTracker.startTracking(this);
    DataHub.getInstance().setStorage(DefaultRepositoryFactory.getInstance());
    DataHub.getInstance().setDaoFactory(DefaultDaoFactory.getInstance());
    DataHub.getInstance().setFileConfig(DefaultDatabaseConfig.getInstance());
    // Must follow setFileConfig: the base directory is the parent folder of the path Android
    // assigns to the configured database file name.
    DataHub.getInstance().getFileConfig().setBaseDir(getDatabasePath(DataHub.getInstance().getFileConfig().getFileName()).getParent());
    openDatabase();
    // Called last so a subclass can rely on DataHub and the open database.
    initialize();
  }

  @Override
  public void onTerminate() {
    AnalyticsTracker.stopTracking();
    if (database != null) database.close();
    super.onTerminate();
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }
  
  /**
   * The database field is static, so it is opened at most once per process.
   */
  private synchronized void openDatabase() {
    if (database != null) return;
    database = openOrCreateDatabase(DataHub.getInstance().getFileConfig().getFileName(), MODE_PRIVATE, null);
  }

}
