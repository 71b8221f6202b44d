/*
 * Reads and writes drawing resources through DAOs made by the inherited daoFactory from the
 * inherited database and context, and turns the stored entities into DTOs for callers. Each query
 * method fetches entities, hands the list to a converter that casts every element and delegates to
 * a per-item converter, and returns null rather than an empty list when the input is blank or the
 * DAO gives null. Per-item converters build file paths by joining a directory from PicuteUtil,
 * File.separator and a stored name. Save methods copy fields from ProductInfo or ItemDetail into
 * fresh entities and insert them. Scrapbook backgrounds come from a fixed array, and the effect
 * list mixes database rows with built-in entries.
 */
package jp.co.velmetia.picutecommon.resource.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.velmetia.picutecommon.data.resource.config.BaseRepository;
import jp.co.velmetia.picutecommon.data.resource.ResourceRepository;
import jp.co.velmetia.picutecommon.control.dto.ItemDetail;
import jp.co.velmetia.picutecommon.control.dto.ProductInfo;
import jp.co.velmetia.picutecommon.control.dto.file.ResourceFile;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceEffectDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceLabelDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourcePenDto;
import jp.co.velmetia.picutecommon.control.dto.resource.ResourceWordsDto;
import jp.co.velmetia.picutecommon.common.ResourceType;
import jp.co.velmetia.picutecommon.data.dao.CodeResourceDao;
import jp.co.velmetia.picutecommon.data.dao.ResourceDao;
import jp.co.velmetia.picutecommon.model.EffectResource;
import jp.co.velmetia.picutecommon.model.PenResource;
import jp.co.velmetia.picutecommon.model.ResourceItem;
import jp.co.velmetia.picutecommon.model.CodeResource;
import jp.co.velmetia.picutecommon.util.PicuteUtil;
import jp.co.velmetia.picutecommon.util.StringUtils;

/**
 * 素材仓库的实现类
 */
public class ResourceRepositoryImpl extends BaseRepository implements ResourceRepository {

    /**
     * Order here is the order listScrapbookBackgrounds returns. Each name serves as ID, display
     * name, image and file name, and name + "_thumb" is the thumbnail, e.g. "scrapbook_06_thumb".
     */
    private static final String[] SCRAPBOOK_NAMES = new String[]{
        "scrapbook_base",
        "scrapbook_06",
        "scrapbook_07",
        "scrapbook_08",
        "scrapbook_09",
        "scrapbook_10",
        "scrapbook_11",
        "scrapbook_12",
        "scrapbook_13",
        "scrapbook_14",
        "scrapbook_15"
    };

    /**
     * 构造器
     */
    public ResourceRepositoryImpl() {
    }

    /**
     * 构造器
     * @param db SQLite 数据库
     * @param context Context
     */
    public ResourceRepositoryImpl(SQLiteDatabase db, Context context) {
        // The base class keeps the database and context; every DAO below is created from them
        // through the inherited database and context fields.
        super(db, context);
    }

    /**
     * 转换素材列表
     * @param src 实体列表
     * @param isLine true: 拼接本地 PNG 路径
     * @return 资源文件列表
     */
    private List convertPhotoList(List src, boolean isLine) {
        // Output keeps input order and size, one ResourceFile per element. Every element must be a
        // CodeResource, or the cast throws ClassCastException.
        List result = new ArrayList();
        Iterator itor = src.iterator();
        while (itor.hasNext()) {
            CodeResource codeResource = (CodeResource) itor.next();
            result.add(this.convertPhoto(codeResource, isLine));
        }
        return result;
    }

