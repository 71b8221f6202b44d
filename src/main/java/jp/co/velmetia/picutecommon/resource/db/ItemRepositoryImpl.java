/*
 * Turns every font row from the DAO factory's font resource DAO into a ViewState, keeping the
 * DAO's order. toDto packs the font fields into generic ViewState slots: id into text, name into
 * hint, font color into count, and frame color into index. The 1/0 bold and frame flags go into
 * visible and enabled.
 */
package jp.co.velmetia.picutecommon.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.velmetia.picutecommon.control.dto.ViewState;
import jp.co.velmetia.picutecommon.model.FontInfo;
import jp.co.velmetia.picutecommon.data.resource.ItemRepository;
import jp.co.velmetia.picutecommon.data.resource.config.BaseRepository;

public class ItemRepositoryImpl extends BaseRepository implements ItemRepository {
    public ItemRepositoryImpl(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * Returns null for a null source, and any flag value other than 1, such as 0, 2 or -1, reads
     * as false.
     */
    private ViewState toDto(FontInfo source) {
        ViewState dto = null;
        if (null == source) {
            dto = null;
        } else {
            dto = new ViewState();
            dto.setText(source.getFontId());
            dto.setHint(source.getFontName());
            if (1 == source.getIsBold()) {
                // Bold
                dto.setVisible(true);
            } else {
                // NOT Bold
                dto.setVisible(false);
            }
            dto.setCount(source.getFontColor());
            if (1 == source.getHasFrame()) {
                // Frame
                dto.setEnabled(true);
            } else {
                // NOT Frame
                dto.setEnabled(false);
            }
            dto.setIndex(source.getFrameColor());
        }
        return dto;
    }

    @Override
    public List listItems() {
        // Null results from toDto are still added, so the list has one element per font row.
        List dtos = new ArrayList();
        // The result of getAll is iterated directly, so a null list here throws
        // NullPointerException.
        List data = daoFactory.createFontResourceDao(database, context).getAll();
        for (Object tmpEntity : data) {
            ViewState dto = toDto((FontInfo) tmpEntity);
            dtos.add(dto);
        }
        return dtos;
    }
}
