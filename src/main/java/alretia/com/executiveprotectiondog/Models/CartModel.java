package alretia.com.executiveprotectiondog.Models;

/**
 * One entry of the user's cart: the quantity and time as stored (strings), the product's key and
 * its product_type, which names the node the product is read from.
 */
public class CartModel {

    private String mQuantity;
    private String mTime;
    private String mProductType;
    private String mProductKey;

    public CartModel(String quantity, String time) {
        this.mQuantity = quantity;
        this.mTime = time;
    }

    public String getQuantity() {
        return mQuantity;
    }

    public String getProductType() {
        return mProductType;
    }

    public void setProductType(String productType) {
        this.mProductType = productType;
    }

    public String getProductKey() {
        return mProductKey;
    }

    public void setProductKey(String productKey) {
        this.mProductKey = productKey;
    }
}
