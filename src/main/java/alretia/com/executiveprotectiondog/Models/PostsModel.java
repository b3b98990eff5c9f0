/*
 * Carries one dog post into PostsAdapter rows and, through MainActivity.selectedModel, to the
 * detail screen. Every field except the cost comes from the constructor, so getCost returns null
 * until setCost is called. The getters use underscore names such as getDog_name, matching the
 * stored keys dog_name, dog_breed and created_at.
 */
package alretia.com.executiveprotectiondog.Models;

import java.util.List;

/**
 * A dog post from the "Posts" node; dog_type is "Adult" or "Puppy". The cost is set after
 * construction.
 */
public class PostsModel {

    private String mId;
    private String mDogName;
    private String mDescription;
    private String mDogBreed;
    private String mDogType;
    /**
     * A primitive long, so the no-arg constructor leaves it at 0 rather than null.
     */
    private long mCreatedAt;
    private List<DataModel> mData;
    private String mCost;

    public PostsModel() {
    }

    public PostsModel(String id, String dogName, String description, String dogBreed, String dogType,
                      long createdAt, List<DataModel> data) {
        this.mId = id;
        this.mDogName = dogName;
        this.mDescription = description;
        this.mDogBreed = dogBreed;
        this.mDogType = dogType;
        this.mCreatedAt = createdAt;
        this.mData = data;
    }

    public String getId() {
        return mId;
    }

    public String getDog_name() {
        return mDogName;
    }

    public String getDog_breed() {
        return mDogBreed;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDog_type() {
        return mDogType;
    }

    public long getCreated_at() {
        return mCreatedAt;
    }

    public List<DataModel> getData() {
        return mData;
    }

    public String getCost() {
        return mCost;
    }

    public void setCost(String cost) {
        this.mCost = cost;
    }
}
