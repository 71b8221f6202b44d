/*
 * Describes one resource file and works out where its normal and large images live. For downloaded
 * files the constructor keeps the paths as given; otherwise it builds them from the type's folder
 * name plus a .png suffix. Afterwards only the label can change.
 */
package jp.co.velmetia.picutecommon.control.dto.file;

import android.content.Context;

import jp.co.velmetia.picutecommon.common.ResourceType;
import jp.co.velmetia.picutecommon.util.PicuteUtil;

/**
 * 素材ファイル情報
 */
public class ResourceFile {

    private String path;
    private String label = null;
    private ResourceType type;
    private String pathNormal;
    private String pathLarge;
    private boolean downloaded;

    public ResourceFile(Context context, String path, ResourceType type, String pathNormal, String pathLarge, boolean downloaded) {
        this.path = path;
        this.type = type;

        if (downloaded) {
            this.pathNormal = pathNormal;
            this.pathLarge = pathLarge;
        } else {
            // When the folder name is null, both image paths stay null even if names were passed;
            // a null name also leaves its path null. For example, folder "F/" with name "x" gives
            // "F/x.png".
            String resFolder = PicuteUtil.getResourceFolderName(type);

            if (resFolder != null) {
                if (pathNormal != null) {
                    this.pathNormal = resFolder + pathNormal + ".png";
                }

                if (pathLarge != null) {
                    this.pathLarge = resFolder + pathLarge + ".png";
                }
            }
        }
        this.downloaded = downloaded;
    }

    public String getPath() {
        return path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ResourceType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getPathNormal() {
        return pathNormal;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