    /**
     * 转换素材
     * @param codeResource 素材实体
     * @param isLine true: 拼接本地 PNG 路径
     * @return 资源文件
     */
    private ResourceFile convertPhoto(CodeResource codeResource, boolean isLine) {
        // Code "00" means no own code, so the category serves as the ID. getStyleId() must not be
        // null, because equals is called on it.
        String categoryId = codeResource.getStyleId().equals("00") ? codeResource.getTypeId() : codeResource.getStyleId();
        // The resource type comes from the type code alone, so two rows that differ only in style
        // code share one type.
        ResourceType type = PicuteUtil.getResourceTypeByCode(codeResource.getTypeId());

        ResourceFile file = null;
        // Only code flag "2" takes the style icon branch; any other value, including null, takes
        // the first branch because the comparison is made on the literal.
        if (!"2".equals(codeResource.getCodeFlg())) {
            if (isLine) {
                // 本地 PNG 目录
                StringBuilder sb = new StringBuilder(String.valueOf(PicuteUtil.getResourcesPath(this.context)));
                sb.append(File.separator);
                StringBuilder framePath = new StringBuilder(sb.toString());
                framePath.append(codeResource.getResourceName());
                framePath.append(".png");

                // 大图
                StringBuilder largePath = null;
                // When the second name is blank the large path stays null and ResourceFile
                // receives null for it.
                if (StringUtils.isNotBlank(codeResource.getResourceDName())) {
                    largePath = new StringBuilder(sb.toString());
                    largePath.append(codeResource.getResourceDName());
                    largePath.append(".png");
                }

                // The last argument is true when full paths were built and false in the raw-name
                // branch below.
                file = new ResourceFile(this.context, categoryId, type, framePath.toString(),
                        (largePath != null ? largePath.toString() : null),
                        true);
            } else {
                // 直接使用文件名
                file = new ResourceFile(this.context, categoryId, type,
                        codeResource.getResourceName(), codeResource.getResourceDName(), false);
            }
        } else {
            StringBuilder sb = null;
            // Here no ".png" is appended; the stored name is used with its own extension, and a
            // blank name leaves the small path null.
            if (StringUtils.isNotBlank(codeResource.getResourceName())) {
                sb = new StringBuilder();
                sb.append(PicuteUtil.getStyleIconsPath(this.context)).append(File.separator).append(codeResource.getResourceName());
            }
            StringBuilder largePath = null;
            if (StringUtils.isNotBlank(codeResource.getResourceDName())) {
                largePath = new StringBuilder();
                largePath.append(PicuteUtil.getStyleIconsPath(this.context)).append(File.separator).append(codeResource.getResourceDName());
            }

            file = new ResourceFile(this.context, categoryId, type,
                    (sb != null ? sb.toString() : null),
                    (largePath != null ? largePath.toString() : null), true);
            if (StringUtils.isNotBlank(codeResource.getCopyright())) {
                // 版权标注
                String label = "©" + codeResource.getCopyright();
                file.setLabel(label);
            }
        }

        return file;
    }

    /**
     * 购入记录转换为画笔
     * @param record 购入记录
     * @return 画笔DTO
     */
    private ResourceDto toPenDto(PenResource record) {
        // Both URLs are passed unchanged, with no directory joined, unlike toFileDto.
        String icon = record.getLowresResourceUrl();
        String image = record.getHighresResourceUrl();
        // The two int flags become booleans by comparing with zero, so 2 or -1 both give true and
        // only 0 gives false.
        return new ResourcePenDto(
                record.getProductId(), record.getShowName(), (record.getDotted() != 0), (record.getEndCircle() != 0), icon, image);
    }

    /**
     * 资源项DTO转换
     * @param rs 资源项
     * @return 资源DTO
     */
    private ResourceDto toDto(ResourceItem rs) {
        ResourceDto dto = null;
        // 类型 9 不拼接路径
        if (rs.getPayFlag() != 9) {
            dto = this.toFileDto(rs);
        } else {
            ResourceType type = PicuteUtil.getResourceTypeByCode(rs.getTypeId());
            // Pay flag 9 keeps the raw URLs, passes null as the sixth argument and false as the
            // last, while every other value goes through toFileDto for joined paths.
            dto = new ResourceDto(rs.getProductId(), rs.getShowName(), type, rs.getLowresResourceUrl(), rs.getHighresResourceUrl(), null, false);
        }
        return dto;
    }

    /**
     * 效果实体转换为效果项
     * @param effect 实体
     * @return 效果项
     */
    private ResourceEffectDto toEffectDto(EffectResource effect) {
        return new ResourceEffectDto(effect.getProductId(),
                effect.getEffectName(), effect.getSaturation(), effect.getContrast(), effect.getHueR(),
                effect.getHueG(), effect.getHueB(), effect.getBrightness());
    }

    /**
     * 转换资源列表
     * @param resources 资源项列表
     * @return 资源列表
     */
    private List toFileDtoList(List resources) {
        List result = new ArrayList();
        Iterator rs = resources.iterator();
        while (rs.hasNext()) {
            ResourceItem item = (ResourceItem) rs.next();
            result.add(this.toDto(item));
        }
        return result;
    }

