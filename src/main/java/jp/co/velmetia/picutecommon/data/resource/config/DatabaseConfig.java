/*
 * Abstract holder for database file settings: subclasses supply the file name and base directory,
 * and the static instance holds the single shared config. getName returns "app_shared" while name
 * is blank, and name has no setter here.
 */
package jp.co.velmetia.picutecommon.data.resource.config;

import jp.co.velmetia.picutecommon.util.StringUtils;

public abstract class DatabaseConfig {
    protected static DatabaseConfig instance;
    private String name;
    protected String baseDir;

    public abstract String getFileName();

    public abstract String getBaseDir();

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public String getName() {
        if (StringUtils.isBlank(name)) {
            name = "app_shared";
        }
        return name;
    }
}
