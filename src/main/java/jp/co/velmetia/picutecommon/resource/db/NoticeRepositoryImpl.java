/*
 * Loads the notice by fetching raw bytes from the DAO factory's remote byte source, parsing them
 * with NoticeParser into a list of maps, and turning one entry into an ItemInfo. The chosen
 * entry's title and content come from per-language maps keyed by the default locale's language,
 * falling back to the "default" key. Its StartUrl, OffUrl, StartDate and EndDate strings fill
 * subtitle, summary, note and extra, and its version fills order. Any exception during loading or
 * parsing is caught, and the caller then gets null.
 */
package jp.co.velmetia.picutecommon.resource.db;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.velmetia.picutecommon.control.camera.NoticeParser;
import jp.co.velmetia.picutecommon.control.dto.ItemInfo;
import jp.co.velmetia.picutecommon.data.resource.NoticeRepository;
import jp.co.velmetia.picutecommon.data.resource.config.BaseRepository;
import jp.co.velmetia.picutecommon.util.StringUtils;

public class NoticeRepositoryImpl extends BaseRepository implements NoticeRepository {
    public NoticeRepositoryImpl() {
        super();
    }

    public NoticeRepositoryImpl(Context context) {
        super(context);
    }

    // Takes the entry with the highest "Version", with title and content in the default locale's language.
    private ItemInfo parseNotice(List list) {
        // A null list gives null; an empty list gives an ItemInfo with no fields set.
        if (null != list) {
            ItemInfo dto = new ItemInfo();
            String language = Locale.getDefault().getLanguage();

            // maxId starts at 0 and the test is strictly greater, so entries with blank, zero or
            // negative versions are never picked. Among equal versions, the one met first while
            // scanning from the end wins: versions 3, 5, 5 in list order are scanned as index 2,
            // 1, 0, and index 2 is kept.
            int maxId = 0;
            for (int i = list.size() - 1; i >= 0; i--) {
                Map ntMap = (Map) list.get(i);
                int currentId = 0;
                String versionStr = (String) ntMap.get("Version");
                if (StringUtils.isBlank(versionStr)) {
                    currentId = 0;
                } else {
                    // A non-numeric version throws NumberFormatException, which reaches the catch
                    // in loadNotice and makes the whole result null.
                    currentId = Integer.parseInt(versionStr);
                }
                if (maxId < currentId) {
                    maxId = currentId;
                    dto.setOrder(Integer.parseInt(versionStr));
                    // A chosen entry without a notice_msg_title or notice_msg_content map throws
                    // NullPointerException here, which also ends in null from loadNotice.
                    Map mstTitles = (Map) ntMap.get("notice_msg_title");
                    Map mstContents = (Map) ntMap.get("notice_msg_content");
                    // If neither the language nor "default" is a key, the title is set to null;
                    // the caption follows the same rule.
                    if (mstTitles.containsKey(language)) {
                        dto.setTitle((String) (mstTitles.get(language)));
                    } else {
                        dto.setTitle((String) (mstTitles.get("default")));
                    }
                    if (mstContents.containsKey(language)) {
                        dto.setCaption((String) (mstContents.get(language)));
                    } else {
                        dto.setCaption((String) (mstContents.get("default")));
                    }

                    dto.setSubtitle((String) (ntMap.get("StartUrl")));
                    dto.setSummary((String) (ntMap.get("OffUrl")));
                    dto.setNote((String) (ntMap.get("StartDate")));
                    dto.setExtra((String) (ntMap.get("EndDate")));
                }
            }
            return dto;
        }

        return null;
    }

    @Override
    public ItemInfo loadNotice() {
        ItemInfo result = null;
        try {
            // Neither constructor sets database, so null is passed to the DAO factory here.
            byte[] bytes = daoFactory.createRemoteBytesSource(database, context).load();
            NoticeParser parser = new NoticeParser();
            // A null byte array makes the ByteArrayInputStream constructor throw, which also ends
            // in a null result.
            List parsed = parser.parse(new ByteArrayInputStream(bytes));
            result = parseNotice(parsed);
        } catch (Exception e) {
        }
        return result;
    }
}