    /**
     * 将资源项转换为带路径的资源DTO
     * @param rs 资源项
     * @return 资源项
     */
    private ResourceDto toFileDto(ResourceItem rs) {
        // toFileDto repeats the pay flag check, so called directly with flag 9 it returns null;
        // toDto only calls it for other values.
        ResourceDto dto = null;

        // 类型 9 以外的资源项
        if (rs.getPayFlag() != 9) {
            // 缩略图
            StringBuilder thumbPath = new StringBuilder(String.valueOf(PicuteUtil.getLowresPath(this.context, rs.getTypeId())));
            // The low-res directory depends on the type ID, so the same file name resolves to
            // different folders per type.
            thumbPath.append(File.separator).append(rs.getLowresResourceUrl());

            // 大图
            StringBuilder filePath = new StringBuilder(String.valueOf(PicuteUtil.getHighresPath(this.context, rs.getTypeId())));
            filePath.append(File.separator).append(rs.getHighresResourceUrl());

            ResourceType type = PicuteUtil.getResourceTypeByCode(rs.getTypeId());
            // The high-res name is also passed on its own as the sixth argument, beside the joined
            // path.
            dto = new ResourceDto(rs.getProductId(), rs.getShowName(), type, thumbPath.toString(), filePath.toString(), rs.getHighresResourceUrl(), true);
        }
        return dto;
    }

    /**
     * 标签项预处理
     * @param items 资源项列表
     * @return 转换后结果
     */
    private List toLabelDtoList(List items) {
        List result = new ArrayList();
        Iterator rs = items.iterator();
        while (rs.hasNext()) {
            ResourceItem item = (ResourceItem) rs.next();
            result.add(this.toLabelDto(item));
        }
        return result;
    }

    /**
     * 标签项预处理
     * @param rs 资源项
     * @return 标签项
     */
    private ResourceDto toLabelDto(ResourceItem rs) {
        ResourceLabelDto dto = null;

        // A high-res value with no dot is treated as text, so "Hello" becomes a text label while
        // "frame.png" becomes a file label; a null value falls to the file branch.
        String text = rs.getHighresResourceUrl();
        // 不含扩展名时作为文字标签
        if (text != null && text.indexOf(".") == -1) {
            dto = new ResourceLabelDto(rs.getProductId(), rs.getShowName(), rs.getLowresResourceUrl(), rs.getHighresResourceUrl(), null, false);
            // getFont() is dereferenced here and in the other branch without a null check, so
            // every label item needs a font.
            dto.setFont(rs.getFont().getFontName());
            dto.setTextColor(rs.getFont().getFontColor());
        } else {
            // 缩略图
            StringBuilder thumbPath = new StringBuilder(String.valueOf(PicuteUtil.getLowresPath(this.context, rs.getTypeId())));
            thumbPath.append(File.separator).append(rs.getLowresResourceUrl());

            // 大图
            StringBuilder filePath = new StringBuilder(String.valueOf(PicuteUtil.getHighresPath(this.context, rs.getTypeId())));
            filePath.append(File.separator).append(rs.getHighresResourceUrl());

            dto = new ResourceLabelDto(rs.getProductId(), rs.getShowName(), thumbPath.toString(), filePath.toString(), rs.getHighresResourceUrl(), true);
            dto.setFont(rs.getFont().getFontName());
            dto.setTextColor(rs.getFont().getFontColor());
        }

        return dto;
    }

    /**
     * 文字项预处理
     * @param items 资源项列表
     * @return 转换后结果
     */
    private List toWordsDtoList(List items) {
        List result = new ArrayList();
        Iterator rs = items.iterator();
        while (rs.hasNext()) {
            ResourceItem item = (ResourceItem) rs.next();
            result.add(this.toWordsDto(item));
        }
        return result;
    }

    /**
     * 文字项预处理
     * @param rs 资源项
     * @return 文字项
     */
    private ResourceDto toWordsDto(ResourceItem rs) {
        ResourceDto dto = null;

        // Only the low-res value is passed; the high-res value plays no part in a words item.
        dto = new ResourceWordsDto(rs.getProductId(), rs.getShowName(), rs.getLowresResourceUrl());
        // Without a font the font, bold, color and frame settings are left unset on the DTO.
        if (rs.getFont() != null) {
            ((ResourceWordsDto) dto).setFont(rs.getFont().getFontName());
            // Only 1 means bold; 0 or any other value gives false.
            if (1 == rs.getFont().getIsBold()) {
                ((ResourceWordsDto) dto).setIsBold(true);
            } else {
                ((ResourceWordsDto) dto).setIsBold(false);
            }
            ((ResourceWordsDto) dto).setTextColor(rs.getFont().getFontColor());
            // Same rule as bold: only 1 turns the frame on.
            if (1 == rs.getFont().getHasFrame()) {
                ((ResourceWordsDto) dto).setHavaFrame(true);
            } else {
                ((ResourceWordsDto) dto).setHavaFrame(false);
            }

            ((ResourceWordsDto) dto).setFrameColor(rs.getFont().getFrameColor());
        }

        return dto;
    }

