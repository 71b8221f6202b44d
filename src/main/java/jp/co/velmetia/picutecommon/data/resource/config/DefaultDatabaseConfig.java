/*
 * Concrete config with a fixed database file name and a base directory that is null until
 * setBaseDir is called.
 */
package jp.co.velmetia.picutecommon.data.resource.config;

public class DefaultDatabaseConfig extends DatabaseConfig {
    /**
     * Returns whatever config already sits in the shared DatabaseConfig.instance field, and
     * creates this default only when that field is null.
     */
    public static final DatabaseConfig getInstance() {
        if (null == instance) {
            instance = new DefaultDatabaseConfig();
        }
        return instance;
    }

    @Override
    public String getFileName() {
        return "mticamera.db";
    }

    @Override
    public String getBaseDir() {
        return baseDir;
    }
}
