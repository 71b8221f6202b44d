/*
 * Holds one shared set of references: a DAO factory, a repository factory and a database file
 * configuration. Each is stored by its setter and returned by its getter, which gives null until
 * it is set. DatabaseHelper.openDatabase reads getFileConfig, so setFileConfig must run before the
 * database is first opened.
 */
package jp.co.velmetia.picutecommon.data;

import jp.co.velmetia.picutecommon.data.resource.config.DatabaseConfig;
import jp.co.velmetia.picutecommon.data.resource.config.RepositoryFactory;
import jp.co.velmetia.picutecommon.data.dao.factory.DaoFactory;

public final class DataHub {

    private static DataHub instance;

    private RepositoryFactory storage;
    private DaoFactory dao;
    private DatabaseConfig fileConfig;

    private DataHub() {
    }

    public static DataHub getInstance() {
        // The first call creates the instance; later calls return that same one.
        if (instance == null) {
            instance = new DataHub();
        }

        return instance;
    }

    public void setDaoFactory(DaoFactory dao) {
        this.dao = dao;
    }

    public void setFileConfig(DatabaseConfig fileConfig) {
        this.fileConfig = fileConfig;
    }

    public void setStorage(RepositoryFactory storage) {
        this.storage = storage;
    }

    public RepositoryFactory getStorage() {
        return storage;
    }

    public DaoFactory getDaoFactory() {
        return dao;
    }

    public DatabaseConfig getFileConfig() {
        return fileConfig;
    }

}