    /**
     * 转换效果列表
     * @param effects 效果实体列表
     * @return 效果列表
     */
    private List toEffectDtoList(List effects) {
        List result = new ArrayList();
        Iterator rs = effects.iterator();
        while (rs.hasNext()) {
            EffectResource item = (EffectResource) rs.next();
            result.add(this.toEffectDto(item));
        }
        return result;
    }

    /**
     * 列表转换为画笔DTO列表
     * @param records 购入记录
     * @return 画笔列表
     */
    private List toPenDtoList(List records) {
        List result = new ArrayList();
        Iterator itor = records.iterator();
        while (itor.hasNext()) {
            PenResource record = (PenResource) itor.next();
            result.add(this.toPenDto(record));
        }
        return result;
    }

    /**
     * 列出画笔记录
     * @return 画笔列表
     */
    @Override
    public List listPens() {
        // The DAO result goes straight to the converter, which iterates it, so getAll must return
        // a list here, unlike the null checks in the query methods.
        return this.toPenDtoList(daoFactory.createPenResourceDao(database, context).getAll());
    }

    /**
     * 由分类取得资源
     * @param category 分类
     * @return  资源列表
     */
    @Override
    public List queryResources(String category, String type) {
        List result = null;

        // A blank category returns null without touching the database, so callers must handle null
        // as well as an empty list.
        if (!StringUtils.isBlank(category)) {
            ResourceDao dao = daoFactory.createResourceDao(database, context);
            List list = dao.getAllByTypeAndStyle(category, type);
            if (list != null) {
                // 标签预处理
                if ("04".equals(category)) {
                    result = this.toLabelDtoList(list);
                } else if ("05".equals(category)) {
                    result = this.toWordsDtoList(list);
                } else {
                    result = this.toFileDtoList(list);
                }
            }
        }

        return result;
    }

    /**
     * 由分类取得素材
     * @param category 资源分类
     * @param isLine true: 拼接本地 PNG 路径
     * @return 素材列表
     */
    @Override
    public List queryStyles(String category, boolean isLine) {
        List result = null;

        // Blank category or a null DAO result both return null.
        if (!StringUtils.isBlank(category)) {
            CodeResourceDao dao = daoFactory.createCodeResourceDao(database, context);
            List list = dao.findByType(category);
            if (list != null) {
                result = this.convertPhotoList(list, isLine);
            }
        }

        return result;
    }

    /**
     * 由资源ID取得资源
     * @param resourceId 资源ID
     * @return 资源
     */
    @Override
    public ResourceDto getResource(String resourceId) {
        ResourceDto dto = null;

        if (!StringUtils.isBlank(resourceId)) {
            ResourceDao dao = daoFactory.createResourceDao(database, context);
            // The ID is looked up as a name; a blank ID or no match returns null.
            ResourceItem resource = dao.findByName(resourceId);
            if (resource != null) {
                dto = this.toDto(resource);
            }
        }

        return dto;
    }

    /**
     * 保存资源项
     * @param actions 资源信息列表
     */
    @Override
    public void saveResources(List actions) {
        // A null or empty list does nothing.
        if (actions != null && actions.size() > 0) {
            ResourceDao dao = daoFactory.createResourceDao(database, context);

            Iterator itor = actions.iterator();
            while (itor.hasNext()) {
                // Every element must be a ProductInfo, or the cast throws ClassCastException.
                ProductInfo info = (ProductInfo) itor.next();

                ResourceItem item = new ResourceItem();
                item.setProductId(info.getTitle());
                item.setPurchaseId(info.getAuthor());
                item.setTypeId(info.getDescription());
                item.setStyleId(info.getUrl());
                item.setShowName(info.getThumbnail());
                item.setLowresResourceUrl(info.getCategory());
                item.setHighresResourceUrl(info.getTag());
                item.setFontId(info.getStatus());

                // Items are inserted one at a time in list order.
                dao.insert(item);
            }
        }
    }

