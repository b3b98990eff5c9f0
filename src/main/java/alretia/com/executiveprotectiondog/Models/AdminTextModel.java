/*
 * A plain holder for an admin post, handed to its detail screen through
 * MainActivity.selectedTextModel. The no-arg constructor leaves every field null or zero; only the
 * five-argument one fills them. The id is stored but has no getter.
 */
package alretia.com.executiveprotectiondog.Models;

import java.util.List;

/**
 * An admin post from the "AdminTextPosts" node: title, description, creation time in ms and its
 * media items.
 */
public class AdminTextModel {

    private String mId;
    private String mTitle;
    private String mDescription;
    private long mCreatedAt;
    private List<DataModel> mDataModels;

    public AdminTextModel() {
    }

    public AdminTextModel(String id, String title, String description, long createdAt, List<DataModel> dataModels) {
        this.mId = id;
        this.mTitle = title;
        this.mDescription = description;
        this.mCreatedAt = createdAt;
        this.mDataModels = dataModels;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public List<DataModel> getDataModels() {
        return mDataModels;
    }
}
