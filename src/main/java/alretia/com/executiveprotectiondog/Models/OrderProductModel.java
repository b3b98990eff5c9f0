/*
 * Describes one product line inside an order by key, quantity and type, all stored as the strings
 * handed to the constructor.
 */
package alretia.com.executiveprotectiondog.Models;

public class OrderProductModel {

    private String mKey;
    /**
     * Quantity is text, not a number; callers must parse it, and nothing here rejects null, empty
     * or negative values.
     */
    private String mQuantity;
    private String mType;

    public OrderProductModel(String key, String quantity, String type) {
        this.mKey = key;
        this.mQuantity = quantity;
        this.mType = type;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public void setQuantity(String quantity) {
        this.mQuantity = quantity;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