    /**
     * 保存素材
     * @param action 素材信息
     */
    @Override
    public void saveStyle(ItemDetail action) {
        // A null detail does nothing.
        if (action != null) {
            CodeResourceDao dao = daoFactory.createCodeResourceDao(database, context);

            CodeResource item = new CodeResource();
            // hasStyle looks rows up by type and style, which come from the title and subtitle set
            // here.
            item.setTypeId(action.getTitle());
            item.setStyleId(action.getSubtitle());
            item.setShowName(action.getCode());
            item.setResourceName(action.getImageName());
            item.setResourceDName(action.getImagePath());
            item.setCopyright(action.getThumbnail());

            dao.insert(item);
        }
    }

    /**
     * 取得剪贴簿背景列表
     * @return 资源列表
     */
    @Override
    public List listScrapbookBackgrounds() {
        List result = new ArrayList();

        // No database access: the list is rebuilt from the array on each call, e.g. index 0 gives
        // ID "scrapbook_base" with thumbnail "scrapbook_base_thumb".
        for (int i = 0; i < SCRAPBOOK_NAMES.length; i++) {
        	String name = SCRAPBOOK_NAMES[i];
            // Every entry is typed BG and passed false as the last argument.
            result.add(new ResourceDto(name, name, ResourceType.BG, name + "_thumb", name, name, false));
        }

        return result;
    }

    /**
     * 删除资源
     * @param resourceId 资源ID
     */
    @Override
    public void deleteResource(String resourceId) {
        // Unlike the other methods, the ID is not checked for blank and goes to deleteByName as
        // given.
        ResourceDao dao = daoFactory.createResourceDao(database, context);
        dao.deleteByName(resourceId);
    }

    /**
     * 判断素材是否存在
     * @param category 资源分类
     * @param code 代码
     * @return 存在时为 true
     */
    @Override
    public boolean hasStyle(String category, String code) {
        boolean result = false;

        // Both arguments must be non-blank, or false is returned without a query.
        if (StringUtils.isNotBlank(category) && StringUtils.isNotBlank(code)) {
            CodeResourceDao dao = daoFactory.createCodeResourceDao(database, context);
            CodeResource item = dao.findByTypeAndStyle(category, code);
            if (item != null) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 取得效果列表
     * @return 效果项
     */
    @Override
    public List listEffects() {
        List result = null;

        // The DAO list must hold at least eight entries because index 7 is read; fewer throw
        // IndexOutOfBoundsException.
        List list = daoFactory.createEffectResourceDao(database, context).getAll();
        if (list != null) {
            result = this.toEffectDtoList(list);

            // The returned list has twelve entries in this order: database entry 7, the six
            // built-in effects below, then database entries 6, 4, 5 and 2; entries 0, 1, 3 and any
            // beyond 7 are left out.
            List results = new ArrayList();
            results.add(result.get(7));

            // Built-in entries use the type constructor with 1.0F and 1.0F instead of stored color
            // values.
            ResourceEffectDto effectDto = new ResourceEffectDto("ect0000014", "Toy", ResourceEffectDto.TYPE.ECT0000014, 1.0F, 1.0F);
            results.add(effectDto);

            effectDto = new ResourceEffectDto("ect0000012", "Old_Pola", ResourceEffectDto.TYPE.ECT0000012, 1.0F, 1.0F);
            results.add(effectDto);

            effectDto = new ResourceEffectDto("ect0000009", "Nostalgic", ResourceEffectDto.TYPE.ECT0000009, 1.0F, 1.0F);
            results.add(effectDto);

            effectDto = new ResourceEffectDto("ect0000011", "Vivid", ResourceEffectDto.TYPE.ECT0000011, 1.0F, 1.0F);
            results.add(effectDto);

            effectDto = new ResourceEffectDto("ect0000013", "Sunset", ResourceEffectDto.TYPE.ECT0000013, 1.0F, 1.0F);
            results.add(effectDto);

            effectDto = new ResourceEffectDto("ect0000010", "Sunshine", ResourceEffectDto.TYPE.ECT0000010, 1.0F, 1.0F);
            results.add(effectDto);

            results.add(result.get(6));
            results.add(result.get(4));
            results.add(result.get(5));
            results.add(result.get(2));

            // The reordered list replaces the converted one; when the DAO returns null the method
            // returns null.
            result = results;
        }

        return result;
    }

}
