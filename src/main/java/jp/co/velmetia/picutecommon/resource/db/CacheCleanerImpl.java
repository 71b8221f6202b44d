/*
 * Removes stale resource files and rows in two passes. First, for each resource row it builds
 * low-res, high-res and code file paths from the row's type id and URLs. When the low-res or code
 * file is missing, it calls setCount on that row and deletes both image files. Second, each code
 * row whose type and style match no resource row is deleted along with its two style icon files.
 * The DAOs come from the database and context given to the two-argument constructor; the
 * no-argument constructor leaves both null.
 */
package jp.co.velmetia.picutecommon.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import jp.co.velmetia.picutecommon.data.dao.CodeResourceDao;
import jp.co.velmetia.picutecommon.data.dao.ResourceDao;
import jp.co.velmetia.picutecommon.model.ResourceItem;
import jp.co.velmetia.picutecommon.model.CodeResource;
import jp.co.velmetia.picutecommon.data.resource.CacheCleaner;
import jp.co.velmetia.picutecommon.data.resource.config.BaseRepository;
import jp.co.velmetia.picutecommon.util.FileUtil;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

public class CacheCleanerImpl extends BaseRepository implements CacheCleaner {
    public CacheCleanerImpl() {
        super();
    }

    public CacheCleanerImpl(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * Deletes only paths that FileUtil.isRegularFile accepts; the result of File.delete is
     * ignored, so a failed delete goes unnoticed.
     */
    private void deleteFile(String filePath) {
        if (FileUtil.isRegularFile(filePath)) {
            new File(filePath).delete();
        }
    }
    /**
     * Runs the resource pass before the code pass, on DAOs that share this repository's database
     * and context.
     */
    @Override
    public void clean() {
        // resource
        ResourceDao resourceDao = daoFactory.createResourceDao(database, context);
        List<ResourceItem> resourceItems = resourceDao.getAll();
        CodeResourceDao codeResourceDao = daoFactory.createCodeResourceDao(database, context);
        // A null list from getAll skips only this first pass; the code pass below still runs.
        if (resourceItems != null) {
            for (int i = 0; i < resourceItems.size(); i++) {
                // For a row with type id T, the low-res path is the low-res folder for T, a
                // separator, then the row's low-res URL, so the URL is used as a file name
                // relative to that folder.
                String lowUrl = PicuteUtil.getLowresPath(context, resourceItems.get(i).getTypeId()) +
                        File.separator + resourceItems.get(i).getLowresResourceUrl();
                String highUrl = PicuteUtil.getHighresPath(context, resourceItems.get(i).getTypeId()) +
                        File.separator + resourceItems.get(i).getHighresResourceUrl();
                // The code path reuses the high-res file name passed through
                // FileUtil.stripExtension, placed in the code folder for the type.
                String jsonUrl = PicuteUtil.getPathForCode(resourceItems.get(i).getTypeId()) +
                        File.separator + FileUtil.stripExtension(resourceItems.get(i).getHighresResourceUrl());
                // The high-res file is not checked: a row counts as broken when the low-res image
                // or the code file is absent, and then both images are removed even if the
                // high-res one still exists.
                if (!FileUtil.isRegularFile(lowUrl) || !FileUtil.isRegularFile(jsonUrl)) {
                    // The row is updated through setCount by its id; no resource row is deleted in
                    // this pass.
                    resourceDao.setCount(resourceItems.get(i).getResourceId());
                    deleteFile(lowUrl);
                    deleteFile(highUrl);
                }
            }
        }

        // A null list from getAll skips this pass.
        List<CodeResource> codeResourceItems = codeResourceDao.getAll();
        if (codeResourceItems != null) {
            for (CodeResource item : codeResourceItems) {
                // typeId and styleId are matched against resource rows.
                String type = item.getTypeId();
                String style = item.getStyleId();

                // Both icon paths sit in the shared style icons folder, whatever the row's type
                // id.
                String resourcePath = PicuteUtil.getStyleIconsPath(context) +
                        File.separator + item.getResourceName();
                String resourceDPath = PicuteUtil.getStyleIconsPath(context) +
                        File.separator + item.getResourceDName();

                int cnt = resourceDao.countByTypeAndStyle(type, style);
                // A code row is dropped, together with its resourceName and resourceDName files, only
                // when no resource row has its type and style.
                if (cnt <= 0) {
                    codeResourceDao.delete(type, style);
                    deleteFile(resourcePath);
                    deleteFile(resourceDPath);
                }
            }
        }
    }
}
