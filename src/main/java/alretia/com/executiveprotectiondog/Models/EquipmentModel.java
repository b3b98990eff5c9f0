package alretia.com.executiveprotectiondog.Models;

import java.io.Serializable;
import java.util.List;

/**
 * An EPD or equipment item, also used for dogs in the cart and order lists. Serializable so it can
 * travel in an intent extra.
 */
public class EquipmentModel implements Serializable {

    private String mId;
    private String mTitle;
    private String mDescription;
    private String mCost;
    private Long mCreatedAt;
    private List<DataModel> mDataModels;
    private String mQuantity;
    /**
     * The database node the item comes from ("EPD" or "Equipments"); stored as the cart entry's
     * product_type.
     */
    private String mProductType;

    public EquipmentModel() {
    }

    public EquipmentModel(String id, String title, String description, String cost, Long createdAt,
                          List<DataModel> dataModels) {
        this.mId = id;
        this.mTitle = title;
        this.mDescription = description;
        this.mCost = cost;
        this.mCreatedAt = createdAt;
        this.mDataModels = dataModels;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCost() {
        return mCost;
    }

    public void setCost(String cost) {
        this.mCost = cost;
    }

    public Long getCreatedAt() {
        return mCreatedAt;
    }

    public List<DataModel> getDataModels() {
        return mDataModels;
    }

    public void setDataModels(List<DataModel> dataModels) {
        this.mDataModels = dataModels;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }
}
