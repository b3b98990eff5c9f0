package alretia.com.executiveprotectiondog.Models;

import java.io.Serializable;

/**
 * One media item of a post or product: its link, its type ("image" or "video") and its upload
 * time, which may be null.
 */
public class DataModel implements Serializable {

    private String mLink;
    private String mType;
    private Long mUploadedAt;

    public DataModel(String link, String type, Long uploadedAt) {
        this.mLink = link;
        this.mType = type;
        this.mUploadedAt = uploadedAt;
    }

    public String getLink() {
        return mLink;
    }

    public String getType() {
        return mType;
    }
}
