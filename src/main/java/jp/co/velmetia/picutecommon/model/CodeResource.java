/*
 * Holds one style code record. ResourceRepositoryImpl.saveStyle fills it from an ItemDetail, and
 * convertPhoto later turns it into a ResourceFile.
 */
package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

/**
 * Plain holder with no checks. Every field starts null and stays null until set, so callers must
 * handle missing values themselves.
 */
public class CodeResource extends BaseModel {

    private String typeId;
    /**
     * convertPhoto calls equals on this value, so it must be non-null there. The value "00" makes
     * the type ID serve as the category ID.
     */
    private String styleId;
    private String showName;
    private String resourceName;
    private String resourceDName;
    /**
     * Compared as text: "2" sends convertPhoto to the style-icon branch, and any other value, null
     * included, goes to the PNG or plain-name branch. saveStyle never sets it, so a record it
     * saves stays null.
     */
    private String codeFlg;
    private String copyright;

    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getStyleId() { return styleId; }
    public void setStyleId(String styleId) { this.styleId = styleId; }
    public String getShowName() { return showName; }
    public void setShowName(String showName) { this.showName = showName; }
    public String getResourceName() { return resourceName; }
    public void setResourceName(String resourceName) { this.resourceName = resourceName; }
    public String getResourceDName() { return resourceDName; }
    public void setResourceDName(String resourceDName) { this.resourceDName = resourceDName; }
    public String getCodeFlg() { return codeFlg; }
    public void setCodeFlg(String codeFlg) { this.codeFlg = codeFlg; }
    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
}
